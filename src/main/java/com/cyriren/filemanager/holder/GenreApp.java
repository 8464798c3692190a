/*
 * An expandable group model pairing a title string with its list of AppInfo entries, passed
 * unchanged to ExpandableGroup.
 */
package com.cyriren.filemanager.holder;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.cyriren.filemanager.model.AppInfo;

import java.util.List;

public class GenreApp extends ExpandableGroup<AppInfo> {
    public GenreApp(String title, List<AppInfo> items) {
        super(title, items);
    }
}
