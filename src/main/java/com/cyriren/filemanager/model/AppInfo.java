/*
 * Holds an APK path and its icon, both fixed at construction, plus a selection flag that starts
 * false and is the only state that changes.
 */
package com.cyriren.filemanager.model;

import android.graphics.drawable.Drawable;

/**
 * An APK file's path and the icon shown for it.
 */
public class AppInfo {
    private String path;
    private Drawable drawable;
    private boolean isSelected = false;

    public AppInfo(String path, Drawable drawable) {
        this.path = path;
        this.drawable = drawable;
    }

    public String getPath() {
        return path;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
