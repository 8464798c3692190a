/*
 * Looks up the analyzer screen's pie charts, size labels, icons and clickable layouts under a root
 * view, stores them in the target activity's fields, and routes clicks on six layouts to the
 * activity's event methods. The one-argument constructor passes the window's decor view to the
 * two-argument one, which does all the binding. Each of the six clickable views is also kept in a
 * private field, so unbind can remove its listener after the activity's fields are cleared. unbind
 * works once; a second call throws.
 */
package com.cyriren.filemanager.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.font.ImageViewCustom;

public class AnalyzerActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here is how unbind detects that the
     * bindings were already cleared.
     */
    private AnalyzerActivity target;

    /**
     * Holds the same view as target.layout_sdCard, because unbind nulls the target's field before
     * it clears this view's listener; the other five view fields below follow the same pattern.
     */
    private View viewSdCard;
    private View viewInternal;
    private View viewMoreDuplicate;
    private View viewMoreBin;
    private View viewMoreRecent;
    private View viewMoreBigFile;

    @UiThread
    public AnalyzerActivity_ViewBinding(AnalyzerActivity target) {
        // The decor view is the top of the activity's window, so every id below is searched across
        // the whole screen content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnalyzerActivity_ViewBinding(final AnalyzerActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view is not of the given class,
        // and the quoted string names the field in that error. A layout change that drops or
        // retypes a view therefore fails here at bind time, rather than later as a null.
        target.mAnimatedPieView = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mAnimatedPieView'", AnimatedPieView.class);
        target.mAnimatedPieView_fake = Utils.findRequiredViewAsType(source, R.id.pieChart_fake, "field 'mAnimatedPieView_fake'", AnimatedPieView.class);
        target.mAnimatedPieViewSd = Utils.findRequiredViewAsType(source, R.id.pieChartSd, "field 'mAnimatedPieViewSd'", AnimatedPieView.class);
        target.mAnimatedPieView_fakeSd = Utils.findRequiredViewAsType(source, R.id.pieChart_fakeSd, "field 'mAnimatedPieView_fakeSd'", AnimatedPieView.class);
        // The view is fetched once without a type, then cast for the field and reused for the
        // listener, so the field and the click handler always refer to the same view object.
        view = Utils.findRequiredView(source, R.id.layout_sdCard, "field 'layout_sdCard' and method 'eventSdCard'");
        target.layout_sdCard = Utils.castView(view, R.id.layout_sdCard, "field 'layout_sdCard'", ConstraintLayout.class);
        viewSdCard = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run its next
        // posted task, so a quick double tap calls eventSdCard once; the anonymous listener
        // captures target, which is why unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.eventSdCard();
            }
        });
        // Same pattern as the sd card layout: the layout is bound, remembered in viewInternal and
        // wired to eventInternal.
        view = Utils.findRequiredView(source, R.id.layout_internal, "field 'layout_internal' and method 'eventInternal'");
        target.layout_internal = Utils.castView(view, R.id.layout_internal, "field 'layout_internal'", ConstraintLayout.class);
        viewInternal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.eventInternal();
            }
        });
        // These labels and the two icons below get no listener from this binder; they are only
        // assigned to the activity's fields.
        target.textView_percent = Utils.findRequiredViewAsType(source, R.id.txt_percent, "field 'textView_percent'", TextView.class);
        target.textView_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'textView_total'", TextView.class);
        target.textView_free = Utils.findRequiredViewAsType(source, R.id.txt_free, "field 'textView_free'", TextView.class);
        target.textView_percentSd = Utils.findRequiredViewAsType(source, R.id.txt_percentSd, "field 'textView_percentSd'", TextView.class);
        target.textView_totalSd = Utils.findRequiredViewAsType(source, R.id.txt_totalInternalSd, "field 'textView_totalSd'", TextView.class);
        target.textView_freeSd = Utils.findRequiredViewAsType(source, R.id.txt_freeSd, "field 'textView_freeSd'", TextView.class);
        target.textView_image = Utils.findRequiredViewAsType(source, R.id.txt_sizeAnaImage, "field 'textView_image'", TextView.class);
        target.textView_music = Utils.findRequiredViewAsType(source, R.id.txt_sizeAnaMusic, "field 'textView_music'", TextView.class);
        target.textView_videos = Utils.findRequiredViewAsType(source, R.id.txt_sizeAnaVideos, "field 'textView_videos'", TextView.class);
        target.textView_app = Utils.findRequiredViewAsType(source, R.id.txt_sizeAnaApp, "field 'textView_app'", TextView.class);
        target.textView_doc = Utils.findRequiredViewAsType(source, R.id.txt_sizeAnaDoc, "field 'textView_doc'", TextView.class);
        target.textView_other = Utils.findRequiredViewAsType(source, R.id.txt_sizeAnaOther, "field 'textView_other'", TextView.class);
        target.textView_imageSd = Utils.findRequiredViewAsType(source, R.id.txt_sizeAnaImageSd, "field 'textView_imageSd'", TextView.class);
        target.textView_musicSd = Utils.findRequiredViewAsType(source, R.id.txt_sizeAnaMusicSd, "field 'textView_musicSd'", TextView.class);
        target.textView_videosSd = Utils.findRequiredViewAsType(source, R.id.txt_sizeAnaVideosSd, "field 'textView_videosSd'", TextView.class);
        target.textView_appSd = Utils.findRequiredViewAsType(source, R.id.txt_sizeAnaAppSd, "field 'textView_appSd'", TextView.class);
        target.textView_docSd = Utils.findRequiredViewAsType(source, R.id.txt_sizeAnaDocSd, "field 'textView_docSd'", TextView.class);
        target.textView_otherSd = Utils.findRequiredViewAsType(source, R.id.txt_sizeAnaOtherSd, "field 'textView_otherSd'", TextView.class);
        // The back and refresh icons are not remembered in a private field, unlike the six
        // layouts, because there is no listener for unbind to remove.
        target.imageViewCustom_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imageViewCustom_back'", ImageViewCustom.class);
        target.imageViewCustom_refresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'imageViewCustom_refresh'", ImageViewCustom.class);
        // The four layouts from here follow the sd card pattern, each ending with a listener that
        // calls the matching event method on target.
        view = Utils.findRequiredView(source, R.id.layout_more_duplication, "field 'layout_more_duplicate' and method 'eventDuplicate'");
        target.layout_more_duplicate = Utils.castView(view, R.id.layout_more_duplication, "field 'layout_more_duplicate'", ConstraintLayout.class);
        viewMoreDuplicate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.eventDuplicate();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_more_bin, "field 'layout_more_bin' and method 'eventBin'");
        target.layout_more_bin = Utils.castView(view, R.id.layout_more_bin, "field 'layout_more_bin'", ConstraintLayout.class);
        viewMoreBin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.eventBin();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_more_recent, "field 'layout_more_recent' and method 'eventRecent'");
        target.layout_more_recent = Utils.castView(view, R.id.layout_more_recent, "field 'layout_more_recent'", ConstraintLayout.class);
        viewMoreRecent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.eventRecent();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_more_bigFile, "field 'layout_more_bigFile' and method 'eventBigFile'");
        target.layout_more_bigFile = Utils.castView(view, R.id.layout_more_bigFile, "field 'layout_more_bigFile'", ConstraintLayout.class);
        viewMoreBigFile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.eventBigFile();
            }
        });
        target.textView_sizeBigFile = Utils.findRequiredViewAsType(source, R.id.txt_sizeBigFile, "field 'textView_sizeBigFile'", TextView.class);
        target.textView_sizeRecent = Utils.findRequiredViewAsType(source, R.id.txt_sizeRecentAna, "field 'textView_sizeRecent'", TextView.class);
        target.textView_sizeDuplication = Utils.findRequiredViewAsType(source, R.id.txt_sizeDuplicateAna, "field 'textView_sizeDuplication'", TextView.class);
        target.textView_sizeBin = Utils.findRequiredViewAsType(source, R.id.txt_sizeBin, "field 'textView_sizeBin'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local so the field can be nulled at once; a second unbind then
        // sees null and throws instead of clearing fields that are already cleared.
        AnalyzerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity holds no reference to any bound view, and code that
        // reads these fields after unbind gets null.
        target.mAnimatedPieView = null;
        target.mAnimatedPieView_fake = null;
        target.mAnimatedPieViewSd = null;
        target.mAnimatedPieView_fakeSd = null;
        target.layout_sdCard = null;
        target.layout_internal = null;
        target.textView_percent = null;
        target.textView_total = null;
        target.textView_free = null;
        target.textView_percentSd = null;
        target.textView_totalSd = null;
        target.textView_freeSd = null;
        target.textView_image = null;
        target.textView_music = null;
        target.textView_videos = null;
        target.textView_app = null;
        target.textView_doc = null;
        target.textView_other = null;
        target.textView_imageSd = null;
        target.textView_musicSd = null;
        target.textView_videosSd = null;
        target.textView_appSd = null;
        target.textView_docSd = null;
        target.textView_otherSd = null;
        target.imageViewCustom_back = null;
        target.imageViewCustom_refresh = null;
        target.layout_more_duplicate = null;
        target.layout_more_bin = null;
        target.layout_more_recent = null;
        target.layout_more_bigFile = null;
        target.textView_sizeBigFile = null;
        target.textView_sizeRecent = null;
        target.textView_sizeDuplication = null;
        target.textView_sizeBin = null;

        // Listeners are removed before the view fields are nulled because each anonymous listener
        // captures target; leaving them attached would keep the activity reachable from its views.
        viewSdCard.setOnClickListener(null);
        viewSdCard = null;
        viewInternal.setOnClickListener(null);
        viewInternal = null;
        viewMoreDuplicate.setOnClickListener(null);
        viewMoreDuplicate = null;
        viewMoreBin.setOnClickListener(null);
        viewMoreBin = null;
        viewMoreRecent.setOnClickListener(null);
        viewMoreRecent = null;
        viewMoreBigFile.setOnClickListener(null);
        viewMoreBigFile = null;
    }
}
