package com.cyriren.filemanager.utils;

import android.content.Context;
import android.os.Environment;

import com.cyriren.filemanager.model.FileInfo;
import com.cyriren.filemanager.model.FileType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the FileInfo items the lists show. With measureFolders true a folder's length is the
 * total size of its contents (the analyzer shows it); otherwise it is 0 and the lists show its
 * child count.
 */
public class FileUtils {
    private static final List<String> ARCHIVE = Arrays.asList("zip", "rar", "7z");

    /**
     * The app's own folder under Android/data of the external storage.
     */
    public static void createResultFolder(String packageName) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "Android" + File.separator + "data" + File.separator + packageName);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder.getPath());
        }
    }

    /**
     * Hidden entries (names starting with a dot, such as .RecycleBin) are left out. The items
     * come in the stored SORT_BY order; an unreadable folder gives an empty list.
     */
    public static List<FileInfo> getInfoListFromPath(String path, boolean measureFolders) {
        List<FileInfo> fileInfoList = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files == null)
            return fileInfoList;
        for (File file : files) {
            if (!file.getName().startsWith(".")) {
                fileInfoList.add(getFileInfoFromPath(file.getPath(), measureFolders));
            }
        }
        return Utils.sortByPath(fileInfoList, FileInfo::getFilePath);
    }

    public static FileInfo getFileInfoFromPath(String path, boolean measureFolders) {
        File file = new File(path);
        long length = file.isDirectory() ? (measureFolders ? getFolderSize(file) : 0) : file.length();
        return new FileInfo(file.getPath(), file.getName(), getSuffix(path), file.lastModified(), length, typeFile(file));
    }

    /**
     * A trashed folder is shown as one item, named as it was before it was deleted.
     */
    public static FileInfo getFileInfoDirectoryBin(String path, boolean measureFolders) {
        return getFileInfoFromPath(path, measureFolders);
    }

    private static long getFolderSize(File folder) {
        long size = 0;
        File[] files = folder.listFiles();
        if (files == null)
            return 0;
        for (File file : files) {
            size += file.isDirectory() ? getFolderSize(file) : file.length();
        }
        return size;
    }

    public static FileType typeFile(File file) {
        if (file.isDirectory()) {
            String[] names = file.list();
            return names == null || names.length == 0 ? FileType.folderEmpty : FileType.folderFull;
        }
        String path = file.getPath();
        if (CheckPath.isImageFile(path)) {
            return FileType.fileImage;
        } else if (CheckPath.isVideoFile(path)) {
            return FileType.fileVideo;
        } else if (CheckPath.isAudio(path)) {
            return FileType.fileAudio;
        } else if (CheckPath.isDoc(path)) {
            return FileType.fileDoc;
        } else if (ARCHIVE.contains(getSuffix(path))) {
            return FileType.filearchive;
        } else if (CheckPath.isApk(path)) {
            return FileType.filedata;
        }
        return FileType.fileUnknown;
    }

    /**
     * The lowercase extension of the file name without the dot, "" when there is none.
     */
    public static String getSuffix(String path) {
        String name = new File(path).getName();
        int index = name.lastIndexOf(".");
        return index > 0 ? name.substring(index + 1).toLowerCase() : "";
    }

    public static boolean renameFile(Context context, File from, File to) {
        return from.renameTo(to);
    }
}
