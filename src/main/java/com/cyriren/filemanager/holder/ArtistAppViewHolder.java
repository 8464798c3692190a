/*
 * Binds one app entry of an expandable list. setArtistName fills the icon, file name, size and
 * modification date from the AppInfo's path and sets the selection marks, while updateLayout
 * changes only those marks when an item is toggled. Selection shows as the view_choice overlay
 * plus a ticked or empty img_choice icon.
 */
package com.cyriren.filemanager.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.model.AppInfo;
import com.cyriren.filemanager.utils.Utils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ArtistAppViewHolder extends ChildViewHolder {
    private TextView artistName, textView_date, textView_size;
    private ImageView imageView_icon, img_choice;
    private View viewChoice;
    private Context context;
    /**
     * The pattern gives the day, the abbreviated month name in the default locale and a four-digit
     * year, with one instance per holder.
     */
    private DateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy");

    public ArtistAppViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        artistName = itemView.findViewById(R.id.txt_nameFolder);
        imageView_icon = itemView.findViewById(R.id.img_item_image);
        textView_date = itemView.findViewById(R.id.txt_date);
        textView_size = itemView.findViewById(R.id.txt_sizeItem);
        img_choice = itemView.findViewById(R.id.img_choice);
        viewChoice = itemView.findViewById(R.id.view_choice);
    }

    public void setArtistName(AppInfo appInfo, boolean isChecking) {
        // File.length and File.lastModified return 0 for a missing path, giving a size of zero and
        // a date at the epoch.
        File file = new File(appInfo.getPath());
        imageView_icon.setImageDrawable(appInfo.getDrawable());
        artistName.setText(file.getName());
        textView_size.setText(Utils.formatFileSize(file.length()));
        textView_date.setText(dateFormat.format(new Date(file.lastModified())));
        // The choice icon appears only while the list is in checking mode, though its image below
        // still tracks the selection.
        if (isChecking) {
            img_choice.setVisibility(View.VISIBLE);
        } else {
            img_choice.setVisibility(View.GONE);
        }
        if(appInfo.isSelected()){
            viewChoice.setVisibility(View.VISIBLE);
            img_choice.setImageResource(R.drawable.ic_choiced);
        }else {
            viewChoice.setVisibility(View.GONE);
            img_choice.setImageResource(R.drawable.ic_choice);
        }
    }

    /**
     * Unlike setArtistName, a selected item here forces the choice icon visible, while deselecting
     * leaves its visibility as it was.
     */
    public void updateLayout(boolean isSelect){
        if(!isSelect){
            viewChoice.setVisibility(View.GONE);
            img_choice.setImageResource(R.drawable.ic_choice);
        }else{
            viewChoice.setVisibility(View.VISIBLE);
            img_choice.setImageResource(R.drawable.ic_choiced);
            img_choice.setVisibility(View.VISIBLE);
        }
    }
}
