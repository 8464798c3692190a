/*
 * A child row for a multi-check expandable list that shows one text label in a CheckedTextView.
 */
package com.cyriren.filemanager.holder;

import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;

import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.cyriren.filemanager.R;

public class MultiCheckArtistViewHolder extends CheckableChildViewHolder {
    private CheckedTextView childCheckedTextView;

    public MultiCheckArtistViewHolder(View itemView) {
        super(itemView);
        childCheckedTextView = itemView.findViewById(R.id.list_path);
    }

    /**
     * Hands the library this CheckedTextView, so the library toggles and sets the check mark of
     * this view.
     */
    @Override
    public Checkable getCheckable() {
        return childCheckedTextView;
    }

    public void setArtistName(String name) {
        childCheckedTextView.setText(name);
    }

}
