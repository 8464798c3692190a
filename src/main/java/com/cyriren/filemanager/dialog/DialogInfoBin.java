/*
 * Shows details of one file: its name, size and last-modified time come from the file at the given
 * path, while the path displayed is the one EventManager.getPath derives from it. OK or the back
 * key closes the dialog.
 */
package com.cyriren.filemanager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyriren.filemanager.R;
import com.cyriren.filemanager.bean.EventManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DialogInfoBin {
    private Context context;
    private Dialog dialog;
    private TextView txt_ok;
    /**
     * Path shown to the user, derived from the given path by EventManager.getPath rather than
     * shown as passed in.
     */
    private String originalPath;

    public void showDialog(final Context aContext, String path) {
        dialog = new Dialog(aContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_info_bin);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Returning true consumes every key, and only back has an effect, which is to dismiss.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return true;
        });
        txt_ok = dialog.findViewById(R.id.txt_ok_info);
        TextView txt_name = dialog.findViewById(R.id.txt_nameinfo);
        TextView txt_size = dialog.findViewById(R.id.txt_sizeinfo);
        TextView txt_date = dialog.findViewById(R.id.txt_dateinfo);
        TextView txt_path = dialog.findViewById(R.id.txt_linksInfo);
        originalPath = EventManager.getPath(path, "ALEX");
        File file = new File(path);
        Date lastModDate = new Date(file.lastModified());
        // kk is the 1–24 hour field, so midnight shows as 24. A missing file shows the 1970 epoch.
        txt_date.setText(new SimpleDateFormat("MMM  dd, yyyy kk:mm").format(lastModDate));

        // The size is that of the file at path, not at originalPath. A missing file reports 0.
        txt_size.setText(Formatter.formatFileSize(aContext, file.length()));
        txt_name.setText(file.getName());
        txt_path.setText(originalPath);
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
