/*
 * Connects FragmentDoc's four view fields to the views with the matching ids inside the given
 * source view. unbind sets those fields back to null.
 */
package com.cyriren.filemanager.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriren.filemanager.R;
import com.cyriren.filemanager.font.ImageViewCustom;

public class FragmentDoc_ViewBinding implements Unbinder {
  private FragmentDoc target;

  public FragmentDoc_ViewBinding(FragmentDoc target, View source) {
    this.target = target;

    target.imageViewCustom_add = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imageViewCustom_add'", ImageViewCustom.class);
    target.recyclerView_table_category = Utils.findRequiredViewAsType(source, R.id.list_tableCategory, "field 'recyclerView_table_category'", RecyclerView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'textView_title'", TextView.class);
    target.imageViewCustom_home = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imageViewCustom_home'", ImageViewCustom.class);
  }

  @Override
  public void unbind() {
    FragmentDoc target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewCustom_add = null;
    target.recyclerView_table_category = null;
    target.textView_title = null;
    target.imageViewCustom_home = null;
  }
}
