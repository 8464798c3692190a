/*
 * Builds its map once, at class load, from IconUtils.sTypeNames, giving each MIME type the colour
 * of its type name, so both maps have the same keys.
 */
package com.cyriren.filemanager.model.document;

import com.cyriren.filemanager.R;
import com.cyriren.filemanager.utils.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Colour resource per document MIME type. Its keys are the MIME types counted as documents.
 */
public class IconColorUtils {
    private static final Map<String, Integer> sMimeColors = new HashMap<>();

    static {
        // Example: "text/csv" has the name SPREADSHEET and gets color_green_05; "text/plain" has
        // TEXT, which no case names, and gets the yellow default.
        for (Map.Entry<String, String> entry : IconUtils.sTypeNames.entrySet()) {
            sMimeColors.put(entry.getKey(), colorOf(entry.getValue()));
        }
    }

    private static int colorOf(String typeName) {
        switch (typeName) {
            case Constants.PDF:
                return R.color.color_red_04;
            case Constants.WORD:
            case Constants.DOCUMENT:
                return R.color.color_blue_04;
            case Constants.EXCEL:
            case Constants.SPREADSHEET:
                return R.color.color_green_05;
            case Constants.POWERPOINT:
                return R.color.color_orange_04;
            default:
                return R.color.colorYellow_06;
        }
    }

    /**
     * Returns the shared map itself, so changes by a caller affect every later lookup.
     */
    public static Map<String, Integer> getsMimeColors() {
        return sMimeColors;
    }
}
