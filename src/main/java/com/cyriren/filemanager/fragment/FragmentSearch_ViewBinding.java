/*
 * Binds FragmentSearch's four views (search header, found count, result list and no-result text)
 * by id from the inflated layout, and nulls them on unbind. Construction throws
 * IllegalStateException naming the field if an id is absent or has the wrong type. unbind throws
 * if the bindings were already cleared, so it succeeds at most once per instance.
 */
package com.cyriren.filemanager.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriren.filemanager.R;

public class FragmentSearch_ViewBinding implements Unbinder {
  private FragmentSearch target;

  public FragmentSearch_ViewBinding(FragmentSearch target, View source) {
    this.target = target;

    target.textView_search = Utils.findRequiredViewAsType(source, R.id.txt_keySearch, "field 'textView_search'", TextView.class);
    target.textView_found = Utils.findRequiredViewAsType(source, R.id.txt_foundSearch, "field 'textView_found'", TextView.class);
    target.recyclerView_list = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'recyclerView_list'", RecyclerView.class);
    target.textView_result = Utils.findRequiredViewAsType(source, R.id.txt_result, "field 'textView_result'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentSearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_search = null;
    target.textView_found = null;
    target.recyclerView_list = null;
    target.textView_result = null;
  }
}
