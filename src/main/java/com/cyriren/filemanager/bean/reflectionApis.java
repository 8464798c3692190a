package com.cyriren.filemanager.bean;

import android.os.Environment;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Reaches the hidden Environment.getLegacyExternalStorageDirectory. Where the platform has no
 * such method, the external storage directory stands in, so the result is never null.
 */
public class reflectionApis {
    public static File getLegacyExternalStorageDirectory() {
        try {
            Method method = Environment.class.getDeclaredMethod("getLegacyExternalStorageDirectory");
            File file = (File) method.invoke(null);
            if (file != null) {
                return file;
            }
        } catch (Exception ignored) {
        }
        return Environment.getExternalStorageDirectory();
    }
}
