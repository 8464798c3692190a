package com.cyriren.filemanager.utils;

import com.cyriren.filemanager.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Classifies paths by their extension, case-insensitively. A path may be raw or URL-encoded
 * ("%2Fa+b.mp3"): the dot is never encoded, so the extension is the text after the last dot.
 */
public class CheckPath {
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "ogg", "m4a", "aac", "flac", "amr", "wma");
    private static final List<String> VIDEO = Arrays.asList("mp4", "mkv", "avi", "3gp", "mov", "webm", "flv", "wmv");
    /**
     * Each of these suffixes has a drawable of the same name.
     */
    private static final List<String> DOC = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt");
    /**
     * Files larger than this count as big files (10 MB).
     */
    private static final long BIG_FILE = 10 * 1024 * 1024;

    /**
     * "" when the last dot belongs to a folder name, raw or encoded.
     */
    private static String getExtension(String path) {
        String extension = path.substring(path.lastIndexOf(".") + 1).toLowerCase();
        if (!path.contains(".") || extension.contains("/") || extension.contains("%2f")) {
            return "";
        }
        return extension;
    }

    public static boolean isImageFile(String path) {
        return IMAGE.contains(getExtension(path));
    }

    public static boolean isAudio(String path) {
        return AUDIO.contains(getExtension(path));
    }

    public static boolean isVideoFile(String path) {
        return VIDEO.contains(getExtension(path));
    }

    public static boolean isApk(String path) {
        return getExtension(path).equals("apk");
    }

    public static boolean isDoc(String path) {
        return DOC.contains(getExtension(path));
    }

    public static boolean isBigFile(String path) {
        return new File(path).length() > BIG_FILE;
    }

    /**
     * Only plain files take part in the duplicate search.
     */
    public static boolean isFileCheck(String path) {
        return new File(path).isFile();
    }

    public static int getIconDefault(String path) {
        if (isImageFile(path)) {
            return R.drawable.ic_default_image;
        } else if (isAudio(path)) {
            return R.drawable.ic_default_mp3;
        } else if (isVideoFile(path)) {
            return R.drawable.ic_default_video;
        } else if (isApk(path)) {
            return R.drawable.ic_apk;
        } else if (isDoc(path)) {
            return R.drawable.ic_document;
        }
        return R.drawable.ic_default;
    }
}
