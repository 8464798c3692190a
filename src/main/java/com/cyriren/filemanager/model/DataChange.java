/*
 * Holds a list of strings handed in as a single change.
 */
package com.cyriren.filemanager.model;

import java.util.List;

public class DataChange {
    public List<String> list;

    public DataChange(List<String> list) {
        this.list = list;
    }
}
