/*
 * Binds the seven views of an AdapterAna row into its ViewHolder by resource id, and later clears
 * them. The constructor looks up each required view in the source row and assigns it to a holder
 * field, so the holder is usable once the constructor returns. unbind sets the same fields to null
 * and drops the holder.
 */
package com.cyriren.filemanager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriren.filemanager.R;

public class AdapterAna$ViewHolder_ViewBinding implements Unbinder {
  private AdapterAna.ViewHolder target;

  @UiThread
  public AdapterAna$ViewHolder_ViewBinding(AdapterAna.ViewHolder target, View source) {
    this.target = target;

    target.imageView_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imageView_icon'", ImageView.class);
    target.textView_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'textView_name'", TextView.class);
    target.textView_size = Utils.findRequiredViewAsType(source, R.id.txt_size, "field 'textView_size'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.textView_percent = Utils.findRequiredViewAsType(source, R.id.txt_percent, "field 'textView_percent'", TextView.class);
    // viewChoice is bound as a plain View because only its visibility is ever changed.
    target.viewChoice = Utils.findRequiredView(source, R.id.view_choice, "field 'viewChoice'");
    target.img_choice = Utils.findRequiredViewAsType(source, R.id.img_choice, "field 'img_choice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAna.ViewHolder target = this.target;
    // A second unbind finds target null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_icon = null;
    target.textView_name = null;
    target.textView_size = null;
    target.seekBar = null;
    target.textView_percent = null;
    target.viewChoice = null;
    target.img_choice = null;
  }
}
