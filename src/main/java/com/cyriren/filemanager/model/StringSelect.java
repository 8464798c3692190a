package com.cyriren.filemanager.model;

/**
 * A path with a selection flag. Gson stores lists of it, and the stored JSON is read back by the
 * key "mPath", so that field keeps its name.
 */
public class StringSelect {
    private String mPath;
    private boolean isSelected = false;

    public StringSelect(String mPath) {
        this.mPath = mPath;
    }

    public String getmPath() {
        return mPath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
