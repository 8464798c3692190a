/*
 * An Animation that sets a DonutProgress ring on every frame to a value between from and to, so
 * the ring sweeps smoothly once the animation is started on a view.
 */
package com.cyriren.filemanager.utils;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.github.lzyzsd.circleprogress.DonutProgress;

/**
 * Moves the ring's progress from one value to another over the animation's duration.
 */
public class ProgressBarAnimation extends Animation {
    private DonutProgress progressBar;
    private float from;
    private float to;

    public ProgressBarAnimation(DonutProgress progressBar, float from, float to) {
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // interpolatedTime runs from 0 to 1 after the interpolator is applied. With from 20 and to
        // 80, a time of 0.5 gives 20 + 60 * 0.5 = 50.
        progressBar.setProgress(from + (to - from) * interpolatedTime);
    }
}
