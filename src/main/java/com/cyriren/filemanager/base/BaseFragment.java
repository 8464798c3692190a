/*
 * Inflates getViewResource without attaching it and binds the fragment's ButterKnife fields to it.
 * Once the view exists, it calls setListener and then retrieveData, so listeners are in place
 * before data arrives and both can use bound views. The binding is released in onDestroy.
 */
package com.cyriren.filemanager.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getViewResource into containerView, binds the fragment's views to it, then calls
 * setListener and retrieveData once per created view.
 */
public abstract class BaseFragment extends Fragment {

    protected View containerView;
    private Unbinder mUnbinder;

    public abstract int getViewResource();

    public abstract void setListener();

    public abstract void retrieveData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = inflater.inflate(getViewResource(), container, false);
        // Kept so onDestroy can unbind; it is null there if no view was ever created.
        mUnbinder = ButterKnife.bind(this, containerView);
        return containerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListener();
        retrieveData();
    }

    @Override
    public void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
