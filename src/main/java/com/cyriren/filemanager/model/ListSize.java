/*
 * Holds seven size totals, one per category: images, music, videos, apps, documents, other and big
 * files. Each is a long with a getter and a setter, and nothing here checks the values or converts
 * units.
 */
package com.cyriren.filemanager.model;

import java.io.Serializable;

public class ListSize implements Serializable {
    private long sizeImage;
    private long sizeMusic;
    private long sizeVideos;
    private long sizeApp;
    private long sizeDoc;
    private long sizeOther;
    private long sizeBig;

    /**
     * The arguments are positional and all long, so their order decides which field each fills:
     * big comes last here, although its getter comes first. For example, new
     * ListSize(1,2,3,4,5,6,7) gives sizeImage 1, sizeApp 4, sizeOther 6 and sizeBig 7.
     */
    public ListSize(long sizeImage, long sizeMusic, long sizeVideos, long SizeApp, long SizeDoc, long SizeOther, long sizeBig) {
        this.sizeImage = sizeImage;
        this.sizeMusic = sizeMusic;
        this.sizeVideos = sizeVideos;
        this.sizeApp = SizeApp;
        this.sizeDoc = SizeDoc;
        this.sizeOther = SizeOther;
        this.sizeBig = sizeBig;
    }

    public long getSizeBig() {
        return sizeBig;
    }

    public void setSizeBig(long sizeBig) {
        this.sizeBig = sizeBig;
    }

    public long getSizeImage() {
        return sizeImage;
    }

    public void setSizeImage(long sizeImage) {
        this.sizeImage = sizeImage;
    }

    public long getSizeMusic() {
        return sizeMusic;
    }

    public void setSizeMusic(long sizeMusic) {
        this.sizeMusic = sizeMusic;
    }

    public long getSizeVideos() {
        return sizeVideos;
    }

    public void setSizeVideos(long sizeVideos) {
        this.sizeVideos = sizeVideos;
    }

    public long getSizeApp() {
        return sizeApp;
    }

    public void setSizeApp(long sizeApp) {
        this.sizeApp = sizeApp;
    }

    public long getSizeDoc() {
        return sizeDoc;
    }

    public void setSizeDoc(long sizeDoc) {
        this.sizeDoc = sizeDoc;
    }

    public long getSizeOther() {
        return sizeOther;
    }

    public void setSizeOther(long sizeOther) {
        this.sizeOther = sizeOther;
    }
}
