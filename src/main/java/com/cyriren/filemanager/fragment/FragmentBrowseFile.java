/*
 * Shows one folder as a list or a four-column grid, with a tappable path bar above it. It handles
 * folder navigation, selection, image preview, folder creation and the rename, copy, move, delete
 * and sort actions that MainActivity forwards. mPath is the folder on screen and pathMain is the
 * folder where back closes the screen. Each refresh reloads fileInfoList through FileUtils and
 * hands it to adapterMultiType. On the SD card, writes go through DocumentFile: rootFile follows
 * mPath, and documentFilesList caches visited folders by path once a tree URI has been granted and
 * stored in preferences. Deletion runs on a single background thread and reports back through a
 * Task.
 */
package com.cyriren.filemanager.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.adapter.AdapterMultiType;
import com.cyriren.filemanager.adapter.PathItemAdapter;
import com.cyriren.filemanager.base.FragmentBaseList;
import com.cyriren.filemanager.bean.EventManager;
import com.cyriren.filemanager.dialog.DialogEdt;
import com.cyriren.filemanager.font.ImageViewCustom;
import com.cyriren.filemanager.model.DataSingleton;
import com.cyriren.filemanager.model.DocumentFiles;
import com.cyriren.filemanager.model.FileInfo;
import com.cyriren.filemanager.model.FileType;
import com.cyriren.filemanager.utils.FileUtils;
import com.cyriren.filemanager.utils.SharedPreferencesIsCheckedUserData;
import com.cyriren.filemanager.utils.Utils;
import com.cyriren.filemanager.view.MainActivity;
import com.cyriren.filemanager.view.PreViewImageActivity;
import com.vmb.app.ads.BannerViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Registers itself with the file adapter, the toolbar icons, the path bar and the create-folder
 * dialog, so all of their callbacks land on the shared fields below.
 */
public class FragmentBrowseFile extends FragmentBaseList implements AdapterMultiType.OnClickListener, ImageViewCustom.OnImageClickListener, PathItemAdapter.OnClickItem, DialogEdt.ListenerOnClickOk {

    @BindView(R.id.list_data)
    RecyclerView recyclerView_list;

    @BindView(R.id.list_path)
    RecyclerView recyclerView_path;

    @BindView(R.id.txt_result)
    TextView textView_result;

    @BindView(R.id.change_list)
    ImageViewCustom imageViewCustom_changeList;

    @BindView(R.id.img_add)
    ImageViewCustom imageViewCustom_add;

    @BindView(R.id.img_home)
    ImageViewCustom imageViewCustom_home;

    private AdapterMultiType adapterMultiType;
    private PathItemAdapter pathItemAdapter;

    /**
     * changeList is CHANGE_GRID for the grid, and any other value means the vertical list;
     * pathMain is the folder at which back removes the fragment.
     */
    private String changeList, pathMain;

    /**
     * rootFile is the DocumentFile of the SD folder on screen and stays null on internal storage
     * unless an SD access grant has just been taken.
     */
    private DocumentFile rootFile;
    private Uri uriSdCard;

    /**
     * Request code for PreViewImageActivity; onActivityResult compares against it to treat the
     * returned paths as a delete.
     */
    private final int CODE_PREVIEW = 1102;

    /**
     * A single thread runs deletions one after another, off the main thread; onDestroy shuts it
     * down.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private List<FileInfo> fileInfoList = new ArrayList<>();

    /**
     * listPathImage holds the current folder's image paths sent to the preview; listChoice holds
     * the paths selected in the last selection event.
     */
    private List<String> listPathImage = new ArrayList<>();
    private List<String> listChoice = new ArrayList<>();

    /**
     * listData is the set of paths that deleteMultiFile removes, filled from listChoice or from
     * the preview result; pathRename is the rename target.
     */
    private List<String> listData = new ArrayList<>();
    private String mPath = "";
    private String pathRename = "";
    private String keyAction = "";

    private boolean isChoice = false;
    private boolean isFavorite = false;
    /**
     * Static, so the flag is shared by every instance of this fragment.
     */
    public static boolean isSdCard = false;

    /**
     * documentFilesList pairs SD folder paths with their DocumentFile, so that back and path-bar
     * navigation can restore rootFile without walking the tree again.
     */
    private List<DocumentFiles> documentFilesList = new ArrayList<>();
    private List<DocumentFiles> choiceItemSdCard = new ArrayList<>();

    @Override
    public int getViewResource() {
        return R.layout.image_fragment;
    }

    @Override
    public void setListener() {
        // A new screen starts off the SD card: Home removes the screens without destroying them,
        // so an earlier SD screen may have left the shared flag set.
        isSdCard = false;
        getData();
    }

    /**
     * Routes taps on the three toolbar icons to onClick and loads the banner into the base class's
     * containerView.
     */
    @Override
    public void retrieveData() {

        imageViewCustom_changeList.setOnImageClickListener(this);
        imageViewCustom_add.setOnImageClickListener(this);
        imageViewCustom_home.setOnImageClickListener(this);

        BannerViewUtils.getInstance().loadBanner(getActivity(), containerView, R.id.banner);
    }

    /**
     * Reads the folder, action key and favorite flag from the arguments. For the SD root without a
     * stored tree URI it requests access and returns early, and onActivityResult calls it again
     * once the URI is saved.
     */
    private void getData() {
        Bundle bundle = getArguments();
        // The BROWSE_FILE argument must be present, because mPath is compared right after.
        mPath = bundle.getString("BROWSE_FILE");

        if (mPath.equals(MainActivity.mPathSd)) {
            String uriString = SharedPreferencesIsCheckedUserData.getPrefString("URI_SDCARD", "JANEDOE", getActivity());
            uriSdCard = Uri.parse(uriString);
            // Until onActivityResult stores a tree URI under URI_SDCARD, the lookup yields the
            // same JANEDOE value passed to it, which sends the user to the access request.
            if (uriString.equals("JANEDOE")) {
                takeCardUriPermission(mPath);
                return;
            }
            rootFile = DocumentFile.fromTreeUri(getActivity(), uriSdCard);
            // Seeds the navigation cache with the root, so back can return there from a subfolder.
            documentFilesList.add(new DocumentFiles(mPath, rootFile));
            isSdCard = true;
        }

        keyAction = bundle.getString("KEY_ACTION");
        isFavorite = bundle.getBoolean("IS_FAVORITE");

        adapterMultiType = new AdapterMultiType();
        adapterMultiType.setOnClickListener(this);

        recyclerView_list.setHasFixedSize(true);

        changeList = SharedPreferencesIsCheckedUserData.getPrefString("CHANGE_LIST_DATA", "CHANGE_LIST", getActivity());
        // The argument folder becomes the boundary for back unless a path-bar tap later moves it
        // up.
        pathMain = mPath;
        setData();
    }

    /**
     * Full rebuild: reloads the folder, sets the layout manager, attaches the adapter and creates
     * a new path bar. It runs at start and after rename, copy and favorite.
     */
    private void setData() {
        fileInfoList = FileUtils.getInfoListFromPath(mPath, false);

        // The empty-folder message shows when the list is null or empty.
        if (fileInfoList != null && fileInfoList.size() > 0) {
            textView_result.setVisibility(View.GONE);
        } else {
            textView_result.setVisibility(View.VISIBLE);
        }

        initList(changeList);

        recyclerView_list.setAdapter(adapterMultiType);
        adapterMultiType.getData(fileInfoList, getActivity(), keyAction, changeList, "");

        initViewPath();
    }

    /**
     * A new PathItemAdapter is made on each call, so each setData replaces the path bar's adapter
     * and its click listener.
     */
    private void initViewPath() {
        pathItemAdapter = new PathItemAdapter(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView_path.setLayoutManager(layoutManager);
        recyclerView_path.setNestedScrollingEnabled(true);

        pathItemAdapter.setOnClickItem(this);
        recyclerView_path.setAdapter(pathItemAdapter);

        pathItemAdapter.setPathView(mPath);
    }

    /**
     * CHANGE_GRID gives four columns and shows the list icon as the way back; any other value
     * gives a vertical list with the grid icon.
     */
    private void initList(String changeList) {
        if (changeList.equals("CHANGE_GRID")) {
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
            recyclerView_list.setLayoutManager(layoutManager);

            imageViewCustom_changeList.setImageResource(R.drawable.ic_list);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView_list.setLayoutManager(layoutManager);

            imageViewCustom_changeList.setImageResource(R.drawable.ic_grid);
        }
    }

    /**
     * Opens the preview on the current folder's images at the index of the clicked path. Example:
     * images [a, b, c] and a tap on c give pos 2; a path not among the images leaves pos at its
     * start value of 1.
     */
    @Override
    public void onClickItem(String path) {
        int pos = 1;
        listPathImage.clear();
        for (int i = 0; i < fileInfoList.size(); i++) {
            if (fileInfoList.get(i).getFileType().equals(FileType.fileImage)) {
                listPathImage.add(fileInfoList.get(i).getFilePath());
            }
        }

        for (int i = 0; i < listPathImage.size(); i++) {
            if (path.equals(listPathImage.get(i))) {
                pos = i;

                break;
            }
        }

        Intent intent = new Intent(getActivity(), PreViewImageActivity.class);
        // The cast holds because listPathImage is created as an ArrayList.
        intent.putStringArrayListExtra("LIST_DATA", (ArrayList<String>) listPathImage);
        intent.putExtra("KEY_POS", pos);
        getActivity().startActivityForResult(intent, CODE_PREVIEW);
    }

    /**
     * Rebuilds the selection from the adapter's selected flags, tells MainActivity how many of the
     * total are chosen, and releases the adapter's selection when none remain. listData mirrors
     * listChoice so that a later delete acts on it.
     */
    @Override
    public void onLongClickItem(List<FileInfo> listItem) {
        listChoice = new ArrayList<>();
        choiceItemSdCard = new ArrayList<>();
        listData.clear();

        isChoice = true;
        // Only list mode is redrawn here; in grid mode the adapter is left as it is.
        if (!changeList.equals("CHANGE_GRID")) {
            adapterMultiType.notifyDataSetChanged();
        }

        for (int i = 0; i < listItem.size(); i++) {
            if (listItem.get(i).isSelected()) {
                listChoice.add(listItem.get(i).getFilePath());
            }
        }

        if (listChoice != null && listChoice.size() > 0) {
            // The first selected path becomes the rename target used by the RENAME action.
            pathRename = listChoice.get(0);
        }

        ((MainActivity) getActivity()).eventChoice(listChoice, listItem.size(), isFavorite);
        if (listChoice.size() == 0) {
            adapterMultiType.releaseData();
        }

        listData.addAll(listChoice);
    }

    /**
     * Maps each path in listData to the child of rootFile with the same file name, dropping names
     * that are not found. It looks only at direct children, so paths must lie in the folder on
     * screen. It returns null off the SD card and runs on the executor thread through
     * deleteMultiFile.
     */
    private List<DocumentFiles> getChoiceItemSdCard() {
        if (!isSdCard) {
            return null;
        }
        choiceItemSdCard.clear();


        for (int i = 0; i < listData.size(); i++) {
            String name = new File(listData.get(i)).getName();

            DocumentFile documentFile = rootFile.findFile(name);
            if (documentFile != null) {
                choiceItemSdCard.add(new DocumentFiles(listData.get(i), documentFile));
            }
        }

        return choiceItemSdCard;
    }

    /**
     * Moves to a folder chosen in the list or in the path bar. isChild is computed before mPath
     * changes: with mPath /storage/X and path /storage/X/DCIM, the parent matches and rootFile
     * steps to its child named DCIM.
     */
    @Override
    public void onChoiceIsFolder(String path) {
        boolean isChild = mPath.equals(new File(path).getParent());
        mPath = path;

        if (isSdCard) {
            // A child steps one level down by name from the current rootFile. On success the new
            // folder is cached for later back navigation.
            rootFile = isChild && rootFile != null ? rootFile.findFile(new File(mPath).getName()) : null;
            if (rootFile == null) {
                // A path-bar tap, or a child not found: take a folder that was already visited
                for (int i = 0; i < documentFilesList.size(); i++) {
                    DocumentFiles documentFilesItem = documentFilesList.get(i);
                    if (mPath.equals(documentFilesItem.getKey())) {
                        rootFile = documentFilesItem.getDocumentFile();

                        break;
                    }
                }
            } else {
                documentFilesList.add(new DocumentFiles(mPath, rootFile));
            }
        }

        // Unlike setData, this keeps the layout and the adapters and only refreshes their data.
        fileInfoList = FileUtils.getInfoListFromPath(mPath, false);
        if (fileInfoList.size() == 0) {
            textView_result.setVisibility(View.VISIBLE);
        } else {
            textView_result.setVisibility(View.GONE);
        }

        adapterMultiType.getData(fileInfoList, getActivity(), keyAction, changeList, "");

        pathItemAdapter.setPathView(mPath);
    }

    public List<String> fileInfoList() {
        return EventManager.getListItem(fileInfoList);
    }

    /**
     * change_list toggles and stores the layout mode; img_home hands over to MainActivity; img_add
     * creates a folder, first asking for SD access if no tree URI is stored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_list:
                if (changeList.equals("CHANGE_GRID")) {
                    SharedPreferencesIsCheckedUserData.setPrefString("CHANGE_LIST_DATA", "CHANGE_LIST", getActivity());
                    imageViewCustom_changeList.setImageResource(R.drawable.ic_grid);
                    changeList = "CHANGE_LIST";
                } else {
                    SharedPreferencesIsCheckedUserData.setPrefString("CHANGE_LIST_DATA", "CHANGE_GRID", getActivity());
                    imageViewCustom_changeList.setImageResource(R.drawable.ic_list);
                    changeList = "CHANGE_GRID";
                }
                initList(changeList);
                // The adapter is attached again so the recycler rebuilds its views under the new
                // layout manager.
                recyclerView_list.setAdapter(adapterMultiType);
                adapterMultiType.setChangeList(changeList, keyAction);
                break;
            case R.id.img_home:
                ((MainActivity) getActivity()).newInstanceMain();
                break;
            case R.id.img_add:
                if (mPath.equals(MainActivity.mPathSd) || isSdCard) {
                    String uriString = SharedPreferencesIsCheckedUserData.getPrefString("URI_SDCARD", "JANEDOE", getActivity());
                    if (uriString.equals("JANEDOE")) {
                        // Setting the flag before the request keeps SD mode on when the grant
                        // returns.
                        isSdCard = true;
                        takeCardUriPermission(mPath);
                        return;
                    }
                }

                openDialogCreateFolder();
                break;
        }
    }

    /**
     * StorageVolume.createAccessIntent exists only from API 24, so older devices ask through the
     * folder picker. The request code 4010 must match the check in onActivityResult.
     */
    public void takeCardUriPermission(String sdCardPath) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(sdCardPath);
            // createAccessIntent(null) asks for the whole volume that contains the given path.
            intent = ((StorageManager) getActivity().getSystemService(Context.STORAGE_SERVICE)).getStorageVolume(file)
                    .createAccessIntent(null);
        }
        try {
            // Started from the fragment, so the result reaches this fragment's onActivityResult.
            startActivityForResult(intent, 4010);
        } catch (ActivityNotFoundException e) {
            // No system activity can handle the access intent.
        }
    }

    /**
     * For 4010 it persists the grant, stores the URI text and reruns getData, which now finds it.
     * For CODE_PREVIEW the returned LIST_DATA paths go through the DELETE branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4010) {
            if (data == null) {
                return;
            }
            Uri treeUri = data.getData();
            String packageName = Utils.getPackageName();
            getActivity().grantUriPermission(packageName, treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            final int takeFlags = data.getFlags();
            // Keeps only the read and write bits of the returned flags, the modes that
            // takePersistableUriPermission accepts.
            int flags = (takeFlags & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
            // A persisted grant lasts across restarts, so the URI stored below stays usable later.
            getActivity().getContentResolver().takePersistableUriPermission(treeUri, flags);
            rootFile = DocumentFile.fromTreeUri(getActivity(), treeUri);

            SharedPreferencesIsCheckedUserData.setPrefString("URI_SDCARD", String.valueOf(treeUri), getActivity());
            getData();
        } else if (requestCode == CODE_PREVIEW) {
            if (data != null) {
                listData = data.getStringArrayListExtra("LIST_DATA");
                onListenerEvents("DELETE");
            }
        }
    }

    /**
     * Reloads the folder and clears the selection without rebuilding the layout or the path bar.
     */
    public void upDatePreView() {
        fileInfoList = FileUtils.getInfoListFromPath(mPath, false);
        if (fileInfoList.size() == 0) {
            textView_result.setVisibility(View.VISIBLE);
        } else {
            textView_result.setVisibility(View.GONE);
        }

        adapterMultiType.getData(fileInfoList, getActivity(), keyAction, changeList, "");

        listChoice.clear();
        listData.clear();
    }

    private void openDialogCreateFolder() {
        DialogEdt dialogEdt = new DialogEdt();
        // The dialog creates the folder under mPath and reports through onClickOk whether that
        // worked, along with the name entered.
        dialogEdt.showDialog(getActivity(), getContext().getResources().getString(R.string.create_folder), mPath);
        dialogEdt.setListenerOnClickOk(this);
    }

    /**
     * Returns the first of the app's persisted URI grants, or null when there are none.
     */
    public Uri getUri() {
        List<UriPermission> permissionList = getActivity().getContentResolver().getPersistedUriPermissions();
        if (permissionList.size() > 0) {
            return permissionList.get(0).getUri();
        }
        return null;
    }

    @Override
    public void onChangeClicked(String path) {
        Log.e("onChangeClicked", " == " + path);
        // A folder above the start folder becomes the start, so back there closes the screen.
        if (pathMain.startsWith(path + "/")) {
            pathMain = path;
        }
        onChoiceIsFolder(path);
    }

    /**
     * Does nothing while the search fragment is visible. Otherwise it first clears an active
     * selection; at pathMain it removes the fragment; else it goes to the parent folder.
     */
    private void onBackPressed() {
        FragmentSearch fragmentSearch = (FragmentSearch) getActivity().getSupportFragmentManager().findFragmentByTag(FragmentSearch.class.getName());
        if (fragmentSearch != null && fragmentSearch.isVisible()) {
            return;
        }
        File file = new File(mPath);

        if (isChoice) {
            adapterMultiType.releaseData();
            ((MainActivity) getActivity()).releaseViewFunc();

            isChoice = false;
        } else {
            if (mPath == null || mPath.equals(pathMain)) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                isSdCard = false;
                return;
            }
            fileInfoList = FileUtils.getInfoListFromPath(file.getParent(), false);

            if (fileInfoList.size() == 0) {
                textView_result.setVisibility(View.VISIBLE);
            } else {
                textView_result.setVisibility(View.GONE);
            }

            mPath = file.getParent();

            adapterMultiType.getData(fileInfoList, getActivity(), keyAction, changeList, "");
            pathItemAdapter.setPathView(file.getParent());

            // Restores the parent's DocumentFile from the cache filled by getData and
            // onChoiceIsFolder.
            if (isSdCard) {
                for (int i = 0; i < documentFilesList.size(); i++) {
                    DocumentFiles documentFilesItem = documentFilesList.get(i);
                    if (mPath.equals(documentFilesItem.getKey())) {
                        rootFile = documentFilesItem.getDocumentFile();
                        break;
                    }
                }
            }
        }

        imageViewCustom_changeList.setVisibility(View.VISIBLE);
    }

    /**
     * Selects everything: the adapter marks all items, both lists get every path, and MainActivity
     * is told that the selected count equals the total.
     */
    public void onChangeAllItem() {
        adapterMultiType.onChangeAllItem();

        listChoice.clear();
        listData.clear();

        for (int i = 0; i < fileInfoList.size(); i++) {
            listChoice.add(fileInfoList.get(i).getFilePath());
        }

        listData.addAll(listChoice);

        ((MainActivity) getActivity()).eventChoice(listChoice, fileInfoList.size(), isFavorite);
    }

    /**
     * Only the adapter's selection is released; listChoice and listData keep their contents.
     */
    public void onChangeUnAllItem() {
        adapterMultiType.releaseData();
    }

    @Override
    public void onClickOk(boolean isCreated, String name) {
        // When the dialog's mkdirs failed, the SD card folder is made through rootFile. On
        // internal storage rootFile is null and java.io.File was the only way.
        if (!isCreated && rootFile != null) {
            getOrCreateDocumentFolder(name);
        }

        // Reloads after creation and marks items whose paths are in listChoice, so a selection
        // survives the refresh. Example: listChoice [/a/x] and a new list holding /a/x leave /a/x
        // selected.
        fileInfoList = FileUtils.getInfoListFromPath(mPath, false);

        for (int i = 0; i < listChoice.size(); i++) {
            String choicePath = listChoice.get(i);
            for (int j = 0; j < fileInfoList.size(); j++) {
                FileInfo fileInfo = fileInfoList.get(j);
                if (choicePath.equals(fileInfo.getFilePath())) {
                    fileInfo.setSelected(true);
                }
            }
        }

        adapterMultiType.getData(fileInfoList);

        if (fileInfoList != null && fileInfoList.size() > 0) {
            textView_result.setVisibility(View.GONE);
        } else {
            textView_result.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches action strings forwarded by MainActivity, ignoring them while the search fragment
     * is visible; any unlisted action runs the back logic.
     */
    @Override
    public void onListenerEvents(String action) {
        super.onListenerEvents(action);

        FragmentSearch fragmentSearch = (FragmentSearch) getActivity().getSupportFragmentManager().findFragmentByTag(FragmentSearch.class.getName());
        if (fragmentSearch != null && fragmentSearch.isVisible()) {
            return;
        }

        switch (action) {
            case "RENAME":
                // pathRename was set by onLongClickItem to the first selected path.
                File file = new File(pathRename);
                try {
                    // On the SD card the rename goes through the DocumentFile child of rootFile
                    // with the same name; on internal storage rootFile is null and MainActivity
                    // has renamed the file with java.io.File. Any failure is swallowed, and
                    // pathRename is cleared only when no exception occurs.
                    DocumentFile documentFile = rootFile == null ? null : rootFile.findFile(file.getName());
                    if (documentFile != null) {
                        documentFile.renameTo(((MainActivity) getActivity()).getNameRename());
                    }

                    pathRename = "";
                } catch (Exception ignored) {
                }
                // falls through to refresh the list
            case "COPY":
            case "Favorite":
                isChoice = false;
                setData();
                listChoice.clear();
                ((MainActivity) getActivity()).releaseViewFunc();
                break;
            case "SORT_BY":
                displayItemType();
                break;
            case "MOVE":
            case "DELETE":
                // MOVE and DELETE both remove the paths in listData from this folder; the
                // listeners run after the background task ends.
                isChoice = false;
                showProgressDialog();
                deleteMultiFile().addOnSuccessListener(success -> {
                    hideProgressDialog();
                    fileInfoList = FileUtils.getInfoListFromPath(mPath, false);
                    if (fileInfoList.size() == 0) {
                        textView_result.setVisibility(View.VISIBLE);
                    } else {
                        textView_result.setVisibility(View.GONE);
                    }

                    adapterMultiType.getData(fileInfoList, getActivity(), keyAction, changeList, "");
                    listChoice.clear();
                    listData.clear();

                    if (success) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.message_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.message_fail), Toast.LENGTH_SHORT).show();
                    }

                    ((MainActivity) getActivity()).releaseViewFunc();

                    // Refreshes shared file data so that MainActivity's categories reflect the
                    // removal.
                    callUpdateAllData();
                }).addOnFailureListener(e -> {
                    hideProgressDialog();
                    Log.e("dkm", " == " + e.getMessage());
                    Toast.makeText(getActivity(), getResources().getString(R.string.message_error), Toast.LENGTH_SHORT).show();
                });
                break;
            default:
                onBackPressed();
                break;
        }

    }

    /**
     * Sorts the loaded list in place of the old one and redraws without reloading from disk.
     */
    private void displayItemType() {
        fileInfoList = Utils.sortByTypeFileInfo(getActivity(), fileInfoList);

        adapterMultiType.getData(fileInfoList);
    }

    /**
     * Reloads shared data through DataSingleton and, on success, has MainActivity refresh its
     * category lists.
     */
    private void callUpdateAllData() {
        DataSingleton.get(true).getFileMain(getActivity()).addOnSuccessListener(lists -> ((MainActivity) getActivity()).updateListCategory()).addOnFailureListener(e -> {
            hideProgressDialog();
            Toast.makeText(getActivity(), getActivity().getString(R.string.message_error), Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Returns the existing child folder with this name or creates it under rootFile; rootFile must
     * be non-null, as onClickOk checks.
     */
    public DocumentFile getOrCreateDocumentFolder(String name) {
        DocumentFile pickedDir = rootFile.findFile(name);

        if (pickedDir == null) {
            return rootFile.createDirectory(name);
        } else {
            return pickedDir;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        isSdCard = false;
        // Tasks already submitted still run to completion; new deletions after this are rejected
        // by the executor.
        mExecutor.shutdown();
    }

    /**
     * Snapshots nothing: listData and the SD mapping are read on the executor thread when the task
     * runs, so listData must be filled before the call.
     */
    public Task<Boolean> deleteMultiFile() {
        return Tasks.call(mExecutor, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return Utils.onRemoveMultiFile(listData, getChoiceItemSdCard());
            }
        });
    }
}
