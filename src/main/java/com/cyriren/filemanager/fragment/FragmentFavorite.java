/*
 * Lists the paths saved under the favourite or recent cache, chosen by the "KEY_ACTION" argument,
 * as FileInfo items in AdapterMultiType. The most recently saved entry comes first, and the view
 * is a list or a three-column grid as set by the "CHANGE_LIST_DATA" preference. Tapping a folder
 * browses into it and tracks the folder in mPath; back walks up, and reaching the storage root's
 * children reloads the saved list. Removing or moving entries rewrites the saved list as JSON
 * under "LIST_FAVORITE" or "LIST_RECENT". Selected paths are gathered in listChoice and reported
 * to MainActivity.
 */
package com.cyriren.filemanager.fragment;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.adapter.AdapterMultiType;
import com.cyriren.filemanager.adapter.PathItemAdapter;
import com.cyriren.filemanager.base.FragmentBaseList;
import com.cyriren.filemanager.bean.EventManager;
import com.cyriren.filemanager.dialog.DialogAddFolder;
import com.cyriren.filemanager.font.ImageViewCustom;
import com.cyriren.filemanager.model.DocumentFiles;
import com.cyriren.filemanager.model.FileInfo;
import com.cyriren.filemanager.model.StringSelect;
import com.cyriren.filemanager.utils.CheckPath;
import com.cyriren.filemanager.utils.FileCommand;
import com.cyriren.filemanager.utils.FileUtils;
import com.cyriren.filemanager.utils.SharedPreferencesIsCheckedUserData;
import com.cyriren.filemanager.utils.Utils;
import com.cyriren.filemanager.view.MainActivity;
import com.cyriren.filemanager.view.PreViewImageActivity;
import com.vmb.app.ads.BannerViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentFavorite extends FragmentBaseList implements
        ImageViewCustom.OnImageClickListener, DialogAddFolder.ListenerOnSuccess, AdapterMultiType.OnClickListener {
    @BindView(R.id.img_add)
    ImageViewCustom imageViewCustom_add;
    @BindView(R.id.change_list)
    ImageViewCustom imageViewCustom_changeList;
    @BindView(R.id.img_home)
    ImageViewCustom imgImageViewCustom_home;
    @BindView(R.id.listData)
    RecyclerView recyclerView_listData;
    @BindView(R.id.layout_empty)
    LinearLayout layout_empty;
    @BindView(R.id.list_path)
    RecyclerView recyclerView_listPath;
    @BindView(R.id.txt_recent)
    TextView textView_recent;

    private PathItemAdapter pathItemAdapter;
    private List<StringSelect> listData = new ArrayList<>();
    private List<FileInfo> fileInfos = new ArrayList<>();
    private AdapterMultiType adapterMultiType;
    private String keyAction = "";
    private boolean isChoice = false;
    /**
     * The folder being browsed. When it equals the external storage root, the saved list itself is
     * shown.
     */
    private String mPath = Environment.getExternalStorageDirectory().toString();
    private List<DocumentFiles> documentFilesList = new ArrayList<>();
    /**
     * Holds "CHANGE_GRID" for the grid view; any other value means the list view.
     */
    private String changeList;
    /**
     * Rebuilt from the adapter's selected flags on every long click.
     */
    private ArrayList<String> listChoice;

    @Override
    public int getViewResource() {
        return R.layout.fragment_favorite;
    }

    @Override
    public void setListener() {
        getData();
    }

    @Override
    public void retrieveData() {
        imageViewCustom_add.setOnImageClickListener(this);
        imageViewCustom_changeList.setOnImageClickListener(this);
        imgImageViewCustom_home.setOnImageClickListener(this);
        BannerViewUtils.getInstance().loadBanner(getActivity(), containerView, R.id.banner);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_add:
                DialogAddFolder dialogAddFolder = new DialogAddFolder();
                dialogAddFolder.setListenerOnSuccess(this);
                dialogAddFolder.showDialog(getActivity(), listData, listChoice, "Favorite");
                break;
            case R.id.change_list:
                // Flips the mode and stores it. The icon always shows the mode the user can switch
                // to: switching from grid saves "CHANGE_LIST" and shows ic_grid.
                if (changeList.equals("CHANGE_GRID")) {
                    SharedPreferencesIsCheckedUserData.setPrefString("CHANGE_LIST_DATA", "CHANGE_LIST", getActivity());
                    imageViewCustom_changeList.setImageResource(R.drawable.ic_grid);
                    changeList = "CHANGE_LIST";
                } else {
                    SharedPreferencesIsCheckedUserData.setPrefString("CHANGE_LIST_DATA", "CHANGE_GRID", getActivity());
                    imageViewCustom_changeList.setImageResource(R.drawable.ic_list);
                    changeList = "CHANGE_GRID";
                }
                initView(changeList);
                recyclerView_listData.setAdapter(adapterMultiType);
                adapterMultiType.setChangeList(changeList, keyAction);
                break;
            case R.id.img_home:
                ((MainActivity) getActivity()).newInstanceMain();
                break;
        }
    }


    @Override
    public void onFunc(List<String> listPath, String pathFolder, String keyAction, DocumentFile targetFolder) {
        // After the add dialog succeeds, the saved list is reloaded from the cache.
        getData();
    }


    private void getData() {
        listData.clear();
        fileInfos.clear();
        keyAction = getArguments().getString("KEY_ACTION");
        // The layout defaults to "CHANGE_LIST" when no preference is stored.
        changeList = SharedPreferencesIsCheckedUserData.getPrefString("CHANGE_LIST_DATA", "CHANGE_LIST", getActivity());
        listData = FileCommand.getDataCache(getActivity(), keyAction);
        initListPath();
        adapterMultiType = new AdapterMultiType();
        adapterMultiType.setOnClickListener(this);
        for (int i = 0; i < listData.size(); i++) {
            fileInfos.add(FileUtils.getFileInfoFromPath(listData.get(i).getmPath(), false));
        }
        // The list is reversed so that the last entry in the cache is shown first.
        Collections.reverse(fileInfos);
        initView(changeList);
    }

    private void initView(String changeList) {
        if (changeList.equals("CHANGE_GRID")) {
            // The grid has three columns.
            recyclerView_listData.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            imageViewCustom_changeList.setImageResource(R.drawable.ic_list);
        } else {
            recyclerView_listData.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            imageViewCustom_changeList.setImageResource(R.drawable.ic_grid);
        }
        recyclerView_listData.setAdapter(adapterMultiType);
        adapterMultiType.getData(fileInfos, getActivity(), keyAction, changeList, "");
        checkEmpty(fileInfos);
    }

    private void initListPath() {
        pathItemAdapter = new PathItemAdapter(getActivity());
        recyclerView_listPath.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView_listPath.setAdapter(pathItemAdapter);
        pathItemAdapter.addView(keyAction);
    }

    private void checkEmpty(List<FileInfo> fileInfos) {
        if (fileInfos.size() > 0) {
            layout_empty.setVisibility(View.GONE);
        } else {
            layout_empty.setVisibility(View.VISIBLE);
        }
        // For the recent list, the empty layout, the recent label and the add button are hidden
        // whatever the count.
        if (keyAction.equals("Recent")) {
            textView_recent.setVisibility(View.GONE);
            layout_empty.setVisibility(View.GONE);
            imageViewCustom_add.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickItem(String path) {
        // Image paths come from the list shown, so a folder opened through onChoiceIsFolder
        // previews its own images.
        List<String> listImage = new ArrayList<>();
        for (int i = 0; i < fileInfos.size(); i++) {
            String filePath = fileInfos.get(i).getFilePath();
            if (CheckPath.isImageFile(filePath)) {
                listImage.add(filePath);
            }
        }
        // pos is the index of the clicked path among the image paths and is passed to
        // PreViewImageActivity along with the list.
        int pos = 1;
        for (int i = 0; i < listImage.size(); i++) {
            if (path.equals(listImage.get(i))) {
                pos = i;
                break;
            }
        }
        Intent intent = new Intent(getActivity(), PreViewImageActivity.class);
        intent.putStringArrayListExtra("LIST_DATA", (ArrayList<String>) listImage);
        intent.putExtra("KEY_POS", pos);
        getActivity().startActivity(intent);

    }

    @Override
    public void onLongClickItem(List<FileInfo> fileInfos) {
        listChoice = new ArrayList<>();
        isChoice = true;
        // Refreshes the adapter in list mode only.
        if (!changeList.equals("CHANGE_GRID")) {
            adapterMultiType.notifyDataSetChanged();
        }
        for (int i = 0; i < fileInfos.size(); i++) {
            if (fileInfos.get(i).isSelected()) {
                listChoice.add(fileInfos.get(i).getFilePath());
            }
        }
        ((MainActivity) getActivity()).eventChoice(listChoice, fileInfos.size(), false);

        // If the long click leaves nothing selected, the adapter clears its selection state, but
        // isChoice stays true.
        if (listChoice.size() == 0) {
            adapterMultiType.releaseData();
        }
    }

    @Override
    public void onChoiceIsFolder(String path) {
        mPath = path;
        // Swaps the shown items for the folder's contents and moves the path bar to that folder.
        // The saved list is left unchanged.
        fileInfos = FileUtils.getInfoListFromPath(path, false);
        adapterMultiType.getData(fileInfos, getActivity(), keyAction, changeList, "");
        pathItemAdapter.setPathView(path);
    }


    public void onBackPressed() {
        ((MainActivity) getActivity()).upDateCache();
        // The fragment closes when mPath equals FragmentSearch.mpathContent and nothing is
        // selected. Otherwise back clears the selection, closes at the storage root, or moves up
        // one folder.
        if (FragmentSearch.mpathContent.equals(mPath) && !isChoice) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        } else {
            if (isChoice) {
                adapterMultiType.releaseData();
                ((MainActivity) getActivity()).releaseViewFunc();
                isChoice = false;
            } else {
                File file = new File(mPath);
                if (mPath.equals(Environment.getExternalStorageDirectory().toString())) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                } else if (file.getParent().equals(Environment.getExternalStorageDirectory().toString())) {
                    getData();
                    mPath = file.getParent();
                } else {
                    fileInfos = FileUtils.getInfoListFromPath(file.getParent(), false);
                    mPath = file.getParent();
                    adapterMultiType.getData(fileInfos, getActivity(), keyAction, changeList, "");
                    pathItemAdapter.setPathView(file.getParent());
                }

            }
            imageViewCustom_changeList.setVisibility(View.VISIBLE);
        }
    }

    public void remoteItem(List<String> listPath) {
        // Inside a browsed folder (other than the recent list), the selected files are removed
        // through Utils.onRemoveMultiFile and the folder is listed again. At the top level only
        // the matching saved entries are dropped, one per path, then stored and reloaded.
        if (!mPath.equals(Environment.getExternalStorageDirectory().toString()) && !keyAction.equals("Recent")) {
            Utils.onRemoveMultiFile(listPath, null);
            onChoiceIsFolder(mPath);
        } else {
            for (int i = 0; i < listPath.size(); i++) {
                String path = listPath.get(i);
                for (int j = 0; j < listData.size(); j++) {
                    if (path.equals(listData.get(j).getmPath())) {
                        listData.remove(j);
                        break;
                    }
                }
            }

            if (keyAction.equals("Favorite")) {
                SharedPreferencesIsCheckedUserData.setPrefString("LIST_FAVORITE", new Gson().toJson(listData), getActivity());
            } else {
                SharedPreferencesIsCheckedUserData.setPrefString("LIST_RECENT", new Gson().toJson(listData), getActivity());
            }
            getData();
        }

    }

    /**
     * Selects every shown item and reports a selection count equal to the total.
     */
    public void onChangeAllItem() {
        adapterMultiType.onChangeAllItem();
        listChoice.clear();
        for (int i = 0; i < fileInfos.size(); i++) {
            listChoice.add(fileInfos.get(i).getFilePath());
        }
        ((MainActivity) getActivity()).eventChoice(listChoice, fileInfos.size(), false);
    }

    @Override
    public void onListenerEvents(String key) {
        super.onListenerEvents(key);
        switch (key) {
            // Copying leaves the list as it is and only ends the selection.
            case "COPY":
                adapterMultiType.releaseData();
                ((MainActivity) getActivity()).releaseViewFunc();
                break;
            case "MOVE":
                // Moved paths are dropped from the saved list, the list is stored, and fileInfos
                // is rebuilt in saved order without the reversal getData applies.
                fileInfos.clear();
                for (int i = 0; i < listChoice.size(); i++) {
                    String path = listChoice.get(i);
                    for (int j = 0; j < listData.size(); j++) {
                        if (path.equals(listData.get(j).getmPath())) {
                            listData.remove(j);
                            break;
                        }
                    }
                }

                if (keyAction.equals("Favorite")) {
                    SharedPreferencesIsCheckedUserData.setPrefString("LIST_FAVORITE", new Gson().toJson(listData), getActivity());
                } else {
                    SharedPreferencesIsCheckedUserData.setPrefString("LIST_RECENT", new Gson().toJson(listData), getActivity());
                }
                for (int i = 0; i < listData.size(); i++) {
                    fileInfos.add(FileUtils.getFileInfoFromPath(listData.get(i).getmPath(), false));
                }
                adapterMultiType.getData(fileInfos);
                ((MainActivity) getActivity()).releaseViewFunc();
                ((MainActivity) getActivity()).upDateCache();
                break;
            case "SORT_BY":
                displayItemType();
                break;
            case "RENAME":
                // Reloads the saved list after a rename. Like MOVE, it keeps the cache order.
                fileInfos.clear();
                listData.clear();
                listData = FileCommand.getDataCache(getActivity(), keyAction);
                for (int i = 0; i < listData.size(); i++) {
                    fileInfos.add(FileUtils.getFileInfoFromPath(listData.get(i).getmPath(), false));
                }
                adapterMultiType.getData(fileInfos);
                ((MainActivity) getActivity()).releaseViewFunc();
                break;
            // Posted by this screen's add dialog: list the new favourite. With a selection, as back.
            case "Favorite":
                if (!isChoice) {
                    mPath = Environment.getExternalStorageDirectory().toString();
                    getData();
                    break;
                }
            default:
                onBackPressed();
                break;
        }
    }

    private void displayItemType() {
        // Sorts whatever list is shown: the saved entries or the contents of a browsed folder.
        fileInfos = Utils.sortByTypeFileInfo(getActivity(), fileInfos);
        adapterMultiType.getData(fileInfos);
    }

    @Override
    public List<String> listItem() {
        return null;
    }

    public List<String> fileInfoList() {
        // Paths of the shown items, as extracted by EventManager.getListItem.
        return EventManager.getListItem(fileInfos);
    }

    public void upDateList(List<String> listPath) {
        remoteItem(listPath);
    }

    public void upDatePreView() {
    }
}
