package com.cyriren.filemanager.model;

/**
 * A file path with a selection flag that starts false.
 */
public class Items {
    private String path;
    private boolean isSelected = false;

    public Items(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
