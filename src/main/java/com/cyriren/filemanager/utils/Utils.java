/*
 * Static helpers for the file manager. They cover storage volumes and their sizes, size and date
 * text, sorting model lists by the stored sort order, deleting or moving items into a per-volume
 * recycle bin, finding SD card DocumentFiles, launching intents, the Recent list, search
 * highlighting and sampled bitmap decoding. Every sort helper goes through sortByPath, which reads
 * the SORT_BY preference on each call. onRemoveMultiFile decides for each path whether to go
 * through a DocumentFile or java.io.File, and whether to delete for good or use the bin. It uses
 * getAllStorageLocations to find the path's storage root and getBinPath to name the item's place
 * in the bin.
 */
package com.cyriren.filemanager.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import com.cyriren.filemanager.R;
import com.cyriren.filemanager.model.AppInfo;
import com.cyriren.filemanager.model.DocumentFiles;
import com.cyriren.filemanager.model.DocumentInfo;
import com.cyriren.filemanager.model.FileInfo;
import com.cyriren.filemanager.model.FolderInfo;
import com.cyriren.filemanager.model.Items;
import com.cyriren.filemanager.model.StringSelect;
import com.cyriren.filemanager.view.MainActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers. initial must run first (MainApplication does it): the calls that take no
 * Context use the application context kept there.
 */
public class Utils {
    /**
     * Instance handed out by shared; initial replaces it with a fresh one.
     */
    private static Utils utils;
    /**
     * Holds the application context rather than the caller's, so storing it statically keeps no
     * Activity alive.
     */
    private static Context mContext;

    public static void initial(Context context) {
        mContext = context.getApplicationContext();
        utils = new Utils();
    }

    /**
     * Creates the instance on demand but does not set mContext, so instance methods that read
     * mContext still depend on initial having run.
     */
    public static Utils shared() {
        if (utils == null) {
            utils = new Utils();
        }
        return utils;
    }

    public boolean checkKeyboardVisible() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isAcceptingText reports whether a view currently has an active text input connection;
        // that is taken as the keyboard being up.
        return imm.isAcceptingText();
    }

    public void showHideKeyBoard(Activity activity, boolean show) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // toggleSoftInput flips the keyboard's current state rather than only showing it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else {
            // The decor view's window token lets the keyboard be hidden whatever view in the
            // window has focus.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Same preferences file as SharedPreferencesIsCheckedUserData, so getTypeData reads it back.
     */
    public void setSharedPreference(String key, String value) {
        SharedPreferencesIsCheckedUserData.setPrefString(key, value, mContext);
    }

    /**
     * The stored sort order, "TYPE_DATE" or "TYPE_NAME" (the default).
     */
    public static String getTypeData() {
        return SharedPreferencesIsCheckedUserData.getPrefString(Constants.SORT_BY, Constants.TYPE_NAME, mContext);
    }

    public static PackageManager getPackageManager() {
        return mContext.getPackageManager();
    }

    public static String getPackageName() {
        return mContext.getPackageName();
    }

    /**
     * The internal storage first, as Environment.getExternalStorageDirectory() gives it, then the
     * root of every removable volume the app has a files folder on.
     */
    public static List<File> getAllStorageLocations(Context context) {
        List<File> files = new ArrayList<>();
        // Index 0 of the result is always the internal storage, which callers such as
        // getTotalSdCardMemorySize rely on.
        files.add(Environment.getExternalStorageDirectory());
        File[] dirs = context.getExternalFilesDirs(null);
        // Starts at 1 because entry 0 of getExternalFilesDirs is the primary volume, already added
        // above. Entries can be null when a volume is not mounted.
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null && dirs[i].getPath().contains("/Android/")) {
                // Cuts the app-specific part off the path:
                // "/storage/sdcard1/Android/data/app/files" becomes "/storage/sdcard1".
                files.add(new File(dirs[i].getPath().substring(0, dirs[i].getPath().indexOf("/Android/"))));
            }
        }
        return files;
    }

    public static long getTotalMemorySize(File path) {
        return path.getTotalSpace();
    }

    public static long getAvailableMemorySize(File path) {
        // getUsableSpace gives the bytes this app can still write, which can be less than the
        // volume's raw free space.
        return path.getUsableSpace();
    }

    /**
     * 0 when there is no removable volume. The last one counts, as in TypeMemory.
     */
    public static long getTotalSdCardMemorySize(Context context) {
        List<File> files = getAllStorageLocations(context);
        // More than one entry means at least one removable volume followed the internal storage.
        return files.size() > 1 ? getTotalMemorySize(files.get(files.size() - 1)) : 0;
    }

    public static long getAvailableSdCardMemorySize(Context context) {
        List<File> files = getAllStorageLocations(context);
        return files.size() > 1 ? getAvailableMemorySize(files.get(files.size() - 1)) : 0;
    }

    public static String formatFileSize(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int group = 0;
        // Divides by 1024 until the value is under 1024 or the unit reaches TB. 1536 gives 1.5 and
        // "KB"; 11 * 1024 * 1024 gives 11 and "MB"; 1023 stays "1,023 B". Beyond TB the value
        // keeps growing, for example "2,048 TB".
        while (value >= 1024 && group < units.length - 1) {
            value /= 1024;
            group++;
        }
        // The pattern shows at most one decimal and drops it when it is zero, with grouping
        // separators.
        return new DecimalFormat("#,##0.#").format(value) + " " + units[group];
    }

    public static String dateFomat(long time) {
        // A new formatter is built per call because SimpleDateFormat instances are not safe to
        // share between threads.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * "photo.jpg" gives "photo"; a name without a dot after its first character stays whole.
     */
    public static String stripExtension(String name) {
        int index = name.lastIndexOf(".");
        // Requiring index > 0 keeps hidden names such as ".nomedia" whole. "archive.tar.gz" gives
        // "archive.tar", since only the last dot counts.
        return index > 0 ? name.substring(0, index) : name;
    }

    public static String getSuffix(File file) {
        return FileUtils.getSuffix(file.getPath());
    }

    public static String getMimeType(String path) {
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getSuffix(path));
        // When MimeTypeMap knows no type for the suffix, the wildcard type lets any viewer be
        // offered.
        return mimeType == null ? "*/*" : mimeType;
    }

    /**
     * Lets each model type supply its path, so one sort routine serves all the list types below.
     */
    interface PathOf<T> {
        String path(T item);
    }

    /**
     * Sorts the list in place by the stored SORT_BY: newest first for TYPE_DATE, else by name.
     */
    static <T, L extends List<T>> L sortByPath(L list, PathOf<T> pathOf) {
        if (getTypeData().equals(Constants.TYPE_DATE)) {
            // Comparing b before a puts the newest first. File.lastModified returns 0 for a path
            // that no longer exists, so such entries sink to the end.
            Collections.sort(list, (a, b) -> Long.compare(new File(pathOf.path(b)).lastModified(), new File(pathOf.path(a)).lastModified()));
        } else {
            // Compares only the last name component, ignoring case. Collections.sort is stable, so
            // equal names keep their earlier order.
            Collections.sort(list, (a, b) -> new File(pathOf.path(a)).getName().compareToIgnoreCase(new File(pathOf.path(b)).getName()));
        }
        return list;
    }

    /**
     * Each sortBy variant returns the very list it was given, now sorted in place.
     */
    public static List<FileInfo> sortByTypeFileInfo(Context context, List<FileInfo> list) {
        return sortByPath(list, FileInfo::getFilePath);
    }

    public static List<DocumentInfo> sortByTypeGenreDoc(Context context, List<DocumentInfo> list) {
        return sortByPath(list, item -> item.getFile().getPath());
    }

    public static List<AppInfo> sortByTypeGeren(Context context, List<AppInfo> list) {
        return sortByPath(list, AppInfo::getPath);
    }

    public static ArrayList<Items> sortByTypeChildren(Context context, ArrayList<Items> list) {
        return sortByPath(list, Items::getPath);
    }

    public static ArrayList<FolderInfo> sortByType(Context context, ArrayList<FolderInfo> list) {
        return sortByPath(list, FolderInfo::getPathFolder);
    }

    /**
     * Deletes for good when MainActivity.isPermanentDelete is set, else moves each item into the
     * .RecycleBin of its storage root (see getBinPath). Paths with a DocumentFile in
     * documentFiles (SD card) go through it. A path that no longer exists counts as removed.
     */
    public static boolean onRemoveMultiFile(List<String> listPath, List<DocumentFiles> documentFiles) {
        // Roots are looked up once for the whole batch.
        List<File> roots = getAllStorageLocations(mContext);
        boolean result = true;
        for (String path : listPath) {
            DocumentFile documentFile = null;
            if (documentFiles != null) {
                // There is no break, so if two entries share a key the last one wins.
                for (DocumentFiles item : documentFiles) {
                    if (path.equals(item.getKey())) {
                        documentFile = item.getDocumentFile();
                    }
                }
            }
            String root = null;
            for (File file : roots) {
                // Appending the separator stops "/storage/sdcard1" from matching
                // "/storage/sdcard10/x" and keeps a root itself from counting as inside it. The
                // last matching root in the list wins.
                if (path.startsWith(file.getPath() + File.separator)) {
                    root = file.getPath();
                }
            }
            boolean done;
            if (documentFile != null) {
                done = MainActivity.isPermanentDelete ? documentFile.delete() : moveToBinSd(documentFile, root, path);
            } else if (!new File(path).exists()) {
                continue;
            } else if (MainActivity.isPermanentDelete) {
                done = onRemoveFile(path);
            } else {
                done = moveToBin(root, path);
            }
            // done is computed before the &&, so every item is still processed after a failure.
            // The batch reports false if any single item failed.
            result = result && done;
        }
        return result;
    }

    /**
     * The bin keeps the original place in its path, so EventManager.getPath can give it back:
     * a file goes to root/.RecycleBin/.file/(its path under root); a folder to
     * root/.RecycleBin/.directory(URL-encoded parent path under root)/(its name).
     */
    private static String getBinPath(String root, String path, boolean isDirectory) {
        String bin = root + File.separator + Constants.RECYCLE_BIN_NAME + File.separator;
        // relative starts with a separator because the root matched with one appended. For root
        // "/storage/emulated/0" and ".../DCIM/p.jpg" a file gives "<bin>/.file/DCIM/p.jpg". A
        // folder ".../Music/Live" gives parent "/Music", encoded as "%2FMusic", so the result is
        // "<bin>/.directory%2FMusic/Live". A folder right under the root gets an empty parent:
        // "<bin>/.directory/Music".
        String relative = path.substring(root.length());
        if (!isDirectory) {
            return bin + ".file" + relative;
        }
        try {
            String parent = relative.substring(0, relative.lastIndexOf(File.separator));
            // URLEncoder turns the parent's separators into %2F, so the whole original parent path
            // fits into one folder name.
            return bin + ".directory" + URLEncoder.encode(parent, "UTF-8") + File.separator + new File(path).getName();
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch is not reached in practice.
            return null;
        }
    }

    private static boolean moveToBin(String root, String path) {
        // Without a storage root the bin location cannot be built, so the item is reported as not
        // removed.
        if (root == null)
            return false;
        File file = new File(path);
        File target = new File(getBinPath(root, path, file.isDirectory()));
        // An older item already at the same bin path is deleted first, so the newer one takes its
        // place.
        if (target.exists()) {
            onRemoveFile(target.getPath());
        }
        // Creates the bin folder and any intermediate folders the bin path needs.
        target.getParentFile().mkdirs();
        // renameTo moves without copying; its false result on failure is what the caller counts.
        return file.renameTo(target);
    }

    /**
     * The tree root of the DocumentFile is the volume root, where the SD card's .RecycleBin is.
     */
    private static boolean moveToBinSd(DocumentFile documentFile, String root, String path) {
        // DocumentsContract.moveDocument exists only from API 24 (N), so older devices report
        // failure.
        if (root == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            return false;
        try {
            DocumentFile target = documentFile;
            // Climbs to the top of the granted tree, which is where the bin path is resolved from.
            while (target.getParentFile() != null) {
                target = target.getParentFile();
            }
            // Cutting root plus one separator leaves a relative path like
            // "<bin>/.file/DCIM/p.jpg". Its last element is the item's own name, which the moved
            // document already has, so only the earlier elements are walked as folders.
            String[] names = getBinPath(root, path, documentFile.isDirectory()).substring(root.length() + 1).split(File.separator);
            for (int i = 0; i < names.length - 1; i++) {
                DocumentFile child = target.findFile(names[i]);
                // Reuses an existing folder of that name or creates it, building the bin path one
                // level at a time.
                target = child != null ? child : target.createDirectory(names[i]);
            }
            // moveDocument needs the source's current parent as well as the target folder; a null
            // result means the move did not happen.
            return DocumentsContract.moveDocument(mContext.getContentResolver(), documentFile.getUri(),
                    documentFile.getParentFile().getUri(), target.getUri()) != null;
        } catch (Exception e) {
            // Any failure on the way, such as a missing folder or a provider error, is reported as
            // false rather than thrown.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes a file or a whole folder tree.
     */
    public static boolean onRemoveFile(String path) {
        File file = new File(path);
        // listFiles returns null for a plain file or an unreadable folder, which ends the
        // recursion there.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                onRemoveFile(child.getPath());
            }
        }
        // Children are deleted first because File.delete fails on a non-empty directory. The
        // result covers only this top-level entry.
        return file.delete();
    }

    /**
     * Finds the DocumentFile under the granted SD tree: a full path is walked from the tree root
     * (MainActivity.mPathSd stripped), a bare name is searched for depth-first. Null when none.
     */
    public static DocumentFile getRootFile(String path, DocumentFile rootFile) {
        // A value with no separator is treated as a bare name and searched for anywhere in the
        // tree.
        if (!path.contains(File.separator)) {
            return findByName(path, rootFile);
        }
        // With mPathSd "/storage/sdcard1", the path "/storage/sdcard1/DCIM/p.jpg" becomes
        // "/DCIM/p.jpg" and splits to "", "DCIM", "p.jpg". The loop therefore starts at index 1,
        // and it stops as soon as a level is not found.
        String[] names = path.replace(MainActivity.mPathSd, "").split(File.separator);
        for (int i = 1; i < names.length && rootFile != null; i++) {
            rootFile = rootFile.findFile(names[i]);
        }
        return rootFile;
    }

    private static DocumentFile findByName(String name, DocumentFile folder) {
        // Depth-first: each entry is checked by name before descending into it, and the first
        // match in listFiles order is returned.
        for (DocumentFile file : folder.listFiles()) {
            if (name.equals(file.getName())) {
                return file;
            }
            if (file.isDirectory()) {
                DocumentFile found = findByName(name, file);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void startIntent(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.message_error), Toast.LENGTH_SHORT).show();
        }
    }

    public static void openFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), getMimeType(path));
        startIntent(context, intent);
    }

    public static void installApplication(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start even when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntent(context, intent);
    }

    public static void shareMultiple(List<File> files, Activity activity) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(Uri.fromFile(file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The wildcard type covers selections that mix file kinds.
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        startIntent(activity, intent);
    }

    public static void eventShareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, Constants.LINK_SHARE_APP);
        startIntent(activity, intent);
    }

    public static void eventRate(Activity activity) {
        // The same store link that eventShareApp sends as text is opened here directly.
        startIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.LINK_SHARE_APP)));
    }

    /**
     * The store's search for the app's name.
     */
    public static void eventMoreApps(Activity activity) {
        startIntent(activity, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/search?c=apps&q=" + Uri.encode(activity.getString(R.string.app_name)))));
    }

    /**
     * Puts the path at the end of the Recent list (once; the Recent screen shows it first) and
     * tells the screens.
     */
    public static void saveRecent(Context context, String path) {
        List<StringSelect> list = FileCommand.getDataCache(context, Constants.RECENT);
        // Walks backwards so removing an entry does not shift the indexes still to be checked, and
        // every earlier copy of the path is removed.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getmPath().equals(path)) {
                list.remove(i);
            }
        }
        list.add(new StringSelect(path));
        // The list is stored as Gson JSON text under LIST_RECENT.
        SharedPreferencesIsCheckedUserData.setPrefString(Constants.LIST_RECENT, new Gson().toJson(list), context);
        // Posts the RECENT constant on the default EventBus so subscribed screens can reload the
        // list.
        EventBus.getDefault().post(Constants.RECENT);
    }

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // Flags 0 asks for no extra package details; only whether the lookup throws matters.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Drawable getIconFromPackageName(String packageName, Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationIcon(packageName);
    }

    /**
     * Colours every occurrence of the key in the view's text, ignoring case.
     */
    public static void setHighLightedText(TextView textView, String key, Context context) {
        // An empty key would make indexOf match at the same index forever, and a null key cannot
        // be lowercased.
        if (key == null || key.isEmpty())
            return;
        Spannable spannable = new SpannableString(textView.getText());
        // Matching runs on a lowercased copy, while the spans are placed on the original text at
        // the same indexes.
        String text = textView.getText().toString().toLowerCase();
        int color = ContextCompat.getColor(context, R.color.color_sort_choice);
        int index = text.indexOf(key.toLowerCase());
        while (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the match, so overlaps are coloured once: key "aa" in "aaa"
            // colours only indexes 0 to 2.
            index = text.indexOf(key.toLowerCase(), index + key.length());
        }
        textView.setText(spannable);
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps the bitmap at least
     * reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmapFromResourceMemOpt(InputStream inputStream, int reqWidth, int reqHeight) throws IOException {
        // The whole stream is buffered in memory because it has to be decoded twice, and a plain
        // InputStream cannot be re-read.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        byte[] data = out.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int inSampleSize = 1;
        // For 4000x3000 and a request of 500x500: size 1 halves to 2000x1500, which fits, so 2;
        // 1000x750 fits, so 4; 500x375 does not, because 375 < 500. The image decodes at about
        // 1000x750.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
