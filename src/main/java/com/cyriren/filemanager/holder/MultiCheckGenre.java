/*
 * A multi-check expandable group of Artist items that also carries an int resource id, stored at
 * construction and read back through getIconResId.
 */
package com.cyriren.filemanager.holder;

import com.thoughtbot.expandablecheckrecyclerview.models.MultiCheckExpandableGroup;
import com.cyriren.filemanager.model.pk.Artist;

import java.util.List;

public class MultiCheckGenre extends MultiCheckExpandableGroup {
    private int iconResId;
    public MultiCheckGenre(String title, List<Artist> items, int iconResId) {
        super(title, items);
        this.iconResId = iconResId;
    }

    public int getIconResId() {
        return iconResId;
    }
}
