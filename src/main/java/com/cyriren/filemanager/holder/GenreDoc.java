/*
 * An expandable group model holding a title and the DocumentInfo entries listed beneath it, handed
 * straight to ExpandableGroup.
 */
package com.cyriren.filemanager.holder;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.cyriren.filemanager.model.DocumentInfo;

import java.util.List;

public class GenreDoc extends ExpandableGroup<DocumentInfo> {
    public GenreDoc(String title, List<DocumentInfo> items) {
        super(title, items);
    }
}
