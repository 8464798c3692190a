package com.cyriren.filemanager.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
    private static HashMap<String, Typeface> sTypeFaces = new HashMap<>();

    /**
     * Cached by name without extension. Tries name + ".ttf", then name + ".otf". A failed lookup
     * is not stored, so it is retried on every call.
     */
    public static Typeface getTypeface(Context context, String typeface) {
        Typeface typeface2 = sTypeFaces.get(typeface);
        if (typeface2 == null) {
            try {
                typeface2 = Typeface.createFromAsset(context.getAssets(), typeface + ".ttf");
                sTypeFaces.put(typeface, typeface2);
            } catch (Exception e) {
                try {
                    typeface2 = Typeface.createFromAsset(context.getAssets(), typeface + ".otf");
                    sTypeFaces.put(typeface, typeface2);
                } catch (Exception e2) {
                    // neither a .ttf nor an .otf asset exists: null is returned
                }
            }
        }
        return typeface2;
    }
}
