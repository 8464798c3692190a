/*
 * Callback that receives a total size and a path on each progress update.
 */
package com.cyriren.filemanager;

public interface ProgressListener {
    public void onProgressUpdate(int totalSize, String path);
}
