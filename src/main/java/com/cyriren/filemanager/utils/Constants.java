/*
 * Holds the shared keys, category labels and numeric defaults used across the app. Several values
 * act as preference keys or are compared by exact string equality. Changing a value therefore
 * changes which stored data is found or which branch runs.
 */
package com.cyriren.filemanager.utils;

public class Constants {
    public static final String PDF = "PDF";
    public static final String RENAME = "RENAME";
    public static final String COPY = "COPY";
    public static final String DELETE = "DELETE";
    public static final String MOVE = "MOVE";
    public static final String UPDATE = "UPDATE ";
    public static final int CODE_RESULT = 55055;
    public static final String IS_FAVORITE = "IS_FAVORITE";
    public static final String BROWSE_FILE = "BROWSE_FILE";
    public static final String RECENT = "Recent";
    /**
     * FileCommand.getJson compares its type argument against this exact label. Any other string,
     * RECENT included, falls through to the recent list.
     */
    public static final String FAVORITE = "Favorite";
    public static final String OPEN_INTERNAL = "OPEN_INTERNAL";
    public static final String REFERRER_PREFS_NAME = "REFERRER_PREFS_NAME";
    public static final String OPEN_SDCARD = "OPEN_SDCARD";
    /**
     * LIST_FAVORITE and LIST_RECENT are the preference keys under which FileCommand reads JSON
     * arrays of objects carrying an mPath field.
     */
    public static final String LIST_FAVORITE = "LIST_FAVORITE";
    public static final String LIST_RECENT = "LIST_RECENT";
    /**
     * FileCommand uses this as the default when reading URI_SDCARD. Finding it in place of a
     * stored value means no SD card tree is walked.
     */
    public static final String STRING_DEFAULT = "NOVALUESET";
    public static final String ACTION_VIEW = "ACTION_VIEW";
    public static final String VIDEO = "Video";
    public static final String MUSIC = "Music";
    public static final String APP = "App";
    public static final String BIG_FILE = "Big file";
    public static final String IMAGE = "Image";
    public static final String CHANGE_LIST = "CHANGE_LIST";
    public static final String TYPE_DATE = "TYPE_DATE";
    public static final String TYPE_NAME = "TYPE_NAME";
    public static final String KEY_ACTION = "KEY_ACTION";
    public static final String KEY_POS = "KEY_POS";
    public static final String LIST_DATA = "LIST_DATA";
    public static final String CHANGE_LIST_DATA = "CHANGE_LIST_DATA";
    /**
     * Preference key for the saved SD card tree URI, which FileCommand parses and opens through
     * DocumentFile.
     */
    public static final String URI_SDCARD = "URI_SDCARD";
    public static final String RECYCLE_BIN = "RECYCLE_BIN";
    public static final String SPREADSHEET = "Spreadsheet";
    public static final String KEY_SEARCH = "KEY_SEARCH";
    public static final String POWERPOINT = "Powerpoint";
    public static final String DOWNLOAD = "Download";
    public static final Boolean BOOBLE_APP_INSTALLED_SAVE = true;
    public static final String OTHER = "Other";
    public static final String DOCUMENT = "Document";
    public static final String TEXT = "Text";
    /**
     * FileCommand.getItem still scans entries whose name contains this text, even when they start
     * with a dot or hold a .nomedia file.
     */
    public static final String ZING_MP3 = "Zing MP3";
    public static final String WORD = "Word";
    public static final String TOKEN = "TOKEN";
    public static final String DOT = ".";
    public static final String CHANGE_GRID = "CHANGE_GRID";
    public static final String NOT_SHOW = "NOT_SHOW";
    public static final String KEY_IMAGE = "KEY_IMAGE";
    public static final String EXCEL = "Excel";
    public static final int POS_DEFAULT = -1;
    public static final String CODE_ADS = "06352";
    public static final String PATH_REMOTE = "PATH_REMOTE";
    public static final String SORT_BY = "SORT_BY";
    public static final String DEFAULT_TEXT = "NOVALUE";
    public static final int DURATION_DEFAULT = 0;
    public static final String LINK_SHARE_APP = "https://play.google.com/store/apps/details?id=com.filemanager.fileexplorer.browsefiles.managefiles&hl=en";
    public static final String OPEN_POLICY = "OPEN_POLICY";
    /**
     * The leading dot makes FileCommand's storage walks and getListFolder skip a folder of this
     * name as hidden.
     */
    public static final String RECYCLE_BIN_NAME = ".RecycleBin";
    private final int KEY_CODE = 1102;
}
