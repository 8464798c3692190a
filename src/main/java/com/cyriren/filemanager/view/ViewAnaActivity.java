/*
 * Shows the contents of a folder passed in the launching intent, with a horizontal path bar and
 * the free space of the chosen storage, and lets the user browse into subfolders, open images in a
 * previewer, and select and delete files. Navigation state is held in mPath, which stays null
 * until the user leaves the starting folder, and in contentFileInfos, a list of folder listings
 * keyed by path. Back navigation reads the parent's listing from that list instead of reloading
 * it. Selection state lives in listChoice, which is rebuilt from the adapter's callback and drives
 * the sliding choice bar, the select-all icon and isChoiceAll. Back first clears any selection,
 * then returns to the parent folder, and finishes the activity only at the starting folder.
 */
package com.cyriren.filemanager.view;

import android.content.Intent;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import butterknife.BindView;

import com.cyriren.filemanager.R;
import com.cyriren.filemanager.adapter.AdapterAna;
import com.cyriren.filemanager.adapter.PathItemAdapter;
import com.cyriren.filemanager.base.BaseActivity;
import com.cyriren.filemanager.dialog.DialogMessage;
import com.cyriren.filemanager.font.ImageViewCustom;
import com.cyriren.filemanager.model.ContentFileInfo;
import com.cyriren.filemanager.model.FileInfo;
import com.cyriren.filemanager.model.FileType;
import com.cyriren.filemanager.utils.FileUtils;
import com.cyriren.filemanager.utils.Utils;
import com.vmb.app.ads.AdsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ViewAnaActivity extends BaseActivity implements ImageViewCustom.OnImageClickListener, PathItemAdapter.OnClickItem, AdapterAna.OnListenerItem, DialogMessage.ListenerOnClickOk {

    @BindView(R.id.img_back)
    ImageViewCustom imageViewCustom_back;
    @BindView(R.id.txt_titleAna)
    TextView textView_titleAna;
    @BindView(R.id.txt_noResult)
    TextView textView_noResult;
    @BindView(R.id.list_path)
    RecyclerView recyclerView_listPath;
    @BindView(R.id.list_data)
    RecyclerView recyclerView_listData;
    @BindView(R.id.txt_user)
    TextView textView_user;
    @BindView(R.id.layout_choice)
    ConstraintLayout layout_choice;
    @BindView(R.id.txt_select)
    TextView textView_select;
    @BindView(R.id.img_allChoice)
    ImageViewCustom imageViewCustom_allChoice;
    @BindView(R.id.img_deleteChoice)
    ImageViewCustom imageViewCustom_deleteChoice;
    @BindView(R.id.img_moreChoice)
    ImageViewCustom imageViewCustom_moreChoice;

    /**
     * Read from the TYPE_NAME extra; comparing it with the internal storage label decides which
     * storage sizes are read.
     */
    private String title;
    /**
     * Starting folder from the ACTION_VIEW extra; back navigation stops here and then finishes the
     * activity.
     */
    private String pathMain;

    private PathItemAdapter pathItemAdapter;
    private AdapterAna adapterAna;

    private List<FileInfo> fileInfoList = new ArrayList<>();
    /**
     * Folder listings keyed by path, appended each time a folder is opened; back navigation
     * removes the current key and reuses the parent's stored listing.
     */
    private List<ContentFileInfo> contentFileInfos = new ArrayList<>();

    private long totalSize;
    private long availableSize;

    /**
     * Set by eventChoice when every listed item is selected; it decides whether the select-all
     * button clears the selection or selects everything.
     */
    private boolean isChoiceAll = false;
    /**
     * Paths of the selected items; while it is non-empty, back clears the selection instead of
     * navigating, and delete removes exactly these paths.
     */
    private ArrayList<String> listChoice = new ArrayList<>();

    /**
     * Current folder once the user has opened a subfolder; while null the current folder is
     * pathMain.
     */
    private String mPath;

    @Override
    public int getViewResource() {
        return R.layout.activity_view_analyzer;
    }

    /**
     * getData must run first, because initView hands fileInfoList to the adapter and initViewPath
     * needs pathMain.
     */
    @Override
    public void foundView(View v) {
        getData();
        initView();
        initViewPath();
    }

    @Override
    public void notFoundView() {
    }

    /**
     * Path bar taps pass a type of " ", so they always take the folder branch of onChangeClickItem
     * and never the image preview.
     */
    @Override
    public void onChangeClicked(String pathOpen) {
        onChangeClickItem(pathOpen, " ");
    }

    @Override
    public void setListener() {
        imageViewCustom_back.setOnImageClickListener(this);
        imageViewCustom_allChoice.setOnImageClickListener(this);
        imageViewCustom_deleteChoice.setOnImageClickListener(this);
        imageViewCustom_moreChoice.setOnImageClickListener(this);

        AdsUtils.getInstance().showAdsFullMove();
    }

    /**
     * If the title matches the internal storage label, sizes come from the data directory;
     * otherwise they come from the SD card. Only the available size is shown.
     */
    private void getData() {
        Intent intent = getIntent();
        pathMain = intent.getStringExtra("ACTION_VIEW");
        title = intent.getStringExtra("TYPE_NAME");
        fileInfoList = FileUtils.getInfoListFromPath(pathMain, true);
        textView_titleAna.setText(title);
        if(title.equals(getResources().getString(R.string.internal_storage))){
            totalSize = Utils.getTotalMemorySize(Environment.getDataDirectory());
            availableSize = Utils.getAvailableMemorySize(Environment.getDataDirectory());
        }else{
            totalSize = Utils.getTotalSdCardMemorySize(this);
            availableSize = Utils.getAvailableSdCardMemorySize(this);
        }
        textView_user.setText(String.format(getResources().getString(R.string.user_data), Utils.formatFileSize(availableSize)));
        // Seeds the listing list with the starting folder so back navigation from a subfolder can
        // find its listing.
        contentFileInfos.add(new ContentFileInfo(pathMain,fileInfoList));
    }

    private void initView(){
        adapterAna = new AdapterAna();
        adapterAna.setOnListenerItem(this);
        recyclerView_listData.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView_listData.setLayoutManager(linearLayoutManager);
        recyclerView_listData.setAdapter(adapterAna);
        adapterAna.getData(this, fileInfoList);
        checkResult();
    }

    private void initViewPath() {
        pathItemAdapter = new PathItemAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView_listPath.setLayoutManager(linearLayoutManager);
        recyclerView_listPath.setNestedScrollingEnabled(true);
        pathItemAdapter.setOnClickItem(this);
        recyclerView_listPath.setAdapter(pathItemAdapter);
        pathItemAdapter.setPathView(pathMain);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_allChoice:
                // When everything is already selected, the selection is cleared and the bar
                // hidden. Otherwise listChoice is left untouched here and the adapter is asked to
                // select all.
                if (isChoiceAll) {
                    listChoice.clear();
                    adapterAna.release(false);
                    toggle(R.id.layout_choice, layout_choice, View.GONE);
                } else {
                    adapterAna.release(true);
                }
                break;
            case R.id.img_deleteChoice:
                DialogMessage dialogMessage = new DialogMessage();
                dialogMessage.setListenerOnClickOk(this);
                // The message shows the number of selected paths; deletion itself runs in
                // onClickOk once the user confirms.
                dialogMessage.showDialog(this, getResources().getString(R.string.title_delete),
                        String.format(getResources().getString(R.string.message_delete_list), listChoice.size()));
                break;
            case R.id.img_moreChoice:
                break;
        }
    }

    /**
     * Image taps open the previewer with every image path of the current listing. Any other type
     * is treated as a folder, whose listing is loaded, shown, and appended to contentFileInfos.
     */
    @Override
    public void onChangeClickItem(String pathItem, String typeName) {

        List<String> pathList = new ArrayList<>();
        // falls back to position 1 when the clicked image is not in the list
        int pos = 1;
        if (typeName.equals("Image")) {
            for (int i = 0; i < fileInfoList.size(); i++) {
                if (fileInfoList.get(i).getFileType().equals(FileType.fileImage)) {
                    pathList.add(fileInfoList.get(i).getFilePath());
                }
            }
            // Example: for a listing [doc, a.jpg, sub, b.jpg], tapping b.jpg gives pathList
            // [a.jpg, b.jpg] and pos 1.
            for (int i = 0; i < pathList.size(); i++) {
                if (pathItem.equals(pathList.get(i))) {
                    pos = i;
                    break;
                }
            }

            Intent intent = new Intent(this, PreViewImageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // pathList was created as an ArrayList, so the cast holds.
            intent.putStringArrayListExtra("LIST_DATA", (ArrayList<String>) pathList);
            intent.putExtra("KEY_POS", pos);
            startActivity(intent);
        } else {
            mPath = pathItem;
            fileInfoList = FileUtils.getInfoListFromPath(pathItem, true);
            adapterAna.getData(this, fileInfoList);
            pathItemAdapter.setPathView(pathItem);
            contentFileInfos.add(new ContentFileInfo(mPath,fileInfoList));
            checkResult();
        }
    }

    /**
     * listChoice is rebuilt from scratch on each callback, and the size of the list passed in is
     * the total. With 2 of 5 selected, the bar reads 2 and isChoiceAll is false; with 5 of 5 the
     * close icon appears and isChoiceAll is true.
     */
    @Override
    public void onChoiceItem(List<FileInfo> fileInfoList){

        listChoice.clear();
        for(int i = 0;i<fileInfoList.size();i++){
            if(fileInfoList.get(i).isSelected()){
                listChoice.add(fileInfoList.get(i).getFilePath());
            }
        }
        // An empty selection leaves selection mode, just as back or the select-all clear does.
        if(listChoice.size() == 0){
            adapterAna.release(false);
            toggle(R.id.layout_choice, layout_choice, View.GONE);
        }else{
            eventChoice(listChoice,fileInfoList.size());
        }
    }

    private void eventChoice(ArrayList<String> pathList, int total){

        // The slide runs only when the bar is not already visible, so repeated selections do not
        // replay it.
        if(layout_choice.getVisibility() != View.VISIBLE){
            toggle(R.id.layout_choice, layout_choice, View.VISIBLE);
        }
        textView_select.setText(String.format(getResources().getString(R.string.select),pathList.size()));
        if(pathList.size() == total){
            imageViewCustom_allChoice.setImageResource(R.drawable.ic_close_select_all);
            isChoiceAll = true;
        }else{
            imageViewCustom_allChoice.setImageResource(R.drawable.ic_select_all);
            isChoiceAll = false;
        }
    }

    /**
     * Slides the choice bar in or out from the right over 300 ms, limited to the given view id.
     * The title is shown only while the bar is gone.
     */
    private void toggle(int layoutViewId, ViewGroup layout, int status) {
        Transition transition = new Slide(Gravity.RIGHT);
        transition.setDuration(300);
        transition.addTarget(layoutViewId);
        // beginDelayedTransition must come before the visibility change so that the change is
        // animated.
        TransitionManager.beginDelayedTransition(layout, transition);
        layout.setVisibility(status);
        layout.setVisibility(status);

        if(status == View.GONE){
            textView_titleAna.setVisibility(View.VISIBLE);
        }else{
            textView_titleAna.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (listChoice.size() > 0) {
            listChoice.clear();
            adapterAna.release(false);
            toggle(R.id.layout_choice, layout_choice, View.GONE);
        } else {
            // Example: with pathMain /x/A and mPath /x/A/B, the /x/A/B entry is removed, mPath
            // becomes /x/A, and the listing stored for /x/A in getData is shown again.
            if(mPath != null && !mPath.equals(pathMain)){
                File file = new File(mPath);
                for(int i = 0;i<contentFileInfos.size();i++){
                    if(contentFileInfos.get(i).getKey().equals(mPath)){
                        contentFileInfos.remove(i);
                        break;
                    }
                }
                mPath = file.getParent();
                // If no entry for the parent is found, fileInfoList keeps its current contents.
                for(int i = 0;i<contentFileInfos.size();i++){
                    if(contentFileInfos.get(i).getKey().equals(mPath)){
                        fileInfoList = contentFileInfos.get(i).getFileInfoList();
                        break;
                    }
                }

                adapterAna.getData(this,fileInfoList);
                pathItemAdapter.setPathView(mPath);
                checkResult();
            }
            else {
                super.onBackPressed();
            }
        }
    }

    /**
     * On success the selection is cleared, the bar is hidden, and the current folder is read
     * again. On failure the selection and bar stay as they are.
     */
    @Override
    public void onClickOk(boolean deletePermanently) {
        // The dialog's "Delete permanently" choice is stored in the static
        // MainActivity.isPermanentDelete before the removal call.
        MainActivity.isPermanentDelete = deletePermanently;
        if (Utils.onRemoveMultiFile(listChoice, null)) {
            Toast.makeText(this, getResources().getString(R.string.message_success), Toast.LENGTH_SHORT).show();
            listChoice.clear();
            toggle(R.id.layout_choice, layout_choice, View.GONE);
            // mPath is null while still at the starting folder
            String currentPath = mPath != null ? mPath : pathMain;
            // The stale listing for this path is dropped before the fresh one is appended, so back
            // navigation later sees the post-delete contents.
            for(int i = 0;i<contentFileInfos.size();i++){
                if(contentFileInfos.get(i).getKey().equals(currentPath)){
                    contentFileInfos.remove(i);
                    break;
                }
            }

            fileInfoList = FileUtils.getInfoListFromPath(currentPath, true);
            contentFileInfos.add(new ContentFileInfo(currentPath,fileInfoList));
            adapterAna.getData(this,fileInfoList);
            checkResult();
        } else {
            Toast.makeText(this, getResources().getString(R.string.message_fail), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Called after every listing change; it shows the no-result text only when the current listing
     * is empty.
     */
    private void checkResult(){
        if (fileInfoList.size() > 0) {
            textView_noResult.setVisibility(View.GONE);
        } else {
            textView_noResult.setVisibility(View.VISIBLE);
        }
    }

}
