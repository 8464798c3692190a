/*
 * Lets the user pick a destination folder for moving, copying or bookmarking entries, in a
 * full-screen dialog. showDialog must run first. Choosing the internal or SD root then fills a
 * folder list and a path bar, and taps on either go through OnClickedItem to update mPath. The
 * back key walks up a level through checkOnBack. While browsing the SD card, a DocumentFile is
 * kept in step with mPath and recorded for each visited path, so going back can restore it. OK
 * acts on the action string: favorites are saved to preferences, and moves and copies go either to
 * EventManager or to the ListenerOnSuccess the caller set.
 */
package com.cyriren.filemanager.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.adapter.AdapterFavorite;
import com.cyriren.filemanager.adapter.PathItemAdapter;
import com.cyriren.filemanager.bean.EventManager;
import com.cyriren.filemanager.font.ImageViewCustom;
import com.cyriren.filemanager.fragment.FragmentBrowseFile;
import com.cyriren.filemanager.model.DataSingleton;
import com.cyriren.filemanager.model.DocumentFiles;
import com.cyriren.filemanager.model.StringSelect;
import com.cyriren.filemanager.utils.FileCommand;
import com.cyriren.filemanager.utils.SharedPreferencesIsCheckedUserData;
import com.cyriren.filemanager.view.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DialogAddFolder implements View.OnClickListener, AdapterFavorite.OnChangeClickItem, PathItemAdapter.OnClickItem {

    private Activity context;
    private Dialog dialog;
    private String action;
    private TextView textView_cancel, textView_ok, textView_title, textView_message, textView_cancelList;
    private LinearLayout layout_internal, layout_sdCard;
    private ConstraintLayout layout_list, layout_message;
    private List<String> listData = new ArrayList<>();
    private List<StringSelect> listPath = new ArrayList<>();
    private List<String> listChoice = new ArrayList<>();
    private ImageViewCustom imageViewCustom_changeList;
    private ListenerOnSuccess listenerOnSuccess;
    private RecyclerView recyclerView_listData, recyclerView_listPath;
    private AdapterFavorite adapterFavorite;
    /**
     * Destination folder shown to the user and used on OK. It starts at the external storage
     * directory, so checkOnBack sees the dialog as being at a root until the user descends.
     */
    private String mPath = Environment.getExternalStorageDirectory().toString();
    /**
     * Set for 500 ms after each walk-up in checkOnBack. While it is set, further back presses
     * neither walk up nor close the dialog.
     */
    private boolean isExit = false;
    private PathItemAdapter pathItemAdapter;
    private FileCommand fileCommand;
    /**
     * Path-to-DocumentFile records for SD folders entered so far, in visiting order. Entries are
     * only appended, so a path visited twice has two records.
     */
    private List<DocumentFiles> documentFilesList = new ArrayList<>();
    /**
     * DocumentFile matching mPath on the SD card, or null when no tree access was stored or no
     * record matched. It is handed to the listener on OK.
     */
    private DocumentFile rootFile;
    /**
     * True after the SD root is chosen and false after the internal one. Only while it is true
     * does navigation update rootFile.
     */
    private boolean isSelectSd = false;

    /**
     * Builds and shows the dialog. actions is "MOVE", "COPY" or "Favorite"; any other value leaves
     * the title unset and makes OK only dismiss. listFavorite is kept by reference, so adding a
     * favorite appends to the caller's own list object.
     */
    public void showDialog(final Activity context, final List<StringSelect> listFavorite, final List<String> listPaths, final String actions) {
        dialog = new Dialog(context, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_add_folder);
        dialog.getWindow().setBackgroundDrawable(context.getDrawable(R.drawable.bg_hide));
        // After dismissing, returning false lets the back key continue normally. Every other key
        // press, and a back press that only walks up a level, is consumed by returning true.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (checkOnBack()) {
                    dialog.dismiss();
                    return false;
                }
            }
            return true;
        });
        layout_internal = dialog.findViewById(R.id.layout_internal);

        layout_sdCard = dialog.findViewById(R.id.layout_sdCard);
        layout_message = dialog.findViewById(R.id.layout_message);
        layout_list = dialog.findViewById(R.id.layout_list);
        recyclerView_listData = dialog.findViewById(R.id.list_data);

        textView_cancel = dialog.findViewById(R.id.txt_cancel);
        textView_cancelList = dialog.findViewById(R.id.txt_cancelList);
        textView_ok = dialog.findViewById(R.id.txt_ok);
        textView_title = dialog.findViewById(R.id.txt_title);
        textView_message = dialog.findViewById(R.id.txt_message);
        imageViewCustom_changeList = dialog.findViewById(R.id.change_list);
        recyclerView_listPath = dialog.findViewById(R.id.list_path);
        layout_internal.setOnClickListener(this);
        layout_sdCard.setOnClickListener(this);
        textView_cancel.setOnClickListener(this);
        textView_cancelList.setOnClickListener(this);
        textView_ok.setOnClickListener(this);
        // Both start hidden. The message appears only when an opened folder yields no subfolders.
        imageViewCustom_changeList.setVisibility(View.GONE);
        textView_message.setVisibility(View.GONE);
        this.context = context;
        listPath = listFavorite;
        action = actions;

        // Fallback selection, used on OK only when the listener's listItem() returns null.
        listChoice = listPaths;

        switch (actions) {
            case "MOVE":
                textView_title.setText(context.getResources().getString(R.string.move_to));
                textView_message.setText(context.getResources().getString(R.string.click_ok_move));
                break;
            case "Favorite":
                textView_title.setText(context.getResources().getString(R.string.title_favorite));
                textView_message.setText(context.getResources().getString(R.string.click_ok));
                break;
            case "COPY":
                textView_title.setText(context.getResources().getString(R.string.copy_to));
                textView_message.setText(context.getResources().getString(R.string.click_ok_copy));
                break;
        }
        // The SD card option is offered only when the storage list has exactly two entries.
        if (DataSingleton.get(false).getFileMain().size() == 2) {
            layout_sdCard.setVisibility(View.VISIBLE);
        } else {
            layout_sdCard.setVisibility(View.GONE);
        }
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_internal:
                layout_message.setVisibility(View.GONE);
                layout_list.setVisibility(View.VISIBLE);
                initListData(Environment.getExternalStorageDirectory().toString());
                // mPath comes from MainActivity.mPathInternal, while the list above is read from
                // the external storage directory, which is also the string checkOnBack compares
                // against to detect the internal root.
                mPath = MainActivity.mPathInternal;
                isSelectSd = false;
                break;
            case R.id.layout_sdCard:
                layout_message.setVisibility(View.GONE);
                layout_list.setVisibility(View.VISIBLE);
                initListData(MainActivity.mPathSd);
                mPath = MainActivity.mPathSd;
                isSelectSd = true;
                // The stored tree URI grants access to the SD card; the default value means none was granted
                String uriString = SharedPreferencesIsCheckedUserData.getPrefString("URI_SDCARD", "ALEXDOE", context);
                Uri treeUri = Uri.parse(uriString);
                if (!uriString.equals("ALEXDOE")) {
                    // The tree is reopened on each SD selection. The root record added below lets
                    // recordedFile restore it when the user walks back up to the SD root. If no
                    // URI was stored, rootFile keeps its earlier value, which is null on first
                    // use.
                    rootFile = DocumentFile.fromTreeUri(context, treeUri);
                    documentFilesList.add(new DocumentFiles(mPath, rootFile));
                }
                break;
            case R.id.txt_cancel:
            case R.id.txt_cancelList:
                dialog.dismiss();
                break;
            // For MOVE and COPY, setListenerOnSuccess must have been called before OK, since both
            // call listItem() on the listener.
            case R.id.txt_ok:
                if (action.equals("MOVE")) {
                    // If either the source (FragmentBrowseFile.isSdCard) or the destination is on
                    // the SD card, the move is handed to the listener with rootFile instead of
                    // EventManager. The early return skips the shared dismiss below, after
                    // dismissing here.
                    if (FragmentBrowseFile.isSdCard || isSelectSd) {
                        List<String> selectedPaths = listenerOnSuccess.listItem();
                        if (selectedPaths != null) {
                            listChoice = selectedPaths;
                        }
                        listenerOnSuccess.onFunc(listChoice, mPath, "MOVE", rootFile);
                        dialog.dismiss();
                        return;
                    } else {
                        List<String> selectedPaths = listenerOnSuccess.listItem();
                        if (selectedPaths != null) {
                            listChoice = selectedPaths;
                        }
                        // A move with no SD card involved happens here, and the action string is
                        // then posted on the EventBus for subscribers.
                        EventManager.moveMultiFile(listChoice, mPath);
                        EventBus.getDefault().post(action);
                    }
                } else if (action.equals("Favorite")) {
                    // A duplicate destination shows a toast and returns without dismissing, so the
                    // user can pick another folder. For example, if the favorites hold
                    // "/storage/emulated/0/DCIM" and mPath equals it, the method stops here.
                    for (int i = 0; i < listPath.size(); i++) {
                        if (mPath.equals(listPath.get(i).getmPath())) {
                            Toast.makeText(context, context.getString(R.string.message_already_exist), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    listPath.add(new StringSelect(mPath));
                    // The whole list is rewritten as JSON under "LIST_FAVORITE" each time, and
                    // then the action is posted.
                    SharedPreferencesIsCheckedUserData.setPrefString("LIST_FAVORITE", new Gson().toJson(listPath), context);
                    EventBus.getDefault().post(action);
                } else if (action.equals("COPY")) {
                    // Copies always go through the listener, whatever storage is involved,
                    // together with whatever rootFile currently holds.
                    List<String> selectedPaths = listenerOnSuccess.listItem();
                    if (selectedPaths != null) {
                        listChoice = selectedPaths;
                    }
                    listenerOnSuccess.onFunc(listChoice, mPath, "COPY", rootFile);
                }
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Recreates FileCommand and the list adapter for the chosen root. OnClickedItem and the
     * walk-up branch of checkOnBack use both, so they rely on a root having been chosen first.
     */
    private void initListData(String path) {
        fileCommand = new FileCommand();
        listData = fileCommand.getListFolder(new File(path));
        adapterFavorite = new AdapterFavorite();
        adapterFavorite.setOnChangeClickItem(this);
        recyclerView_listData.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView_listData.setAdapter(adapterFavorite);
        adapterFavorite.getData(listData, context);
        initListPath(path);
    }

    /**
     * A new path-bar adapter is built on every call and given the full path to display.
     */
    private void initListPath(String path) {
        pathItemAdapter = new PathItemAdapter(context);
        pathItemAdapter.setOnClickItem(this);

        recyclerView_listPath.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView_listPath.setAdapter(pathItemAdapter);
        pathItemAdapter.setPathView(path);
    }

    /**
     * Opens the tapped folder, whether the tap came from the folder list (via onChangeClicked) or
     * from the path bar.
     */
    @Override
    public void OnClickedItem(String path) {
        // Computed before mPath changes, this is true only when the tapped folder is a direct
        // child of the current one. For example, mPath "/sd" and a tap on "/sd/Music" give true,
        // while a path-bar tap on "/sd" from "/sd/Music/Live" gives false.
        boolean isChild = this.mPath.equals(new File(path).getParent());
        listData = fileCommand.getListFolder(new File(path));
        adapterFavorite.getData(listData, context);
        if (listData.size() == 0) {
            textView_message.setVisibility(View.VISIBLE);
        }
        this.mPath = path;
        initListPath(this.mPath);
        // On descent, the child DocumentFile is found by name and recorded under the new path. If
        // findFile finds none, rootFile becomes null, and later descents skip this branch until a
        // recorded folder is reopened.
        if (isSelectSd && rootFile != null && isChild) {
            rootFile = rootFile.findFile(new File(path).getName());
            documentFilesList.add(new DocumentFiles(this.mPath, rootFile));
        } else if (isSelectSd) {
            // A path-bar tap on the current folder or an ancestor takes the DocumentFile recorded
            // for it.
            rootFile = recordedFile(path);
        }
    }

    /**
     * The DocumentFile recorded for a visited SD folder, or null when it has no record.
     */
    private DocumentFile recordedFile(String path) {
        // Linear scan that returns the first match, so a path recorded more than once resolves to
        // its earliest record.
        for (int i = 0; i < documentFilesList.size(); i++) {
            if (path.equals(documentFilesList.get(i).getKey())) {
                return documentFilesList.get(i).getDocumentFile();
            }
        }
        return null;
    }

    /**
     * Must be called before OK for MOVE or COPY.
     */
    public void setListenerOnSuccess(ListenerOnSuccess listenerOnSuccess) {
        this.listenerOnSuccess = listenerOnSuccess;
    }

    @Override
    public void onChangeClicked(String path) {
        // The message is hidden after OnClickedItem runs, so after a list tap it is hidden even
        // when the opened folder is empty. Only path-bar taps leave it showing.
        OnClickedItem(path);
        textView_message.setVisibility(View.GONE);
    }

    // Returns true when the dialog may close; otherwise moves one folder up
    private boolean checkOnBack() {

        // The dialog closes only at the internal storage or SD card root, and only outside the
        // 500 ms window.
        if ((mPath.equals(Environment.getExternalStorageDirectory().toString()) || mPath.equals(MainActivity.mPathSd)) && isExit == false) {
            return true;
        } else {
            // Every call that does not close the dialog posts its own reset, so isExit clears 500
            // ms after the latest one. Handler() uses the calling thread's looper, here the UI
            // thread running the key listener.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 500);

            if (isExit == false) {
                // Example: from "/storage/emulated/0/DCIM/Camera", one back press moves to
                // "/storage/emulated/0/DCIM" and refreshes the list and path bar. A second press
                // within 500 ms does nothing.
                mPath = new File(mPath).getParent();
                listData = fileCommand.getListFolder(new File(mPath));
                adapterFavorite.getData(listData, context);
                textView_message.setVisibility(View.GONE);
                pathItemAdapter.setPathView(mPath);
                isExit = true;
                // Restores the DocumentFile recorded for the parent path. Without a match, no
                // DocumentFile is kept for the parent.
                rootFile = recordedFile(mPath);
                return false;
            }
        }
        // Reached while isExit is still set: the press is swallowed without moving.
        return false;
    }

    /**
     * Callback for moves involving the SD card and for all copies. onFunc gets the selected paths,
     * the destination folder, the action string and the destination DocumentFile, which may be
     * null. listItem supplies the current selection, or null to keep the list passed to
     * showDialog.
     */
    public interface ListenerOnSuccess {
        void onFunc(List<String> listPaths, String pathTo, String actions, DocumentFile rootFile);

        List<String> listItem();
    }
}
