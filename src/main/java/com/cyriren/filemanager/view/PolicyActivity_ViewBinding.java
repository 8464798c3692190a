/*
 * Assigns PolicyActivity's webView and back-image fields from the layout by ID, and clears them
 * again in unbind, which throws if called a second time.
 */
package com.cyriren.filemanager.view;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriren.filemanager.R;
import com.cyriren.filemanager.font.ImageViewCustom;

public class PolicyActivity_ViewBinding implements Unbinder {
  private PolicyActivity target;

  public PolicyActivity_ViewBinding(PolicyActivity target) {
    // Searches from the window's decor view, so the content layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public PolicyActivity_ViewBinding(PolicyActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.imageViewCustom_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imageViewCustom_back'", ImageViewCustom.class);
  }

  @Override
  public void unbind() {
    PolicyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binding spent before clearing the fields, so a repeat call hits the exception
    // above.
    this.target = null;

    target.webView = null;
    target.imageViewCustom_back = null;
  }
}
