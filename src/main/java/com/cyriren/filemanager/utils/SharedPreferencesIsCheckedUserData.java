package com.cyriren.filemanager.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every user setting and cached list of the app lives in this one preferences file.
 */
public class SharedPreferencesIsCheckedUserData {
    private static final String PREFS_NAME = "USER_DATA";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getPrefString(String key, String defValue, Context context) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void setPrefString(String key, String value, Context context) {
        getPreferences(context).edit().putString(key, value).apply();
    }
}
