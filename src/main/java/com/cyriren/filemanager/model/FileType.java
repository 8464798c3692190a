/*
 * Kinds of entries: empty or full folders, and file categories.
 */
package com.cyriren.filemanager.model;

public enum FileType {
    folderEmpty,
    folderFull,
    fileImage,
    fileVideo,
    fileAudio,
    filearchive,
    filedata,
    fileDoc,
    fileUnknown
}
