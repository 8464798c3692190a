/*
 * Pairs a DocumentFile with a path string. FileCommand.getDataSdCard returns a list of these for
 * the SD card.
 */
package com.cyriren.filemanager.model;

import androidx.documentfile.provider.DocumentFile;

import java.io.Serializable;

public class DocumentFileInfo implements Serializable {
    private DocumentFile rootFile;
    private String path;


    /**
     * Both values are stored as given, and the setters can replace either one later.
     */
    public DocumentFileInfo(DocumentFile rootFile, String path) {
        this.rootFile = rootFile;
        this.path = path;
    }

    public DocumentFile getRootFile() {
        return rootFile;
    }

    public void setRootFile(DocumentFile rootFile) {
        this.rootFile = rootFile;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
