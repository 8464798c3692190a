/*
 * Fills the four view fields of AdapterFavorite.ViewHolder by id when constructed, failing if a
 * required view is missing or of the wrong type, and nulls them again in unbind.
 */
package com.cyriren.filemanager.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.cyriren.filemanager.R;

public class AdapterFavorite$ViewHolder_ViewBinding implements Unbinder {
  private AdapterFavorite.ViewHolder target;

  public AdapterFavorite$ViewHolder_ViewBinding(AdapterFavorite.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name appears only in the error raised when the lookup fails.
    target.imageView_icon = Utils.findRequiredViewAsType(source, R.id.img_item_image, "field 'imageView_icon'", RoundedImageView.class);
    target.textView_name = Utils.findRequiredViewAsType(source, R.id.txt_nameFolder, "field 'textView_name'", TextView.class);
    target.textView_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'textView_date'", TextView.class);
    target.textView_size = Utils.findRequiredViewAsType(source, R.id.txt_sizeItem, "field 'textView_size'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterFavorite.ViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_icon = null;
    target.textView_name = null;
    target.textView_date = null;
    target.textView_size = null;
  }
}
