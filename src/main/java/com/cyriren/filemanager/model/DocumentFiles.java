/*
 * Pairs a string key with a DocumentFile. Both are kept as given and can be replaced through the
 * setters.
 */
package com.cyriren.filemanager.model;

import androidx.documentfile.provider.DocumentFile;

public class DocumentFiles {
    private String key;
    private DocumentFile documentFile;


    public DocumentFiles(String key, DocumentFile documentFile) {
        this.key = key;
        this.documentFile = documentFile;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public DocumentFile getDocumentFile() {
        return documentFile;
    }

    public void setDocumentFile(DocumentFile documentFile) {
        this.documentFile = documentFile;
    }
}
