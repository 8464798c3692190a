/*
 * Scans each storage root from Utils.getAllStorageLocations and sorts files into image, audio,
 * video, APK, document and big-file path lists while summing byte totals, building one FileMain
 * per root. getItem recurses depth-first into shared instance lists and counters. So getFileMain
 * must run before AllFiles or allNameFiles reflect the current scan. Favorite and recent entries
 * are parsed from JSON in preferences. The saved SD card tree is walked through DocumentFile into
 * documentFileInfoList using the context saved by the last getFileMain call.
 */
package com.cyriren.filemanager.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.documentfile.provider.DocumentFile;

import com.cyriren.filemanager.model.DocumentFileInfo;
import com.cyriren.filemanager.model.FileMain;
import com.cyriren.filemanager.model.ListSize;
import com.cyriren.filemanager.model.StringSelect;
import com.cyriren.filemanager.view.MainActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Walks storage recursively, collecting paths and byte totals per category into instance fields.
 */
public class FileCommand {
    /**
     * Replaced by every getItem and getListFolder call, including recursive ones; each for loop
     * keeps iterating its own captured array.
     */
    private File[] files;
    private List<FileMain> fileMains = new ArrayList<>();
    private Context context;

    /**
     * Running byte totals for the root being scanned, zeroed by getFileMain after each root.
     * sizeOther grows for every kept file, so it is the total of all files, not only uncategorised
     * ones.
     */
    private long sizeImage;
    private long sizeMusic;
    private long sizeVideos;
    private long sizeApp;
    private long sizeDoc;
    private long sizeOther;
    private ListSize listSize;
    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    /**
     * allFile gets every kept entry, folders included. nameFiles gets a file's name once per
     * category it matches, so one name can appear more than once.
     */
    private List<String> allFile = new ArrayList<>();
    private List<String> nameFiles = new ArrayList<>();
    private List<String> fileImages = new ArrayList<>();
    private List<String> fileMusic = new ArrayList<>();
    private List<String> fileVideos = new ArrayList<>();
    private List<String> fileBigFile = new ArrayList<>();
    private List<String> fileApp = new ArrayList<>();
    private List<String> fileDocument = new ArrayList<>();
    private List<String> fileDownload = new ArrayList<>();
    private long sizeBig = 0;
    /**
     * Filled on the first getDataSdCard call; later calls reuse it while it is non-empty.
     */
    private List<DocumentFileInfo> documentFileInfoList = new ArrayList<>();
    private ListSize listSizeSd;

    /**
     * Each call starts empty. Only the size totals are reset between roots. The path lists are
     * not, so each FileMain shares the same lists, which hold entries from every root scanned so far.
     */
    public List<FileMain> getFileMain(Context context) {
        this.context = context;
        fileMains = new ArrayList<>();
        allFile = new ArrayList<>();
        nameFiles = new ArrayList<>();
        fileImages = new ArrayList<>();
        fileMusic = new ArrayList<>();
        fileVideos = new ArrayList<>();
        fileBigFile = new ArrayList<>();
        fileApp = new ArrayList<>();
        fileDocument = new ArrayList<>();
        // FileMain entries come out in the same order as these locations.
        List<File> listFile = Utils.getAllStorageLocations(context);
        for (int i = 0; i < listFile.size(); i++) {
            FileMain fileMain = getItem(new File(listFile.get(i).getPath()));
            // getItem gives null when a root can't be listed, is empty, or has only skipped
            // entries. Such a root counts as an empty one.
            if (fileMain == null) fileMain = new FileMain(new ListSize(0, 0, 0, 0, 0, 0, 0), listFile.get(i).getPath(), fileImages, fileMusic, fileVideos, fileBigFile, fileApp, fileDocument, fileDownload);
            fileMains.add(fileMain);
            // Zeroing here keeps each FileMain's totals per root. The totals are already zero when
            // the next call starts, because the previous call cleared them after its last root.
            sizeImage = 0;
            sizeMusic = 0;
            sizeVideos = 0;
            sizeApp = 0;
            sizeDoc = 0;
            sizeOther = 0;
            sizeBig = 0;
        }
        return fileMains;
    }

    private FileMain getItem(File file) {
        files = file.listFiles();
        FileMain fileMain = null;
        // A folder that can't be listed yields a null array and contributes nothing.
        if (files == null)
            return null;
        for (File child : files) {
            String path = "";
            // Skip hidden entries and folders with .nomedia, except Zing MP3 folders
            if ((new File(child, ".nomedia").exists() || child.getName().startsWith(".")) && !child.getName().contains(Constants.ZING_MP3))
                continue;
            // Recorded before the file and folder checks, so folder paths land in allFile too.
            allFile.add(child.getPath());
            // On API 23 and above, the path given to most CheckPath tests is URL-encoded, while
            // the APK and big-file tests get the raw path. For example, /sdcard/a b.jpg becomes
            // %2Fsdcard%2Fa+b.jpg, and the extension survives unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    path = URLEncoder.encode(child.getPath(), StandardCharsets.UTF_8.toString());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    path = child.getPath();
                }
            } else {
                path = child.getPath();
            }
            // A file may match several categories. Each match adds its length to that category's
            // total and its name to nameFiles again.
            if (child.isFile()) {
                if (CheckPath.isImageFile(path)) {
                    fileImages.add(child.getPath());
                    sizeImage += child.length();
                    nameFiles.add(child.getName());
                }
                if (CheckPath.isAudio(path)) {
                    fileMusic.add(child.getPath());
                    sizeMusic += child.length();
                    nameFiles.add(child.getName());
                }
                if (CheckPath.isVideoFile(path)) {
                    fileVideos.add(child.getPath());
                    sizeVideos += child.length();
                    nameFiles.add(child.getName());
                }
                if (CheckPath.isApk(child.getPath())) {
                    fileApp.add(child.getPath());
                    sizeApp += child.length();
                    nameFiles.add(child.getName());
                }
                if (CheckPath.isDoc(path)) {
                    fileDocument.add(child.getPath());
                    sizeDoc += child.length();
                    nameFiles.add(child.getName());
                }
                if (CheckPath.isBigFile(child.getPath())) {
                    fileBigFile.add(child.getPath());
                    sizeBig += child.length();
                }
                // Counts every kept file regardless of which categories matched.
                sizeOther += child.length();
            } else if (child.isDirectory() && !child.getName().startsWith(".")) {
                // The recursive call adds to the same lists and totals, and its returned FileMain
                // is discarded. A subfolder's bytes therefore roll up into its parent's figures.
                getItem(child.getAbsoluteFile());
            }
            // Rebuilt after every entry, so the last one holds the totals once all entries and
            // nested folders are done. For example, a root with a 100-byte a.jpg and a folder
            // holding a 50-byte b.jpg ends with an image total of 150.
            listSize = new ListSize(sizeImage, sizeMusic, sizeVideos, sizeApp, sizeDoc, sizeOther, sizeBig);
            fileMain = new FileMain(listSize, file.getPath(), fileImages, fileMusic, fileVideos, fileBigFile, fileApp, fileDocument, fileDownload);
        }
        // Null when the folder is empty or every entry was skipped.
        return fileMain;
    }

    public List<String> AllFiles() {
        return allFile;
    }

    public List<String> allNameFiles() {
        return nameFiles;
    }

    /**
     * Counts only direct entries in the public Download folder, files and folders alike, without
     * recursion. Returns 0 when the folder can't be listed.
     */
    public static int getAllSizeFileDownload() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        if (files == null)
            return 0;
        return files.length;
    }

    /**
     * Returns only direct, non-dot subfolders, or an empty list when the folder can't be listed.
     */
    public List<String> getListFolder(File file) {
        List<String> folders = new ArrayList<>();
        files = file.listFiles();
        if (files == null)
            return folders;
        for (File child : files) {
            if (child.isDirectory() && !child.getName().startsWith(".")) {
                folders.add(child.getPath());
            }
        }
        return folders;
    }

    public ListSize getListSizeSd() {
        return listSizeSd;
    }

    /**
     * Each array element becomes a StringSelect built from its mPath value. When nothing is
     * stored, the default text is not a JSON array, so the exception is caught and an empty list
     * is returned.
     */
    public static List<StringSelect> getDataCache(Context context, String type) {
        List<StringSelect> list = new ArrayList<>();
        JSONArray array;
        try {
            array = new JSONArray(getJson(context, type));
            for (int i = 0; i < array.length(); i++) {
                list.add(new StringSelect(array.optJSONObject(i).optString("mPath")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Only an exact match on FAVORITE reads the favorites key; every other type reads the recent
     * key.
     */
    private static String getJson(Context context, String type) {
        if (type.equals(Constants.FAVORITE))
            return SharedPreferencesIsCheckedUserData.getPrefString(Constants.LIST_FAVORITE, " ", context);
        else
            return SharedPreferencesIsCheckedUserData.getPrefString(Constants.LIST_RECENT, " ", context);
    }

    /**
     * When no tree URI was saved, the stored value equals STRING_DEFAULT and the walk is skipped.
     */
    private void getDataFileSdcard(Context context, String mPathSd) {
        String uriPath = SharedPreferencesIsCheckedUserData.getPrefString(Constants.URI_SDCARD, Constants.STRING_DEFAULT, context);
        Uri treeUri = Uri.parse(uriPath);
        DocumentFile pickedDir = null;
        if (!uriPath.equals(Constants.STRING_DEFAULT)) {
            pickedDir = DocumentFile.fromTreeUri(context, treeUri);
            getRootFile(pickedDir, new File(mPathSd));
        }
    }

    /**
     * Each child is paired with the path of the same name under file. Results go into
     * documentFileInfoList, and null is always returned.
     */
    private DocumentFile getRootFile(DocumentFile pickedDir, File file) {
        // Each child gets a File-style path made by joining its name onto the mirrored path, so
        // the tree's layout is copied onto the mount path. Folders recurse with their own mirrored
        // path.
        DocumentFile[] documentFiles = pickedDir.listFiles();
        for (int i = 0; i < documentFiles.length; i++) {
            DocumentFile docFile = documentFiles[i];
            if (docFile.isFile()) {
                documentFileInfoList.add(new DocumentFileInfo(docFile, new File(file, docFile.getName()).getPath()));
            } else if (docFile.isDirectory()) {
                getRootFile(docFile, new File(file, docFile.getName()));
            }
        }
        return null;
    }

    /**
     * Returns null when the SD mount path doesn't exist. Otherwise the tree is walked once and
     * cached, so later calls return the same list even if the card's contents change.
     */
    public List<DocumentFileInfo> getDataSdCard(){
        if (!new File(MainActivity.mPathSd).exists())
            return null;
        if (documentFileInfoList == null || documentFileInfoList.size() == 0)
            getDataFileSdcard(context, MainActivity.mPathSd);
        return documentFileInfoList;
    }

}
