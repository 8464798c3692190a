/*
 * Builds an ACTION_SEND intent for one file path, typed by Utils.getMimeType and carrying a file
 * Uri, then lets the user pick the receiving app from the system chooser.
 */
package com.cyriren.filemanager.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cyriren.filemanager.utils.Utils;

import java.io.File;

/**
 * Offers one file to the apps that take ACTION_SEND.
 */
public class DialogShareFolder {

    public void startShare(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(Utils.getMimeType(path));
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        // A null title leaves the chooser's default heading.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
