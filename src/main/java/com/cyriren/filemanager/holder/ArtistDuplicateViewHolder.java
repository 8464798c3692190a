/*
 * Binds one file within a group of duplicate files, showing its full path, its last-modified date
 * and a checkbox that mirrors the StringSelect's selection flag. updateLayout changes only the box
 * when the selection changes elsewhere.
 */
package com.cyriren.filemanager.holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.model.StringSelect;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ArtistDuplicateViewHolder extends ChildViewHolder {
    private TextView textView_path, textView_date;
    private OnChangeStateItem onChangeStateItem;
    private CheckBox checkBox;
    private Context context;
    private DateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy");

    public ArtistDuplicateViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        textView_path = itemView.findViewById(R.id.txt_namePath);
        textView_date = itemView.findViewById(R.id.txt_date);
        checkBox = itemView.findViewById(R.id.checkbox);
    }

    public void setArtistName(StringSelect stringSelect) {
        File file = new File(stringSelect.getmPath());
        textView_path.setText(file.getPath());
        // A missing file gives lastModified 0, so the shown date is the epoch.
        textView_date.setText(dateFormat.format(new Date(file.lastModified())));
        checkBox.setChecked(stringSelect.isSelected());
        // The box is made non-clickable so that taps do not flip it on their own, and its checked
        // state changes only through setArtistName or updateLayout.
        checkBox.setClickable(false);
    }

    public void setOnChangeStateItem(OnChangeStateItem onChangeStateItem) {
        this.onChangeStateItem = onChangeStateItem;
    }

    public void updateLayout(boolean selected) {
        checkBox.setChecked(selected);
    }

    /**
     * A callback that reports a file path; setOnChangeStateItem stores the listener on this
     * holder.
     */
    public interface OnChangeStateItem {
        void onChangeItem(String path);
    }
}
