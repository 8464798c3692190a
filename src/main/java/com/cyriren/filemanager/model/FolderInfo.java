package com.cyriren.filemanager.model;

import java.util.List;

/**
 * A folder and the paths of its items. getItem returns the list given to the constructor.
 */
public class FolderInfo {
    private String pathFolder;
    private List<String> item;
    private boolean isSelect = false;

    public FolderInfo(String pathFolder, List<String> item) {
        this.pathFolder = pathFolder;
        this.item = item;
    }

    public String getPathFolder() {
        return pathFolder;
    }

    public List<String> getItem() {
        return item;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
