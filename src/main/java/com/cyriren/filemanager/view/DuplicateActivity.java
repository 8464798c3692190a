/*
 * Shows the duplicate file groups held by DataSingleton in a list, lets the user toggle file paths
 * for deletion, and deletes them after a confirmation dialog. Selected paths collect in listChoice
 * through OnChoice, and the delete icon is visible only while that list is non-empty. Confirming
 * removes the paths and reloads the file list. Only once that reload succeeds are the duplicate
 * groups recomputed and the adapter rebuilt. A failure at either step closes the screen.
 */
package com.cyriren.filemanager.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.adapter.AdapterDuplicate;
import com.cyriren.filemanager.base.BaseActivity;
import com.cyriren.filemanager.dialog.DialogMessage;
import com.cyriren.filemanager.font.ImageViewCustom;
import com.cyriren.filemanager.holder.GenreDuplicate;
import com.cyriren.filemanager.model.DataSingleton;
import com.cyriren.filemanager.model.FileMain;
import com.cyriren.filemanager.utils.Utils;
import com.vmb.app.ads.AdsUtils;

import java.util.ArrayList;
import java.util.List;

public class DuplicateActivity extends BaseActivity implements AdapterDuplicate.OnClickListener, ImageViewCustom.OnImageClickListener, DialogMessage.ListenerOnClickOk {

    // VALUE
    private AdapterDuplicate adapter;
    /**
     * Paths picked for deletion; OnChoice toggles entries, so a path appears here at most once.
     */
    private List<String> listChoice = new ArrayList<>(); // LIST DELETE FILE
    private List<GenreDuplicate> genreDuplicaet = new ArrayList<>();

    // VIEW
    @BindView(R.id.list_data)
    RecyclerView recyclerView_list;
    @BindView(R.id.img_back)
    ImageViewCustom imageViewCustom_back;
    @BindView(R.id.img_delete)
    ImageViewCustom imageViewCustom_delete;


    @Override
    public int getViewResource() {
        return R.layout.activity_duplicate;
    }

    @Override
    public void foundView(View view) {
        getData();
    }

    @Override
    public void notFoundView() {

    }

    @Override
    public void setListener() {
        imageViewCustom_back.setOnImageClickListener(this);
        imageViewCustom_delete.setOnImageClickListener(this);

        AdsUtils.getInstance().showAdsFullMove();
    }

    private void getData() {
        // The duplicate groups come straight from the singleton and are shown without a progress
        // dialog; the progress dialog is used only when the list is recomputed after a delete.
        genreDuplicaet = DataSingleton.get(false).getListDuplicate();
        initListItem(genreDuplicaet);
    }

    /*
    INIT LIST ITEM
     */
    private void initListItem(List<GenreDuplicate> data) {
        // A new adapter and layout manager are built on every call, so after a reload the list
        // starts fresh from the new data rather than updating the old adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        adapter = new AdapterDuplicate(data, this);
        adapter.setOnClickListener(this);
        recyclerView_list.setLayoutManager(linearLayoutManager);
        recyclerView_list.setAdapter(adapter);
    }

    @Override
    public void OnChoice(String path) {
        // Toggle by value: with listChoice holding [a], OnChoice(a) removes a, empties the list
        // and hides the delete icon, while OnChoice(b) appends b and shows it.
        for (int i = 0; i < listChoice.size(); i++) {
            if (listChoice.get(i).equals(path)) {
                listChoice.remove(i);
                choiceItem();
                return;
            }
        }
        listChoice.add(path);
        choiceItem();
    }

    private void choiceItem() {
        if (listChoice.size() == 0) {
            imageViewCustom_delete.setVisibility(View.GONE);
        } else {
            imageViewCustom_delete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_delete:
                // show dialog choice
                DialogMessage dialogChoice = new DialogMessage();
                dialogChoice.setListenerOnClickOk(this);
                // The message shows the selection count at the moment the dialog opens, for
                // example 3 for three chosen paths.
                dialogChoice.showDialog(this, getResources().getString(R.string.title_delete), String.format(getResources().getString(R.string.message_delete_list), listChoice.size()));
                break;
        }
    }

    /**
     * The dialog's checkbox state is written to MainActivity's static flag before the removal
     * call, and the selection is cleared right after that call, before the reload starts.
     */
    @Override
    public void onClickOk(boolean isChecked) {
        // delete file
        MainActivity.isPermanentDelete = isChecked;
        Utils.onRemoveMultiFile(listChoice, null);
        // clear list
        listChoice.clear();
        // show progress
        showProgressDialog();
        // reload file data
        DataSingleton.get(true).getFileMain(this)
                .addOnSuccessListener(new OnSuccessListener<List<FileMain>>() {
                    // The duplicate search starts only after the full file list has been reloaded,
                    // so the new groups reflect the files left after the removal.
                    @Override
                    public void onSuccess(List<FileMain> fileMains) {
                        // start duplicate
                        initDuplicateFile();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // error return
                        onBackPressed();
                        hideProgressDialog();
                    }
                });
    }

    // INIT FILE FOR THIS TYPE
    private void initDuplicateFile() {
        // show progress
        showProgressDialog();
        // init duplicate
        DataSingleton.get(false).getFileDuplicate()
                .addOnSuccessListener(new OnSuccessListener<List<GenreDuplicate>>() {
                    // The selection was emptied in onClickOk, so choiceItem here hides the delete
                    // icon before the list is rebuilt from the new groups.
                    @Override
                    public void onSuccess(List<GenreDuplicate> data) {
                        // hide progress
                        hideProgressDialog();
                        // update delete button
                        choiceItem();
                        // change data
                        genreDuplicaet = data;
                        //start init list view
                        initListItem(genreDuplicaet);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // error return, as when reloading the files fails
                        onBackPressed();
                        hideProgressDialog();
                    }
                });
    }
}
