/*
 * Shows the results of a file search as a list and lets the user open, select, sort and delete
 * them. getData turns the paths in the arguments into FileInfo entries and resolves the stored SD
 * card tree. initView then hands those entries to AdapterMultiType, whose callbacks return to the
 * listener methods here. Selection is kept in listChoiced with a copy in listData, and
 * MainActivity's menu events arrive through onListenerEvents. A delete runs on one background
 * thread that reads listData, so the selection must stay in place until the success callback
 * clears it.
 */
package com.cyriren.filemanager.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.adapter.AdapterMultiType;
import com.cyriren.filemanager.base.FragmentBaseList;
import com.cyriren.filemanager.model.DocumentFiles;
import com.cyriren.filemanager.model.FileInfo;
import com.cyriren.filemanager.model.FileType;
import com.cyriren.filemanager.utils.FileUtils;
import com.cyriren.filemanager.utils.SharedPreferencesIsCheckedUserData;
import com.cyriren.filemanager.utils.Utils;
import com.cyriren.filemanager.view.MainActivity;
import com.cyriren.filemanager.view.PreViewImageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FragmentSearch extends FragmentBaseList implements AdapterMultiType.OnClickListener {

    @BindView(R.id.list_data)
    RecyclerView recyclerView_list;
    @BindView(R.id.txt_foundSearch)
    TextView textView_found;
    @BindView(R.id.txt_keySearch)
    TextView textView_search;
    @BindView(R.id.txt_result)
    TextView textView_result;
    private AdapterMultiType adapterMultiType;
    /**
     * One worker thread, so delete tasks run one after another; it is shut down in onDestroy.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private List<String> listFile = new ArrayList<>();
    private List<FileInfo> fileInfoList = new ArrayList<>();
    private List<String> listPathImage = new ArrayList<>();
    private String textSearch = "";
    private boolean isChoice = false;
    private List<String> listChoiced = new ArrayList<>();
    /**
     * Static, so every instance shares it and it keeps the last folder opened from the results
     * even after this fragment is gone.
     */
    public static String mpathContent = "";
    /**
     * Root of the SD card document tree; it stays null when no tree URI is stored.
     */
    private DocumentFile rootFile;
    private List<String> listData = new ArrayList<>();
    private List<DocumentFiles> choiceItemSdCard = new ArrayList<>();
    private List<DocumentFiles> documentFilesList = new ArrayList<>();

    @Override
    public void setListener() {
        // getData must run first, because initView passes fileInfoList, which getData fills, to
        // the adapter.
        getData();
        initView();
    }

    private void getData() {
        Bundle bundle = getArguments();
        // The arguments must hold the search text and the path list, and the found text shows the
        // number of paths.
        textSearch = bundle.getString("KEY_SEARCH");
        listFile = bundle.getStringArrayList("LIST_DATA");
        textView_search.setText(String.format(getResources().getString(R.string.key_search), textSearch));
        textView_found.setText(String.format(getResources().getString(R.string.search_found), listFile.size()));
        if (listFile == null || listFile.size() == 0) {
            textView_result.setVisibility(View.VISIBLE);
        } else {
            textView_result.setVisibility(View.GONE);
        }
        for (int i = 0; i < listFile.size(); i++) {
            fileInfoList.add(FileUtils.getFileInfoFromPath(listFile.get(i), false));
        }
        String uri_sdCard = SharedPreferencesIsCheckedUserData.getPrefString("URI_SDCARD",
                "IVANHAO", getActivity());
        Uri treeUri = Uri.parse(uri_sdCard);
        // getPrefString returns the default value passed in when nothing is stored, so a match
        // means there is no SD card tree and rootFile stays null.
        if (!uri_sdCard.equals("IVANHAO"))
            rootFile = DocumentFile.fromTreeUri(getActivity(), treeUri);
    }

    private void initView() {
        adapterMultiType = new AdapterMultiType();
        adapterMultiType.setOnClickListener(this);
        recyclerView_list.setHasFixedSize(true);
        recyclerView_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView_list.setAdapter(adapterMultiType);
        adapterMultiType.getData(fileInfoList, getActivity(), "KEY_SEARCH", "LIST_DATA", textSearch);
    }

    @Override
    public int getViewResource() {
        return R.layout.fragment_search;
    }

    @Override
    public void retrieveData() {

    }

    public void upDatePreView() {

    }

    @Override
    public void onClickItem(String filePath) {
        // Builds the list of image paths from all results, then finds the clicked path in it. For
        // example, results a.txt, b.jpg, c.png and a click on c.png give [b.jpg, c.png] and
        // position 1.
        int pos = 0;
        listPathImage.clear();
        for (int i = 0; i < fileInfoList.size(); i++) {
            if (fileInfoList.get(i).getFileType().equals(FileType.fileImage)) {
                listPathImage.add(fileInfoList.get(i).getFilePath());
            }
        }
        boolean isFound = false;
        for (int i = 0; i < listPathImage.size(); i++) {
            if (!filePath.equals(listPathImage.get(i))) {
                continue;
            } else {
                pos = i;
                isFound = true;
                break;
            }
        }
        // A clicked path that is not in the image list falls back to position 1 rather than 0.
        if (!isFound) {
            pos = 1;
        }
        Intent intent = new Intent(getActivity(), PreViewImageActivity.class);
        intent.putStringArrayListExtra("LIST_DATA", (ArrayList<String>) listPathImage);
        intent.putExtra("KEY_POS", pos);
        getActivity().startActivity(intent);
    }

    @Override
    public void onLongClickItem(List<FileInfo> listFileInfo) {
        // The selection is rebuilt from scratch from the isSelected flags, so deselecting an item
        // drops it here too.
        listChoiced = new ArrayList<>();
        listData.clear();
        isChoice = true;
        adapterMultiType.notifyDataSetChanged();
        for (int i = 0; i < listFileInfo.size(); i++) {
            if (listFileInfo.get(i).isSelected()) {
                listChoiced.add(listFileInfo.get(i).getFilePath());
            }
        }
        // listData mirrors listChoiced. MainActivity then gets the chosen paths and the total item
        // count, even when the selection is empty.
        listData.addAll(listChoiced);
        ((MainActivity) getActivity()).eventChoice(listChoiced, listFileInfo.size(), false);
        if (listChoiced.size() == 0) {
            adapterMultiType.releaseData();
        }
    }

    @Override
    public void onChoiceIsFolder(String pathFolder) {
        // The folder is kept in the static field. In SD card mode with a stored tree, it is also
        // resolved to a DocumentFile and added to documentFilesList.
        mpathContent = pathFolder;
        ((MainActivity) getActivity()).openBrowseFile(pathFolder, false);
        if (FragmentBrowseFile.isSdCard && rootFile != null) {
            DocumentFile itemRoot = Utils.getRootFile(mpathContent, rootFile);
            documentFilesList.add(new DocumentFiles(mpathContent, itemRoot));
        }

    }

    @Override
    public void onListenerEvents(String event) {
        super.onListenerEvents(event);
        // releaseViewFunc also runs after the switch for every event, in addition to any call
        // inside a branch.
        switch (event) {
            case "RENAME":
                break;
            case "COPY":
                adapterMultiType.releaseData();
                ((MainActivity) getActivity()).releaseViewFunc();
                break;
            case "DELETE":
                // Chosen paths are dropped from the shown list and the adapter is refreshed before
                // the disk delete starts, so the rows disappear at once.
                for (int i = 0; i < listChoiced.size(); i++) {
                    String pathChoice = listChoiced.get(i);
                    for (int j = 0; j < fileInfoList.size(); j++) {
                        if (pathChoice.equals(fileInfoList.get(j).getFilePath())) {
                            fileInfoList.remove(j);
                        }
                    }
                }
                adapterMultiType.getData(fileInfoList, getActivity(), "KEY_SEARCH", "LIST_DATA", textSearch);
                isChoice = false;
                showProgressDialog();
                // The task runs on mExecutor. These listeners are added without an executor, so
                // they run on the main thread, where they can touch views and show toasts.
                deleteMultiFile().addOnSuccessListener(new OnSuccessListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean allRemoved) {
                        hideProgressDialog();
                        if (allRemoved) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.message_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.message_fail), Toast.LENGTH_SHORT).show();
                        }
                        ((MainActivity) getActivity()).releaseViewFunc();
                        ((MainActivity) getActivity()).upDateList(listData);
                        // listData is cleared only after upDateList has received it and the
                        // background delete has finished reading it.
                        listChoiced.clear();
                        listData.clear();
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
                // Unlisted events are handled like a back press.
                default:
                    onBackPressed();
                    break;

        }
        ((MainActivity) getActivity()).releaseViewFunc();
    }

    public void onBackPressed() {

        // A non-empty selection is cleared first; only a back press with nothing selected removes
        // this fragment.
        if (listData.size() > 0) {
            adapterMultiType.releaseData();
            listChoiced.clear();
            listData.clear();
            ((MainActivity)getActivity()).releaseViewFunc();
        } else {
            getActivity().getSupportFragmentManager().beginTransaction().remove(FragmentSearch.this).commit();
        }
    }

    private void displayItemType() {
        // The sorted list replaces fileInfoList, so later clicks and deletes use the new order.
        fileInfoList = Utils.sortByTypeFileInfo(getActivity(), fileInfoList);
        adapterMultiType.getData(fileInfoList);
    }

    public void onChangeAllItem() {
        // The chosen paths become every path of fileInfoList, and MainActivity gets a selected
        // count equal to the total.
        adapterMultiType.onChangeAllItem();
        listChoiced.clear();
        listData.clear();
        for (int i = 0; i < fileInfoList.size(); i++) {
            listChoiced.add(fileInfoList.get(i).getFilePath());
        }
        listData.addAll(listChoiced);
        ((MainActivity) getActivity()).eventChoice(listChoiced, fileInfoList.size(), false);
    }

    /**
     * Deletes the paths in listData on the worker thread and resolves to the Boolean from
     * Utils.onRemoveMultiFile, which the DELETE branch reports as success or failure. A thrown
     * exception fails the task instead.
     */
    public Task<Boolean> deleteMultiFile() {
        return Tasks.call(mExecutor, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // getChoiceItemSdCard runs here on the worker thread, so its DocumentFile lookups
                // stay off the main thread.
                return Utils.onRemoveMultiFile(listData, getChoiceItemSdCard());
            }
        });
    }

    /**
     * Returns null when not on the SD card. Otherwise each path of listData, which stays set until
     * the delete ends, is walked down from the tree root, and paths without a match are dropped.
     * rootFile must be non-null whenever isSdCard is set.
     */
    private List<DocumentFiles> getChoiceItemSdCard() {
        if (!FragmentBrowseFile.isSdCard) {
            return null;
        } else {
            // The list is reused between deletes, so it is cleared to keep entries from an earlier
            // delete out.
            choiceItemSdCard.clear();
            for (int i = 0; i < listData.size(); i++) {
                DocumentFile itemFile = Utils.getRootFile(listData.get(i), rootFile);
                if (itemFile != null) {
                    choiceItemSdCard.add(new DocumentFiles(listData.get(i), itemFile));
                }
            }
            return choiceItemSdCard;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the worker from taking new tasks; a delete already submitted still runs to the
        // end.
        mExecutor.shutdown();
    }

    /**
     * Prunes the chosen paths from the shown list and ends the selection, like the first half of
     * the DELETE branch but without touching any files.
     */
    public void upDateWithCache() {
        for (int i = 0; i < listChoiced.size(); i++) {
            String pathChoice = listChoiced.get(i);
            for (int j = 0; j < fileInfoList.size(); j++) {
                if (pathChoice.equals(fileInfoList.get(j).getFilePath())) {
                    fileInfoList.remove(j);
                }
            }
        }
        adapterMultiType.getData(fileInfoList, getActivity(), "KEY_SEARCH", "LIST_DATA", textSearch);
        isChoice = false;
        listData.clear();
        listChoiced.clear();
    }
}
