/*
 * Binds the duplicate screen's list and its back and delete icons from a root view onto
 * DuplicateActivity's fields, with no click wiring, and clears those fields in unbind. The
 * one-argument constructor searches the window's decor view; each lookup throws if its id is
 * missing or of the wrong type.
 */
package com.cyriren.filemanager.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriren.filemanager.R;
import com.cyriren.filemanager.font.ImageViewCustom;

public class DuplicateActivity_ViewBinding implements Unbinder {
    private DuplicateActivity target;


    @UiThread
    public DuplicateActivity_ViewBinding(DuplicateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DuplicateActivity_ViewBinding(DuplicateActivity target, View source) {
        this.target = target;

        target.recyclerView_list = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'recyclerView_list'", RecyclerView.class);
        target.imageViewCustom_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imageViewCustom_back'", ImageViewCustom.class);
        target.imageViewCustom_delete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imageViewCustom_delete'", ImageViewCustom.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DuplicateActivity target = this.target;
        // unbind works once: target is nulled first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView_list = null;
        target.imageViewCustom_back = null;
        target.imageViewCustom_delete = null;


    }
}
