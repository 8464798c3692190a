/*
 * Assigns each view field of PreViewImageActivity by finding the view with the matching id under a
 * source view and checking its type. unbind later nulls the same fields.
 */
package com.cyriren.filemanager.view;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriren.filemanager.R;
import com.cyriren.filemanager.font.ImageViewCustom;

public class PreViewImageActivity_ViewBinding implements Unbinder {
  private PreViewImageActivity target;

  public PreViewImageActivity_ViewBinding(PreViewImageActivity target) {
    // With no source view given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public PreViewImageActivity_ViewBinding(PreViewImageActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class raises an error that names the field in quotes.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imageView_back'", ImageViewCustom.class);
    target.textView_nameFile = Utils.findRequiredViewAsType(source, R.id.txt_nameFile, "field 'textView_nameFile'", TextView.class);
    target.imageView_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imageView_share'", ImageViewCustom.class);
    target.imageView_delete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imageView_delete'", ImageViewCustom.class);
    target.constraintLayout_pre = Utils.findRequiredViewAsType(source, R.id.layout_pre, "field 'constraintLayout_pre'", ConstraintLayout.class);
    target.layout_func = Utils.findRequiredViewAsType(source, R.id.layout_func, "field 'layout_func'", ConstraintLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PreViewImageActivity target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.textView_nameFile = null;
    target.imageView_share = null;
    target.imageView_delete = null;
    target.constraintLayout_pre = null;
    target.layout_func = null;
    target.viewPager = null;
  }
}
