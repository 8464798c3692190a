package com.cyriren.filemanager.model;

import java.io.File;
import java.io.Serializable;

/**
 * A document file with its MIME type, the type name it is grouped under, and the icon and colour
 * resource ids chosen for that type.
 */
public class DocumentInfo implements Serializable {
    private String fileName;
    private File file;
    private int icon;
    private int bgthumnails;
    private String mimetype;
    private String typeName;
    private boolean isSelected = false;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setBgthumnails(int bgthumnails) {
        this.bgthumnails = bgthumnails;
    }

    public void setMimetype(String mimetype) {
        this.mimetype = mimetype;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
