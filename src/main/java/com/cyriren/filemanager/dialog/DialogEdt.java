/*
 * Asks for a folder name and creates that folder inside a given path. showDialog opens the
 * keyboard at once. OK validates the name, calls mkdirs and reports the result through
 * ListenerOnClickOk, which must be set beforehand. Every way of closing hides the keyboard before
 * dismissing.
 */
package com.cyriren.filemanager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyriren.filemanager.R;

import java.io.File;

public class DialogEdt {
    private Dialog dialog;
    private TextView textView_ok;
    private EditText editText_input;
    private TextView textView_cancel;
    private TextView textView_title;
    private ListenerOnClickOk listenerOnClickOk;
    private Context context;

    public void showDialog(final Context context, final String title, final String path) {
        dialog = new Dialog(context);
        this.context = context;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// xoa bỏ title
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_edittext);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Returning false lets the back key also reach the dialog's default handling after the
        // keyboard is hidden.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                hideKeyboardFrom(editText_input);
                dialog.dismiss();
            }
            return false;
        });
        textView_ok = dialog.findViewById(R.id.txt_ok);
        textView_cancel = dialog.findViewById(R.id.txt_cancel);
        textView_title = dialog.findViewById(R.id.txt_title);

        editText_input = dialog.findViewById(R.id.edt_add);
        textView_title.setText(title);
        showKeyboard(editText_input);

        textView_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String folderName = editText_input.getText().toString();
                // A blank or spaces-only name shows an error and leaves the dialog open. A
                // non-blank name is used untrimmed, so " Docs" creates a folder whose name starts
                // with a space.
                if (folderName.trim().equalsIgnoreCase("")) {
                    editText_input.setError(context.getResources().getString(R.string.enter_firstName));
                } else {
                    // A name containing separators, such as "a/b", makes mkdirs create every
                    // missing level.
                    File file = new File(new File(path).getAbsolutePath(), folderName);
                    // An existing file or folder with that name also keeps the dialog open and
                    // shows an error.
                    if (file.exists()) {
                        editText_input.setError(context.getResources().getString(R.string.create_folder_fail));
                    } else {
                        // The listener receives false when mkdirs fails, and the dialog closes
                        // either way.
                        if (file.mkdirs()) {
                            Toast.makeText(context, String.format(context.getResources().getString(R.string.create_folder_success), folderName), Toast.LENGTH_SHORT).show();
                            listenerOnClickOk.onClickOk(true, folderName);
                        } else {
                            listenerOnClickOk.onClickOk(false, folderName);
                        }
                        hideKeyboardFrom(editText_input);
                        dialog.dismiss();
                    }


                }
            }
        });
        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboardFrom(editText_input);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which is why OK,
        // Cancel and the back key all call hideKeyboardFrom.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Needs context, which showDialog sets. The view's window token tells the input manager which
     * window's keyboard to hide.
     */
    public void hideKeyboardFrom(View view) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void setListenerOnClickOk(ListenerOnClickOk listenerOnClickOk) {
        this.listenerOnClickOk = listenerOnClickOk;
    }

    /**
     * isCreated is the mkdirs result, and nameInput is the text as typed.
     */
    public interface ListenerOnClickOk {
        void onClickOk(boolean isCreated, String nameInput);
    }
}
