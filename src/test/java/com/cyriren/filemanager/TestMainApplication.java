package com.cyriren.filemanager;

import com.cyriren.filemanager.model.DataSingleton;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The app under test: every test gets the same, emptied external storage folder, public folders
 * such as Download inside it (MainActivity keeps the storage path in a static final), and the
 * app's shared caches start empty.
 */
public class TestMainApplication extends MainApplication {
    public static final File STORAGE = new File(System.getProperty("java.io.tmpdir"),
            "fm-storage-" + ProcessHandle.current().pid());

    @Override
    public void onCreate() {
        AppTest.deleteTree(STORAGE);
        STORAGE.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE.toPath());
        DataSingleton.get(true);
        super.onCreate();
    }
}
