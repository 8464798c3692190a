/*
 * Binds the single ZoomageView of FragmentImageView's layout to its imageViewZoom field and nulls
 * it on unbind, which throws if called twice. A missing or mistyped view fails at construction
 * with IllegalStateException.
 */
package com.cyriren.filemanager.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jsibbold.zoomage.ZoomageView;
import com.cyriren.filemanager.R;

public class FragmentImageView_ViewBinding implements Unbinder {
  private FragmentImageView target;

  public FragmentImageView_ViewBinding(FragmentImageView target, View source) {
    this.target = target;

    target.imageViewZoom = Utils.findRequiredViewAsType(source, R.id.imgZoomageView, "field 'imageViewZoom'", ZoomageView.class);
  }

  @Override
  public void unbind() {
    FragmentImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewZoom = null;
  }
}
