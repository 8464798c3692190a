package com.cyriren.filemanager.bean;

import android.content.Context;

import com.cyriren.filemanager.model.FileInfo;
import com.cyriren.filemanager.model.StringSelect;
import com.cyriren.filemanager.utils.Constants;
import com.cyriren.filemanager.utils.FileCommand;
import com.cyriren.filemanager.utils.SharedPreferencesIsCheckedUserData;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Moves, favourites, and the way back out of the recycle bin.
 */
public class EventManager {
    private static final String BIN = File.separator + Constants.RECYCLE_BIN_NAME + File.separator;

    /**
     * Gives back the original path of anything under a .RecycleBin, as Utils.onRemoveMultiFile
     * laid it out: root/.RecycleBin/.file/a/b.txt was root/a/b.txt, and
     * root/.RecycleBin/.directory%2Fa/dir/sub was root/a/dir/sub. Other paths come back unchanged.
     */
    public static String getPath(String binPath, String tag) {
        int index = binPath.indexOf(BIN);
        if (index < 0)
            return binPath;
        String root = binPath.substring(0, index);
        String rest = binPath.substring(index + BIN.length());
        int slash = rest.indexOf(File.separator);
        String folder = slash < 0 ? rest : rest.substring(0, slash);
        String tail = slash < 0 ? "" : rest.substring(slash);
        if (!folder.startsWith(".directory"))
            return root + tail;
        try {
            return root + URLDecoder.decode(folder.substring(".directory".length()), "UTF-8") + tail;
        } catch (UnsupportedEncodingException e) {
            return root + tail;
        }
    }

    /**
     * Moves the file or folder to targetFolder/name, making the folders it needs. Bin folders
     * left empty by a restore are removed, so the bin no longer lists them.
     */
    public static boolean moveFiles(String sourcePath, String targetFolder, String name) {
        File source = new File(sourcePath);
        File target = new File(targetFolder, name);
        target.getParentFile().mkdirs();
        boolean moved = source.renameTo(target);
        File folder = source.getParentFile();
        while (folder != null && folder.getPath().contains(BIN) && folder.delete()) {
            folder = folder.getParentFile();
        }
        return moved;
    }

    public static boolean moveMultiFile(List<String> listPath, String targetFolder) {
        boolean result = true;
        for (String path : listPath) {
            result = moveFiles(path, targetFolder, new File(path).getName()) && result;
        }
        return result;
    }

    /**
     * Adds the paths that are not yet in the list ("Favorite", else Recent), in the JSON shape
     * FileCommand.getDataCache reads.
     */
    public static void saveData(Context context, String type, List<String> listPath) {
        List<StringSelect> list = FileCommand.getDataCache(context, type);
        for (String path : listPath) {
            boolean exists = false;
            for (StringSelect item : list) {
                exists = exists || item.getmPath().equals(path);
            }
            if (!exists) {
                list.add(new StringSelect(path));
            }
        }
        String key = type.equals(Constants.FAVORITE) ? Constants.LIST_FAVORITE : Constants.LIST_RECENT;
        SharedPreferencesIsCheckedUserData.setPrefString(key, new Gson().toJson(list), context);
    }

    public static List<String> getListItem(List<FileInfo> fileInfoList) {
        List<String> list = new ArrayList<>();
        for (FileInfo fileInfo : fileInfoList) {
            list.add(fileInfo.getFilePath());
        }
        return list;
    }
}
