/*
 * Shows a modal summary of one file: its name, size, last-modified time and the path it was given.
 * All values are read from java.io.File when showDialog runs. The OK button or the back key closes
 * it.
 */
package com.cyriren.filemanager.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyriren.filemanager.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DialogDetail {
    private Activity activity;
    private Dialog dialog;
    @BindView(R.id.txt_ok_info)
    TextView txt_ok;

    public void showDialog(final Activity activity, String path) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_infomation);
        // Binds the annotated fields of the activity rather than of this object, which is why
        // txt_ok is assigned from the dialog's views below.
        ButterKnife.bind(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Returning true consumes every key, so back, which dismisses, is the only key with an
        // effect.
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
        File file = new File(path);
        Date lastModDate = new Date(file.lastModified());
        // kk is the 1–24 hour field, so midnight shows as 24. A missing file reports lastModified
        // 0, which shows the 1970 epoch.
        txt_date.setText(new SimpleDateFormat("MMM  dd, yyyy kk:mm").format(lastModDate));
        TextView txt_title = dialog.findViewById(R.id.font_UTMAvo2);

        txt_title.setTypeface(txt_title.getTypeface(), Typeface.BOLD);

        // Size in human-readable units. A missing file reports length 0.
        txt_size.setText(Formatter.formatFileSize(activity, file.length()));
        txt_name.setText(file.getName());
        txt_path.setText(path);
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

}
