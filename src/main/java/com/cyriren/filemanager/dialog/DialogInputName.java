/*
 * Shows a modal dialog for typing a new name for the file or folder at pathFile, prefilled from
 * defaultName and, for files, the lowercased extension. Callers build it with the name and an
 * action key, may call setMessage and setListenerOnChangeName, then call showDialog, which reads
 * title, message and keyAction at that moment. On OK with the action "RENAME", the typed name is
 * checked and a new File in the same parent is built and passed to the listener, then "RENAME" is
 * posted on the default EventBus. A text watcher warns about long names while typing, and each
 * path that closes the dialog hides the keyboard first.
 */
package com.cyriren.filemanager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyriren.filemanager.R;
import com.cyriren.filemanager.utils.Utils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class DialogInputName {
    private Dialog dialog;
    private TextView textView_ok, textView_cancel, textView_title, textView_message;
    private EditText editText_name;
    private ListenerOnChangeName listenerOnChangeName;
    /**
     * keyAction selects what OK does: only "RENAME" acts, and any other value just closes the
     * dialog.
     */
    private String defaultName = "", title = "", message = "", keyAction = "";
    private Context context;

    public DialogInputName(String defaultName, String keyAction) {
        this.defaultName = defaultName;
        this.keyAction = keyAction;
    }

    /**
     * Must be called before showDialog, which copies title and message into the views when it
     * builds them.
     */
    public void setMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

    /**
     * fomat is the extension without its dot, or "" for none, and is used only when pathFile is
     * not a directory.
     */
    public void showDialog(Context mContext, String pathFile, String fomat) {
        dialog = new Dialog(mContext);
        context = mContext;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close the dialog; Back is handled by the key listener below so
        // the keyboard is hidden before dismissing.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_input_name);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                hideKeyboardFrom(editText_name);
                dialog.dismiss();
            }
            // Returning false leaves the key event to normal handling after the dismiss.
            return false;
        });
        textView_ok = dialog.findViewById(R.id.btn_ok);
        textView_cancel = dialog.findViewById(R.id.txt_cancel);
        editText_name = dialog.findViewById(R.id.edt_inputName);
        textView_title = dialog.findViewById(R.id.txt_title);
        textView_message = dialog.findViewById(R.id.txt_message);
        textView_title.setText(title);
        textView_message.setText(message);
        File file = new File(pathFile);
        if (!file.isDirectory()) {
            // For defaultName "photo" and fomat "JPG" the field shows "photo.jpg"; with fomat ""
            // it shows just "photo".
            if (fomat.equals(""))
                editText_name.setText(defaultName);
            else
                editText_name.setText(defaultName + "." + fomat.toLowerCase());
        } else editText_name.setText(defaultName);
        // Selects only the base name, so typing replaces "photo" and keeps ".jpg".
        editText_name.setSelection(0, defaultName.length());
        editText_name.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the selected name can be typed over at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        getStateEdittext();
        textView_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a file the extension is not taken from the typed text but added again from
                // fomat; a directory keeps the whole typed name.
                String nameFile = file.isDirectory() ? editText_name.getText().toString() : Utils.stripExtension(editText_name.getText().toString());
                // Any keyAction other than "RENAME" skips straight to hiding the keyboard and
                // dismissing.
                switch (keyAction) {
                    case "RENAME":
                        // A blank name or one over 30 characters sets an error and returns,
                        // leaving the dialog open for another try. For files the limit counts the
                        // name without its extension, so 28 letters plus ".jpg" pass here although
                        // the watcher flagged the 32 characters.
                        if (nameFile.trim().equalsIgnoreCase("")) {
                            editText_name.setError(mContext.getResources().getString(R.string.enter_firstName));
                            return;
                        } else if (nameFile.length() > 30) {
                            editText_name.setError(mContext.getResources().getString(R.string.message_length));
                            return;
                        } else {
                            File oldFile = new File(pathFile);
                            File newFile;
                            if (file.isDirectory()) {
                                newFile = new File(oldFile.getParentFile(), nameFile);
                                // The listener must be set before OK is pressed; this class only
                                // builds the target File and leaves the change itself to the
                                // listener.
                                listenerOnChangeName.onChangeName(oldFile, newFile);
                            } else {
                                // Files without an extension keep none after renaming
                                newFile = new File(oldFile.getParentFile(),
                                        fomat.equals("") ? nameFile : nameFile + "." + fomat.toLowerCase());
                                listenerOnChangeName.onChangeName(oldFile, newFile);
                            }
                            // Posted after the listener returns, so subscribers get the event once
                            // the change has been handed over.
                            EventBus.getDefault().post("RENAME");
                        }
                        break;
                }
                hideKeyboardFrom(editText_name);
                dialog.dismiss();
            }
        });
        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboardFrom(editText_name);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only warns: the error shows once the full text, extension included, passes 30 characters,
     * but typing is not blocked.
     */
    private void getStateEdittext() {
        editText_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String nameFile = s.toString();
                if (nameFile.length() > 30) {
                    editText_name.setError(context.getResources().getString(R.string.message_length));
                }
            }
        });
    }

    /**
     * Uses the context saved by showDialog, so it works only after the dialog has been built.
     */
    private void hideKeyboardFrom(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void setListenerOnChangeName(ListenerOnChangeName listenerOnChangeName) {
        this.listenerOnChangeName = listenerOnChangeName;
    }

    public interface ListenerOnChangeName {
        /**
         * oldFile is the current path; newFile is the new one in the same parent.
         */
        void onChangeName(File oldFile, File newFile);
    }
}
