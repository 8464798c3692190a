/*
 * An EditText that loads the asset named by its typeFont XML attribute as its typeface. If loading
 * fails, it falls back to a fixed asset and then to the system default.
 */
package com.cyriren.filemanager.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.cyriren.filemanager.R;

public class CustomEditTextFonts extends AppCompatEditText {

    private int currentColor = Color.BLACK;


    /**
     * The attrs constructor overwrites this default with the attribute value, which is null when
     * the attribute is unset. The one-argument constructor keeps the default but never applies it.
     */
    private String typeFont = "Calibre-Medium.ttf";


    public CustomEditTextFonts(Context context) {
        super(context);
    }

    public CustomEditTextFonts(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentColor = getCurrentTextColor();
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView, 0, 0);
            typeFont = typedArray.getString(R.styleable.CustomTextView_typeFont);
            typedArray.recycle();
            // Unlike BoldCustomTextview, the attribute value goes to createFromAsset as written,
            // with no folder or extension added. Any exception here switches to the fixed fallback
            // asset.
            setTypeface(Typeface.createFromAsset(context.getAssets(), typeFont));
        } catch (Exception e) {
            try {
                setTypeface(Typeface.createFromAsset(context.getAssets(), "Calibre-Medium.ttf"));
            } catch (Exception e2) {
                setTypeface(Typeface.DEFAULT);
            }
        }
    }
}
