/*
 * Shows a swipeable full-screen preview of a list of image paths passed in the launching intent,
 * and lets the user share or delete the image on screen. getData reads the path list and start
 * index, initView builds the pager and title, and the page listener keeps mPath and posItemClicked
 * matched to the visible page. Deletion runs on a background thread; on success the list is
 * trimmed and the pager rebuilt. Deleted paths go back to the caller in the result intent set by
 * onBackPressed.
 */
package com.cyriren.filemanager.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.documentfile.provider.DocumentFile;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.adapter.ViewPagerImageAdapter;
import com.cyriren.filemanager.base.BaseActivity;
import com.cyriren.filemanager.dialog.DialogMessage;
import com.cyriren.filemanager.dialog.DialogShareFolder;
import com.cyriren.filemanager.font.ImageViewCustom;
import com.cyriren.filemanager.model.DataSingleton;
import com.cyriren.filemanager.model.DocumentFiles;
import com.cyriren.filemanager.model.FileMain;
import com.cyriren.filemanager.utils.Constants;
import com.cyriren.filemanager.utils.SharedPreferencesIsCheckedUserData;
import com.cyriren.filemanager.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class PreViewImageActivity extends BaseActivity implements ImageViewCustom.OnImageClickListener, DialogMessage.ListenerOnClickOk {
    @BindView(R.id.img_back)
    ImageViewCustom imageView_back;
    @BindView(R.id.txt_nameFile)
    TextView textView_nameFile;
    @BindView(R.id.img_share)
    ImageViewCustom imageView_share;
    @BindView(R.id.img_delete)
    ImageViewCustom imageView_delete;
    @BindView(R.id.layout_pre)
    ConstraintLayout constraintLayout_pre;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.layout_func)
    ConstraintLayout layout_func;
    /**
     * Path of the image on screen. Share, delete and the SD-card lookup all read it, so initView
     * must have set it first.
     */
    private String mPath;
    /**
     * A single background thread, so queued deletions run one at a time off the UI thread.
     */
    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Index into listPath of the visible page; after a removal it is pulled back to stay within
     * 0..size-1.
     */
    private int posItemClicked;
    /**
     * Reused buffer that getChoiceItemSdCard clears on every call.
     */
    private List<DocumentFiles> choiceItemSdCard = new ArrayList<>();
    private List<String> listPath = new ArrayList<>();
    /**
     * Paths deleted in this session, accumulated here and returned to the caller on exit.
     */
    private List<String> listDelete = new ArrayList<>();
    /**
     * Path of the most recent deletion, also returned in the result intent.
     */
    private String pathRemote;
    private Animation animation_up;

    @Override
    public void foundView(View view) {
        // Clears the translucent status flag so the status bar no longer overlays the preview.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void setListener() {
        // Fills listPath and builds the pager before the page listener below is attached.
        getData();
        animation_up = AnimationUtils.loadAnimation(this, R.anim.animation_traslate_up);
        imageView_back.setOnImageClickListener(this);
        imageView_share.setOnImageClickListener(this);
        imageView_delete.setOnImageClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the shared index and path in step with swipes, so share and delete act on
                // the page now shown.
                posItemClicked = position;
                mPath = listPath.get(position);
                textView_nameFile.setText(new File(mPath).getName());
                Utils.saveRecent(PreViewImageActivity.this, mPath);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void getData() {
        Intent intent = getIntent();
        // Expects a serialized list of path strings under LIST_DATA; the cast is unchecked.
        listPath = (List<String>) intent.getSerializableExtra("LIST_DATA");
        // Falls back to index 1 when no position is supplied.
        posItemClicked = intent.getIntExtra("KEY_POS", 1);
        String action = intent.getStringExtra("KEY_ACTION");
        // Any non-null action hides share and delete, giving a view-only preview.
        if (action!=null){
            imageView_share.setVisibility(View.INVISIBLE);
            imageView_delete.setVisibility(View.INVISIBLE);
        }
        initView();
    }

    private void initView() {
        ViewPagerImageAdapter adapter = new ViewPagerImageAdapter(getSupportFragmentManager(), listPath, posItemClicked);
        viewPager.setAdapter(adapter);
        // Moves to the start page before mPath is read, so the title and the recent entry match
        // that page.
        viewPager.setCurrentItem(posItemClicked);
        viewPager.setOffscreenPageLimit(0);
        // Passing the path through File normalises its form before it is used for the title and
        // the actions.
        mPath = new File(listPath.get(posItemClicked)).getPath();
        textView_nameFile.setText(new File(mPath).getName());
        Utils.saveRecent(this, mPath);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_share:
                setEventShare(new File(mPath));
                break;
            case R.id.img_delete:
                DialogMessage dialogDelete = new DialogMessage();
                dialogDelete.setListenerOnClickOk(this);
                // The count is fixed at 1 because this screen deletes only the current image.
                dialogDelete.showDialog(this, getString(R.string.title_delete), String.format(getString(R.string.message_delete_list), 1));
                break;

        }
    }

    private void setEventShare(File file) {
        new DialogShareFolder().startShare(this, file.getPath());
    }

    @Override
    public void onClickOk(boolean deletePermanently) {
        // Publishes the permanent-delete choice through MainActivity's static field before the
        // background removal starts.
        MainActivity.isPermanentDelete = deletePermanently;
        List<String> listData = new ArrayList<>();
        listData.add(mPath);
        showProgressDialog();
        // The listeners are added without an executor, so they run on the main thread and may
        // touch views.
        deleteMultiFile(listData).addOnSuccessListener(new OnSuccessListener<Boolean>() {
            @Override
            public void onSuccess(Boolean removed) {
                Toast.makeText(PreViewImageActivity.this, getResources().getString(R.string.message_success), Toast.LENGTH_SHORT).show();
                hideProgressDialog();
                // Example: with 3 paths and index 2 removed, the list shrinks to 2 and 2 > 1, so
                // the index drops to 1, the new last image.
                pathRemote = listPath.get(posItemClicked);
                listDelete.add(pathRemote);
                listPath.remove(posItemClicked);
                // The last image is gone, so the screen closes and returns the result.
                if (listPath.size() == 0) {
                    onBackPressed();
                    return;
                }
                if (posItemClicked > (listPath.size() - 1)) {
                    posItemClicked -= 1;
                }
                // Rebuilds the adapter from the shortened list, because the old adapter still
                // holds the removed path.
                initView();
                callUpdateAllData();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                hideProgressDialog();
                Toast.makeText(PreViewImageActivity.this, getResources().getString(R.string.message_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void callUpdateAllData() {
        // Asks the shared data holder to reload its file list after a deletion. A successful
        // result is ignored; a failure hides the progress dialog and shows an error toast.
        DataSingleton.get(true).getFileMain(this).addOnSuccessListener(new OnSuccessListener<List<FileMain>>() {
            @Override
            public void onSuccess(List<FileMain> fileMains) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                hideProgressDialog();
                Toast.makeText(PreViewImageActivity.this, getResources().getString(R.string.message_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        // The cast holds because listDelete is created as an ArrayList.
        intent.putStringArrayListExtra("LIST_DATA", (ArrayList<String>) listDelete);
        intent.putExtra("PATH_REMOTE", pathRemote);
        // Returns the launching intent with the deletion results attached, under
        // Constants.CODE_RESULT.
        setResult(Constants.CODE_RESULT, intent);
        super.onBackPressed();
    }

    public Task<Boolean> deleteMultiFile(final List<String> listData) {
        return Tasks.call(mExecutor, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The SD-card lookup runs inside the task, on the executor thread, and reads mPath
                // at that moment.
                return Utils.onRemoveMultiFile(listData, getChoiceItemSdCard());
            }
        });
    }

    private List<DocumentFiles> getChoiceItemSdCard() {
        choiceItemSdCard.clear();
        // Paths under the internal storage root need no document-tree access, so no list is
        // passed.
        if (mPath.contains(MainActivity.mPathInternal)) {
            return null;
        } else {
            // "JOHNDOE" is the default returned when no SD card URI is stored
            String uri_sdCard = SharedPreferencesIsCheckedUserData.getPrefString("URI_SDCARD", "JOHNDOE", this);
            Uri uri = Uri.parse(uri_sdCard);
            // A DocumentFiles entry is added only when a tree URI has been stored. It pairs the
            // path with the root file that Utils.getRootFile resolves from that tree.
            if (!uri_sdCard.equals("JOHNDOE")) {
                DocumentFile documentFile = DocumentFile.fromTreeUri(this, uri);
                choiceItemSdCard.add(new DocumentFiles(mPath, Utils.getRootFile(mPath, documentFile)));
            }
        }
        return choiceItemSdCard;
    }

    @Override
    public void notFoundView() {

    }

    @Override
    public int getViewResource() {
        return R.layout.activity_preview_image;
    }
}
