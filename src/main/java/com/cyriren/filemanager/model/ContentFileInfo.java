package com.cyriren.filemanager.model;

import java.util.List;

/**
 * The listing of one folder, keyed by the folder's path.
 */
public class ContentFileInfo {
    private String key;
    private List<FileInfo> fileInfoList;

    public ContentFileInfo(String key, List<FileInfo> fileInfoList) {
        this.key = key;
        this.fileInfoList = fileInfoList;
    }

    public String getKey() {
        return key;
    }

    public List<FileInfo> getFileInfoList() {
        return fileInfoList;
    }
}
