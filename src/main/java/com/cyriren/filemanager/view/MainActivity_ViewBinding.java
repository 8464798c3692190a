/*
 * Connects MainActivity's view fields and click handlers to the views of its layout. The
 * constructor looks up each required view by resource ID, casts it to the field's type and assigns
 * it to the activity. For the clickable views it also installs a debouncing listener that forwards
 * the click to a no-argument event method on the activity. unbind reverses this by nulling each
 * field it set and detaching the listeners, using the private View references kept for that
 * purpose. A binding is meant to be created once the activity's layout exists and unbound once; a
 * second unbind throws.
 */
package com.cyriren.filemanager.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.balysv.materialmenu.MaterialMenuView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.font.ImageViewCustom;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * Views that received a click listener, one per event method, kept here so unbind can remove
   * each listener even after the matching activity field has been cleared.
   */
  private View viewAnalyzer;

  private View viewHome;

  private View viewInternal;

  private View viewSdCard;

  private View viewRate;

  private View viewShare;

  private View viewMoreApp;

  private View viewPolicy;

  /**
   * The LinearLayout with ID linear_rate; its clicks go to eventRatePk, separate from viewRate,
   * whose clicks go to eventRate.
   */
  private View viewLinearRate;

  private View viewRecycleBin;

  private View viewTransfer;

  private View viewPermission;

  private View viewGrant;

  /**
   * Uses the window's decor view as the lookup root, so it only works once the activity's content
   * layout is in place; called earlier, the first required lookup fails with an exception naming
   * the field.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs every lookup eagerly, in this order; the first missing or wrongly typed view throws
   * an IllegalStateException carrying the quoted description, and the bindings made before it stay
   * assigned on the activity.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Scratch holder reused for each clickable view: it is looked up once untyped, cast for the
    // field, remembered for unbind and given the listener.
    View view;
    // Plain field bindings with no listener, so unbind only has to null them on the activity.
    target.materialMenuView = Utils.findRequiredViewAsType(source, R.id.material_menu_button, "field 'materialMenuView'", MaterialMenuView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.imageViewCustom_image = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'imageViewCustom_image'", ImageViewCustom.class);
    target.imageViewCustom_music = Utils.findRequiredViewAsType(source, R.id.img_music, "field 'imageViewCustom_music'", ImageViewCustom.class);
    target.imageViewCustom_videos = Utils.findRequiredViewAsType(source, R.id.img_videos, "field 'imageViewCustom_videos'", ImageViewCustom.class);
    target.imageViewCustom_bigFile = Utils.findRequiredViewAsType(source, R.id.img_bigFile, "field 'imageViewCustom_bigFile'", ImageViewCustom.class);
    target.imageViewCustom_favorite = Utils.findRequiredViewAsType(source, R.id.img_favorite, "field 'imageViewCustom_favorite'", ImageViewCustom.class);
    target.imageViewCustom_search = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imageViewCustom_search'", ImageViewCustom.class);
    target.imageViewCustom_app = Utils.findRequiredViewAsType(source, R.id.img_app, "field 'imageViewCustom_app'", ImageViewCustom.class);
    target.imageViewCustom_doc = Utils.findRequiredViewAsType(source, R.id.img_doc, "field 'imageViewCustom_doc'", ImageViewCustom.class);
    target.imageViewCustom_download = Utils.findRequiredViewAsType(source, R.id.img_download, "field 'imageViewCustom_download'", ImageViewCustom.class);
    target.imageViewCustom_recent = Utils.findRequiredViewAsType(source, R.id.img_recent, "field 'imageViewCustom_recent'", ImageViewCustom.class);
    target.imageViewCustom_sort = Utils.findRequiredViewAsType(source, R.id.img_sort, "field 'imageViewCustom_sort'", ImageViewCustom.class);
    target.imageViewCustom_close_search = Utils.findRequiredViewAsType(source, R.id.close_search, "field 'imageViewCustom_close_search'", ImageViewCustom.class);
    target.textView_image = Utils.findRequiredViewAsType(source, R.id.txt_image, "field 'textView_image'", TextView.class);
    target.textView_music = Utils.findRequiredViewAsType(source, R.id.txt_music, "field 'textView_music'", TextView.class);
    target.textView_videos = Utils.findRequiredViewAsType(source, R.id.txt_videos, "field 'textView_videos'", TextView.class);
    target.textView_bigFile = Utils.findRequiredViewAsType(source, R.id.txt_big_file, "field 'textView_bigFile'", TextView.class);
    target.textView_favorite = Utils.findRequiredViewAsType(source, R.id.txt_favorite, "field 'textView_favorite'", TextView.class);
    target.textView_app = Utils.findRequiredViewAsType(source, R.id.txt_apps, "field 'textView_app'", TextView.class);
    target.textView_doc = Utils.findRequiredViewAsType(source, R.id.txt_doc, "field 'textView_doc'", TextView.class);
    target.textView_download = Utils.findRequiredViewAsType(source, R.id.txt_download, "field 'textView_download'", TextView.class);
    target.textView_recent = Utils.findRequiredViewAsType(source, R.id.txt_recent, "field 'textView_recent'", TextView.class);
    // The class passed here must match the view's type in the layout, otherwise binding stops with
    // an IllegalStateException for this field.
    target.layout_search = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layout_search'", ConstraintLayout.class);
    target.layout_choice = Utils.findRequiredViewAsType(source, R.id.layout_choice, "field 'layout_choice'", ConstraintLayout.class);
    target.editText_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'editText_search'", EditText.class);
    target.textView_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'textView_select'", TextView.class);
    target.imageViewCustom_allChoice = Utils.findRequiredViewAsType(source, R.id.img_allChoice, "field 'imageViewCustom_allChoice'", ImageViewCustom.class);
    target.imageViewCustom_deleteChoice = Utils.findRequiredViewAsType(source, R.id.img_deleteChoice, "field 'imageViewCustom_deleteChoice'", ImageViewCustom.class);
    target.imageViewCustom_moreChoice = Utils.findRequiredViewAsType(source, R.id.img_moreChoice, "field 'imageViewCustom_moreChoice'", ImageViewCustom.class);
    // donutProgress with the free and total size texts, and the SD-suffixed trio below, form two
    // parallel storage groups bound the same way.
    target.donutProgress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'donutProgress'", DonutProgress.class);
    // Field and ID names differ here (txt_data feeds textView_freeSize, txt_totalMemory feeds
    // textView_totalSize); renaming either side means changing this line to match.
    target.textView_freeSize = Utils.findRequiredViewAsType(source, R.id.txt_data, "field 'textView_freeSize'", TextView.class);
    target.textView_totalSize = Utils.findRequiredViewAsType(source, R.id.txt_totalMemory, "field 'textView_totalSize'", TextView.class);
    target.layout_Sdcard = Utils.findRequiredViewAsType(source, R.id.layout_sdCard, "field 'layout_Sdcard'", ConstraintLayout.class);
    target.donutProgressSd = Utils.findRequiredViewAsType(source, R.id.donut_progressSD, "field 'donutProgressSd'", DonutProgress.class);
    target.textView_freeSizeSd = Utils.findRequiredViewAsType(source, R.id.txt_dataSD, "field 'textView_freeSizeSd'", TextView.class);
    target.textView_totalSizeSd = Utils.findRequiredViewAsType(source, R.id.txt_totalMemorySD, "field 'textView_totalSizeSd'", TextView.class);
    // The description names both the field and the handler, so a missing linear_ana view reports
    // which click method could not be wired.
    view = Utils.findRequiredView(source, R.id.linear_ana, "field 'layout_ana' and method 'eventAnalyzer'");
    // castView checks that the found view is a LinearLayout; a different type throws an
    // IllegalStateException rather than a later ClassCastException.
    target.layout_ana = Utils.castView(view, R.id.linear_ana, "field 'layout_ana'", LinearLayout.class);
    viewAnalyzer = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has run the
    // reset queued after the last accepted click, so a rapid double tap reaches eventAnalyzer
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eventAnalyzer();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_home, "field 'layout_home' and method 'eventHome'");
    target.layout_home = Utils.castView(view, R.id.layout_home, "field 'layout_home'", ConstraintLayout.class);
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eventHome();
      }
    });
    // The field is layout_internalNaviga while the ID is layout_internal; the description uses the
    // field name, so errors mention layout_internalNaviga.
    view = Utils.findRequiredView(source, R.id.layout_internal, "field 'layout_internalNaviga' and method 'eventInternal'");
    target.layout_internalNaviga = Utils.castView(view, R.id.layout_internal, "field 'layout_internalNaviga'", ConstraintLayout.class);
    viewInternal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eventInternal();
      }
    });
    // Binds layout_sdCardNaviga, distinct from layout_sdCard, which was bound earlier as
    // layout_Sdcard with no listener; only this view triggers eventSdCard.
    view = Utils.findRequiredView(source, R.id.layout_sdCardNaviga, "field 'layout_sdCardNaviga' and method 'eventSdCard'");
    target.layout_sdCardNaviga = Utils.castView(view, R.id.layout_sdCardNaviga, "field 'layout_sdCardNaviga'", ConstraintLayout.class);
    viewSdCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eventSdCard();
      }
    });
    // Two rate targets exist: this ConstraintLayout calls eventRate, while linear_rate below calls
    // eventRatePk.
    view = Utils.findRequiredView(source, R.id.layout_rate, "field 'layout_rate' and method 'eventRate'");
    target.layout_rate = Utils.castView(view, R.id.layout_rate, "field 'layout_rate'", ConstraintLayout.class);
    viewRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eventRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share, "field 'layout_share' and method 'eventShare'");
    target.layout_share = Utils.castView(view, R.id.layout_share, "field 'layout_share'", ConstraintLayout.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eventShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_moreApp, "field 'layout_moreApp' and method 'eventMoreApp'");
    target.layout_moreApp = Utils.castView(view, R.id.layout_moreApp, "field 'layout_moreApp'", ConstraintLayout.class);
    viewMoreApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eventMoreApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_policy, "field 'layout_policy' and method 'eventPolicy'");
    target.layout_policy = Utils.castView(view, R.id.layout_policy, "field 'layout_policy'", ConstraintLayout.class);
    viewPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eventPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_rate, "field 'linear_rate' and method 'eventRatePk'");
    target.linear_rate = Utils.castView(view, R.id.linear_rate, "field 'linear_rate'", LinearLayout.class);
    viewLinearRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eventRatePk();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_bin, "field 'linear_bin' and method 'eventRecycleBin'");
    target.linear_bin = Utils.castView(view, R.id.linear_bin, "field 'linear_bin'", LinearLayout.class);
    viewRecycleBin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eventRecycleBin();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_pc, "field 'linear_pc' and method 'eventTransfer'");
    target.linear_pc = Utils.castView(view, R.id.linear_pc, "field 'linear_pc'", LinearLayout.class);
    viewTransfer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eventTransfer();
      }
    });
    // layout_permission and txt_grant get separate listeners, calling eventPk and eventGrant
    // respectively.
    view = Utils.findRequiredView(source, R.id.layout_permission, "field 'layout_permission' and method 'eventPk'");
    target.layout_permission = Utils.castView(view, R.id.layout_permission, "field 'layout_permission'", ConstraintLayout.class);
    viewPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eventPk();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_grant, "field 'textView_grant' and method 'eventGrant'");
    target.textView_grant = Utils.castView(view, R.id.txt_grant, "field 'textView_grant'", TextView.class);
    viewGrant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eventGrant();
      }
    });
  }

  /**
   * Clears the references so the activity's views can be released; it must be called at most once
   * per binding.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target null and throws here, instead of dereferencing the already-null
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so the binding is marked spent even if a later step throws.
    this.target = null;

    // Nulls the activity's fields through the local copy, since this.target is already null.
    target.materialMenuView = null;
    target.drawerLayout = null;
    target.imageViewCustom_image = null;
    target.imageViewCustom_music = null;
    target.imageViewCustom_videos = null;
    target.imageViewCustom_bigFile = null;
    target.imageViewCustom_favorite = null;
    target.imageViewCustom_search = null;
    target.imageViewCustom_app = null;
    target.imageViewCustom_doc = null;
    target.imageViewCustom_download = null;
    target.imageViewCustom_recent = null;
    target.imageViewCustom_sort = null;
    target.imageViewCustom_close_search = null;
    target.textView_image = null;
    target.textView_music = null;
    target.textView_videos = null;
    target.textView_bigFile = null;
    target.textView_favorite = null;
    target.textView_app = null;
    target.textView_doc = null;
    target.textView_download = null;
    target.textView_recent = null;
    target.layout_search = null;
    target.layout_choice = null;
    target.editText_search = null;
    target.textView_select = null;
    target.imageViewCustom_allChoice = null;
    target.imageViewCustom_deleteChoice = null;
    target.imageViewCustom_moreChoice = null;
    target.donutProgress = null;
    target.textView_freeSize = null;
    target.textView_totalSize = null;
    target.layout_Sdcard = null;
    target.donutProgressSd = null;
    target.textView_freeSizeSd = null;
    target.textView_totalSizeSd = null;
    target.layout_ana = null;
    target.layout_home = null;
    target.layout_internalNaviga = null;
    target.layout_sdCardNaviga = null;
    target.layout_rate = null;
    target.layout_share = null;
    target.layout_moreApp = null;
    target.layout_policy = null;
    target.linear_rate = null;
    target.linear_bin = null;
    target.linear_pc = null;
    target.layout_permission = null;
    target.textView_grant = null;

    // Removes each listener before dropping the reference; otherwise the views would keep the
    // anonymous listeners, which hold the activity through the captured target.
    viewAnalyzer.setOnClickListener(null);
    viewAnalyzer = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewInternal.setOnClickListener(null);
    viewInternal = null;
    viewSdCard.setOnClickListener(null);
    viewSdCard = null;
    viewRate.setOnClickListener(null);
    viewRate = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewMoreApp.setOnClickListener(null);
    viewMoreApp = null;
    viewPolicy.setOnClickListener(null);
    viewPolicy = null;
    viewLinearRate.setOnClickListener(null);
    viewLinearRate = null;
    viewRecycleBin.setOnClickListener(null);
    viewRecycleBin = null;
    viewTransfer.setOnClickListener(null);
    viewTransfer = null;
    viewPermission.setOnClickListener(null);
    viewPermission = null;
    viewGrant.setOnClickListener(null);
    viewGrant = null;
  }
}
