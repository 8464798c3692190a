/*
 * Links the six @BindView fields of FragmentBrowseFile to views in its inflated layout and clears
 * them again on unbind.
 */
package com.cyriren.filemanager.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriren.filemanager.R;
import com.cyriren.filemanager.font.ImageViewCustom;

public class FragmentBrowseFile_ViewBinding implements Unbinder {
  private FragmentBrowseFile target;

  /**
   * Each lookup finds the id under source and casts it; the field description names the field in
   * the error raised when the view is missing or has another type.
   */
  public FragmentBrowseFile_ViewBinding(FragmentBrowseFile target, View source) {
    this.target = target;

    target.recyclerView_list = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'recyclerView_list'", RecyclerView.class);
    target.recyclerView_path = Utils.findRequiredViewAsType(source, R.id.list_path, "field 'recyclerView_path'", RecyclerView.class);
    target.textView_result = Utils.findRequiredViewAsType(source, R.id.txt_result, "field 'textView_result'", TextView.class);
    target.imageViewCustom_changeList = Utils.findRequiredViewAsType(source, R.id.change_list, "field 'imageViewCustom_changeList'", ImageViewCustom.class);
    target.imageViewCustom_add = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imageViewCustom_add'", ImageViewCustom.class);
    target.imageViewCustom_home = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imageViewCustom_home'", ImageViewCustom.class);
  }

  /**
   * Nulls the view fields so the fragment holds no views; a second call throws because target is
   * already cleared.
   */
  @Override
  public void unbind() {
    FragmentBrowseFile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_list = null;
    target.recyclerView_path = null;
    target.textView_result = null;
    target.imageViewCustom_changeList = null;
    target.imageViewCustom_add = null;
    target.imageViewCustom_home = null;
  }
}
