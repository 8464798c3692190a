/*
 * Shows the media files of one category (Image, Video, Music or Big file), picked by the
 * KEY_ACTION argument. Files appear first grouped into folders through AdapterFolder, then as one
 * folder's files through AdapterChildren, with PathItemAdapter showing the path bar. A non-null
 * adapterChildren marks that a folder is open. Other methods read it together with the shared
 * listImage, listPathChildren, listChoiced, isChoice and isBack state. Actions from MainActivity
 * arrive in onListenerEvents, and deletes run on a single background thread. The data is then
 * reloaded through callUpdateAllData into updateList, which rebuilds the adapters and clears the
 * selection.
 */
package com.cyriren.filemanager.fragment;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.adapter.AdapterChildren;
import com.cyriren.filemanager.adapter.AdapterFolder;
import com.cyriren.filemanager.adapter.PathItemAdapter;
import com.cyriren.filemanager.base.FragmentBaseList;
import com.cyriren.filemanager.font.ImageViewCustom;
import com.cyriren.filemanager.model.DataSingleton;
import com.cyriren.filemanager.model.DocumentFiles;
import com.cyriren.filemanager.model.FileMain;
import com.cyriren.filemanager.model.FolderInfo;
import com.cyriren.filemanager.model.Items;
import com.cyriren.filemanager.utils.SharedPreferencesIsCheckedUserData;
import com.cyriren.filemanager.utils.Utils;
import com.cyriren.filemanager.view.MainActivity;
import com.vmb.app.ads.BannerViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as the click listener for the folder adapter, the children adapter, the path bar and its
 * two toolbar image buttons, so every tap on this screen returns here.
 */
public class ImagesFragment extends FragmentBaseList implements AdapterFolder.OnClickListener, ImageViewCustom.OnImageClickListener,
        AdapterChildren.OnClickListener, PathItemAdapter.OnClickItem {
    @BindView(R.id.list_data)
    RecyclerView recyclerView_listData;
    @BindView(R.id.list_path)
    RecyclerView recyclerView_path;
    @BindView(R.id.img_home)
    ImageViewCustom imageViewCustom_home;
    @BindView(R.id.txt_result)
    TextView textView_result;
    @BindView(R.id.change_list)
    ImageViewCustom imageViewCustom_changeList;
    @BindView(R.id.img_add)
    ImageViewCustom imageViewCustom_add;
    /**
     * This single thread runs the work built in deleteMultiFile, so deletes run one after another.
     * It is shut down in onDestroy.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private AdapterFolder adapterFolder;
    private AdapterChildren adapterChildren;
    private PathItemAdapter pathItemAdapter;
    /**
     * Current display mode: list or grid
     */
    private String changeList;
    /**
     * The folder opened by the last onClickItem. updateList uses its name to reopen the same
     * folder after a RENAME or MOVE.
     */
    private File fileFolder;
    /**
     * The last key handled by onListenerEvents, read by updateList. The starting value matches
     * none of the cases there.
     */
    private String event = "JOHN";
    /**
     * Paths of the chosen category. They feed adapterFolder and also serve as the search source
     * when no folder is open.
     */
    private List<String> listImage = new ArrayList<>();
    /**
     * Paths selected at this moment, rebuilt on every selection callback. MOVE, RENAME and DELETE
     * act on this list.
     */
    private List<String> listChoiced = new ArrayList<>();
    /**
     * Passed to setChangeList but never assigned in this class, so it stays an empty string.
     */
    private String KeyAction = "";
    private String mNameAction = "";
    /**
     * Paths of the open folder. When it is empty, onBackPressed and fileInfoList treat the screen
     * as being at folder level.
     */
    private List<String> listPathChildren = new ArrayList<>();
    /**
     * Set by updateListChildren when the open folder became empty. The next back press then still
     * returns to the folder list, even though listPathChildren was cleared.
     */
    private boolean isBack = false;
    /**
     * True while selection mode is on, after a long click, until it is released by back, an update
     * or a DELETE.
     */
    private boolean isChoice = false;
    /**
     * Pairs each path with its DocumentFile for deletes outside internal storage. It is filled on
     * the executor thread.
     */
    private List<DocumentFiles> documentFilesList = new ArrayList<>();
    /**
     * Paths handed to the background delete. They must be set before deleteMultiFile is called.
     */
    private List<String> listData = new ArrayList<>();
    private DocumentFile documentFolderDisplay;


    @Override
    public void setListener() {
        // Loads the banner ad into the banner slot of this fragment's root view.
        BannerViewUtils.getInstance().loadBanner(getActivity(), containerView, R.id.banner);
    }

    @Override
    public int getViewResource() {
        return R.layout.image_fragment;
    }

    @Override
    public void retrieveData() {
        // getData must run first because it sets mNameAction, which initView adds as the first
        // entry of the path bar.
        getData();
        initView();
    }

    private void initView() {
        // The add button is not used on this screen.
        imageViewCustom_add.setVisibility(View.GONE);
        imageViewCustom_changeList.setOnImageClickListener(this);
        imageViewCustom_home.setOnImageClickListener(this);
        /**
         * Create path layout
         */
        pathItemAdapter = new PathItemAdapter(getActivity());
        pathItemAdapter.setOnClickItem(this);
        recyclerView_path.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView_path.setAdapter(pathItemAdapter);
        // The root entry of the path bar is the category name, for example "Video".
        pathItemAdapter.addView(mNameAction);
    }

    private void getData() {
        // Reads the cached scan result with get(false) and uses only the first FileMain. The
        // KEY_ACTION argument decides which of its lists is shown. Matching is case-sensitive, and
        // an unmatched value leaves listImage as the empty list it started with.
        FileMain fileData = DataSingleton.get(false).getFileMain().get(0);
        mNameAction = getArguments().getString("KEY_ACTION");
        if (mNameAction.equals("Image")) {
            listImage = fileData.getFileImages();
        } else if (mNameAction.equals("Video")) {
            listImage = fileData.getFileVideos();
        } else if (mNameAction.equals("Image")) {
            listImage = fileData.getFileImages();
        } else if (mNameAction.equals("Music")) {
            listImage = fileData.getFileMusic();
        } else if (mNameAction.equals("Big file")) {
            listImage = fileData.getFileBigFile();
        }

        adapterFolder = new AdapterFolder();
        adapterFolder.setOnClickListener(this);
        recyclerView_listData.setHasFixedSize(true);

        /**
         * Restore saved display mode
         */
        changeList = SharedPreferencesIsCheckedUserData.getPrefString("CHANGE_LIST_DATA", "CHANGE_LIST", getActivity());
        // The layout manager and toggle icon are set before the adapter is attached, so the first
        // binding already uses the saved mode.
        initList(changeList);
        recyclerView_listData.setAdapter(adapterFolder);

        // The empty-result text is hidden only when there are paths. Otherwise it stays as laid
        // out, and onSizeEmpty shows it again later.
        if (listImage != null && listImage.size() > 0) {
            textView_result.setVisibility(View.GONE);
        }

        // With no paths the adapter is left without data.
        if (listImage.size() != 0) {
            adapterFolder.getData(getActivity(), listImage, changeList, mNameAction);
        }
    }

    private void initList(String changeList) {
        // Only "CHANGE_GRID" gives the 2-column grid; any other value gives a vertical list. The
        // icon shows the mode a tap would switch to.
        if (changeList.equals("CHANGE_GRID")) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView_listData.setLayoutManager(gridLayoutManager);
            imageViewCustom_changeList.setImageResource(R.drawable.ic_list);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            recyclerView_listData.setLayoutManager(linearLayoutManager);
            imageViewCustom_changeList.setImageResource(R.drawable.ic_grid);
        }
    }

    @Override
    public void onClickItem(File folder, List<String> itemPaths) {
        // Each folder tap builds a fresh AdapterChildren, so no selection state carries over from
        // an earlier folder.
        this.fileFolder = folder;
        adapterChildren = new AdapterChildren();
        adapterChildren.setOnClickListener(this);
        initList(changeList);
        recyclerView_listData.setAdapter(adapterChildren);
        adapterChildren.getData(getActivity(), itemPaths, changeList, mNameAction);
        // Recording the folder's paths tells onBackPressed, funcSearch and fileInfoList that a
        // folder is open.
        listPathChildren = itemPaths;
        pathItemAdapter.addView(fileFolder.getName());
    }

    @Override
    public void onClickItemChildren(List<Items> items, int position) {
        // For images, every path in the folder goes to the review screen with the tapped index, so
        // the viewer can page through them. Other types open just the tapped file with
        // Utils.openFile.
        if (mNameAction.equals("Image")) {
            List<String> listItem = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                listItem.add(items.get(i).getPath());
            }
            ((MainActivity) getActivity()).startActivityReview(listItem, position);
        } else {
            Utils.openFile(getActivity(), items.get(position).getPath());
        }
    }

    @Override
    public void onLongClickItem(int pos) {
        // Enters selection mode and refreshes whichever adapter is active, the children one if a
        // folder is open. The layout toggle is hidden so the mode cannot change while items are
        // selected.
        isChoice = true;
        if (adapterChildren != null) {
            adapterChildren.notifyDataSetChanged();
        } else {
            adapterFolder.notifyDataSetChanged();
        }
        imageViewCustom_changeList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onChoiceItemChildren(List<Items> items) {
        // The list is rebuilt from the items' selected flags on every call. The activity gets the
        // selected paths and the total item count, for example 2 of 7. When nothing is left
        // selected, the adapter's selection state is released.
        listChoiced.clear();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                listChoiced.add(items.get(i).getPath());
            }
        }
        ((MainActivity) getActivity()).eventChoice(listChoiced, items.size(), false);
        if (listChoiced.size() == 0) {
            adapterChildren.releaseData();
        }
    }

    /**
     * If adapter size = empty
     */
    @Override
    public void onSizeEmpty() {
        textView_result.setVisibility(View.VISIBLE);
    }

    @Override
    public void onChoiceItem(List<FolderInfo> folderInfoList) {
        // Same as onChoiceItemChildren but at folder level, so the selected entries are folder
        // paths, not file paths.
        listChoiced.clear();
        for (int i = 0; i < folderInfoList.size(); i++) {
            if (folderInfoList.get(i).isSelect()) {
                listChoiced.add(folderInfoList.get(i).getPathFolder());
            }
        }
        ((MainActivity) getActivity()).eventChoice(listChoiced, folderInfoList.size(), false);
        if (listChoiced.size() == 0) {
            adapterFolder.releaseData();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_home:
                ((MainActivity) getActivity()).newInstanceMain();
                break;
            case R.id.change_list:
                // Switches the mode and saves it under "CHANGE_LIST_DATA", which getData reads
                // back the next time the fragment is built. The icon shows the opposite mode.
                if (changeList.equals("CHANGE_GRID")) {
                    SharedPreferencesIsCheckedUserData.setPrefString("CHANGE_LIST_DATA", "CHANGE_LIST", getActivity());
                    imageViewCustom_changeList.setImageResource(R.drawable.ic_grid);
                    changeList = "CHANGE_LIST";
                } else {
                    SharedPreferencesIsCheckedUserData.setPrefString("CHANGE_LIST_DATA", "CHANGE_GRID", getActivity());
                    imageViewCustom_changeList.setImageResource(R.drawable.ic_list);
                    changeList = "CHANGE_GRID";
                }
                // The layout manager is replaced and the active adapter is attached again, so its
                // rows are rebound in the new layout.
                initList(changeList);
                if (adapterChildren != null) {
                    recyclerView_listData.setAdapter(adapterChildren);
                    adapterChildren.setChangeList(changeList, KeyAction);
                } else {
                    recyclerView_listData.setAdapter(adapterFolder);
                    adapterFolder.setChangeList(changeList, KeyAction);
                }
                break;
        }
    }

    /**
     * Handling event reset
     */
    public void onBackPressed() {
        // There are four cases. At folder level (no open-folder paths and isBack false), back
        // either leaves selection mode or removes this fragment. Inside a folder, or after it
        // emptied, back either leaves selection mode or returns to the folder list.
        if (listPathChildren.size() <= 0 && !isBack) {
            if (isChoice) {
                if (adapterChildren != null) {
                    adapterChildren.releaseData();
                } else {
                    adapterFolder.releaseData();
                }
                ((MainActivity) getActivity()).releaseViewFunc();
                isChoice = false;
                imageViewCustom_changeList.setVisibility(View.VISIBLE);
            } else {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            }
        } else {
            if (isChoice) {
                if (adapterChildren != null) {
                    adapterChildren.releaseData();
                } else {
                    adapterFolder.releaseData();
                }
                ((MainActivity) getActivity()).releaseViewFunc();
                isChoice = false;
            } else {
                // Returning to folder level: adapterFolder is attached again and reloaded from
                // listImage, and the last path-bar entry is removed. adapterChildren is set to
                // null so the other methods treat the screen as folder level again.
                recyclerView_listData.setAdapter(adapterFolder);
                if (listImage != null && listImage.size() > 0) {
                    textView_result.setVisibility(View.GONE);
                }
                if (listImage.size() != 0) {
                    adapterFolder.getData(getActivity(), listImage, changeList, mNameAction);
                }
                listPathChildren = new ArrayList<>();
                pathItemAdapter.deletePos();
                isBack = false;
                adapterChildren = null;
            }
            imageViewCustom_changeList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * childrenList holds the paths still in the open folder, and removedPaths holds the paths
     * removed from it. Every path in removedPaths is also dropped from listImage.
     */
    public void updateListChildren(List<String> childrenList, List<String> removedPaths) {
        // Called after files in the open folder changed. Selection mode is turned off first.
        isChoice = false;
        // The folder view is rebuilt only when the sizes differ. For example, with 10 category
        // paths and 10 folder paths nothing changes.
        if (listImage.size() != childrenList.size()) {
            if (adapterChildren == null) {
                adapterChildren = new AdapterChildren();
            }
            adapterChildren.getData(getActivity(), childrenList, changeList, mNameAction);
            listPathChildren = childrenList;
            // Trace with listImage [a, b, c] and removedPaths [b, c]. When i is 1, b is removed
            // and i drops back to 0. The loop then moves to 1, where c now sits; c is removed,
            // leaving [a].
            for (int i = 0; i < listImage.size(); i++) {
                String img = listImage.get(i);
                for (int t = 0; t < removedPaths.size(); t++) {
                    if (img.equals(removedPaths.get(t))) {
                        listImage.remove(i);
                        // Stay on the same index so the next element is not skipped
                        i--;
                        break;
                    }
                }
            }
        }

        // An emptied folder shows the empty text and clears the path list. isBack makes the next
        // back press return to the folder list.
        if (childrenList.size() == 0) {
            textView_result.setVisibility(View.VISIBLE);
            listPathChildren.clear();
            isBack = true;
        }
    }

    /**
     * Selects every item in the active adapter, then passes the result through the normal choice
     * callback. That keeps listChoiced and the activity in step.
     */
    public void choiceAllItem() {
        if (adapterChildren != null) {
            onChoiceItemChildren(adapterChildren.choiceAllItem());
        } else if (adapterFolder != null) {
            onChoiceItem(adapterFolder.choiceAllItem());
        }
    }

    /**
     * Runs on a SORT_BY event and calls displayType on whichever adapter is active.
     */
    public void displayItemType() {
        if (adapterChildren != null) {
            adapterChildren.displayType();
        } else {
            adapterFolder.displayType();
        }
    }

    @Override
    public void onChangeClicked(String type) {
        switch (type) {
            case "SORT_BY":
                break;
        }
    }

    /**
     * Handling search event
     */
    public void funcSearch(String name) {
        // Does a case-insensitive substring match on the file name only, not the full path. For
        // example, "IMG" matches "/DCIM/img_01.jpg". The source is the open folder's paths, or
        // else the whole category.
        List<String> list = new ArrayList<>();
        List<String> sourceList = new ArrayList<>();
        if (adapterChildren != null) {
            sourceList = listPathChildren;
        } else {
            sourceList = listImage;
        }
        for (int i = 0; i < sourceList.size(); i++) {
            File item = new File(sourceList.get(i));
            if (item.getName().toLowerCase().contains(name.toLowerCase())) {
                list.add(sourceList.get(i));
            }
        }
        ((MainActivity) getActivity()).eventSearch(list);
    }

    @Override
    public void onListenerEvents(String key) {
        super.onListenerEvents(key);
        // Events are ignored while the search fragment is visible, so only that fragment reacts to
        // them.
        FragmentSearch fragmentSearch = (FragmentSearch) getActivity().getSupportFragmentManager().findFragmentByTag(FragmentSearch.class.getName());
        if (fragmentSearch != null && fragmentSearch.isVisible()) return;

        // Saved here so that updateList, which runs after the asynchronous reload, knows which
        // action ran.
        this.event = key;
        switch (key) {
            case "MOVE":
            case "RENAME":
                // MOVE and RENAME pass the selected paths to Utils.onRemoveMultiFile with no
                // DocumentFile list, then reload all data. COPY only reloads.
                Utils.onRemoveMultiFile(listChoiced, null);
                callUpdateAllData();
                break;
            case "COPY":
                callUpdateAllData();
                break;
            case "DELETE":
                // At folder level, each selected folder is expanded to its item paths. For
                // example, a folder holding 3 images adds 3 paths, so only that category's files
                // are deleted. Inside a folder, the selected paths are already files.
                showProgressDialog();
                isChoice = false;
                imageViewCustom_changeList.setVisibility(View.VISIBLE);
                List<String> listDelete = new ArrayList<>();
                if (adapterChildren != null) {
                    listDelete = listChoiced;
                } else {
                    List<FolderInfo> folderInfoList = adapterFolder.getListFolder();
                    for (int i = 0; i < listChoiced.size(); i++) {
                        String path = listChoiced.get(i);
                        for (int j = 0; j < folderInfoList.size(); j++) {
                            if (path.equals(folderInfoList.get(j).getPathFolder())) {
                                List<String> listChild = folderInfoList.get(j).getItem();
                                for (int k = 0; k < listChild.size(); k++) {
                                    listDelete.add(listChild.get(k));
                                }
                            }
                        }
                    }
                }

                showProgressDialog();
                // The background task reads listData, so it is set before the task starts.
                listData = listDelete;
                // Play services Task listeners added without an executor run on the main thread,
                // so they can update views and show toasts.
                deleteMultiFile().addOnSuccessListener(new OnSuccessListener<Boolean>() {

                    @Override
                    public void onSuccess(Boolean success) {
                        hideProgressDialog();
                        if (adapterChildren != null)
                            adapterChildren.updateList(listChoiced);
                        callUpdateAllData();
                        if (success) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.message_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.message_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        hideProgressDialog();
                        Log.e("dkm", " == " + e.getMessage());
                        Toast.makeText(getActivity(), getResources().getString(R.string.message_error), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case "SORT_BY":
                displayItemType();
                break;
            default:
                onBackPressed();
                break;
        }
    }

    /**
     * Called with paths that changed elsewhere. It hides the progress dialog, removes those paths
     * from the open folder and reloads everything.
     */
    public void upDate(List<String> list) {
        hideProgressDialog();
        if (adapterChildren != null) {
            adapterChildren.updateList(list);
        }
        callUpdateAllData();
    }

    private void callUpdateAllData() {
        // get(true) asks DataSingleton for a fresh asynchronous scan. The result goes to
        // updateList, and a failure only hides progress and shows an error.
        DataSingleton.get(true).getFileMain(getActivity()).addOnSuccessListener(new OnSuccessListener<List<FileMain>>() {

            @Override
            public void onSuccess(List<FileMain> fileMains) {
                updateList(fileMains);
            }
        }).addOnFailureListener(new OnFailureListener() {

            @Override
            public void onFailure(Exception e) {
                hideProgressDialog();
                Toast.makeText(getActivity(), getActivity().getString(R.string.message_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateList(List<FileMain> list) {

        // Reads the category list from the reloaded data, the same way getData picks it.
        for (int i = 0; i < list.size(); i++) {
            if (mNameAction.equals("Image")) {
                listImage = list.get(i).getFileImages();
            } else if (mNameAction.equals("Video")) {
                listImage = list.get(i).getFileVideos();
            } else if (mNameAction.equals("Music")) {
                listImage = list.get(i).getFileMusic();
            } else if (mNameAction.equals("Big file")) {
                listImage = list.get(0).getFileBigFile();
            }
        }
        // The folder adapter is refreshed even when a folder is open, so going back shows current
        // data.
        adapterFolder.getData(getActivity(), listImage, changeList, mNameAction);
        boolean isChange = true;

        switch (event) {
            case "RENAME":
            case "MOVE":
                if (adapterChildren != null) {
                    // onClickItem adds the folder to the path bar again, so its entry goes first.
                    pathItemAdapter.deletePos();
                    // Looks for the open folder by matching its name against each folder path's
                    // name with the extension stripped. For example, fileFolder "Camera" matches
                    // ".../Camera". If no folder matches, the open folder is shown again as empty
                    // with the empty text.
                    List<FolderInfo> folderInfoList = adapterFolder.getListFolder();
                    for (int j = 0; j < folderInfoList.size(); j++) {
                        File file = new File(folderInfoList.get(j).getPathFolder());
                        if (fileFolder.getName().equals(Utils.stripExtension(file.getName()))) {
                            onClickItem(fileFolder, folderInfoList.get(j).getItem());
                            isChange = false;
                            break;
                        } else {
                            isChange = true;
                        }
                    }

                    if (isChange) {
                        onClickItem(fileFolder, new ArrayList<String>());
                        textView_result.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }

        /**
         * After completing all the events
         */
        listChoiced.clear();
        // Whatever the event, the selection is cleared and released in the active adapter. The
        // activity then resets its selection controls and refreshes its category list.
        hideProgressDialog();
        if (adapterChildren != null) {
            adapterChildren.releaseData();
        } else {
            adapterFolder.releaseData();
        }
        ((MainActivity) getActivity()).releaseViewFunc();
        ((MainActivity) getActivity()).updateListCategory();
    }

    /**
     * Same as upDate.
     */
    public void upDateList(List<String> list) {
        upDate(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the delete thread so it does not outlive the fragment.
        mExecutor.shutdown();
    }

    /**
     * Relies on getData having created adapterFolder.
     */
    public List<FolderInfo> getListFolder() {
        return adapterFolder.getListFolder();
    }

    public List<String> fileInfoList() {
        // Returns the open folder's paths if there are any, otherwise the whole category list.
        return (listPathChildren.size() != 0) ? listPathChildren : listImage;
    }

    /**
     * Strips the SD-card root from the path and walks the tree one segment at a time. The
     * remainder starts with a separator, so names[0] is empty and is skipped. For example,
     * mPathSd + "/DCIM/a.jpg" splits into ["", "DCIM", "a.jpg"]. Returns null as soon as a segment
     * is missing.
     */
    private static DocumentFile getRootFile(String path, DocumentFile rootFile) {
        String[] names = path.replace(MainActivity.mPathSd, "").split(File.separator);
        for (int i = 1; i < names.length; i++) {
            // findFile looks up one child by name, so each path segment costs one lookup in the
            // document tree.
            rootFile = rootFile.findFile(names[i]);
            if (rootFile == null || !rootFile.exists()) {
                return null;
            }
        }
        return rootFile;
    }

    private Task<Boolean> deleteMultiFile() {
        // Tasks.call runs the callable on mExecutor. The Task completes with its Boolean, or fails
        // with any exception it throws.
        return Tasks.call(mExecutor, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // For paths outside internal storage, pairs each with its DocumentFile, found
                // under the SD card tree URI saved in preferences. The loop ends at once when the
                // first path contains the internal storage root, so such a list gets no pairs.
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(0).contains(MainActivity.mPathInternal)) {
                        break;
                    } else {
                        String path = listData.get(i);
                        String uriString = SharedPreferencesIsCheckedUserData.getPrefString("URI_SDCARD", "JOHNDOE", getActivity());

                        Uri treeUri = Uri.parse(uriString);

                        // A pair is added only when the stored preference string differs from the
                        // value compared here.
                        if (!uriString.equals("JOHNDOE")) {
                            DocumentFile rootFile = DocumentFile.fromTreeUri(getActivity(), treeUri);
                            // getRootFile returns null when any segment is missing, and the pair
                            // then holds null.
                            documentFilesList.add(new DocumentFiles(listData.get(i), getRootFile(path, rootFile)));
                        }
                    }
                }

                // The removal itself is done by Utils.onRemoveMultiFile, and its Boolean becomes
                // the task result read in onSuccess.
                return Utils.onRemoveMultiFile(listData, documentFilesList);
            }
        });
    }
}
