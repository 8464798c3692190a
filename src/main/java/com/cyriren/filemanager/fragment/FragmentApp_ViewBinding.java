/*
 * Binds FragmentApp's four view fields to views found by id in a source layout, and clears them
 * again. The constructor looks up each id and casts the view to the field's type, passing the
 * field name for error reporting. unbind nulls the target reference and every bound field.
 */
package com.cyriren.filemanager.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriren.filemanager.R;
import com.cyriren.filemanager.font.ImageViewCustom;

public class FragmentApp_ViewBinding implements Unbinder {
    private FragmentApp target;

    public FragmentApp_ViewBinding(FragmentApp fragmentApp, View source) {
        this.target = fragmentApp;
        fragmentApp.imageViewCustom_add = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imageViewCustom_add'", ImageViewCustom.class);
        fragmentApp.recyclerView_table_category = Utils.findRequiredViewAsType(source, R.id.list_tableCategory, "field 'recyclerView_table_category'", RecyclerView.class);
        fragmentApp.textView_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'textView_title'", TextView.class);
        fragmentApp.imageViewCustom_home = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imageViewCustom_home'", ImageViewCustom.class);
    }

    @Override
    public void unbind() {
        FragmentApp fragmentApp = this.target;
        // target is nulled on the first unbind, so a second call reaches this check and throws.
        if (fragmentApp == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            fragmentApp.imageViewCustom_add = null;
            fragmentApp.recyclerView_table_category = null;
            fragmentApp.textView_title = null;
            fragmentApp.imageViewCustom_home = null;
        }
    }
}
