/*
 * Shows a confirm dialog with a title, an amount text, a message and a checkbox, and passes the
 * checkbox state to a listener when OK is pressed. showDialog builds the views and fills in the
 * first message; showDefault, called after it, swaps in a second message and hides the checkbox.
 * Cancel, Back and touching outside close the dialog without calling the listener.
 */
package com.cyriren.filemanager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyriren.filemanager.R;

public class DialogMessage {
    private Dialog dialog;
    private TextView textView_ok, textView_cancel, textView_title, textView_message, textView_amount;
    private ListenerOnClickOk listenerOnClickOk;
    private Context context;
    private CheckBox checkBox;

    public void showDialog(Context mContext, String title, String amount) {
        dialog = new Dialog(mContext);
        context = mContext;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so Back or a touch outside closes the dialog without reporting anything.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_message);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK)
                dialog.dismiss();
            return false;
        });
        textView_ok = dialog.findViewById(R.id.txt_ok);
        textView_cancel = dialog.findViewById(R.id.txt_cancel);
        textView_title = dialog.findViewById(R.id.txt_title);
        textView_message = dialog.findViewById(R.id.txt_message);
        textView_amount = dialog.findViewById(R.id.txt_amountFile);
        checkBox = dialog.findViewById(R.id.checkbox);
        textView_title.setText(title);
        textView_message.setText(context.getResources().getString(R.string.message_box_bin));
        textView_amount.setText(amount);
        // Dismisses first, then reports; the listener must be set before OK is pressed.
        textView_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listenerOnClickOk.onClickOk(checkBox.isChecked());
            }
        });
        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void setListenerOnClickOk(ListenerOnClickOk listenerOnClickOk) {
        this.listenerOnClickOk = listenerOnClickOk;
    }

    public interface ListenerOnClickOk {
        void onClickOk(boolean isChecked);
    }

    /**
     * Works only after showDialog, since it changes views found there. INVISIBLE hides the
     * checkbox but keeps its space, and OK still reports whatever state the box holds.
     */
    public void showDefault() {
        textView_message.setText(context.getResources().getString(R.string.message_permanently));
        checkBox.setVisibility(View.INVISIBLE);
    }
}
