/*
 * An expandable group model keeping a title and the StringSelect entries under it, forwarded
 * unchanged to ExpandableGroup.
 */
package com.cyriren.filemanager.holder;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.cyriren.filemanager.model.StringSelect;

import java.util.List;

public class GenreDuplicate extends ExpandableGroup<StringSelect> {
    public GenreDuplicate(String title, List<StringSelect> items) {
        super(title, items);
    }
}
