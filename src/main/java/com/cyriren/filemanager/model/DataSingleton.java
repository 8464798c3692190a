/*
 * Shared access point for the app's file scans and SD card lookups, with one lazily created
 * instance. Scans run as Tasks on one single-thread executor, so submitted jobs run one at a time
 * in submission order. Listing work is passed on to FileCommand, and duplicates are found by
 * grouping scanned paths by file name. The context stored by getFileMain(Context) is later read by
 * getDocumentFileFolder, so that call has to come first or the lookup runs with a null context.
 */
package com.cyriren.filemanager.model;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.cyriren.filemanager.holder.GenreDuplicate;
import com.cyriren.filemanager.utils.CheckPath;
import com.cyriren.filemanager.utils.FileCommand;
import com.cyriren.filemanager.utils.SharedPreferencesIsCheckedUserData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DataSingleton {
    /**
     * The shared instance; get(true) replaces it and releaseData clears it.
     */
    private static DataSingleton mDataSingleton;
    /**
     * One worker thread, so a duplicate scan queued after a main scan only starts once that scan
     * has finished.
     */
    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    private List<FileMain> fileMains;
    /**
     * Null until getFileMain(Context) sets it, and read inside the SD card lookup task.
     */
    Context context;
    List<String> allFile = new ArrayList<>();
    /**
     * The same list object is reused across scans and cleared at the start of each one, so a
     * reference taken earlier also shows the newest result.
     */
    List<GenreDuplicate> listFolder= new ArrayList<>();
    FileCommand fileCommand = new FileCommand();

    private DataSingleton() {

    }
    public List<FileMain> getFileMain(){
        return fileMains;
    }
    /**
     * Does nothing until fileMains has been loaded. It empties the very list getFileMain returned,
     * then drops the instance so the next get(false) builds a fresh one.
     */
    public void releaseData(){
        if(fileMains !=null){
            fileMains.clear();
            fileMains=null;
            mDataSingleton=null;
        }

    }
    /**
     * Each call asks FileCommand again; nothing is cached here.
     */
    public List<String> getAllFile(){
        return fileCommand.AllFiles();
    }
public List<DocumentFileInfo> getDataSdCard(){
        return  fileCommand.getDataSdCard();
}
    public List<String> getAllNameFile(){
        return fileCommand.allNameFiles();
    }
    /**
     * With isReset true a new instance is always built, discarding the old one's fileMains,
     * listFolder and context.
     */
    public static DataSingleton get(boolean isReset) {
        if (mDataSingleton == null || isReset) {
            mDataSingleton = new DataSingleton();
        }
        return mDataSingleton;
    }

    /**
     * Saves the context for later lookups, then fills fileMains on the worker thread and completes
     * the Task with that same list.
     */
    public Task<List<FileMain>> getFileMain(Context context) {
        this.context=context;

        return Tasks.call(mExecutor, new Callable<List<FileMain>>() {
            @Override
            public List<FileMain> call() throws Exception {
                fileMains = fileCommand.getFileMain(context);
                return fileMains;
            }
        });
    }

    /**
     * Scans all paths on the worker thread and groups them by file name. Each name found more than
     * once becomes one GenreDuplicate.
     */
    public Task<List<GenreDuplicate>> getFileDuplicate() {

        return Tasks.call(mExecutor, new Callable<List<GenreDuplicate>>() {

            @Override
            public List<GenreDuplicate> call() throws Exception {

                listFolder.clear();
                List<String> allFile = getAllFile();
                Map<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
             // The map collects every path of a name.
             for (String path:allFile){
                 // Paths that CheckPath.isFileCheck rejects never reach the map.
                 if(!CheckPath.isFileCheck(path)){
                    continue;
                 }
                 File file = new File(path);
                 // Every file name is collected, shortest path first
                 {
                     String key = file.getName();
                     if (!map.containsKey(key)) {
                         map.put(key, new ArrayList<String>());
                     }
                     ArrayList<String> list = map.get(key);
                     list.add(file.getPath());
                     // Sorting after each add keeps the list ordered by length, and
                     // Collections.sort keeps the earlier of two equal-length paths first. For
                     // example, "/a/x.jpg" (8 chars) against "/a/b/x.jpg" (10) gives 8-10 = -2, so
                     // "/a/x.jpg" comes first.
                     Collections.sort(list, new Comparator<String>() {
                         @Override
                         public int compare(String lhs, String rhs) {
                             return lhs.length()-rhs.length();
                         }
                     });
                 }
             }
                // HashMap order is unspecified, so the groups in listFolder follow no name order.
                for (String key : map.keySet()) {
                    ArrayList<String> list = map.get(key);

                    List<String> paths = new ArrayList<>();
                    List<StringSelect> items = new ArrayList<>();
                    // A name found two or more times reports all its paths. For example, a
                    // name found 2 times reports both.
                    if (list.size() > 1) {
                        paths.addAll(list);

                      for(String path:paths){
                          items.add(new StringSelect(path));
                      }
                        // Each group is headed by its shortest path, and that path is also the
                        // first of its items.
                        listFolder.add(new GenreDuplicate(paths.get(0), items));
                    }
                }

                return listFolder;
            }
        });
    }
    public List<GenreDuplicate> getListDuplicate(){
        return listFolder;
    }
    /**
     * Looks in the SD card tree stored under "URI_SDCARD" for a directory with the same name as
     * fileFolder. The Task yields null when no tree is stored or no directory matches.
     */
    public Task<DocumentFile> getDocumentFileFolder(File fileFolder) {

        return Tasks.call(mExecutor, new Callable<DocumentFile>() {

            @Override
            public DocumentFile call() throws Exception {
                DocumentFile rootFile = null;
                // "JOHNDOE" marks that no SD card tree uri has been stored
                String uriString = SharedPreferencesIsCheckedUserData.getPrefString("URI_SDCARD", "JOHNDOE", context);
                // Parsing happens before the check, but the uri is only used when a real value was
                // stored.
                Uri uri = Uri.parse(uriString);
                if (!uriString.equals("JOHNDOE")) {
                    rootFile = DocumentFile.fromTreeUri(context, uri);
                    rootFile = getRootFile(fileFolder, rootFile);
                }
                return rootFile;
            }
        });
    }

    /**
     * Depth-first search below rootFile for a directory whose name equals itemFile's name. Files
     * and ".RecycleBin" are passed over. Only names are compared, so the first match in listing
     * order wins: searching "Music" returns "/A/Music" before "/B/Music" when A is listed first.
     */
    private DocumentFile getRootFile(File itemFile, DocumentFile rootFile) {

        DocumentFile[] itemArray = rootFile.listFiles();
        for (int i = 0; i < itemArray.length; i++) {
            DocumentFile item = itemArray[i];
            if (item.getName().equals(".RecycleBin")) {
                continue;
            }
            if (item.isFile()) {
                continue;
            }
            if (item.isDirectory()) {
                // Directories holding .nomedia, or named with a leading dot, are skipped.
                if (item.findFile(".nomedia") != null) {
                    continue;
                }
                if (item.getName().startsWith(".")) {
                    continue;
                }
                if (item.getName().equals(itemFile.getName())) {
                    return item;
                } else {
                    // Descends into a non-matching directory and stops at the first match found
                    // below it. Otherwise it goes on with the next sibling.
                    DocumentFile documentFile = getRootFile(itemFile, item);
                    if (documentFile != null) {
                        return documentFile;
                    }
                }
            }
        }
        return null;
    }
}
