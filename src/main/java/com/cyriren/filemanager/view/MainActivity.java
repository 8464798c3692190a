/*
 * Runs the app's home screen. It shows free-space rings for internal storage and any SD card,
 * shows per-category file counts, and stacks file-list fragments into R.id.fragment when a
 * category or storage root is tapped. Once both storage permissions are held, getData loads the
 * category lists through DataSingleton and setData writes the counts, while getAllDocument counts
 * documents on a background thread. Fragments report their selections through eventChoice, which
 * stores the paths in listChoice and slides in layout_choice. The delete, select-all and more
 * buttons then act on listChoice, either by calling the visible fragment directly or by posting
 * string events on EventBus. Drawer entries only record an action in ActionNavi, and that action
 * runs once the drawer has finished closing.
 */
package com.cyriren.filemanager.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.base.BaseActivity;
import com.cyriren.filemanager.bean.EventManager;
import com.cyriren.filemanager.bean.TypeMemory;
import com.cyriren.filemanager.bean.reflectionApis;
import com.cyriren.filemanager.dialog.DialogAddFolder;
import com.cyriren.filemanager.dialog.DialogDetail;
import com.cyriren.filemanager.dialog.DialogInputName;
import com.cyriren.filemanager.dialog.DialogMessage;
import com.cyriren.filemanager.dialog.DialogProgress;
import com.cyriren.filemanager.font.ImageViewCustom;
import com.cyriren.filemanager.fragment.FragmentApp;
import com.cyriren.filemanager.fragment.FragmentBrowseFile;
import com.cyriren.filemanager.fragment.FragmentDoc;
import com.cyriren.filemanager.fragment.FragmentFavorite;
import com.cyriren.filemanager.fragment.FragmentSearch;
import com.cyriren.filemanager.fragment.ImagesFragment;
import com.cyriren.filemanager.model.DataSingleton;
import com.cyriren.filemanager.model.DocumentInfo;
import com.cyriren.filemanager.model.FileMain;
import com.cyriren.filemanager.model.FolderInfo;
import com.cyriren.filemanager.model.StringSelect;
import com.cyriren.filemanager.utils.FileCommand;
import com.cyriren.filemanager.utils.FileDocument;
import com.cyriren.filemanager.utils.FileUtils;
import com.cyriren.filemanager.utils.Log;
import com.cyriren.filemanager.utils.ProgressBarAnimation;
import com.cyriren.filemanager.utils.SharedPreferencesIsCheckedUserData;
import com.cyriren.filemanager.utils.Utils;
import com.vmb.app.ads.AdsUtils;
import com.vmb.app.ads.BannerViewUtils;
import com.vmb.app.util.FinishUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Home activity, and the single listener for the category buttons, the delete confirmation, both
 * popup menus, the rename dialog, the copy or move dialog and the progress dialog.
 */
public class MainActivity extends BaseActivity implements ImageViewCustom.OnImageClickListener,
        DialogMessage.ListenerOnClickOk, PopupMenu.OnMenuItemClickListener, DialogInputName.ListenerOnChangeName,
        DialogAddFolder.ListenerOnSuccess, DialogProgress.ListenerRelease {
    /**
     * Request code for AnalyzerActivity; its result is read in the CODE_ANALYZER branch of
     * onActivityResult.
     */
    private static final int CODE_ANALYZER = 1103;
    /**
     * Request code for PreViewImageActivity, started from startActivityReview.
     */
    private final int CODE_PREVIEW = 1102;
    /**
     * Set from the delete dialog's checkbox in onClickOk. It is static, so the value is shared by
     * every instance and holds until the next confirmation.
     */
    public static boolean isPermanentDelete;
    public static String EXTERNAL_STORAGE_PATH_FOR_USER;
    public static String LEGACY_EXTERNAL_STORAGE_PATH;
    /**
     * Starts as true but is always overwritten in the static block by
     * Environment.isExternalStorageEmulated.
     */
    public static boolean IS_EXTERNALSTORAGEEMULATED = true;
    /**
     * Request code passed to ActivityCompat.requestPermissions in eventGrant and matched in
     * onRequestPermissionsResult.
     */
    private final static int REQUEST_CODE_PERMISSTION = 21;
    /**
     * Final, so it is assigned exactly once, in the static block, from the internal-storage file
     * that TypeMemory reports.
     */
    public static final String mPathInternal;
    /**
     * Stays "" until foundView reads the SD card path, and remains "" if that lookup throws.
     */
    public static String mPathSd = "";

    static {
        // Runs once when the class loads, before any instance exists. On SDK levels at or below
        // JELLY_BEAN the two path strings are never set and stay null.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            EXTERNAL_STORAGE_PATH_FOR_USER = Environment
                    .getExternalStorageDirectory().toString();
            LEGACY_EXTERNAL_STORAGE_PATH = reflectionApis
                    .getLegacyExternalStorageDirectory().toString();
        }
        IS_EXTERNALSTORAGEEMULATED = Environment
                .isExternalStorageEmulated();
        mPathInternal = TypeMemory.get(false).getFileInternal().getPath();
    }

    /**
     * Holds the drawer action waiting to run. "IVAN" matches no case in onDrawerClosed, so it
     * stands for "nothing pending" and is restored after every close.
     */
    private String ActionNavi = "IVAN";
    @BindView(R.id.layout_home)
    ConstraintLayout layout_home;
    @BindView(R.id.layout_share)
    ConstraintLayout layout_share;
    @BindView(R.id.layout_internal)
    ConstraintLayout layout_internalNaviga;
    @BindView(R.id.layout_sdCardNaviga)
    ConstraintLayout layout_sdCardNaviga;
    @BindView(R.id.layout_rate)
    ConstraintLayout layout_rate;
    @BindView(R.id.layout_policy)
    ConstraintLayout layout_policy;
    @BindView(R.id.layout_moreApp)
    ConstraintLayout layout_moreApp;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.material_menu_button)
    MaterialMenuView materialMenuView;
    @BindView(R.id.linear_ana)
    LinearLayout layout_ana;
    @BindView(R.id.linear_rate)
    LinearLayout linear_rate;
    @BindView(R.id.linear_pc)
    LinearLayout linear_pc;
    @BindView(R.id.linear_bin)
    LinearLayout linear_bin;
    @BindView(R.id.donut_progress)
    DonutProgress donutProgress;
    @BindView(R.id.donut_progressSD)
    DonutProgress donutProgressSd;

    @BindView(R.id.layout_choice)
    ConstraintLayout layout_choice;
    @BindView(R.id.txt_totalMemory)
    TextView textView_totalSize;
    @BindView(R.id.txt_data)
    TextView textView_freeSize;
    @BindView(R.id.txt_totalMemorySD)
    TextView textView_totalSizeSd;
    @BindView(R.id.txt_dataSD)
    TextView textView_freeSizeSd;
    @BindView(R.id.layout_sdCard)
    ConstraintLayout layout_Sdcard;
    @BindView(R.id.txt_grant)
    TextView textView_grant;
    @BindView(R.id.layout_permission)
    ConstraintLayout layout_permission;
    @BindView(R.id.txt_select)
    TextView textView_select;
    @BindView(R.id.img_doc)
    ImageViewCustom imageViewCustom_doc;
    @BindView(R.id.img_allChoice)
    ImageViewCustom imageViewCustom_allChoice;
    @BindView(R.id.img_moreChoice)
    ImageViewCustom imageViewCustom_moreChoice;
    @BindView(R.id.img_app)
    ImageViewCustom imageViewCustom_app;
    @BindView(R.id.img_favorite)
    ImageViewCustom imageViewCustom_favorite;
    @BindView(R.id.img_image)
    ImageViewCustom imageViewCustom_image;
    @BindView(R.id.img_music)
    ImageViewCustom imageViewCustom_music;
    @BindView(R.id.img_videos)
    ImageViewCustom imageViewCustom_videos;
    @BindView(R.id.img_bigFile)
    ImageViewCustom imageViewCustom_bigFile;
    @BindView(R.id.img_download)
    ImageViewCustom imageViewCustom_download;
    @BindView(R.id.img_search)
    ImageViewCustom imageViewCustom_search;
    @BindView(R.id.img_recent)
    ImageViewCustom imageViewCustom_recent;
    @BindView(R.id.img_sort)
    ImageViewCustom imageViewCustom_sort;
    @BindView(R.id.img_deleteChoice)
    ImageViewCustom imageViewCustom_deleteChoice;
    @BindView(R.id.txt_doc)
    TextView textView_doc;
    @BindView(R.id.txt_apps)
    TextView textView_app;
    @BindView(R.id.txt_image)
    TextView textView_image;
    @BindView(R.id.txt_music)
    TextView textView_music;
    @BindView(R.id.txt_download)
    TextView textView_download;
    @BindView(R.id.txt_favorite)
    TextView textView_favorite;
    @BindView(R.id.txt_big_file)
    TextView textView_bigFile;
    @BindView(R.id.txt_recent)
    TextView textView_recent;
    @BindView(R.id.txt_videos)
    TextView textView_videos;
    @BindView(R.id.layout_search)
    ConstraintLayout layout_search;
    @BindView(R.id.edt_search)
    EditText editText_search;
    @BindView(R.id.close_search)
    ImageViewCustom imageViewCustom_close_search;

    /**
     * Kept so a result with request code 4010 can reach the dialog. Replaced each time onFunc
     * opens a new one.
     */
    private DialogProgress dialogProgress;
    /**
     * Each fragment field holds only the latest instance of its type, replaced every time that
     * category opens. The isVisible checks on these fields decide which fragment receives
     * select-all, search, delete-refresh and preview updates.
     */
    private ImagesFragment imageFragment;
    private FragmentSearch fragmentSearch;
    private FragmentBrowseFile fragmentBrowseFile;
    private FragmentDoc fragmentDoc;
    private FragmentApp fragmentApp;
    private FragmentFavorite fragmentFavorite;

    /**
     * Set in startFragment to the earlier fragment carrying the same class-name tag, or null if
     * there is none.
     */
    private Fragment fragmentPrevious;
    private FragmentManager fm;
    private String text_search;
    private String tag;
    /**
     * First element of the loaded category list. It is null until setData runs, and the App button
     * reads it.
     */
    private FileMain fileMain;
    /**
     * Name of the last rename target, stored by onChangeName and returned by getNameRename.
     */
    private String newName = "";
    private DialogAddFolder dialogAddFolder;
    /**
     * Paths of the selected items. eventChoice replaces it with the fragment's own list object, so
     * clear() here also empties that list.
     */
    private List<String> listChoice = new ArrayList<>();
    private List<String> listApp = new ArrayList<>();
    private List<String> infoListPresent = new ArrayList<>();
    /**
     * Document list shared with FragmentDoc. It stays empty until the background scan in
     * getAllDocument finishes.
     */
    private List<DocumentInfo> listDocumentInfo = new ArrayList<>();
    /**
     * True while every on-screen item is selected. It decides whether the next img_allChoice tap
     * selects all or clears all.
     */
    private boolean isChoiceAll = false;
    /**
     * Flag from the fragment that reported the selection. It picks the favorite variants of the
     * more menu.
     */
    private boolean isFavorite = false;

    @Override
    public int getViewResource() {
        // Layout resource id handed to BaseActivity for inflation.
        return R.layout.activity_main;
    }

    @Override
    public void foundView(View view) {
        try {
            mPathSd = TypeMemory.get(false).getFileSdCard().getPath();
        } catch (Exception e) {
            Log.e("dkm", " == " + e.getMessage());
        }
        initView();
        requestPermisstion();
        editText_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning true consumes it,
                // while other actions return false and are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
        donutProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the internal ring browses the external storage root with isFavorite set
                // to true, the same call the drawer's internal entry makes.
                openBrowseFile(Environment.getExternalStorageDirectory().toString(), true);
            }
        });
        donutProgressSd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBrowseFile(mPathSd, true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSizeDevice();
    }

    private void initView() {
        // The scrim is black with an alpha byte of 0x66, so the content behind the open drawer is
        // dimmed rather than hidden.
        drawerLayout.setScrimColor(Color.parseColor("#66000000"));
        materialMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon state stands in for the drawer state: ARROW is shown while the drawer
                // is open, so a tap then closes it, and any other state opens it from the start
                // edge.
                if (materialMenuView.getIconState().equals(MaterialMenuDrawable.IconState.ARROW)) {
                    materialMenuView.animateIconState(MaterialMenuDrawable.IconState.BURGER);
                    drawerLayout.closeDrawers();
                } else {
                    materialMenuView.animateIconState(MaterialMenuDrawable.IconState.ARROW);
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });
        // Keeps the icon in step when the drawer is opened or closed by a swipe instead of the
        // button.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View view) {
                materialMenuView.animateIconState(MaterialMenuDrawable.IconState.ARROW);
            }

            @Override
            public void onDrawerClosed(@NonNull View view) {
                materialMenuView.animateIconState(MaterialMenuDrawable.IconState.BURGER);
                switch (ActionNavi) {
                    case "OPEN_INTERNAL":
                        openBrowseFile(Environment.getExternalStorageDirectory().toString(), true);
                        break;
                    case "OPEN_SDCARD":
                        openBrowseFile(mPathSd, true);
                        break;

                    case "OPEN_POLICY":
                        startActivity(new Intent(MainActivity.this, PolicyActivity.class));
                        break;
                }
                ActionNavi = "IVAN";
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // Registers this activity as the image click listener of every toolbar and category
        // button; the ids of these views are the cases switched on in onClick.
        imageViewCustom_image.setOnImageClickListener(this);
        imageViewCustom_app.setOnImageClickListener(this);
        imageViewCustom_bigFile.setOnImageClickListener(this);
        imageViewCustom_doc.setOnImageClickListener(this);
        imageViewCustom_download.setOnImageClickListener(this);
        imageViewCustom_favorite.setOnImageClickListener(this);
        imageViewCustom_music.setOnImageClickListener(this);
        imageViewCustom_videos.setOnImageClickListener(this);
        imageViewCustom_recent.setOnImageClickListener(this);
        imageViewCustom_sort.setOnImageClickListener(this);
        imageViewCustom_search.setOnImageClickListener(this);
        imageViewCustom_close_search.setOnImageClickListener(this);
        imageViewCustom_allChoice.setOnImageClickListener(this);
        imageViewCustom_deleteChoice.setOnImageClickListener(this);
        imageViewCustom_moreChoice.setOnImageClickListener(this);
    }

    /**
     * Fills the internal text views and ring from mPathInternal. The SD section runs only when
     * TypeMemory reports a card; otherwise the SD ring and its drawer entry are hidden.
     */
    private void getSizeDevice() {
        long mTotal = Utils.getTotalMemorySize(new File(mPathInternal));
        long mAvailable = Utils.getAvailableMemorySize(new File(mPathInternal));
        textView_totalSize.setText(Utils.formatFileSize(mTotal));
        textView_freeSize.setText(Utils.formatFileSize(mAvailable));
        if (TypeMemory.get(false).getFileSdCard() != null) {
            long mTotalSd = Utils.getTotalMemorySize(new File(mPathSd));
            long mAvailableSd = Utils.getAvailableMemorySize(new File(mPathSd));
            textView_totalSizeSd.setText(Utils.formatFileSize(mTotalSd));
            textView_freeSizeSd.setText(Utils.formatFileSize(mAvailableSd));
            // Free space as a whole percent, multiplied before dividing so the long arithmetic
            // keeps precision. Example: 4,000,000,000 bytes free of 16,000,000,000 gives
            // 400,000,000,000 / 16,000,000,000 = 25, and the ring animates from 0 to 25.
            ProgressBarAnimation animSd = new ProgressBarAnimation(donutProgressSd, 0, (int) ((mAvailableSd * 100) / mTotalSd));
            donutProgressSd.setMax(100);
            animSd.setDuration(1000);
            donutProgressSd.startAnimation(animSd);
        } else {
            layout_Sdcard.setVisibility(View.GONE);
            layout_sdCardNaviga.setVisibility(View.GONE);
        }
        // Percent of free space on internal storage, worked the same way: 32 GB free of 128 GB
        // gives 25. The ring and textView_freeSize both show the available amount, not the used
        // amount.
        ProgressBarAnimation anim = new ProgressBarAnimation(donutProgress, 0, (int) ((mAvailable * 100) / mTotal));
        // Max of 100 matches the percent scale computed above.
        donutProgress.setMax(100);
        // Plays the fill from 0 to the computed percent over one second.
        anim.setDuration(1000);
        donutProgress.startAnimation(anim);
    }


    private void getData() {
        // Reads the cached category list without starting a load.
        List<FileMain> datas = DataSingleton.get(false).getFileMain();
        // A null cached list means the data has not been loaded. The progress dialog covers the
        // load and is hidden when it ends.
        if (datas == null) {
            showProgressDialog();
            DataSingleton.get(false).getFileMain(this)
                    .addOnSuccessListener(new OnSuccessListener<List<FileMain>>() {
                        @Override
                        public void onSuccess(List<FileMain> fileMainList) {
                            // getAllDocument runs first and completes on its own background
                            // thread, so the document count can arrive after the other counts set
                            // by setData.
                            getAllDocument();
                            setData(fileMainList);
                            hideProgressDialog();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // On failure the dialog is only dismissed, so the counts keep whatever
                            // the layout showed before.
                            hideProgressDialog();
                        }
                    });
        } else {
            getAllDocument();
            setData(datas);
        }
    }

    @Override
    public void onMessageEvent(String event) {
        super.onMessageEvent(event);
        switch (event) {
            case "Favorite":
                textView_favorite.setText("" + FileCommand.getDataCache(this, "Favorite").size());
                break;
            case "Recent":
                textView_recent.setText("" + FileCommand.getDataCache(this, "Recent").size());
                break;
            case "UPDATE ":
                updateListCategory();
                break;
        }
    }

    /**
     * A null list is ignored. Otherwise the list must have at least one element, since only
     * element 0 is read. The work is posted to the UI thread, so callers on any thread may use it.
     */
    private void setData(List<FileMain> fileMainList) {
        if (fileMainList == null) {
            return;
        }
        runOnUiThread(() -> {
            fileMain = fileMainList.get(0);
            textView_image.setText("" + fileMain.getFileImages().size());
            textView_music.setText("" + fileMain.getFileMusic().size());
            textView_videos.setText("" + fileMain.getFileVideos().size());
            textView_bigFile.setText("" + fileMain.getFileBigFile().size());
            textView_app.setText("" + fileMain.getFileApp().size());
            // The download count comes from FileCommand rather than from fileMain, unlike the
            // other categories.
            textView_download.setText("" + FileCommand.getAllSizeFileDownload());
            textView_recent.setText("" + FileCommand.getDataCache(this, "Recent").size());
            textView_favorite.setText("" + FileCommand.getDataCache(this, "Favorite").size());
        });
    }

    /**
     * Searches by file name only, ignoring case. When a list fragment is visible, its current list
     * is filtered; otherwise every path from DataSingleton.getAllFile is. Example: query "Img"
     * matches "/sdcard/DCIM/img_01.jpg" because both sides are lowercased and only "img_01.jpg" is
     * compared, so a folder name in the path never causes a match.
     */
    private void performSearch() {
        List<String> listPresent = eventSearchPresent();
        List<String> listNew = new ArrayList<>();
        text_search = (editText_search.getText().toString());
        // A blank or whitespace-only query shows an error on the field and opens nothing.
        if (text_search.trim().equalsIgnoreCase("")) {
            editText_search.setError(getResources().getString(R.string.enter_firstName));
        } else {
            // With no visible fragment list, the full list is prefiltered here. The loop below
            // then applies the same test again and keeps every entry.
            if (listPresent == null) {
                listPresent = new ArrayList<>();
                List<String> listAll = DataSingleton.get(false).getAllFile();
                for (int i = 0; i < listAll.size(); i++) {
                    File file = new File(listAll.get(i));
                    if (file.getName().toLowerCase().contains(text_search.toLowerCase())) {
                        listPresent.add(file.getPath());
                    }
                }
            }
            for (int i = 0; i < listPresent.size(); i++) {
                File file = new File(listPresent.get(i));
                String namePresent = file.getName();
                if (namePresent.toLowerCase().contains(text_search.toLowerCase()))
                    listNew.add(listPresent.get(i));
            }
            eventSearch(listNew);
        }
    }

    /**
     * Always opens a new FragmentSearch with the query and results. The list must be an ArrayList
     * for the cast, and performSearch always passes one. The keyboard and search bar are put away
     * afterwards.
     */
    public void eventSearch(List<String> list) {
        fragmentSearch = new FragmentSearch();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_SEARCH", text_search);
        bundle.putStringArrayList("LIST_DATA", (ArrayList<String>) list);
        fragmentSearch.setArguments(bundle);
        startFragment(fragmentSearch);
        hideKeyboardFrom(editText_search);
        toggle(R.id.layout_search, layout_search, View.GONE);
    }

    @Override
    public void setListener() {
        // Loads the banner ad into containerView at R.id.banner.
        BannerViewUtils.getInstance().loadBanner(this, containerView, R.id.banner);
    }

    /**
     * Request permissions
     **/
    private void requestPermisstion() {
        if (MainActivity.this == null)
            return;
        if (isFinishing())
            return;
        if (hasReadPermissions() && hasWritePermissions()) {
            getData();
            layout_permission.setVisibility(View.GONE);
        } else {
            layout_permission.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasReadPermissions() {
        // Checked against the base context. Both this and the write check must pass for data to
        // load.
        return (ContextCompat.checkSelfPermission(getBaseContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean hasWritePermissions() {
        return (ContextCompat.checkSelfPermission(getBaseContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSTION) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                layout_permission.setVisibility(View.GONE);
                getData();
            } else {
                requestPermisstion();
            }
        }
    }

    private void startFragment(Fragment fragment) {
        // A full-screen ad is requested before every fragment opens, and the sort button is shown
        // because all these fragments list files.
        AdsUtils.getInstance().showAdsFullMove();
        imageViewCustom_sort.setVisibility(View.VISIBLE);
        // The class name is used as the tag, so every instance of a fragment type shares one tag.
        // The lookup runs before the add, so fragmentPrevious holds an earlier instance of that
        // type, if any.
        tag = fragment.getClass().getName();
        fm = getSupportFragmentManager();
        fragmentPrevious = fm.findFragmentByTag(tag);
        // The fragment is added, not replaced, so earlier fragments stay underneath. The null
        // back-stack entry lets the system pop it, and the custom animations slide it in from and
        // out to the right.
        fm.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right, R.anim.enter_from_right,
                        R.anim.exit_to_right)
                .add(R.id.fragment, fragment, tag)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_image:
                performOpenFragment("Image");
                break;
            case R.id.img_recent:
                performOpenCaheFragment("Recent");
                break;
            case R.id.img_favorite:
                performOpenCaheFragment("Favorite");
                break;
            case R.id.img_doc:
                // Passes the current listDocumentInfo, which is the empty initial list if the
                // background document scan has not finished yet.
                fragmentDoc = new FragmentDoc();
                Bundle bundleDoc = new Bundle();
                bundleDoc.putString("KEY_ACTION", "Document");
                bundleDoc.putSerializable("LIST_DATA", (Serializable) listDocumentInfo);
                fragmentDoc.setArguments(bundleDoc);
                startFragment(fragmentDoc);
                break;
            case R.id.img_download:
                // Downloads opens in the browser fragment at the public downloads folder with
                // isFavorite false, unlike the storage roots.
                openBrowseFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(), false);
                break;
            case R.id.img_music:
                performOpenFragment("Music");
                break;

            case R.id.img_videos:
                performOpenFragment("Video");
                break;
            case R.id.img_app:
                fragmentApp = new FragmentApp();
                // Reads fileMain, so it relies on setData having run after a successful data load.
                listApp = fileMain.getFileApp();
                Bundle bundleApp = new Bundle();
                bundleApp.putString("KEY_ACTION", "App");
                bundleApp.putSerializable("LIST_DATA", (ArrayList<String>) listApp);
                fragmentApp.setArguments(bundleApp);
                startFragment(fragmentApp);
                break;
            case R.id.img_bigFile:
                performOpenFragment("Big file");
                break;
            case R.id.img_search:
                // Clears any old query before sliding the search bar in and showing the keyboard.
                editText_search.setText("");
                toggle(R.id.layout_search, layout_search, View.VISIBLE);
                layout_search.setVisibility(View.VISIBLE);
                showKeyboard(editText_search);
                break;
            case R.id.close_search:
                toggle(R.id.layout_search, layout_search, View.GONE);
                layout_search.setVisibility(View.GONE);
                hideKeyboardFrom(editText_search);
                break;
            case R.id.img_sort: {
                // Builds the sort popup and colors the active choice. The code treats item 0 as
                // the date entry: with "TYPE_DATE" stored, item 0 gets the chosen color and item 1
                // the other, and any other stored value reverses this. Picking an item goes to
                // onMenuItemClick.
                String typeSort = Utils.getTypeData();
                PopupMenu moreCategory = new PopupMenu(MainActivity.this, imageViewCustom_sort);
                moreCategory.setOnMenuItemClickListener(MainActivity.this);
                moreCategory.inflate(R.menu.actions_more);
                if (typeSort.equals("TYPE_DATE")) {
                    SpannableString spanString = new SpannableString(moreCategory.getMenu().getItem(0).toString());
                    spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_sort_choice)), 0, spanString.length(), 0);
                    moreCategory.getMenu().getItem(0).setTitle(spanString);
                    moreCategory.getMenu().getItem(0).setCheckable(false);
                    SpannableString spanStringNo = new SpannableString(moreCategory.getMenu().getItem(1).toString());
                    spanStringNo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_sort_no)), 0, spanStringNo.length(), 0);
                    moreCategory.getMenu().getItem(1).setTitle(spanStringNo);
                } else {
                    SpannableString spanString = new SpannableString(moreCategory.getMenu().getItem(1).toString());
                    spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_sort_choice)), 0, spanString.length(), 0);
                    moreCategory.getMenu().getItem(1).setTitle(spanString);
                    moreCategory.getMenu().getItem(1).setCheckable(false);
                    SpannableString spanStringNo = new SpannableString(moreCategory.getMenu().getItem(0).toString());
                    spanStringNo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_sort_no)), 0, spanStringNo.length(), 0);
                    moreCategory.getMenu().getItem(0).setTitle(spanStringNo);
                }
                moreCategory.show();
                break;
            }

            case R.id.img_allChoice:
                // In the clear-all state, most fragments are cleared through their onBackPressed.
                // The browse fragment instead gets onChangeUnAllItem, and the choice bar is hidden
                // here. Only the first visible fragment in this order is acted on.
                if (isChoiceAll) {
                    if (imageFragment != null && imageFragment.isVisible()) {
                        imageFragment.onBackPressed();
                    } else if (fragmentSearch != null && fragmentSearch.isVisible()) {
                        fragmentSearch.onBackPressed();
                    } else if (fragmentBrowseFile != null && fragmentBrowseFile.isVisible()) {
                        fragmentBrowseFile.onChangeUnAllItem();
                        toggle(R.id.layout_choice, layout_choice, View.GONE);
                    } else if (fragmentDoc != null && fragmentDoc.isVisible()) {
                        fragmentDoc.onBackPressed();
                    } else if (fragmentApp != null && fragmentApp.isVisible()) {
                        fragmentApp.onBackPressed();
                    } else if (fragmentFavorite != null && fragmentFavorite.isVisible()) {
                        fragmentFavorite.onBackPressed();
                    }
                } else {
                    // listChoice is emptied before the visible fragment is asked to select
                    // everything.
                    listChoice.clear();
                    if (imageFragment != null && imageFragment.isVisible()) {
                        imageFragment.choiceAllItem();
                    } else if (fragmentSearch != null && fragmentSearch.isVisible()) {
                        fragmentSearch.onChangeAllItem();
                    } else if (fragmentBrowseFile != null && fragmentBrowseFile.isVisible()) {
                        fragmentBrowseFile.onChangeAllItem();
                    } else if (fragmentDoc != null && fragmentDoc.isVisible()) {
                        fragmentDoc.onChangeAllItem();
                    } else if (fragmentApp != null && fragmentApp.isVisible()) {
                        fragmentApp.onChangeAllItem();
                    } else if (fragmentFavorite != null && fragmentFavorite.isVisible()) {
                        fragmentFavorite.onChangeAllItem();
                    }
                }
                break;

            case R.id.img_deleteChoice:
                // Confirmation shows the number of selected paths; pressing OK calls onClickOk
                // with the checkbox value.
                DialogMessage dialogMessage = new DialogMessage();
                dialogMessage.setListenerOnClickOk(this);
                dialogMessage.showDialog(this,
                        getResources().getString(R.string.title_delete),
                        String.format(getResources().getString(R.string.message_delete_list), listChoice.size()));
                break;

            case R.id.img_moreChoice: {
                PopupMenu moreCategory = new PopupMenu(MainActivity.this, imageViewCustom_moreChoice);
                moreCategory.setOnMenuItemClickListener(MainActivity.this);
                // Picks the popup menu from the selection. One file gets more_menu. One folder
                // gets the favorite menu when isFavorite is set, the mci menu when the image
                // fragment is visible, and the folder menu otherwise.
                if (listChoice.size() == 1) {
                    String path = listChoice.get(0);
                    if (new File(path).isFile()) {
                        moreCategory.inflate(R.menu.more_menu);
                    } else if (isFavorite) {
                        moreCategory.inflate(R.menu.more_menu_favorite);
                    } else {
                        if (imageFragment != null && imageFragment.isVisible()) {
                            moreCategory.inflate(R.menu.more_menu_mci);
                        } else {
                            moreCategory.inflate(R.menu.more_menu_folder);
                        }

                    }
                } else {
                    // Counts files and folders among the selected paths. Example: two folders and
                    // one file give iFolder 2 and iFiles 1, neither equals 3, so more_menu_default
                    // is used. An empty selection gives iFiles 0 equal to size 0, which means
                    // more_menu_files.
                    int iFolder = 0;
                    int iFiles = 0;
                    for (int i = 0; i < listChoice.size(); i++) {
                        if (new File(listChoice.get(i)).isFile()) {
                            iFiles++;
                        } else {
                            iFolder++;
                        }

                    }
                    if (iFiles == listChoice.size()) {
                        moreCategory.inflate(R.menu.more_menu_files);
                    } else if (iFolder == listChoice.size()) {
                        if (isFavorite) {
                            moreCategory.inflate(R.menu.more_menu_folders_favorite);
                        } else {
                            moreCategory.inflate(R.menu.more_menu_default);
                        }
                    } else {
                        moreCategory.inflate(R.menu.more_menu_default);
                    }

                }
                moreCategory.show();
                break;
            }

        }
    }

    /**
     * One ImagesFragment type serves "Image", "Music", "Video" and "Big file", told apart by
     * KEY_ACTION.
     */
    private void performOpenFragment(String action) {
        imageFragment = new ImagesFragment();
        Bundle bundleIma = new Bundle();
        bundleIma.putString("KEY_ACTION", action);
        imageFragment.setArguments(bundleIma);
        startFragment(imageFragment);
    }

    /**
     * FragmentFavorite serves both "Recent" and "Favorite" through KEY_ACTION.
     */
    private void performOpenCaheFragment(String action) {
        fragmentFavorite = new FragmentFavorite();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ACTION", action);
        fragmentFavorite.setArguments(bundle);
        startFragment(fragmentFavorite);
    }

    @OnClick(R.id.layout_policy)
    public void eventPolicy() {
        // The drawer closes on every tap. The action is recorded only when isClickAllowed allows
        // it, and it runs in onDrawerClosed.
        drawerLayout.closeDrawers();
        if (isClickAllowed()) {
            ActionNavi = "OPEN_POLICY";
        }
    }

    @OnClick({R.id.layout_share})
    public void eventShare() {
        if (isClickAllowed()) {
            Utils.eventShareApp(this);
        }

    }

    @OnClick(R.id.layout_rate)
    public void eventRate() {
        if (isClickAllowed()) {
            Utils.eventRate(this);
        }
    }

    @OnClick(R.id.layout_moreApp)
    public void eventMoreApp() {
        if (isClickAllowed()) {
            Utils.eventMoreApps(this);
        }
    }

    @OnClick(R.id.layout_home)
    public void eventHome() {
        drawerLayout.closeDrawers();
        if (isClickAllowed()) {
            newInstanceMain();
        }
    }

    @OnClick(R.id.layout_internal)
    public void eventInternal() {
        drawerLayout.closeDrawers();
        if (isClickAllowed()) {
            ActionNavi = "OPEN_INTERNAL";
        }
    }

    @OnClick(R.id.layout_sdCardNaviga)
    public void eventSdCard() {
        drawerLayout.closeDrawers();
        if (isClickAllowed()) {
            ActionNavi = "OPEN_SDCARD";
        }
    }

    @OnClick(R.id.linear_pc)
    public void eventPk() {
    }

    @OnClick(R.id.linear_rate)
    public void eventRatePk() {
        if (isClickAllowed()) {
            Utils.eventRate(this);
        }
    }

    @OnClick(R.id.linear_bin)
    public void eventRecycleBin() {
        startActivity(new Intent(this, RecycleBinActivity.class));
    }

    /**
     * True if any fragment in the manager is visible. onBackPressed uses this to choose between a
     * fragment-level back and the exit dialog.
     */
    private boolean isFragmentExist() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.txt_grant)
    public void eventGrant() {
        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, REQUEST_CODE_PERMISSTION);
    }

    @Override
    public void onBackPressed() {
        if (isFragmentExist()) {
            EventBus.getDefault().post("ivan");
        } else {
            FinishUtils.getInstance().showDialogExitApp(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboardFrom(editText_search);
    }

    /**
     * Returns the list of the first visible fragment in this order: browse, app, doc, favorite,
     * image. It returns null when none is visible, which sends performSearch to the full file
     * list. The result is also kept in infoListPresent.
     */
    private List<String> eventSearchPresent() {
        if (fragmentBrowseFile != null && fragmentBrowseFile.isVisible()) {
            infoListPresent = fragmentBrowseFile.fileInfoList();
        } else if (fragmentApp != null && fragmentApp.isVisible()) {
            infoListPresent = fragmentApp.fileInfoList();
        } else if (fragmentDoc != null && fragmentDoc.isVisible()) {
            infoListPresent = fragmentDoc.fileInfoList();
        } else if (fragmentFavorite != null && fragmentFavorite.isVisible()) {
            infoListPresent = fragmentFavorite.fileInfoList();
        } else if (imageFragment != null && imageFragment.isVisible()) {
            infoListPresent = imageFragment.fileInfoList();
        } else {
            infoListPresent = null;
        }
        return infoListPresent;
    }

    /**
     * Opens the image preview at the given position. The list must be an ArrayList for the cast.
     * The result comes back under CODE_PREVIEW.
     */
    public void startActivityReview(List<String> list, int position) {
        Intent intent = new Intent(this, PreViewImageActivity.class);
        intent.putStringArrayListExtra("LIST_DATA", (ArrayList<String>) list);
        intent.putExtra("KEY_POS", position);
        startActivityForResult(intent, CODE_PREVIEW);
    }

    public void newInstanceMain() {
        // Removes each fragment in its own transaction, then clears the selection and hides the
        // choice bar if it is showing.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            getSupportFragmentManager().beginTransaction().remove(f).commit();
        }
        listChoice.clear();
        if (layout_choice.getVisibility() == View.VISIBLE) {
            toggle(R.id.layout_choice, layout_choice, View.GONE);
        }
    }

    /**
     * Clears the selection and always runs the slide-out on the choice bar, whether it was showing
     * or not.
     */
    public void releaseViewFunc() {
        listChoice.clear();
        toggle(R.id.layout_choice, layout_choice, View.GONE);
    }

    /**
     * Recounts the cached "Recent" and "Favorite" lists into their text views.
     */
    public void upDateCache() {
        textView_recent.setText("" + FileCommand.getDataCache(this, "Recent").size());
        textView_favorite.setText("" + FileCommand.getDataCache(this, "Favorite").size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_PREVIEW && data != null) {
            ArrayList<String> listNew = data.getStringArrayListExtra("LIST_DATA");
            String pathNew = data.getStringExtra("PATH_REMOTE");
            if (imageFragment != null && pathNew != null && imageFragment.isVisible()) {
                imageFragment.upDate(listNew);
            } else if (fragmentBrowseFile != null && fragmentBrowseFile.isVisible()) {
                fragmentBrowseFile.upDatePreView();
            } else if (fragmentFavorite != null && fragmentFavorite.isVisible()) {
                fragmentFavorite.upDatePreView();
            } else if (fragmentSearch != null && fragmentSearch.isVisible()) {
                fragmentSearch.upDatePreView();
            }
        } else if (requestCode == CODE_ANALYZER && data != null) {
            String action = data.getStringExtra("KEY_ACTION");
            switch (action) {
                case "Big file":
                    performOpenFragment("Big file");
                    break;
                case "Recent":
                    performOpenCaheFragment("Recent");
                    break;
                case "RECYCLE_BIN":
                    break;
            }
        } else if (requestCode == 4010 && data != null) {
            if (dialogProgress == null) {
                return;
            }
            SharedPreferencesIsCheckedUserData.setPrefString("URI_SDCARD", String.valueOf(data.getData()), this);
            dialogProgress.updateDocumentFile();
        }
    }

    @OnClick(R.id.linear_ana)
    public void eventAnalyzer() {
        Intent intent = new Intent(this, AnalyzerActivity.class);
        startActivityForResult(intent, CODE_ANALYZER);
    }

    private void callUpdateAllData() {
        // Unlike the other loads, passes true to DataSingleton.get. On success the counts are
        // rebuilt from the cached data; on failure an error toast is shown.
        DataSingleton.get(true).getFileMain(this)
                .addOnSuccessListener(new OnSuccessListener<List<FileMain>>() {
                    @Override
                    public void onSuccess(List<FileMain> fileMainList) {
                        hideProgressDialog();
                        updateListCategory();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        hideProgressDialog();
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.message_error), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**********
     * Transition
     **********/
    private void toggle(int id, ViewGroup viewGroup, int visibility) {
        Transition slide = new Slide(Gravity.RIGHT);
        slide.setDuration(300);
        slide.addTarget(id);
        TransitionManager.beginDelayedTransition(viewGroup, slide);
        viewGroup.setVisibility(visibility);
    }


    public void eventChoice(List<String> list, int total, boolean isFavorites) {
        // Keeps the caller's list object itself, not a copy. An empty selection hides the choice
        // bar and returns before any count or icon is updated.
        listChoice = list;
        isFavorite = isFavorites;
        if (listChoice.size() == 0) {
            releaseViewFunc();
            return;
        }
        // The slide-in runs only when the bar is not already visible, so repeated selections do
        // not replay it.
        if (layout_choice.getVisibility() != View.VISIBLE) {
            toggle(R.id.layout_choice, layout_choice, View.VISIBLE);
        }
        textView_select.setText(String.format(getResources().getString(R.string.select), list.size()));
        // total is the number of selectable items on screen. When all of them are selected, the
        // button turns into "clear all" and isChoiceAll flips, which decides what the next tap on
        // img_allChoice does.
        if (listChoice.size() == total) {
            // Example: with 10 items on screen, 10 selected shows the clear icon and sets
            // isChoiceAll, while 9 selected restores the select-all icon.
            imageViewCustom_allChoice.setImageResource(R.drawable.ic_close_select_all);
            isChoiceAll = true;
        } else {
            imageViewCustom_allChoice.setImageResource(R.drawable.ic_select_all);
            isChoiceAll = false;
        }
    }

    /**
     * Always opens a new browse fragment at path. isFavorite is passed to it as IS_FAVORITE.
     */
    public void openBrowseFile(String path, boolean isFavorite) {
        fragmentBrowseFile = new FragmentBrowseFile();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ACTION", "BROWSE_FILE");
        bundle.putString("BROWSE_FILE", path);
        bundle.putBoolean("IS_FAVORITE", isFavorite);
        fragmentBrowseFile.setArguments(bundle);
        startFragment(fragmentBrowseFile);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The bundle is emptied after super has written to it, so nothing saved by the base class,
        // including fragment and view state, is kept for recreation.
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    @Override
    public void onListenerEvents(String action) {
        super.onListenerEvents(action);
        switch (action) {
            case "UPDATE ":
                setData(DataSingleton.get(false).getFileMain());
                break;
        }
    }

    @Override
    public void onClickOk(boolean deletePermanently) {
        isPermanentDelete = deletePermanently;
        if (fragmentFavorite != null && fragmentFavorite.isVisible()) {
            fragmentFavorite.remoteItem(listChoice);
            toggle(R.id.layout_choice, layout_choice, View.GONE);
            if (fragmentSearch != null && fragmentSearch.isVisible()) {
                fragmentSearch.upDateWithCache();
            }
            listChoice.clear();
        } else {
            EventBus.getDefault().post("DELETE");
            toggle(R.id.layout_choice, layout_choice, View.GONE);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.copy:
                // Copy and move share one DialogAddFolder, created on first use with this activity
                // as its success listener. Each call passes an empty folder list and the
                // selection, and only the action string differs.
                ArrayList<StringSelect> listFolderCopy = new ArrayList<>();
                if (dialogAddFolder == null) {
                    dialogAddFolder = new DialogAddFolder();
                    dialogAddFolder.setListenerOnSuccess(this);
                }
                dialogAddFolder.showDialog(this, listFolderCopy, listChoice, "COPY");
                return true;
            case R.id.move:
                ArrayList<StringSelect> listFolderMove = new ArrayList<>();
                if (dialogAddFolder == null) {
                    dialogAddFolder = new DialogAddFolder();
                    dialogAddFolder.setListenerOnSuccess(this);
                }
                dialogAddFolder.showDialog(this, listFolderMove, listChoice, "MOVE");
                return true;
            case R.id.rename:
                // Rename works on the first selected path only. A folder shows its full name,
                // while a file shows its name after Utils.stripExtension, with Utils.getSuffix
                // passed to the dialog separately.
                File f = new File(listChoice.get(0));
                DialogInputName dialogInputName = new DialogInputName(f.isDirectory() ? f.getName() : Utils.stripExtension(f.getName()), "RENAME");
                dialogInputName.setMessage("RENAME", getResources().getString(R.string.message_rename));
                dialogInputName.setListenerOnChangeName(this);
                dialogInputName.showDialog(this, f.getPath(), Utils.getSuffix(f));
                return true;
            case R.id.add_favorite:
                // The selection is saved to the "Favorite" cache, then cleared, then "Favorite" is
                // posted so onMessageEvent and other listeners recount.
                EventManager.saveData(this, "Favorite", listChoice);
                listChoice.clear();
                EventBus.getDefault().post("Favorite");
                return true;
            case R.id.info:
                new DialogDetail().showDialog(this, listChoice.get(0));
                return true;
            case R.id.share:
                List<File> files = new ArrayList<>();
                for (int i = 0; i < listChoice.size(); i++) {
                    files.add(new File(listChoice.get(i)));
                }
                Utils.shareMultiple(files, this);
                return true;
            case R.id.sort_date:
                // The choice is stored under "SORT_BY" before "SORT_BY" is posted, so listeners
                // that read the preference see the new value.
                Utils.shared().setSharedPreference("SORT_BY", "TYPE_DATE");
                EventBus.getDefault().post("SORT_BY");
                return true;
            case R.id.sort_name:
                Utils.shared().setSharedPreference("SORT_BY", "TYPE_NAME");
                EventBus.getDefault().post("SORT_BY");
                return true;
        }
        return false;
    }

    private void getAllDocument() {
        // Scans the external storage root for documents on the thread-pool executor, so it can run
        // alongside other AsyncTasks. onPostExecute runs on the UI thread and replaces
        // listDocumentInfo and the count. The FileDocument is created when the task is built, on
        // the calling thread.
        new AsyncTask<Void, Void, List<DocumentInfo>>() {
            FileDocument fileDocument = new FileDocument(MainActivity.this);

            @Override
            protected void onPostExecute(List<DocumentInfo> documentInfos) {
                super.onPostExecute(documentInfos);
                listDocumentInfo = documentInfos;
                textView_doc.setText("" + documentInfos.size());
            }

            @Override
            protected List<DocumentInfo> doInBackground(Void... voids) {
                return fileDocument.listFiles(Environment.getExternalStorageDirectory());
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onChangeName(File file, File newFile) {
        listChoice.clear();
        newName = newFile.getName();
        FileUtils.renameFile(this, file, newFile);
    }

    /**
     * Lets a fragment replace the shared document list and refresh its count.
     */
    public void updateListDoc(List<DocumentInfo> list) {
        listDocumentInfo = list;
        textView_doc.setText("" + listDocumentInfo.size());
    }

    /**
     * Redraws the counts from cached data without reloading.
     */
    public void updateListCategory() {
        setData(DataSingleton.get(false).getFileMain());
    }

    @Override
    public void onFunc(List<String> listFolder, String path, String action, DocumentFile document) {
        dialogProgress = new DialogProgress();
        dialogProgress.setListenerRelease(this);
        dialogProgress.showDialog(this, listFolder, path, action, document);
    }

    @Override
    public List<String> listItem() {
        return getItemInFolder(listChoice);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the cached data held by DataSingleton when the activity is destroyed.
        DataSingleton.get(false).releaseData();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void release(String action) {
        EventBus.getDefault().post(action);
    }

    /**
     * Expands selected folder paths into their items using the image fragment's folder list. Any
     * selected file makes the result null. Example: "/a" with 3 items and "/b" with 2 give a list
     * of 5, and a path listed twice adds its items twice.
     */
    public List<String> getItemInFolder(List<String> list) {
        if (imageFragment == null || !imageFragment.isVisible()) {
            return null;
        }
        List<FolderInfo> folderInfoList = imageFragment.getListFolder();
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String path = list.get(i);
            if (new File(path).isFile()) {
                return null;
            }
            for (int j = 0; j < folderInfoList.size(); j++) {
                FolderInfo folderInfo = folderInfoList.get(j);
                if (path.equals(folderInfo.getPathFolder())) {
                    stringList.addAll(folderInfo.getItem());
                }
            }
        }
        return stringList;
    }

    @OnClick(R.id.linear_transfer)
    public void eventTransfer() {
        Toast.makeText(this, getResources().getString(R.string.message_deverlop), Toast.LENGTH_SHORT).show();
    }

    /**
     * Name stored by the last onChangeName; "" if no rename has happened.
     */
    public String getNameRename() {
        return newName;
    }

    /**
     * Refreshes the first visible fragment in the order browse, app, doc, image. Only the image
     * fragment is given the list.
     */
    public void upDateList(List<String> list) {
        if (fragmentBrowseFile != null && fragmentBrowseFile.isVisible()) {
            fragmentBrowseFile.upDatePreView();
        } else if (fragmentApp != null && fragmentApp.isVisible()) {
            fragmentApp.upDateList();
        } else if (fragmentDoc != null && fragmentDoc.isVisible()) {
            fragmentDoc.upDateList();
        } else if (imageFragment != null && imageFragment.isVisible()) {
            imageFragment.upDateList(list);
        }
    }

    @Override
    public void notFoundView() {
    }
}
