/*
 * Binds DialogDetail's txt_ok to the view with id txt_ok_info inside a source view, failing if
 * that view is absent, and clears the field again on unbind.
 */
package com.cyriren.filemanager.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriren.filemanager.R;

public class DialogDetail_ViewBinding implements Unbinder {
    private DialogDetail target;

    public DialogDetail_ViewBinding(DialogDetail target, View source) {
        this.target = target;

        target.txt_ok = Utils.findRequiredViewAsType(source, R.id.txt_ok_info, "field 'txt_ok'", TextView.class);
    }

    @Override
    public void unbind() {
        DialogDetail target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_ok = null;
    }
}
