/*
 * Shows one local image file in a zoomable view and tells the rest of the app when the user lifts
 * a finger off it. A path given through newInstance or setImageLink is stored in the fragment
 * arguments. setListener reads it back from there, loads the file with Glide and installs the
 * touch listener.
 */
package com.cyriren.filemanager.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jsibbold.zoomage.ZoomageView;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.base.BaseFragment;

import java.io.File;

public class FragmentImageView extends BaseFragment {

    @BindView(R.id.imgZoomageView)
    ZoomageView imageViewZoom;
    private String imageLink;

    /**
     * The path is also stored in the fragment arguments, so a fragment recreated by the system
     * still has it.
     */
    public static FragmentImageView newInstance(String imageLink) {

        FragmentImageView fragment = new FragmentImageView();
        fragment.setImageLink(imageLink);

        return fragment;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
        Bundle arguments = new Bundle();
        arguments.putString("IMAGE_LINK", imageLink);
        setArguments(arguments);
    }

    @Override
    public void setListener() {
        // The path is read from the arguments, not the field, so this still works after the
        // fragment is recreated and the field has been lost.
        imageLink = getArguments().getString("IMAGE_LINK");
        final File file = new File(imageLink);
        // A missing file gets neither an image nor a touch listener.
        if (file.exists()) {
            // The placeholder shows while the image loads, and the error drawable replaces it if
            // loading fails.
            Glide.with(getActivity()).load(Uri.fromFile(file)).apply(new RequestOptions().error(R.drawable.ic_default_image).placeholder(R.drawable.ic_default_image)).into(imageViewZoom);
            imageViewZoom.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getActionMasked();
                    Log.d("motionEvent", String.valueOf(action));
                    // The broadcast goes out once, when the finger lifts.
                    if (action == MotionEvent.ACTION_UP) {
                        setDisableLayout();
                    }
                    // Returning false leaves the event unconsumed, so ZoomageView still receives
                    // it and handles pinch and pan itself.
                    return false;
                }
            });
        }
    }

    private void setDisableLayout() {
        // LocalBroadcastManager delivers this action only to receivers registered inside this app
        // process.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("MssSetDisableLayout"));

    }

    @Override
    public int getViewResource() {
        return R.layout.fragment_view_image;
    }

    @Override
    public void retrieveData() {

    }
}
