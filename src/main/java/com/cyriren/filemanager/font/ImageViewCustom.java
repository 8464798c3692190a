/*
 * An ImageView whose setOnImageClickListener wraps the given listener in a plain click listener,
 * so each tap passes the tapped view on.
 */
package com.cyriren.filemanager.font;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Image view whose tap is reported to an OnImageClickListener with the tapped view.
 */
public class ImageViewCustom extends ImageView {

    public ImageViewCustom(Context context) {
        super(context);
    }

    public ImageViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any click listener set earlier; the given listener is called without a null check,
     * so it has to be non-null.
     */
    public void setOnImageClickListener(final OnImageClickListener onImageClickListener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClickListener.onClick(v);
            }
        });
    }

    public interface OnImageClickListener {
        void onClick(View v);
    }
}
