/*
 * Holds an installed app's name and icon together with a selection flag. Name and icon are set in
 * the constructor and can be replaced later.
 */
package com.cyriren.filemanager.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class InstalledApp implements Serializable {
    String nameApp;
    Drawable drawableApp;
    /**
     * Starts false for every new instance and changes only through setSelect.
     */
    private boolean isSelect = false;

    public InstalledApp(String nameApp, Drawable drawableApp) {
        this.nameApp = nameApp;
        this.drawableApp = drawableApp;
    }

    public String getNameApp() {
        return nameApp;
    }

    public void setNameApp(String nameApp) {
        this.nameApp = nameApp;
    }

    public Drawable getDrawableApp() {
        return drawableApp;
    }

    public void setDrawableApp(Drawable drawableApp) {
        this.drawableApp = drawableApp;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
