/*
 * Holds the one table from MIME type to type name, and IconColorUtils derives its colours from the
 * same entries, so a type added here also gets a colour. Lookups use the exact string: an unknown
 * type gets OTHER as its name and tab_unchecked as its colour.
 */
package com.cyriren.filemanager.model.document;

import android.content.Context;

import com.cyriren.filemanager.R;
import com.cyriren.filemanager.utils.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Type name, icon and colour of the document MIME types the app lists.
 */
public class IconUtils {
    /**
     * Package-private so IconColorUtils can read it; that class copies the entries in its own
     * static initializer, so anything put in afterwards gets no colour.
     */
    static final Map<String, String> sTypeNames = new HashMap<>();

    static {
        sTypeNames.put("application/pdf", Constants.PDF);
        sTypeNames.put("application/msword", Constants.WORD);
        // Several MIME types share one name: both Word formats group under WORD.
        sTypeNames.put("application/vnd.openxmlformats-officedocument.wordprocessingml.document", Constants.WORD);
        sTypeNames.put("application/vnd.ms-excel", Constants.EXCEL);
        sTypeNames.put("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", Constants.EXCEL);
        sTypeNames.put("application/vnd.ms-powerpoint", Constants.POWERPOINT);
        sTypeNames.put("application/vnd.openxmlformats-officedocument.presentationml.presentation", Constants.POWERPOINT);
        sTypeNames.put("application/vnd.oasis.opendocument.presentation", Constants.POWERPOINT);
        sTypeNames.put("application/vnd.oasis.opendocument.spreadsheet", Constants.SPREADSHEET);
        sTypeNames.put("text/csv", Constants.SPREADSHEET);
        sTypeNames.put("text/comma-separated-values", Constants.SPREADSHEET);
        sTypeNames.put("application/vnd.oasis.opendocument.text", Constants.DOCUMENT);
        sTypeNames.put("application/rtf", Constants.DOCUMENT);
        sTypeNames.put("text/rtf", Constants.DOCUMENT);
        sTypeNames.put("text/plain", Constants.TEXT);
    }

    public static String getTypeNameFromMimeType(String mimeType) {
        String typeName = sTypeNames.get(mimeType);
        // A null mimeType also gives OTHER, because HashMap.get(null) finds no entry here.
        return typeName == null ? Constants.OTHER : typeName;
    }

    public static int loadMimeIcon(Context context, String mimeType) {
        // Every MIME type gets the same ic_document drawable; neither argument is read.
        return R.drawable.ic_document;
    }

    public static int loadMimeIconColor(Context context, String mimeType) {
        Integer color = IconColorUtils.getsMimeColors().get(mimeType);
        // Example: "application/pdf" gives color_red_04, and "image/png", which is not in the map,
        // gives tab_unchecked.
        return color == null ? R.color.tab_unchecked : color;
    }
}
