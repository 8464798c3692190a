/*
 * Binds the views of a favorites screen layout into FragmentFavorite's fields and clears them
 * again. The constructor looks up each of seven views by id in the inflated source view and
 * assigns it. unbind nulls the same seven fields, so it must follow construction and can succeed
 * only once.
 */
package com.cyriren.filemanager.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriren.filemanager.R;
import com.cyriren.filemanager.font.ImageViewCustom;

public class FragmentFavorite_ViewBinding implements Unbinder {
  private FragmentFavorite target;

  public FragmentFavorite_ViewBinding(FragmentFavorite target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from the layout or the view is
    // not of the given class, and the quoted field name appears in the message.
    target.imageViewCustom_add = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imageViewCustom_add'", ImageViewCustom.class);
    target.recyclerView_listData = Utils.findRequiredViewAsType(source, R.id.listData, "field 'recyclerView_listData'", RecyclerView.class);
    target.recyclerView_listPath = Utils.findRequiredViewAsType(source, R.id.list_path, "field 'recyclerView_listPath'", RecyclerView.class);
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", LinearLayout.class);
    target.imageViewCustom_changeList = Utils.findRequiredViewAsType(source, R.id.change_list, "field 'imageViewCustom_changeList'", ImageViewCustom.class);
    target.imgImageViewCustom_home = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgImageViewCustom_home'", ImageViewCustom.class);
    target.textView_recent = Utils.findRequiredViewAsType(source, R.id.txt_recent, "field 'textView_recent'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentFavorite target = this.target;
    // A second unbind finds target already null and fails loudly rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewCustom_add = null;
    target.recyclerView_listData = null;
    target.recyclerView_listPath = null;
    target.layout_empty = null;
    target.imageViewCustom_changeList = null;
    target.imgImageViewCustom_home = null;
    target.textView_recent = null;
  }
}
