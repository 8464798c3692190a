/*
 * Butter Knife binding for RecycleBinActivity. It fills each @BindView field with the view found
 * under a root view and clears them again on unbind. findRequiredViewAsType throws when an id is
 * absent or its view has a different type, so every listed id must exist in the layout. The string
 * passed with each lookup names the field in that error message. The target is held until unbind,
 * which nulls the reference before clearing the fields.
 */
package com.cyriren.filemanager.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriren.filemanager.R;
import com.cyriren.filemanager.font.ImageViewCustom;

public class RecycleBinActivity_ViewBinding implements Unbinder {
  private RecycleBinActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  @UiThread
  public RecycleBinActivity_ViewBinding(RecycleBinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecycleBinActivity_ViewBinding(RecycleBinActivity target, View source) {
    this.target = target;

    target.recyclerView_list = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'recyclerView_list'", RecyclerView.class);
    target.textView_result = Utils.findRequiredViewAsType(source, R.id.txt_result, "field 'textView_result'", TextView.class);
    target.imageViewCustom_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imageViewCustom_back'", ImageViewCustom.class);
    target.imageViewCustom_menu = Utils.findRequiredViewAsType(source, R.id.img_menu, "field 'imageViewCustom_menu'", ImageViewCustom.class);
    target.imageViewCustom_delate = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imageViewCustom_delate'", ImageViewCustom.class);
    target.imageViewCustom_home = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imageViewCustom_home'", ImageViewCustom.class);
    target.textView_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'textView_select'", TextView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'textView_title'", TextView.class);
    target.imageViewCustom_choiceAll = Utils.findRequiredViewAsType(source, R.id.img_choiceAll, "field 'imageViewCustom_choiceAll'", ImageViewCustom.class);
    target.layout_choice = Utils.findRequiredViewAsType(source, R.id.layout_choice, "field 'layout_choice'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecycleBinActivity target = this.target;
    // target is nulled first, so a second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_list = null;
    target.textView_result = null;
    target.imageViewCustom_back = null;
    target.imageViewCustom_menu = null;
    target.imageViewCustom_delate = null;
    target.imageViewCustom_home = null;
    target.textView_select = null;
    target.textView_title = null;
    target.imageViewCustom_choiceAll = null;
    target.layout_choice = null;
  }
}
