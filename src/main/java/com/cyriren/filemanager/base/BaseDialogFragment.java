/*
 * Base for dialog fragments that show a subclass layout in a title-less, transparent, full-screen
 * dialog. onCreateDialog builds the dialog, and onCreateView inflates getViewResource, binds views
 * and calls setUp. onStart applies getAnimStyle as the window animation unless it is -1. The
 * hosting BaseActivity is kept from onAttach to onDetach and notified on attach, and the view
 * binding is released in onDestroy.
 */
package com.cyriren.filemanager.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Layout id meaning the subclass has no layout, in which case onCreateView returns no view.
     */
    private static final int NO_LAYOUT = 0;

    /**
     * Set only when attached to a BaseActivity and cleared in onDetach, so getBaseActivity returns
     * null otherwise.
     */
    private BaseActivity mActivity;
    private Unbinder mUnbinder;

    public BaseActivity getBaseActivity() {
        return mActivity;
    }

    protected abstract void setUp(View view);

    public abstract int getViewResource();

    protected abstract void notFoundView();

    public void setUnbinder(Unbinder unbinder) {
        mUnbinder = unbinder;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            this.mActivity = (BaseActivity) context;
            mActivity.onFragmentAttached();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // When the fragment is not shown as a dialog there is no dialog, so there is nothing to
        // animate.
        if (getDialog() == null) {
            return;
        }
        if (getDialog().getWindow() != null && getAnimStyle() != -1) {
            getDialog().getWindow().setWindowAnimations(getAnimStyle());
        }

    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Placeholder root; DialogFragment later places the view from onCreateView into the dialog
        // as its content.
        RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Back may still cancel the dialog; only touches outside it are ignored.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both NO_LAYOUT and an inflation failure call notFoundView and return null, so setUp runs
        // only with a real view.
        if (getViewResource() == NO_LAYOUT) {
            notFoundView();
            return null;
        }

        View view;
        try {
            view = inflater.inflate(getViewResource(), container, false);
        } catch (Exception e) {
            notFoundView();
            return null;
        }

        // The unbinder is stored so onDestroy can release the bound views.
        setUnbinder(ButterKnife.bind(this, view));
        setUp(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();

    }

    /**
     * The default -1 means no custom window animation; subclasses return a style resource to
     * enable one.
     */
    public int getAnimStyle() {
        return -1;
    }


}
