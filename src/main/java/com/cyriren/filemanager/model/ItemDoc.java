/*
 * Pairs a document type name with its documents; the list reference passed in is the one returned,
 * so changes to it show through.
 */
package com.cyriren.filemanager.model;

import java.util.List;

/**
 * The documents of one type name.
 */
public class ItemDoc {
    private String nameType;
    private List<DocumentInfo> documentInfoList;

    public ItemDoc(String nameType, List<DocumentInfo> documentInfoList) {
        this.nameType = nameType;
        this.documentInfoList = documentInfoList;
    }

    public String getNameType() {
        return nameType;
    }

    public List<DocumentInfo> getDocumentInfoList() {
        return documentInfoList;
    }
}
