/*
 * Shows what sits in the .RecycleBin folder under each storage root and lets the user restore or
 * permanently delete those entries. foundView scans every bin into fileInfoList, which feeds the
 * AdapterMultiType list. listChoiced holds the paths of the selected entries and is shared by the
 * selection bar, the popup menu, the delete confirmation and the background jobs. Restore and
 * delete run as Tasks on a single-thread executor, so the two jobs run one after another. Their
 * success and failure listeners run on the main thread, where they rescan the bins by clearing the
 * lists and calling foundView(null), then update the views.
 */
package com.cyriren.filemanager.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import butterknife.BindView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.adapter.AdapterMultiType;
import com.cyriren.filemanager.base.BaseActivity;
import com.cyriren.filemanager.bean.EventManager;
import com.cyriren.filemanager.dialog.DialogInfoBin;
import com.cyriren.filemanager.dialog.DialogMessage;
import com.cyriren.filemanager.font.ImageViewCustom;
import com.cyriren.filemanager.model.DataSingleton;
import com.cyriren.filemanager.model.FileInfo;
import com.cyriren.filemanager.model.FileMain;
import com.cyriren.filemanager.model.FileType;
import com.cyriren.filemanager.utils.FileUtils;
import com.cyriren.filemanager.utils.Log;
import com.cyriren.filemanager.utils.SharedPreferencesIsCheckedUserData;
import com.cyriren.filemanager.utils.Utils;
import com.vmb.app.ads.AdsUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class RecycleBinActivity extends BaseActivity implements AdapterMultiType.OnClickListener, ImageViewCustom.OnImageClickListener, PopupMenu.OnMenuItemClickListener, DialogMessage.ListenerOnClickOk {
    @BindView(R.id.list_data)
    RecyclerView recyclerView_list;

    @BindView(R.id.txt_result)
    TextView textView_result;

    @BindView(R.id.img_back)
    ImageViewCustom imageViewCustom_back;

    @BindView(R.id.img_menu)
    ImageViewCustom imageViewCustom_menu;

    @BindView(R.id.img_delete)
    ImageViewCustom imageViewCustom_delate;

    @BindView(R.id.img_home)
    ImageViewCustom imageViewCustom_home;

    @BindView(R.id.txt_select)
    TextView textView_select;
    @BindView(R.id.txt_title)
    TextView textView_title;

    @BindView(R.id.img_choiceAll)
    ImageViewCustom imageViewCustom_choiceAll;

    @BindView(R.id.layout_choice)
    ConstraintLayout layout_choice;

    private AdapterMultiType adapterMultiType;
    /**
     * Entries shown in the list. Each scan appends to it, so any rescan must clear it first.
     */
    private List<FileInfo> fileInfoList = new ArrayList<>();
    private List<String> listPathImage = new ArrayList<>();
    /**
     * Paths of the selected entries. When nothing is selected, the delete button and the popup
     * menu first fill it with every entry's path.
     */
    private List<String> listChoiced = new ArrayList<>();
    private boolean isChoice = false;
    private String mPathInternalBin;
    private String mPathSdCardBin;
    /**
     * Appended to each storage root path, e.g. root "/root" gives the bin folder
     * "/root/.RecycleBin".
     */
    private String mPathBinBase = File.separator + ".RecycleBin"; //HomeFile/.RecycleBin
    private DialogInfoBin dialogInfoBin;
    /**
     * One worker thread, so a restore and a delete never run at the same time.
     */
    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    /**
     * A bin child with this name is walked recursively and each file inside becomes an entry. Any
     * other child is treated as a folder whose direct children each become one entry.
     */
    private final String BIN_FILE = ".file";
    private final String BIN_DIRECTORY = ".directory";
    /**
     * Runs at startup and again after every restore or delete. It scans the bins into
     * fileInfoList, replaces the list's adapter with a new one and shows or hides the empty
     * message.
     */
    @Override
    public void foundView(View view) {
        //Lấy đường dẫn rb_bin in thẻ thiết bị
        List<FileMain> fileList = DataSingleton.get(false).getFileMain();
        // Every storage root with an existing bin is scanned. Only the last match stays in
        // mPathInternalBin.
        for (int i = 0; i < fileList.size(); i++) {
            String pathInternal = fileList.get(i).getPath(); //lấy đường dẫn  thẻ thiết bị nội bộ
            File sourcePathBin = new File(pathInternal + mPathBinBase); //tạo đường dẫn  trong mPathInternal/.RecycleBin
            if (sourcePathBin.exists()) {
                mPathInternalBin = pathInternal + mPathBinBase;
                getAllFile(mPathInternalBin);
            }
        }

        adapterMultiType = new AdapterMultiType();
        adapterMultiType.setOnClickListener(this);
        recyclerView_list.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView_list.setLayoutManager(layoutManager);
        recyclerView_list.setAdapter(adapterMultiType);
        adapterMultiType.getData(fileInfoList, this, "BROWSE_FILE", "CHANGE_LIST", "");
        checklist();
    }

    /**
     * listFiles() gives null when the path is not a readable directory, so the path must be an
     * existing bin folder, as foundView checks with exists().
     */
    private void getAllFile(String path) {
        File fileRoot = new File(path);
        for (File file : fileRoot.listFiles()) {
            if (file.getName().equals(BIN_FILE)) {
                getFileBin(file.getPath());
            } else {
                getDirectoryBin(file.getPath());
            }
        }
    }

    /**
     * Flattens the tree: a file at any depth becomes one entry, and the folders themselves do not.
     * For example, ".file/a/b.jpg" becomes a single entry for b.jpg.
     */
    private void getFileBin(String filePath) {
        File fileRoot = new File(filePath);
        for (File file : fileRoot.listFiles()) {
            if (file.isFile()) {
                fileInfoList.add(FileUtils.getFileInfoFromPath(file.getPath(), false));
            } else {
                getFileBin(file.getPath());
            }

        }
    }

    /**
     * There is no recursion here, so a folder in the bin appears as one entry. For example,
     * "bin/X/photos" becomes one entry, photos, however many files it holds.
     */
    private void getDirectoryBin(String fileDirectory) {
        File fileRoot = new File(fileDirectory);
        for (File file : fileRoot.listFiles()) {
            fileInfoList.add(FileUtils.getFileInfoDirectoryBin(file.getPath(), true));
        }
    }

    /**
     * With no entries found, the empty message is shown in place of the list.
     */
    private void checklist() {
        if (fileInfoList.size() == 0) {
            textView_result.setVisibility(View.VISIBLE);
        } else {
            textView_result.setVisibility(View.GONE);
        }
    }

    /**
     * All five toolbar icons report to this activity and are told apart in onClick by view id.
     */
    @Override
    public void setListener() {
        imageViewCustom_back.setOnImageClickListener(this);
        imageViewCustom_choiceAll.setOnImageClickListener(this);
        imageViewCustom_delate.setOnImageClickListener(this);
        imageViewCustom_home.setOnImageClickListener(this);
        imageViewCustom_menu.setOnImageClickListener(this);

        AdsUtils.getInstance().showAdsFullMove();
    }

    @Override
    public void onChoiceIsFolder(String path) {

    }

    /**
     * Collects the paths of all image entries and opens the preview at the clicked path's index.
     * positon starts at 1 and is set back to 1 on every miss. With images [a, b, c], clicking c
     * gives index 2, and a path that is not an image gives index 1.
     */
    @Override
    public void onClickItem(String path) {
        int positon = 1;
        listPathImage.clear();
        for (int i = 0; i < fileInfoList.size(); i++) {
            if (fileInfoList.get(i).getFileType().equals(FileType.fileImage)) {
                listPathImage.add(fileInfoList.get(i).getFilePath());
            }
        }
        for (int i = 0; i < listPathImage.size(); i++) {
            if (path.equals(listPathImage.get(i))) {
                positon = i;
                break;
            } else {
                positon = 1;
            }
        }
        //mở pre view image chế độ bin
        Intent intent = new Intent(this, PreViewImageActivity.class);
        // The cast holds because listPathImage was created as an ArrayList.
        intent.putStringArrayListExtra("LIST_DATA", (ArrayList<String>) listPathImage);
        intent.putExtra("KEY_POS", positon);
        intent.putExtra("KEY_ACTION", "NOT_SHOW");
        startActivity(intent);
    }

    /**
     * One DialogInfoBin instance is created on first use and reused for later calls.
     */
    private void openDialogInfo(String path) {
        if (dialogInfoBin == null) {
            dialogInfoBin = new DialogInfoBin();
        }
        dialogInfoBin.showDialog(this, path);
    }

    /**
     * The parameter is the adapter's list and hides the field of the same name. listChoiced is
     * rebuilt from the entries flagged as selected, then the bar is updated.
     */
    @Override
    public void onLongClickItem(List<FileInfo> fileInfoList) {
        listChoiced = new ArrayList<>();
        isChoice = true;

        for (int i = 0; i < fileInfoList.size(); i++) {
            if (fileInfoList.get(i).isSelected()) {
                listChoiced.add(fileInfoList.get(i).getFilePath());
            }
        }
        initItemChoice();
    }

    /**
     * An empty selection releases the adapter's selection state and slides the bar out. Otherwise
     * the bar shows the count. The select-all icon switches to its close form when the count
     * equals the number of entries.
     */
    private void initItemChoice() {
        if (listChoiced.size() == 0) {
            adapterMultiType.releaseData();
            layout_choice.setVisibility(View.GONE);
            toggle(R.id.layout_choice, layout_choice, View.GONE);
        } else {
            toggle(R.id.layout_choice, layout_choice, View.VISIBLE);
            textView_select.setText(String.format(getResources().getString(R.string.select), listChoiced.size()));
            if (listChoiced.size() == fileInfoList.size()) {
                imageViewCustom_choiceAll.setImageResource(R.drawable.ic_close_select_all);
            } else {
                imageViewCustom_choiceAll.setImageResource(R.drawable.ic_select_all);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            // With nothing selected, every entry is selected before confirming, so pressing delete
            // then asks to empty the whole bin.
            case R.id.img_delete:
                if (listChoiced.size() == 0) {
                    getListChoice(true);
                }
                eventDeleteFile();

                break;
            case R.id.img_menu:
                initMenu();
                break;

            case R.id.img_home:
                finish();
                break;
            case R.id.img_choiceAll:
                eventChoice();
                break;
        }
    }

    /**
     * Works as a toggle. If every entry is selected, the selection is cleared. If not, the adapter
     * marks all items and listChoiced is refilled with every path.
     */
    private void eventChoice() {
        if (listChoiced.size() == fileInfoList.size()) {
            listChoiced.clear();
        } else {
            adapterMultiType.onChangeAllItem();
            getListChoice(true);
        }
        initItemChoice();
    }

    /**
     * Only asks for confirmation, with the count filled in. The deleting itself happens in
     * onClickOk.
     */
    private void eventDeleteFile() {
        DialogMessage dialogMessage = new DialogMessage();
        dialogMessage.setListenerOnClickOk(this);
        dialogMessage.showDialog(this, getResources().getString(R.string.title_delete), String.format(getResources().getString(R.string.message_delete_list), listChoiced.size()));
        dialogMessage.showDefault();
    }

    /**
     * Clears listChoiced in place and, when isAll is true, refills it with every entry path. It
     * returns the same list object, not a copy.
     */
    private List<String> getListChoice(boolean isAll) {
        listChoiced.clear();
        if (isAll) {
            for (int i = 0; i < fileInfoList.size(); i++) {
                listChoiced.add(fileInfoList.get(i).getFilePath());
            }
        }
        return listChoiced;
    }

    /**
     * beginDelayedTransition must come before setVisibility, so that the change is recorded and
     * played as a 300 ms slide from the left.
     */
    private void toggle(int id, ViewGroup viewGroup, int visibility) {
        Transition transition = new Slide(Gravity.LEFT);
        transition.setDuration(300);
        transition.addTarget(id);
        TransitionManager.beginDelayedTransition(viewGroup, transition);
        viewGroup.setVisibility(visibility);
    }

    /**
     * The menu file is picked by the selection count: one, none or several. With none, listChoiced
     * is filled with all paths, so the chosen action covers every entry.
     */
    private void initMenu() {
        PopupMenu popupMenu = new PopupMenu(this, imageViewCustom_menu);
        popupMenu.setOnMenuItemClickListener(this);
        if (listChoiced.size() == 1) {
            popupMenu.inflate(R.menu.menu_bin_single);
        } else if (listChoiced.size() == 0) {
            popupMenu.inflate(R.menu.menu_bin_all);
            getListChoice(true);
        } else {
            popupMenu.inflate(R.menu.menu_bin_multi);
        }
        popupMenu.show();
    }

    /**
     * Info uses only the first selected path. restore and restoreAll share one path: the progress
     * dialog stays up until the background restore succeeds or fails.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.info:
                openDialogInfo(listChoiced.get(0));

                return true;
            case R.id.restore:
            case R.id.restoreAll:

                showProgressDialog();
                restore().addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        hideProgressDialog();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e("dkm", " == " + e.getMessage());
                        hideProgressDialog();
                    }
                });

                return true;

            default:
                return false;
        }
    }

    /**
     * Runs on the executor thread. A path that contains MainActivity.mPathInternal is moved back
     * with EventManager.moveFiles, and folders are walked file by file through restoreDirectory.
     * Any other path is copied into the saved SD tree. A copy that throws IOException is added to
     * failed, so the pass below keeps its bin copy.
     */
    private void restoreFile() {
        if (listChoiced == null || listChoiced.size() == 0) {
            return;
        }
        List<String> failed = new ArrayList<>();
        for (int i = 0; i < listChoiced.size(); i++) {
            String filePath = listChoiced.get(i);
            File sourceFile = new File(filePath);
            if (filePath.contains(MainActivity.mPathInternal)) {
                if (sourceFile.isFile()) {
                    EventManager.moveFiles(sourceFile.getPath(), new File(EventManager.getPath(filePath, "JANE")).getParent(), sourceFile.getName());

                } else {
                    restoreDirectory(sourceFile.getPath());

                }
            } else {
                // getPrefString returns the given default when no tree URI was saved, and the
                // equals check below then skips the SD copy.
                String uriSdCard = SharedPreferencesIsCheckedUserData.getPrefString("URI_SDCARD", "JANEDOE", this);
                Uri treeUri = Uri.parse(uriSdCard);
                if (!uriSdCard.equals("JANEDOE")) {
                    DocumentFile pickedDirSDCard = DocumentFile.fromTreeUri(this, treeUri);
                    // Creates the target file, plus any missing folders, under the tree, with the
                    // MIME type taken from the path.
                    DocumentFile documentFile = getDocumentFile(EventManager.getPath(filePath, "JANE"), pickedDirSDCard, Utils.getMimeType(filePath));
                    try {
                        restoreFileSd(filePath, documentFile, this);
                    } catch (IOException e) {
                        Log.e("dkm", " == " + e.getMessage());
                        e.printStackTrace();
                        failed.add(filePath);
                    }
                }
            }
        }
        // Second pass: SD entries copied back without an error are removed from the tree's
        // .RecycleBin. They are matched by file name only, and the first depth-first match is the
        // one deleted.
        String uriSdCard = SharedPreferencesIsCheckedUserData.getPrefString("URI_SDCARD", "JANEDOE", this);

        Uri treeUri = Uri.parse(uriSdCard);
        if (!uriSdCard.equals("JANEDOE")) {
            DocumentFile pickedDir = DocumentFile.fromTreeUri(this, treeUri);
            DocumentFile documentFileBin = pickedDir.findFile(".RecycleBin");
            if (documentFileBin != null) {
                for (int i = 0; i < listChoiced.size(); i++) {
                    if (!listChoiced.get(i).contains(MainActivity.mPathInternal) && !failed.contains(listChoiced.get(i))) {
                        File file = new File(listChoiced.get(i));
                        DocumentFile documentFile = getRootFileBin(file.getName(), documentFileBin);
                        if (documentFile != null) {
                            documentFile.delete();
                        }
                    }
                }
            }
        }
        // Reloads the storage data first, and only then rescans the bins and updates the views.
        callUpdateAllData();
    }

    /**
     * Recursive. Each regular file is moved to the location that EventManager.getPath derives from
     * the folder that holds it, keeping its name.
     */
    private void restoreDirectory(String directoryTree) {
        File fileRoot = new File(directoryTree);
        for (File file : fileRoot.listFiles()) {
            if (file.isFile()) {
                EventManager.moveFiles(file.getPath(), EventManager.getPath(directoryTree, "JANE"), file.getName());
            } else {
                restoreDirectory(file.getPath());
            }
        }
    }

    /**
     * Called at the end of restoreFile. DataSingleton is reloaded, and on success both lists are
     * cleared, the bins are rescanned, a restore message is shown and the selection bar is hidden.
     */
    private void callUpdateAllData() {
        DataSingleton.get(true).getFileMain(this).addOnSuccessListener(new OnSuccessListener<List<FileMain>>() {
            @Override
            public void onSuccess(List<FileMain> fileMains) {
                fileInfoList.clear();
                listChoiced.clear();
                foundView(null);
                Toast.makeText(RecycleBinActivity.this, getResources().getString(R.string.message_restore), Toast.LENGTH_SHORT).show();
                toggle(R.id.layout_choice, layout_choice, View.GONE);
                // postSticky keeps this event for subscribers that register later. Subscribers get
                // the exact string, trailing space included.
                EventBus.getDefault().postSticky("UPDATE ");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Only the failure path hides the progress dialog here. On success it is hidden by
                // the restore Task's listener in onMenuItemClick.
                hideProgressDialog();
                Toast.makeText(RecycleBinActivity.this, getResources().getString(R.string.message_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called when the delete is confirmed. When nothing or everything is selected, every existing
     * bin is removed outright. Because listChoiced is cleared there, the second branch is then
     * skipped. A partial selection is deleted path by path on the executor.
     */
    @Override
    public void onClickOk(boolean isChecked) {
        if (listChoiced.size() == 0 || listChoiced.size() == fileInfoList.size()) {
            List<FileMain> fileList = DataSingleton.get(false).getFileMain();
            for (int i = 0; i < fileList.size(); i++) {
                String pathInternal = fileList.get(i).getPath();
                File sourcePathBin = new File(pathInternal + mPathBinBase);
                if (sourcePathBin.exists()) {
                    mPathInternalBin = pathInternal + mPathBinBase;
                    Utils.onRemoveFile(mPathInternalBin);
                    try {
                        // Any exception from the SD lookup or delete is swallowed, so a missing
                        // tree URI or SD bin does not stop the loop over storage roots.
                        String uriSdCard = SharedPreferencesIsCheckedUserData.getPrefString("URI_SDCARD", "JANEDOE", RecycleBinActivity.this);

                        Uri treeUri = Uri.parse(uriSdCard);
                        DocumentFile pickedDirSd = DocumentFile.fromTreeUri(this, treeUri);
                        DocumentFile sdBin = pickedDirSd.findFile(".RecycleBin");

                        sdBin.delete();

                    } catch (Exception e) {

                    }
                }
            }
            fileInfoList.clear();
            checklist();
            listChoiced.clear();
            // Passes the now empty list so the adapter shows nothing.
            adapterMultiType.getData(fileInfoList);
        }
        if (listChoiced.size() != 0) {
            MainActivity.isPermanentDelete = true;
            showProgressDialog();
            // deleteMultiFile reads listChoiced when it runs, so the selection must stay untouched
            // until this Task finishes.
            deleteMultiFile().addOnSuccessListener(new OnSuccessListener<Boolean>() {
                @Override
                public void onSuccess(@NonNull Boolean removed) {
                    hideProgressDialog();
                    fileInfoList.clear();
                    // Rescans the bin of every storage and shows it.
                    foundView(null);
                    // Cleared after the rescan, so initItemChoice below takes its empty branch and
                    // hides the bar.
                    listChoiced.clear();
                    if (removed) {
                        Toast.makeText(RecycleBinActivity.this, getResources().getString(R.string.message_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RecycleBinActivity.this, getResources().getString(R.string.message_fail), Toast.LENGTH_SHORT).show();
                    }
                    initItemChoice();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    hideProgressDialog();
                    Toast.makeText(RecycleBinActivity.this, getResources().getString(R.string.message_error), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * While entries are selected, Back first clears the selection and the bar. Only a second press
     * leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (listChoiced.size() > 0) {
            listChoiced.clear();
            initItemChoice();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Deletes each entry from storage, then through the SD tree, looking up each entry by its
     * path from the tree root; the tree is skipped when no tree URI is saved. Returns true when
     * no entry is left.
     */
    private boolean onRemoveMultiFile(List<String> listPath) {
        boolean result = true;
        for (int i = 0; i < listPath.size(); i++) {
            // Local deletion runs first. The SD tree pass below then deletes through the tree any
            // entry that getRootFile still finds.
            Utils.onRemoveFile(listPath.get(i));
        }
        String uriSdCard = SharedPreferencesIsCheckedUserData.getPrefString("URI_SDCARD", "JANEDOE", this);

        Uri treeUri = Uri.parse(uriSdCard);
        if (!uriSdCard.equals("JANEDOE")) {
            DocumentFile pickedDir = DocumentFile.fromTreeUri(this, treeUri);

            for (int i = 0; i < listPath.size(); i++) {
                File sourceFile = new File(listPath.get(i));
                DocumentFile documentFile = Utils.getRootFile(sourceFile.getPath(), pickedDir);
                if (documentFile != null) {
                    documentFile.delete();
                }
            }
        }
        for (int i = 0; i < listPath.size(); i++) {
            // A single path that still exists makes the result false, e.g. three paths with one
            // left give false.
            result = result && !new File(listPath.get(i)).exists();
        }
        return result;
    }

    /**
     * Wraps restoreFile in a Task on mExecutor. An exception thrown by restoreFile fails the Task
     * and reaches the failure listener.
     */
    public Task<Void> restore() {
        return Tasks.call(mExecutor, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                restoreFile();
                return null;
            }
        });
    }

    /**
     * listChoiced is read on the worker thread when the Task runs, not copied at call time.
     */
    public Task<Boolean> deleteMultiFile() {
        return Tasks.call(mExecutor, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return onRemoveMultiFile(listChoiced);
            }
        });
    }

    /**
     * Copies the bytes in 2 KB chunks. try-with-resources closes both streams even when a read or
     * write throws. If openOutputStream returns null, nothing is copied and no error is raised.
     */
    private void restoreFileSd(String fileSource, DocumentFile df, Context context) throws IOException {
        try (OutputStream stream = context.getContentResolver().openOutputStream(df.getUri());
             InputStream inputStream = new FileInputStream(fileSource)) {
            if (stream != null) {
                byte[] buffer = new byte[2048];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    stream.write(buffer, 0, len);
                }
            }
        }
    }

    /**
     * Depth-first. Each child's name is checked before the search goes into it, so a folder can
     * also be the match. Gives null when nothing matches.
     */
    private DocumentFile getRootFileBin(String fileName, DocumentFile documentFile) {
        DocumentFile[] files = documentFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            DocumentFile file = files[i];
            if (file.getName().equals(fileName)) {
                return file;
            }
            if (file.isDirectory()) {
                DocumentFile subFile = getRootFileBin(fileName, file);
                if (subFile != null) {
                    return subFile;
                }
            }
        }
        return null;
    }

    /**
     * Takes the part of path after MainActivity.mPathSd and walks it under pickedDir, reusing
     * existing folders and creating missing ones. For example, mPathSd "/sd" and path
     * "/sd/Pics/a.jpg" give ["", "Pics", "a.jpg"]. Index 0 is skipped, "Pics" is found or created,
     * and createFile gets "a" with the MIME type. A path with nothing after mPathSd returns
     * pickedDir itself.
     */
    private DocumentFile getDocumentFile(String path, DocumentFile pickedDir, String mimeType) {
        String baseFolder = path.replace(MainActivity.mPathSd, "");
        String[] folderPaths = baseFolder.split(File.separator);
        DocumentFile lastSubFolder = pickedDir;

        for (int i = 1; i < folderPaths.length; i++) {
            String subFolder = folderPaths[i];
            if (i == folderPaths.length - 1) {
                return lastSubFolder.createFile(mimeType, Utils.stripExtension(subFolder));
            }
            DocumentFile tempSubFolder = lastSubFolder.findFile(subFolder);
            if (tempSubFolder != null && tempSubFolder.exists()) {
                lastSubFolder = tempSubFolder;
                continue;
            }
            lastSubFolder = lastSubFolder.createDirectory(subFolder);
        }
        return lastSubFolder;
    }


    @Override
    public void notFoundView() {

    }

    /**
     * Layout resource of this screen.
     */
    @Override
    public int getViewResource() {
        return R.layout.activity_recycle_bin;
    }
}
