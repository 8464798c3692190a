/*
 * Base for dialogs whose subclass supplies a layout id. The constructor uses the given style both
 * as the theme and as the window animation, inflates the layout, binds views and calls foundView.
 * It calls notFoundView instead when the id is not positive or inflation fails. Touches on the
 * content and dismissal of the dialog both hide the keyboard through the shared Utils helper.
 */
package com.cyriren.filemanager.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.cyriren.filemanager.utils.Utils;

public abstract class BaseDialog extends Dialog implements View.OnTouchListener, DialogInterface.OnDismissListener {

    protected Context mContext;

    public BaseDialog(Context context, int style) {
        super(context, style);
        getWindow().setWindowAnimations(style);

        // getViewResource is called from the constructor, so subclass overrides run before the
        // subclass's own field initialisers.
        int viewResource = getViewResource();
        mContext = context;
        setOnDismissListener(this);
        if (viewResource <= 0) {
            notFoundView();
        } else {
            View view;
            try {
                view = View.inflate(context, viewResource, null);
            } catch (Exception e) {
                notFoundView();
                return;
            }
            setContentView(view);
            view.setOnTouchListener(this);
            ButterKnife.bind(this);
            foundView();
        }
    }

    public abstract int getViewResource();

    public abstract void foundView();

    public abstract void notFoundView();

    /**
     * Any exception from the keyboard helper is swallowed, and returning false lets the touch
     * continue to other handlers.
     */
    public boolean onTouch(View v, MotionEvent event) {
        try {
            if (Utils.shared().checkKeyboardVisible()) {
                Utils.shared().showHideKeyBoard(getOwnerActivity(), false);
            }
        } catch (Exception e) {
        }
        return false;
    }

    public void onDismiss(DialogInterface dialog) {
        try {
            if (Utils.shared().checkKeyboardVisible()) {
                Utils.shared().showHideKeyBoard(getOwnerActivity(), false);
            }
        } catch (Exception e) {
        }
    }
}
