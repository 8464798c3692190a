/*
 * Binds the activity's view fields to views in its layout by resource id, and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view; the two-argument
 * one searches a given root view. Each lookup fetches a view by id and casts it to the field's
 * type, with the quoted field name used to identify the field if the lookup fails.
 */
package com.cyriren.filemanager.view;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriren.filemanager.R;
import com.cyriren.filemanager.font.ImageViewCustom;

public class ViewAnaActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private ViewAnaActivity target;

  public ViewAnaActivity_ViewBinding(ViewAnaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ViewAnaActivity_ViewBinding(ViewAnaActivity target, View source) {
    this.target = target;

    target.imageViewCustom_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imageViewCustom_back'", ImageViewCustom.class);
    target.textView_titleAna = Utils.findRequiredViewAsType(source, R.id.txt_titleAna, "field 'textView_titleAna'", TextView.class);
    target.textView_noResult = Utils.findRequiredViewAsType(source, R.id.txt_noResult, "field 'textView_noResult'", TextView.class);
    target.recyclerView_listPath = Utils.findRequiredViewAsType(source, R.id.list_path, "field 'recyclerView_listPath'", RecyclerView.class);
    target.recyclerView_listData = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'recyclerView_listData'", RecyclerView.class);
    target.textView_user = Utils.findRequiredViewAsType(source, R.id.txt_user, "field 'textView_user'", TextView.class);
    target.layout_choice = Utils.findRequiredViewAsType(source, R.id.layout_choice, "field 'layout_choice'", ConstraintLayout.class);
    target.textView_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'textView_select'", TextView.class);
    target.imageViewCustom_allChoice = Utils.findRequiredViewAsType(source, R.id.img_allChoice, "field 'imageViewCustom_allChoice'", ImageViewCustom.class);
    target.imageViewCustom_deleteChoice = Utils.findRequiredViewAsType(source, R.id.img_deleteChoice, "field 'imageViewCustom_deleteChoice'", ImageViewCustom.class);
    target.imageViewCustom_moreChoice = Utils.findRequiredViewAsType(source, R.id.img_moreChoice, "field 'imageViewCustom_moreChoice'", ImageViewCustom.class);
  }

  @Override
  public void unbind() {
    ViewAnaActivity target = this.target;
    // unbind may run only once: target is nulled below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view.
    target.imageViewCustom_back = null;
    target.textView_titleAna = null;
    target.textView_noResult = null;
    target.recyclerView_listPath = null;
    target.recyclerView_listData = null;
    target.textView_user = null;
    target.layout_choice = null;
    target.textView_select = null;
    target.imageViewCustom_allChoice = null;
    target.imageViewCustom_deleteChoice = null;
    target.imageViewCustom_moreChoice = null;
  }
}
