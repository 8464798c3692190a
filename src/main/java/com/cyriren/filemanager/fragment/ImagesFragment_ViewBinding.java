/*
 * Binds the six annotated view fields of ImagesFragment by id from the root view passed to the
 * constructor. unbind sets them all back to null, and calling it a second time throws
 * IllegalStateException.
 */
package com.cyriren.filemanager.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriren.filemanager.R;
import com.cyriren.filemanager.font.ImageViewCustom;

public class ImagesFragment_ViewBinding implements Unbinder {
  private ImagesFragment target;

  public ImagesFragment_ViewBinding(ImagesFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is missing from the layout or the
    // view has the wrong type, so a layout change fails at bind time.
    target.recyclerView_listData = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'recyclerView_listData'", RecyclerView.class);
    target.recyclerView_path = Utils.findRequiredViewAsType(source, R.id.list_path, "field 'recyclerView_path'", RecyclerView.class);
    target.imageViewCustom_home = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imageViewCustom_home'", ImageViewCustom.class);
    target.textView_result = Utils.findRequiredViewAsType(source, R.id.txt_result, "field 'textView_result'", TextView.class);
    target.imageViewCustom_changeList = Utils.findRequiredViewAsType(source, R.id.change_list, "field 'imageViewCustom_changeList'", ImageViewCustom.class);
    target.imageViewCustom_add = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imageViewCustom_add'", ImageViewCustom.class);
  }

  @Override
  public void unbind() {
    ImagesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind reaches the throw above.
    this.target = null;

    target.recyclerView_listData = null;
    target.recyclerView_path = null;
    target.imageViewCustom_home = null;
    target.textView_result = null;
    target.imageViewCustom_changeList = null;
    target.imageViewCustom_add = null;
  }
}
