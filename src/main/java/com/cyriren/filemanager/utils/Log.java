package com.cyriren.filemanager.utils;

/**
 * Hands messages on to android.util.Log.
 */
public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
