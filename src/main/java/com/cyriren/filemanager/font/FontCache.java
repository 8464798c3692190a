/*
 * Caches typefaces loaded from the app's assets, keyed by the path without its extension. A lookup
 * tries the path plus .ttf, then plus .otf, and caches whichever loads. Failures are not cached,
 * so a missing font is tried again on each call and returns null.
 */
package com.cyriren.filemanager.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
    /**
     * A static map, so every view in the process shares the same loaded typefaces.
     */
    private static HashMap<String, Typeface> sTypeFaces = new HashMap<>();

    public static Typeface getTypeface(Context context, String fontName) {
        Typeface typeface = sTypeFaces.get(fontName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontName + ".ttf");
                sTypeFaces.put(fontName, typeface);
            } catch (Exception e) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), fontName + ".otf");
                    sTypeFaces.put(fontName, typeface);
                } catch (Exception e2) {
                    // neither a .ttf nor an .otf asset exists: null is returned
                }
            }
        }
        return typeface;
    }
}
