/*
 * A TextView whose typeface comes from the typeFont XML attribute, or from a default path under
 * fonts/ when the attribute is absent. Paths are resolved through FontCache, which adds the .ttf
 * or .otf extension itself. If that setup throws, the constructor loads the default path straight
 * from assets, and then falls back to the system default. Later calls can switch the font by full
 * asset path or by bare name.
 */
package com.cyriren.filemanager.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyriren.filemanager.R;

public class BoldCustomTextview extends TextView {

    private int currentColor = Color.BLACK;
    private String typeFont;
    private static final String TYPE_FONT_DEFAULT = "fonts/BigShouldersDisplay-SemiBold";

    public BoldCustomTextview(Context context) {
        super(context);
    }

    public BoldCustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentColor = getCurrentTextColor();
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView, 0, 0);
            typeFont = typedArray.getString(R.styleable.CustomTextView_typeFont);
            // getString returns null when the layout does not set typeFont, so the default path is
            // used instead.
            if (typeFont == null) {
                typeFont = TYPE_FONT_DEFAULT;
            }
            setTypeface(FontCache.getTypeface(context, typeFont));
            typedArray.recycle();
        } catch (Exception e) {
            try {
                setTypeface(Typeface.createFromAsset(context.getAssets(), TYPE_FONT_DEFAULT));
            } catch (Exception e2) {
                setTypeface(Typeface.DEFAULT);
            }
        }
    }


    public void setTypeFontByName(Context context, String typeFont) {
        // A bare name such as "Roboto" becomes "fonts/Roboto". FontCache then tries
        // "fonts/Roboto.ttf" and then "fonts/Roboto.otf".
        typeFont = String.format("fonts/%s", typeFont);
        setTypeFont(context, typeFont);
    }

    public void setTypeFont(Context context, String typeFont) {
        // The stored path is the one getTypeFont reports, whether or not FontCache found a
        // matching asset.
        this.typeFont = typeFont;
        setTypeface(FontCache.getTypeface(context, this.typeFont));
    }

    public String getTypeFont() {
        return this.typeFont;
    }
}
