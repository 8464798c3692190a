package com.cyriren.filemanager.model;

/**
 * One file or folder as the lists show it. time is the last-modified time in milliseconds and
 * suffix the lowercase extension without the dot.
 */
public class FileInfo {
    private String filePath;
    private String fileName;
    private String suffix;
    private long time;
    private long fileLength;
    private FileType fileType;
    private boolean isSelected = false;

    public FileInfo(String filePath, String fileName, String suffix, long time, long fileLength, FileType fileType) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.suffix = suffix;
        this.time = time;
        this.fileLength = fileLength;
        this.fileType = fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSuffix() {
        return suffix;
    }

    public long getTime() {
        return time;
    }

    public long getFileLength() {
        return fileLength;
    }

    public FileType getFileType() {
        return fileType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
