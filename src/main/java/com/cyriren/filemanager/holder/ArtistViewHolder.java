/*
 * Binds one document entry of an expandable list. The icon comes from a drawable named after the
 * file's suffix, and the row shows the name from DocumentInfo, the file size and the last-modified
 * date. setArtistName sets all fields plus the selection marks, while updateLayout refreshes only
 * the overlay and tick icon after a toggle.
 */
package com.cyriren.filemanager.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.model.DocumentInfo;
import com.cyriren.filemanager.utils.Utils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ArtistViewHolder extends ChildViewHolder {
    private TextView artistName, textView_date, textView_size;
    private ImageView imageView_icon, img_choice;
    private View viewChoice;
    private Context context;
    private DateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy");

    public ArtistViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        artistName = itemView.findViewById(R.id.txt_nameFolder);
        imageView_icon = itemView.findViewById(R.id.img_item_image);
        textView_date = itemView.findViewById(R.id.txt_date);
        textView_size = itemView.findViewById(R.id.txt_sizeItem);
        img_choice = itemView.findViewById(R.id.img_choice);
        viewChoice = itemView.findViewById(R.id.view_choice);
    }

    public void setArtistName(DocumentInfo documentInfo, boolean isChecking) {
        File file = documentInfo.getFile();

        // getIdentifier searches this package's drawables for a name equal to the suffix and
        // returns 0 when none exists, so a file with an unknown suffix falls back to ic_document.
        int id = context.getResources().getIdentifier(Utils.getSuffix(file), "drawable", context.getPackageName());

        if (id == 0) {
            imageView_icon.setImageResource(R.drawable.ic_document);
        } else {
            imageView_icon.setImageResource(id);
        }
        // The label is taken from DocumentInfo.getFileName, not from file.getName.
        artistName.setText(documentInfo.getFileName());
        textView_size.setText(Utils.formatFileSize(file.length()));
        textView_date.setText(dateFormat.format(new Date(file.lastModified())));
        // The choice icon shows only in checking mode, though its image still follows the
        // selection flag below.
        if (isChecking) {
            img_choice.setVisibility(View.VISIBLE);
        } else {
            img_choice.setVisibility(View.GONE);
        }
        if(documentInfo.isSelected()){
            viewChoice.setVisibility(View.VISIBLE);
            img_choice.setImageResource(R.drawable.ic_choiced);
        }else {
            viewChoice.setVisibility(View.GONE);
            img_choice.setImageResource(R.drawable.ic_choice);
        }
    }

    /**
     * Selecting also forces the choice icon visible, while deselecting keeps its current
     * visibility.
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
