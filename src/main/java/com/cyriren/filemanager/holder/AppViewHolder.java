/*
 * Binds the header row of an expandable group list, showing the group's title with its item count
 * and turning the span arrow whenever the library calls expand or collapse. The constructor looks
 * up txt_nameType and img_span once, so the layout must contain both.
 */
package com.cyriren.filemanager.holder;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;
import com.cyriren.filemanager.R;

public class AppViewHolder extends GroupViewHolder {
    private ImageView imageView_span;
    private TextView genreTitle;
    private Context context;

    public AppViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        genreTitle = itemView.findViewById(R.id.txt_nameType);
        imageView_span = itemView.findViewById(R.id.img_span);
    }

    public void setGenreTitle(ExpandableGroup genre) {
        // The title_content resource receives two arguments: the group title first, then the item
        // count, so a group with 3 items passes 3.
        genreTitle.setText(String.format(context.getResources().getString(R.string.title_content), genre.getTitle(), genre.getItems().size()));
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
        // Turns the arrow about its own centre (0.5f of width and height) from 360 to 180 degrees
        // over 300 ms, and setFillAfter keeps the 180-degree pose afterwards.
        RotateAnimation rotate =
                new RotateAnimation(360, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        imageView_span.setAnimation(rotate);
    }

    private void animateCollapse() {
        // Collapse starts at 180, where expand left the arrow, and ends at 360, the starting pose.
        RotateAnimation rotate =
                new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        imageView_span.setAnimation(rotate);
    }
}
