/*
 * Copies a list of files and folders into a destination folder on one background thread while a
 * non-cancelable dialog shows progress for the current file. Destinations whose path contains
 * MainActivity.mPathInternal are written with plain file streams; others go through the
 * DocumentFile tree held in rootFile. If no card URI is stored, the copy stops and tree access is
 * requested. The caller runs showDialog first, and updateDocumentFile once access is granted to
 * run the copy again. When a run ends normally the listener gets the action key and the dialog
 * closes; a failure shows an error toast and leaves the dialog open.
 */
package com.cyriren.filemanager.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.documentfile.provider.DocumentFile;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.service.CopyService;
import com.cyriren.filemanager.utils.Log;
import com.cyriren.filemanager.utils.SharedPreferencesIsCheckedUserData;
import com.cyriren.filemanager.utils.Utils;
import com.cyriren.filemanager.view.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DialogProgress {
    private Dialog dialog;
    private TextView textView_cancel, textView_path, textView_percent, textView_length;
    private SeekBar seekBar;
    /**
     * Size of the file being copied now; updateProgress divides by it.
     */
    private long lengthOfFile;
    private Activity context;
    private String path, action;
    /**
     * in and out hold the streams of the file being copied now, so Cancel can close them from the
     * UI thread.
     */
    private InputStream in;
    private OutputStream out;
    private String lengthFormat;
    private List<String> listChoice = new ArrayList<>();
    private DocumentFile rootFile;
    private CopyService copyService;
    private ListenerRelease listenerRelease;
    private String pathCopy = "janeDoe";
    /**
     * A single thread, so a run started by updateDocumentFile waits until any earlier run has
     * ended.
     */
    private final Executor mExecutor = Executors.newSingleThreadExecutor();

    public void showDialog(Activity mContext, List<String> listChoice, String pathTo, String keyAction,
                           DocumentFile documentFile) {
        dialog = new Dialog(mContext);
        context = mContext;
        this.listChoice = listChoice;
        path = pathTo;
        action = keyAction;
        rootFile = documentFile;
        pathCopy = listChoice.get(0);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_percent);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Returns false for every key, so Back is not consumed here and, with
        // setCancelable(false), does not close the dialog.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            return false;
        });
        textView_cancel = dialog.findViewById(R.id.txt_cancel);
        textView_path = dialog.findViewById(R.id.txt_path);
        textView_percent = dialog.findViewById(R.id.txt_percent);
        seekBar = dialog.findViewById(R.id.seekBar);
        textView_length = dialog.findViewById(R.id.txt_length);
        seekBar.setMax(100);
        lengthFormat = context.getResources().getString(R.string.length);
        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the shared streams makes the background read or write throw, so that run
                // ends through onFailure. An exception while closing only shows the error toast,
                // and the dialog is dismissed either way.
                try {
                    in.close();
                    out.close();
                } catch (Exception e) {
                    Toast.makeText(context, context.getResources().getString(R.string.message_error), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        // Play services runs these listeners on the main thread, so they can change the dialog and
        // show toasts.
        copyInBackground(listChoice)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Also reached when the run stopped early to ask for card access, since
                        // that path returns normally.
                        listenerRelease.release(keyAction);
                        dialog.dismiss();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e("dkm", " onFailure == " + e.getMessage());
                        Toast.makeText(context, context.getResources().getString(R.string.message_error), Toast.LENGTH_SHORT).show();
                    }
                });
        dialog.show();
    }

    public void setListenerRelease(ListenerRelease listenerRelease) {
        this.listenerRelease = listenerRelease;
    }

    /**
     * Runs the copy of the whole list again with the current path, in its folder of the tree
     * just saved. It reports the action saved by showDialog.
     */
    public void updateDocumentFile() {
        rootFile = Utils.getRootFile(path, DocumentFile.fromTreeUri(context, Uri.parse(SharedPreferencesIsCheckedUserData.getPrefString("URI_SDCARD", "JANEDOE", context))));
        copyInBackground(listChoice)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        listenerRelease.release(action);
                        dialog.dismiss();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e("dkm", " onFailure == " + e.getMessage());
                        Toast.makeText(context, context.getResources().getString(R.string.message_error), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Posts the numbers to the UI thread: for example, 5120 of 20480 bytes gives 25 percent, and
     * the length text is filled with both byte counts.
     */
    private void updateProgress(final long total) {
        // Taken now: the posted update runs later, when the next file may have set lengthOfFile.
        final long size = lengthOfFile;
        new Thread() {
            @Override
            public void run() {
                synchronized (this) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int percent = (int) ((total * 100) / size);
                            seekBar.setProgress(percent);
                            textView_percent.setText(percent + "%");
                            textView_length.setText(String.format(lengthFormat, total, size));
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Walks the list in order. Files are copied into dst, while folders are recreated and their
     * children copied by recursion. Every path through it returns null.
     */
    public File copyMultiFile(List<String> list, File dst) throws IOException {
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            if (file.isFile()) {
                // A destination outside internal storage needs the stored card URI. If the stored
                // URI_SDCARD value matches the second argument, the access request starts and the
                // whole run returns at once, so later items are not copied.
                if (!dst.getPath().contains(MainActivity.mPathInternal)) {
                    if (SharedPreferencesIsCheckedUserData.getPrefString("URI_SDCARD", "JANEDOE", context).equals("JANEDOE")) {
                        takeCardUriPermission(dst.getPath());
                        return null;
                    } else copySd(file.getPath(), dst.getPath());
                } else {
                    copyFile(file.getPath(), dst.getPath() + File.separator + file.getName());
                }
            } else {
                if (!dst.getPath().contains(MainActivity.mPathInternal)) {
                    // rootFile is shared state: it points at the new folder during the recursion
                    // and is set back afterwards, so the following items go into the parent again.
                    DocumentFile parent = rootFile;
                    rootFile = rootFile.createDirectory(file.getName());
                    File[] children = file.listFiles();
                    List<String> listSourcePath = new ArrayList<>();
                    for (File child : children) {
                        listSourcePath.add(child.getPath());
                    }
                    // The SD card target stays the destination; rootFile points at the new folder
                    // while its contents are copied, then at its parent again for the next item
                    copyMultiFile(listSourcePath, dst);
                    rootFile = parent;
                } else {
                    // A folder that already exists with this name is skipped along with all of its
                    // contents, and so is one that mkdir could not create.
                    File targetDir = new File(dst, file.getName());
                    if (!targetDir.exists()) {
                        File[] children = file.listFiles();
                        List<String> listSourcePath = new ArrayList<>();
                        for (File child : children) {
                            listSourcePath.add(child.getPath());
                        }
                        if (targetDir.mkdir())
                            copyMultiFile(listSourcePath, targetDir);
                    }
                }
            }
        }
        return null;
    }

    /**
     * FileOutputStream replaces any existing file of that name. Progress is reported after each
     * read of up to 10240 bytes, before the write.
     */
    private void copyFile(String src, String dst) throws IOException {
        File file = new File(src);
        in = new FileInputStream(src);
        out = new FileOutputStream(dst);
        lengthOfFile = file.length();
        byte[] buffer = new byte[10240];
        int read;
        long total = 0;
        try {
            // read returns -1 at end of file; a shorter last chunk writes only the bytes actually
            // read.
            while ((read = in.read(buffer)) != -1) {
                total += read;
                updateProgress(total);
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    public Task<Void> copyInBackground(final List<String> listChoice) {
        // Tasks.call runs copyMultiFile on mExecutor; an exception fails the task, and a normal
        // return completes it.
        return Tasks.call(mExecutor, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                copyMultiFile(listChoice, new File(path));
                return null;
            }
        });
    }

    /**
     * Below Android N the folder picker asks instead. The result goes to the activity's
     * onActivityResult with request code 4010. If no activity handles the intent, the request is
     * dropped silently.
     */
    public void takeCardUriPermission(String fullPath) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // On N and later the request names the storage volume that holds fullPath, which
        // StorageManager looks up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(fullPath);
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            StorageVolume storageVolume = storageManager.getStorageVolume(file);
            intent = storageVolume.createAccessIntent(null);
        }
        try {
            context.startActivityForResult(intent, 4010);
        } catch (ActivityNotFoundException e) {

        }
    }

    private void copySd(final String inputPath, final String outputPath) throws IOException {
        // The new document is created inside the current rootFile and named like the source file;
        // outputPath here is the destination folder.
        DocumentFile destFile = getDocumentFile(rootFile, new File(outputPath).getName(), inputPath);
        out = context.getContentResolver().openOutputStream(destFile.getUri());
        in = new FileInputStream(inputPath);
        lengthOfFile = new File(inputPath).length();
        // openOutputStream may return null; then nothing is written, but the input is still
        // closed.
        if (out != null) {
            byte[] buf = new byte[2048];
            int length;
            long total = 0;
            while ((length = in.read(buf)) != -1) {
                total += length;
                updateProgress(total);
                out.write(buf, 0, length);
            }
            out.close();
        }
        in.close();
    }

    /**
     * Creates a document under rootFile with the source file's name and the MIME type that
     * Utils.getMimeType gives for path.
     */
    private DocumentFile getDocumentFile(DocumentFile documentFile, String name, String path) {
        return rootFile.createFile(Utils.getMimeType(path), new File(path).getName());
    }

    /**
     * Gets the keyAction given to showDialog each time a run completes.
     */
    public interface ListenerRelease {
        void release(String action);
    }
}
