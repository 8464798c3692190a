/*
 * Splash screen that binds its image view, starts loading the list of storage roots into
 * DataSingleton in initData and opens MainActivity from goToMain. The load's failure listener is
 * empty, and the success listener only sets isSuccess.
 */
package com.cyriren.filemanager.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.model.DataSingleton;
import com.cyriren.filemanager.model.FileMain;
import com.vmb.app.activity.BaseSplashActivity;

import java.util.List;

public class SplashActivity extends BaseSplashActivity {
    @BindView(R.id.img_splash)
    ImageView imageView_splash;
    private boolean isSuccess = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Must follow setContentView, because the bound view is looked up in the content view.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        DataSingleton.get(false).getFileMain(this).addOnSuccessListener(new OnSuccessListener<List<FileMain>>() {
            @Override
            public void onSuccess(List<FileMain> fileMains) {
                isSuccess=true;
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

            }
        });

    }

    @Override
    public void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Removes the splash from the back stack, so Back in MainActivity does not return here.
        finish();
    }
}
