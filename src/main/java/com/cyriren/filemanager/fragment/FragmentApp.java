/*
 * A list screen for APK file paths passed in through the fragment arguments. setData splits the
 * paths into installed and not-installed packages, sorts each group and shows both in a
 * RecyclerView. Taps toggle paths in listChoice and report the selection to MainActivity. Action
 * events such as DELETE, COPY or SORT_BY arrive through onListenerEvents and either reload the
 * paths from DataSingleton or re-sort the existing groups. listApp, listChoice and the two AppInfo
 * lists are the state these paths share.
 */
package com.cyriren.filemanager.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.adapter.AdapterApp;
import com.cyriren.filemanager.base.FragmentBaseList;
import com.cyriren.filemanager.font.ImageViewCustom;
import com.cyriren.filemanager.holder.GenreApp;
import com.cyriren.filemanager.model.AppInfo;
import com.cyriren.filemanager.model.DataSingleton;
import com.cyriren.filemanager.model.FileMain;
import com.cyriren.filemanager.utils.Utils;
import com.cyriren.filemanager.view.MainActivity;
import com.vmb.app.ads.BannerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentApp extends FragmentBaseList implements AdapterApp.OnClickListener, ImageViewCustom.OnImageClickListener {

    /**
     * Both lists are cleared and refilled on every setData call. displayItemType re-sorts them
     * without reading the files again.
     */
    private List<AppInfo> installedAppList = new ArrayList<>();
    private List<AppInfo> unInstalledAppList = new ArrayList<>();
    private AdapterApp adapter;
    /**
     * The full set of APK paths shown. Its size is reported to MainActivity as the total count
     * alongside each selection change.
     */
    private List<String> listApp = new ArrayList<>();
    /**
     * Selected paths. Each appears at most once, because OnChoice removes an existing match
     * instead of adding a duplicate.
     */
    private List<String> listChoice = new ArrayList<>();
    private List<GenreApp> genreApps = new ArrayList<>();

    @BindView(R.id.img_add)
    ImageViewCustom imageViewCustom_add;

    @BindView(R.id.list_tableCategory)
    RecyclerView recyclerView_table_category;

    @BindView(R.id.txt_title)
    TextView textView_title;

    @BindView(R.id.img_home)
    ImageViewCustom imageViewCustom_home;


    @Override
    public int getViewResource() {
        return R.layout.table_category_fragment;
    }


    @Override
    public void setListener() {
        getData();
    }

    @Override
    public void retrieveData() {
        imageViewCustom_home.setOnImageClickListener(this);
        BannerViewUtils.getInstance().loadBanner(getActivity(), containerView, R.id.banner);
    }


    private void getData() {
        imageViewCustom_add.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        textView_title.setText(getActivity().getResources().getString(R.string.app));
        // Expects the arguments to carry the path list under the key LIST_DATA.
        listApp = bundle.getStringArrayList("LIST_DATA");
        setData();
    }

    private void setData() {
        PackageManager packageManager = Utils.getPackageManager();
        installedAppList.clear();
        unInstalledAppList.clear();
        for (int i = 0; i < listApp.size(); i++) {
            String filePath = listApp.get(i);
            // getPackageArchiveInfo reads package details from the APK file and returns null for a
            // file it cannot parse. The resulting NullPointerException on packageName is handled
            // by the catch below.
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(filePath, 0);
            try {
                if (Utils.isPackageInstalled(packageInfo.packageName, packageManager)) {
                    Drawable icon = Utils.getIconFromPackageName(packageInfo.packageName, getActivity());
                    installedAppList.add(new AppInfo(filePath, icon));
                } else {
                    // Any exception from these lookups lands in the catch. That catch files the
                    // path under not installed with the generic APK icon.
                    Drawable icon = getContext().getPackageManager().getApplicationIcon(packageInfo.packageName);
                    if (icon == null) {
                        icon = getActivity().getDrawable(R.drawable.ic_apk);
                    }
                    unInstalledAppList.add(new AppInfo(filePath, icon));
                }
            } catch (Exception e) {
                Drawable iconDefault = getActivity().getDrawable(R.drawable.ic_apk);
                unInstalledAppList.add(new AppInfo(filePath, iconDefault));
            }
        }
        // The groups are always built in the same order, installed first and not installed second,
        // each sorted by Utils.sortByTypeGeren.
        List<GenreApp> genreAppList = new ArrayList<>();
        genreAppList.add(new GenreApp(getResources().getString(R.string.installe), Utils.sortByTypeGeren(getActivity(), installedAppList)));
        genreAppList.add(new GenreApp(getResources().getString(R.string.un_installe), Utils.sortByTypeGeren(getActivity(), unInstalledAppList)));
        initListItem(genreAppList);
    }

    private void initListItem(List<GenreApp> genreAppList) {
        genreApps = genreAppList;
        // A new layout manager and adapter are created on every call, so the list is rebuilt from
        // scratch rather than updated in place.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        adapter = new AdapterApp(genreAppList, getActivity());
        adapter.setOnClickListener(this);
        this.recyclerView_table_category.setLayoutManager(linearLayoutManager);
        this.recyclerView_table_category.setAdapter(adapter);
    }

    @Override
    public void OnChoice(String path) {
        // The taps toggle a path. Tapping "a.apk" once adds it, and tapping it again removes it
        // and returns before the add below.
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
        ((MainActivity) getActivity()).eventChoice(listChoice, listApp.size(), false);
        // Once the last selection is removed, the adapter is told to leave its selection state.
        if (listChoice.size() == 0)
            adapter.releaseItemChoice(false);
    }

    /**
     * Selects everything. With 5 paths, listChoice ends up holding all 5 and eventChoice receives
     * a count of 5.
     */
    public void onChangeAllItem() {
        adapter.stateItemChoice(true);
        listChoice.clear();
        for (int i = 0; i < listApp.size(); i++) {
            listChoice.add(listApp.get(i));
        }
        ((MainActivity) getActivity()).eventChoice(listChoice, listApp.size(), false);
    }

    public void onBackPressed() {
        // The first back press only clears an active selection. A back press with nothing selected
        // removes this fragment.
        if (listChoice.size() > 0) {
            adapter.releaseItemChoice(false);
            listChoice.clear();
            ((MainActivity) getActivity()).releaseViewFunc();
        } else
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_home) {
            ((MainActivity) getActivity()).newInstanceMain();
        }
    }


    /**
     * Used for SORT_BY: it re-sorts the current lists under the current sort setting without
     * reloading the paths.
     */
    public void displayItemType() {
        genreApps = new ArrayList<>();
        genreApps.add(new GenreApp(getResources().getString(R.string.installe), Utils.sortByTypeGeren(getActivity(), installedAppList)));
        genreApps.add(new GenreApp(getResources().getString(R.string.un_installe), Utils.sortByTypeGeren(getActivity(), unInstalledAppList)));
        initListItem(genreApps);
    }

    @Override
    public void onListenerEvents(String event) {
        super.onListenerEvents(event);
        switch (event) {
            case "DELETE":
                // The selected files are removed first, then the selection is cleared so it holds
                // no deleted paths before the reload.
                Utils.onRemoveMultiFile(listChoice, null);
                listChoice.clear();
                callUpdateAllData();
                break;
            case "MOVE":
            case "COPY":
            case "RENAME":
                callUpdateAllData();
                break;
            case "SORT_BY":
                displayItemType();
                break;
            default:
                // Any event not listed here is handled like a back press.
                onBackPressed();
                break;
        }
    }

    private void callUpdateAllData() {
        // Loads asynchronously, and the progress dialog stays up until either listener runs. On
        // success, the first FileMain's app list replaces listApp and the groups are rebuilt.
        showProgressDialog();
        DataSingleton.get(true).getFileMain(getActivity()).addOnSuccessListener(new OnSuccessListener<List<FileMain>>() {
            @Override
            public void onSuccess(List<FileMain> fileMains) {
                listApp = fileMains.get(0).getFileApp();
                setData();
                hideProgressDialog();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                hideProgressDialog();
                Toast.makeText(getActivity(), getActivity().getString(R.string.message_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public List<String> fileInfoList() {
        // Returns the field itself, so callers see and share the live list.
        return listApp;
    }

    public void upDateList() {
        // A synchronous counterpart to callUpdateAllData. It reads DataSingleton's current data
        // directly, with no progress dialog or error toast.
        listApp = DataSingleton.get(false).getFileMain().get(0).getFileApp();
        setData();
    }

}
