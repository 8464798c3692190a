/*
 * Rotates an arrow-style ImageView half a turn around its centre over 300 ms, one way to show an
 * expanded state and back to show collapsed.
 */
package com.cyriren.filemanager.utils;

import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class UtilsAnim {

    public static void animateExpand(ImageView view) {
        RotateAnimation animate = new RotateAnimation(360,180,RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);
        animate.setDuration(300);
        // setFillAfter keeps the view at the final angle after the animation ends, so the arrow
        // stays turned.
        animate.setFillAfter(true);
        view.setAnimation(animate);
    }

    public static void animateCollapse(ImageView view) {
        RotateAnimation animate = new RotateAnimation(180,360,RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);
        animate.setDuration(300);
        animate.setFillAfter(true);
        view.setAnimation(animate);
    }
}
