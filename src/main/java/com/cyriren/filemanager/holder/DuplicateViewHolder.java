/*
 * Binds the header of one duplicate group whose title is a file path, showing that file's name,
 * its formatted size with the number of items in the group, and a thumbnail loaded by Glide.
 * expand and collapse, called by the expandable list library, turn the img_span arrow between 360
 * and 180 degrees.
 */
package com.cyriren.filemanager.holder;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.utils.CheckPath;
import com.cyriren.filemanager.utils.Utils;

import java.io.File;

public class DuplicateViewHolder extends GroupViewHolder {
    private ImageView imageView_span;
    private RoundedImageView imageView_item;
    private TextView textView_name, textView_size;
    private Context context;

    public DuplicateViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        textView_name = itemView.findViewById(R.id.txt_nameFile);
        textView_size = itemView.findViewById(R.id.txt_amount);
        imageView_span = itemView.findViewById(R.id.img_span);
        imageView_item = itemView.findViewById(R.id.img_item_image);
    }

    public void setGenreTitle(ExpandableGroup genre) {
        File file = new File(genre.getTitle());
        textView_name.setText(file.getName());
        // title_content receives the formatted size of the title's file and the item count, and a
        // missing file reports a length of 0.
        textView_size.setText(String.format(context.getResources().getString(R.string.title_content), Utils.formatFileSize(file.length()), genre.getItems().size()));
        // Glide loads the path into the rounded image, and if the load fails, the default icon
        // that CheckPath picks for that path is shown instead.
        Glide.with(context).load(file.getPath()).apply(new RequestOptions().error(CheckPath.getIconDefault(file.getPath()))).into(imageView_item);
    }

    @Override
    public void expand() {
        animateExpand();
    }

    @Override
    public void collapse() {
        animateCollapse();
    }

    private void animateExpand() {
        // A 300 ms turn about the arrow's centre, after which fillAfter holds the final 180-degree
        // pose.
        RotateAnimation rotate =
                new RotateAnimation(360, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        imageView_span.setAnimation(rotate);
    }

    private void animateCollapse() {
        RotateAnimation rotate =
                new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        imageView_span.setAnimation(rotate);
    }
}
