/*
 * Result of a main scan: lists of file paths by category (images, music, videos, big files, apps,
 * documents, downloads), a ListSize with matching totals, and a path. FileCommand.getFileMain
 * builds these, and DataSingleton keeps the list in fileMains. Every getter returns the stored
 * object itself, so a caller that changes a returned list changes this FileMain too.
 */
package com.cyriren.filemanager.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileMain  implements Serializable {
    private ListSize listSize;
    private String path;
    /**
     * With the no-argument constructor every category list starts empty rather than null.
     */
    private List<String> fileImages = new ArrayList<>();
    private List<String> fileMusic = new ArrayList<>();
    private List<String> fileVideos = new ArrayList<>();
    private List<String> fileBigFile = new ArrayList<>();
    private List<String> fileApp = new ArrayList<>();
    private List<String> fileDocument = new ArrayList<>();
    private List<String> fileDownload = new ArrayList<>();

    public FileMain() {
    }

    /**
     * Takes listSize first and path second, then the seven lists in field order. The lists are
     * stored as the caller's own references, not copies, so later changes by the caller show here
     * too. A null argument leaves that category null.
     */
    public FileMain(ListSize listSize,
                    String path,
                    List<String> fileImages,
                    List<String> fileMusic,
                    List<String> fileVideos,
                    List<String> fileBigFile,
                    List<String> fileApp,
                    List<String> fileDocument,
                    List<String> fileDownload) {
        this.path = path;
        this.listSize = listSize;
        this.fileImages = fileImages;
        this.fileMusic = fileMusic;
        this.fileVideos = fileVideos;
        this.fileBigFile = fileBigFile;
        this.fileApp = fileApp;
        this.fileDocument = fileDocument;
        this.fileDownload = fileDownload;
    }

    public ListSize getListSize() {
        return listSize;
    }

    /**
     * Setter for the value read by getListSize.
     */
    public void setListSizes(ListSize listSize) {
        this.listSize = listSize;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<String> getFileImages() {
        return fileImages;
    }

    public void setFileImages(List<String> fileImages) {
        this.fileImages = fileImages;
    }

    public List<String> getFileMusic() {
        return fileMusic;
    }

    public void setFileMusic(List<String> fileMusic) {
        this.fileMusic = fileMusic;
    }

    public List<String> getFileVideos() {
        return fileVideos;
    }

    public void setFileVideos(List<String> fileVideos) {
        this.fileVideos = fileVideos;
    }

    public List<String> getFileBigFile() {
        return fileBigFile;
    }

    public void setFileBigFile(List<String> fileBigFile) {
        this.fileBigFile = fileBigFile;
    }

    public List<String> getFileApp() {
        return fileApp;
    }

    public void setFileApp(List<String> fileApp) {
        this.fileApp = fileApp;
    }

    public List<String> getFileDocument() {
        return fileDocument;
    }

    public void setFileDocument(List<String> fileDocument) {
        this.fileDocument = fileDocument;
    }

    public List<String> getFileDownload() {
        return fileDownload;
    }

    public void setFileDownload(List<String> fileDownload) {
        this.fileDownload = fileDownload;
    }
}
