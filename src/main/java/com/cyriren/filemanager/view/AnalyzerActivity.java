/*
 * Shows a storage analysis screen with category sizes and ring charts for internal storage and any
 * other volume, plus totals for big files, recent files, duplicates and the recycle bin folder.
 * foundView calls getData, which walks the cached volume list from DataSingleton and sends each
 * entry to initViewInternal or initViewSdCard. Both write the shared size fields and
 * totalSize/availableSize before calling calculateFile, which reads them. initDuplicateFile then
 * loads duplicate groups asynchronously, and the bin size is computed after that. Tapping the
 * summary rows either hands an action name back to the caller or opens another screen.
 */
package com.cyriren.filemanager.view;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.base.BaseActivity;
import com.cyriren.filemanager.font.ImageViewCustom;
import com.cyriren.filemanager.holder.GenreDuplicate;
import com.cyriren.filemanager.model.DataSingleton;
import com.cyriren.filemanager.model.FileMain;
import com.cyriren.filemanager.model.ListSize;
import com.cyriren.filemanager.model.StringSelect;
import com.cyriren.filemanager.utils.FileCommand;
import com.cyriren.filemanager.utils.Utils;
import com.cyriren.filemanager.utils.UtilsAnim;
import com.vmb.app.ads.AdsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AnalyzerActivity extends BaseActivity implements ImageViewCustom.OnImageClickListener {

    //File
    private String pathBin = Environment.getExternalStorageDirectory().toString() + File.separator + ".RecycleBin";
    /**
     * Recent entries loaded from the "Recent" cache; reloaded on every getData call.
     */
    private List<StringSelect> listData;
    //View Size
    @BindView(R.id.img_back)
    ImageViewCustom imageViewCustom_back;
    @BindView(R.id.img_refresh)
    ImageViewCustom imageViewCustom_refresh;
    @BindView(R.id.pieChart)
    AnimatedPieView mAnimatedPieView;
    @BindView(R.id.pieChart_fake)
    AnimatedPieView mAnimatedPieView_fake;
    @BindView(R.id.pieChart_fakeSd)
    AnimatedPieView mAnimatedPieView_fakeSd;
    @BindView(R.id.pieChartSd)
    AnimatedPieView mAnimatedPieViewSd;
    @BindView(R.id.txt_percent)
    TextView textView_percent;
    @BindView(R.id.txt_percentSd)
    TextView textView_percentSd;
    @BindView(R.id.txt_total)
    TextView textView_total;
    @BindView(R.id.txt_free)
    TextView textView_free;
    @BindView(R.id.txt_totalInternalSd)
    TextView textView_totalSd;
    @BindView(R.id.txt_freeSd)
    TextView textView_freeSd;
    @BindView(R.id.txt_sizeAnaOther)
    TextView textView_other;
    @BindView(R.id.txt_sizeAnaImage)
    TextView textView_image;
    @BindView(R.id.txt_sizeAnaVideos)
    TextView textView_videos;
    @BindView(R.id.txt_sizeAnaMusic)
    TextView textView_music;
    @BindView(R.id.txt_sizeAnaApp)
    TextView textView_app;
    @BindView(R.id.txt_sizeAnaDoc)
    TextView textView_doc;

    @BindView(R.id.txt_sizeAnaImageSd)
    TextView textView_imageSd;
    @BindView(R.id.txt_sizeAnaVideosSd)
    TextView textView_videosSd;
    @BindView(R.id.txt_sizeAnaMusicSd)
    TextView textView_musicSd;
    @BindView(R.id.txt_sizeAnaAppSd)
    TextView textView_appSd;
    @BindView(R.id.txt_sizeAnaDocSd)
    TextView textView_docSd;
    @BindView(R.id.txt_sizeAnaOtherSd)
    TextView textView_otherSd;
    @BindView(R.id.txt_sizeDuplicateAna)
    TextView textView_sizeDuplication;
    @BindView(R.id.txt_sizeBigFile)
    TextView textView_sizeBigFile;
    @BindView(R.id.txt_sizeBin)
    TextView textView_sizeBin;
    @BindView(R.id.txt_sizeRecentAna)
    TextView textView_sizeRecent;

    @BindView(R.id.layout_internal)
    ConstraintLayout layout_internal;
    @BindView(R.id.layout_sdCard)
    ConstraintLayout layout_sdCard;
    @BindView(R.id.layout_more_duplication)
    ConstraintLayout layout_more_duplicate;
    @BindView(R.id.layout_more_bin)
    ConstraintLayout layout_more_bin;
    @BindView(R.id.layout_more_bigFile)
    ConstraintLayout layout_more_bigFile;
    @BindView(R.id.layout_more_recent)
    ConstraintLayout layout_more_recent;

    /**
     * Used as the match key in getData: only the volume entry whose path equals this string is
     * treated as internal storage.
     */
    private String mPathInternal = Environment.getExternalStorageDirectory().toString();
    /**
     * Set from the last non-internal entry in getData; stays null when there is none.
     */
    private String mPathSdCard;

    /**
     * Overwritten by each initView call and read by calculateFile and getPercent, so they must be
     * set for a volume before its charts are built.
     */
    private long totalSize, availableSize;
    /**
     * Category sizes are shared by both volumes; each init method overwrites them, so after
     * getData they hold the last volume processed.
     */
    private long sizeImage;

    private long sizeVideos;
    private long sizeMusic;
    private long sizeApp;
    private long sizeDoc;
    private long sizeOther;
    /**
     * Accumulator for the recursive getLenght walk; getSizeBin resets it to 0 first.
     */
    private long sizeBin;

    /**
     * Summed over all volumes, unlike the category sizes; getData zeroes it first so a refresh
     * does not add to the old total.
     */
    private long sizeBig;

    private List<FileMain> fileMains = new ArrayList<>();

    private List<GenreDuplicate> genreDuplicates = new ArrayList<>();

    @Override
    public int getViewResource() {
        return R.layout.activity_analyzer;
    }

    @Override
    public void foundView(View view) {
        // getData fills the synchronous figures first; the duplicate and bin figures follow
        // asynchronously.
        getData();
        initDuplicateFile();
    }

    @Override
    public void notFoundView() {

    }

    @Override
    public void setListener() {
        imageViewCustom_back.setOnImageClickListener(this);
        imageViewCustom_refresh.setOnImageClickListener(this);
        AdsUtils.getInstance().showAdsFullMove();
    }

    private void getData() {
        sizeBig = 0;
        fileMains = DataSingleton.get(false).getFileMain();
        for (int i = 0; i < fileMains.size(); i++) {
            FileMain fileMain = fileMains.get(i);
            // Plain string equality, so a path that differs from the storage root only by a
            // trailing separator falls into the SD card branch.
            if (fileMain.getPath().equals(mPathInternal)) {
                initViewInternal(fileMain.getListSize());
            } else {
                initViewSdCard(fileMain.getListSize());
                // With several non-internal entries, the last one wins here and its sizes are the
                // ones left shown.
                mPathSdCard = fileMains.get(i).getPath();
            }
        }
        textView_sizeBigFile.setText(Utils.formatFileSize(sizeBig));
        long sizeRecent = 0;
        listData = FileCommand.getDataCache(this, "Recent");
        for (int i = 0; i < listData.size(); i++) {
            // File.length returns 0 for a path that no longer exists, so a deleted recent file
            // adds nothing.
            sizeRecent += new File(listData.get(i).getmPath()).length();
        }
        textView_sizeRecent.setText(Utils.formatFileSize(sizeRecent));
    }

    private void initViewSdCard(ListSize listSize) {
        // The SD card block is made visible only when such a volume entry exists.
        layout_sdCard.setVisibility(View.VISIBLE);

        sizeApp = listSize.getSizeApp();
        sizeDoc = listSize.getSizeDoc();
        sizeImage = listSize.getSizeImage();
        sizeMusic = listSize.getSizeMusic();
        sizeOther = listSize.getSizeOther();
        sizeVideos = listSize.getSizeVideos();
        sizeBig += listSize.getSizeBig();

        textView_imageSd.setText(Utils.formatFileSize(sizeImage));
        textView_musicSd.setText(Utils.formatFileSize(sizeMusic));
        textView_videosSd.setText(Utils.formatFileSize(sizeVideos));
        textView_appSd.setText(Utils.formatFileSize(sizeApp));
        textView_docSd.setText(Utils.formatFileSize(sizeDoc));
        textView_otherSd.setText(Utils.formatFileSize(sizeOther));

        totalSize = Utils.getTotalSdCardMemorySize(this);
        availableSize = Utils.getAvailableSdCardMemorySize(this);

        // Integer division truncates: 3 GB free of 64 GB gives 300 / 64 = 4. A result below 1 is
        // raised to 1 here, but the internal branch has no such floor.
        long percent = availableSize * 100 / totalSize;
        if (percent == 0) {
            percent = 1;
        }
        // The format string receives the number and a literal "%" as two separate arguments.
        textView_percentSd.setText(String.format(getResources().getString(R.string.user), percent, "%"));
        textView_totalSd.setText(String.format(getResources().getString(R.string.total), Utils.formatFileSize(totalSize)));
        textView_freeSd.setText(String.format(getResources().getString(R.string.free), Utils.formatFileSize(totalSize - availableSize)));

        calculateFile(sizeImage, sizeMusic, sizeVideos, sizeApp, sizeDoc, sizeOther,
                mAnimatedPieView_fakeSd, mAnimatedPieViewSd);
    }

    /**
     * The internal "other" label is filled inside calculateFile rather than here.
     */
    private void initViewInternal(ListSize listSize) {
        sizeApp = listSize.getSizeApp();
        sizeDoc = listSize.getSizeDoc();
        sizeImage = listSize.getSizeImage();
        sizeMusic = listSize.getSizeMusic();
        sizeOther = listSize.getSizeOther();
        sizeVideos = listSize.getSizeVideos();
        sizeBig += listSize.getSizeBig();

        textView_image.setText(Utils.formatFileSize(sizeImage));
        textView_music.setText(Utils.formatFileSize(sizeMusic));
        textView_videos.setText(Utils.formatFileSize(sizeVideos));
        textView_app.setText(Utils.formatFileSize(sizeApp));
        textView_doc.setText(Utils.formatFileSize(sizeDoc));

        // Capacity is read from the data directory, not from mPathInternal.
        totalSize = Utils.getTotalMemorySize(Environment.getDataDirectory());
        availableSize = Utils.getAvailableMemorySize(Environment.getDataDirectory());

        long percent = availableSize * 100 / totalSize;
        textView_percent.setText(String.format(getResources().getString(R.string.user), percent, "%"));
        textView_total.setText(String.format(getResources().getString(R.string.total), Utils.formatFileSize(totalSize)));
        textView_free.setText(String.format(getResources().getString(R.string.free), Utils.formatFileSize(totalSize - availableSize)));

        calculateFile(sizeImage, sizeMusic, sizeVideos, sizeApp, sizeDoc, sizeOther,
                mAnimatedPieView_fake, mAnimatedPieView);
    }

    /**
     * Builds two rings with the same start angle, stroke width and duration so they overlap
     * exactly: a plain full circle as the backdrop, and the category ring on top.
     */
    private void calculateFile(long sizeImage, long sizeMusic, long sizeVideos, long sizeApp, long sizeDoc,
                               long sizeOther, AnimatedPieView animatedPieView_fake, AnimatedPieView animatedPieView) {
        // "Other" is used space not covered by the five categories: 40 GB used with 25 GB in
        // categories gives 15 GB.
        long sizeUsed = (totalSize - availableSize);
        long sizeData = sizeImage + sizeMusic + sizeVideos + sizeApp + sizeDoc;
        // The internal "other" label only; the SD card's is set in initViewSdCard.
        if (animatedPieView == mAnimatedPieView) {
            textView_other.setText(Utils.formatFileSize(sizeUsed - sizeData));
        }

        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
        // A single slice of value 100 draws the whole backdrop ring in one colour.
        config.startAngle(90)// 开始的角度
                .addData(new SimplePieInfo(100, getResources().getColor(R.color.colorWhite_002), ""))
                .strokeWidth(65)// 环形的宽度
                .strokeMode(false)
                .duration(1500);// 时间

        animatedPieView_fake.applyConfig(config);
        animatedPieView_fake.start();

        AnimatedPieViewConfig chartConfig = new AnimatedPieViewConfig();
        // Slices are, in order: used space, the five categories, then availableSize minus
        // sizeData, each converted by getPercent against this volume's totalSize.
        chartConfig.startAngle(90)// 开始角度
                .addData(new SimplePieInfo(getPercent(totalSize - availableSize), getResources().getColor(R.color.tab_unchecked), "Other"))
                .addData(new SimplePieInfo(getPercent(sizeImage), getResources().getColor(R.color.color_red_04), "Image"))
                .addData(new SimplePieInfo(getPercent(sizeMusic), getResources().getColor(R.color.colorYellow_06), "Music"))
                .addData(new SimplePieInfo(getPercent(sizeVideos), getResources().getColor(R.color.color_pink_048), "Video"))
                .addData(new SimplePieInfo(getPercent(sizeApp), getResources().getColor(R.color.color_green_05), "App"))
                .addData(new SimplePieInfo(getPercent(sizeDoc), getResources().getColor(R.color.color_orange_04), "Document"))
                .addData(new SimplePieInfo(getPercent(availableSize - sizeData), getResources().getColor(R.color.color_blue_04), "Other"))
                .duration(1500)// 总绘制时间
                .strokeWidth(65);// 宽度

        animatedPieView.applyConfig(chartConfig);
        animatedPieView.start();
    }

    /**
     * Returns a share of totalSize as a double percentage: 8 GB of 64 GB gives 12.5.
     */
    private double getPercent(double size) {
        return (size * 100) / totalSize;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_refresh:
                // Refresh plays the collapse rotation and recomputes the cached volume and recent
                // figures; duplicate and bin totals are not recomputed here.
                UtilsAnim.animateCollapse(imageViewCustom_refresh);
                getData();
                break;
        }
    }

    @OnClick(R.id.layout_more_bigFile)
    public void eventBigFile() {
        // The action name travels in the KEY_ACTION extra with RESULT_CANCELED, and the calling
        // screen reads the extra to decide what to open.
        setResult(RESULT_CANCELED, new Intent().putExtra("KEY_ACTION", "Big file"));
        onBackPressed();
    }

    @OnClick(R.id.layout_more_recent)
    public void eventRecent() {
        setResult(RESULT_CANCELED, new Intent().putExtra("KEY_ACTION", "Recent"));
        onBackPressed();
    }

    @OnClick(R.id.layout_more_duplication)
    public void eventDuplicate() {
        // The duplicate and bin screens open on top of this one instead of returning a result.
        startActivity(new Intent(this, DuplicateActivity.class));
    }

    @OnClick(R.id.layout_more_bin)
    public void eventBin() {
        startActivity(new Intent(this, RecycleBinActivity.class));
    }

    @OnClick(R.id.layout_internal)
    public void eventInternal() {
        startActivity(mPathInternal, getResources().getString(R.string.internal_storage));
    }

    @OnClick(R.id.layout_sdCard)
    public void eventSdCard() {
        // Passes mPathSdCard as it stands, which is null when getData found no non-internal
        // volume.
        startActivity(mPathSdCard, getResources().getString(R.string.sd_card));
    }

    private void initDuplicateFile() {
        // Order matters: duplicate sizes arrive through the success listener, which then fills the
        // bin size. If the lookup fails, only the bin size is filled.
        showProgressDialog();
        // Search duplicate
        DataSingleton.get(false).getFileDuplicate()
                .addOnSuccessListener(genreDuplicates -> {
                    hideProgressDialog();
                    // The field is replaced with the loaded list, dropping the empty initial list.
                    AnalyzerActivity.this.genreDuplicates = genreDuplicates;
                    sizeDuplicate(AnalyzerActivity.this.genreDuplicates);
                })
                .addOnFailureListener(e -> {
                    hideProgressDialog();
                    getSizeBin();
                });
    }

    /**
     * Treats each group's title as a file path and adds that file's length, so each group counts
     * once: groups of 2 MB, 5 MB and 1 MB give 8 MB.
     */
    private void sizeDuplicate(List<GenreDuplicate> list) {
        long sizeDuplicate = 0;
        for (int i = 0; i < list.size(); i++) {
            String title = list.get(i).getTitle();
            sizeDuplicate += new File(title).length();
        }
        textView_sizeDuplication.setText(Utils.formatFileSize(sizeDuplicate));
        // Chained here so the bin size is filled only after the duplicate label.
        getSizeBin();
    }

    private void getSizeBin() {
        // Reset before the walk, since getLenght only adds to the field.
        sizeBin = 0;
        File file = new File(pathBin);
        if (file.exists()) {
            // A missing bin folder shows zero without walking anything.
            textView_sizeBin.setText(Utils.formatFileSize(getLenght(pathBin)));
        } else {
            textView_sizeBin.setText(Utils.formatFileSize(0));
        }
    }

    // Accumulates the size of all files under the path into sizeBin
    private long getLenght(String path) {
        File[] files = new File(path).listFiles();
        // A folder that cannot be listed adds nothing.
        if (files == null)
            return sizeBin;
        for (File file : files) {
            if (file.isFile()) {
                sizeBin += file.length();
            } else {
                // The recursive call's return value is ignored because it adds directly into
                // sizeBin, which the outer call returns.
                getLenght(file.getPath());
            }
        }
        return sizeBin;
    }

    /**
     * Opens the per-volume view with the root path and display title as extras, with the new-task
     * flag set.
     */
    private void startActivity(String path, String title) {
        Intent i = new Intent(this, ViewAnaActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("ACTION_VIEW", path);
        i.putExtra("TYPE_NAME", title);
        startActivity(i);
    }
}
