/*
 * Collects every file under a folder, recursively, whose extension maps to a MIME type that
 * IconColorUtils has a color for. Each kept file is wrapped in a DocumentInfo carrying its icon,
 * background color, MIME type and type name. Results build up in the public documentInfoList
 * across calls, so calling listFiles again on the same instance appends rather than replaces.
 */
package com.cyriren.filemanager.utils;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.cyriren.filemanager.model.DocumentInfo;
import com.cyriren.filemanager.model.document.IconColorUtils;
import com.cyriren.filemanager.model.document.IconUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileDocument {

    public List<DocumentInfo> documentInfoList = new ArrayList<>();
    public Context context;
    public FileDocument(Context context) {
        this.context = context;
    }

    public List<DocumentInfo> listFiles(File file) {
        File[] files = file.listFiles();
        // Only an unreadable starting folder gives null. Unreadable subfolders return null to the
        // recursive call below, which ignores it.
        if (files == null)
            return null;

        for (File child : files) {
            if (child.isFile()) {
                DocumentInfo documentInfo = new DocumentInfo();
                documentInfo.setFileName(child.getName());
                documentInfo.setFile(child);
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                String extension = FileUtils.getSuffix(child.getPath());
                String mimetypefile = "";
                // A file with no suffix keeps an empty MIME type, and an unknown extension may
                // give no type. Either way the file is kept only when the color map has that value
                // as a key.
                if (extension != null) {
                    mimetypefile = mime.getMimeTypeFromExtension(extension.toLowerCase());
                    Log.e("listDocumentInfo", "mimeType == " + mimetypefile);
                }
                if (!IconColorUtils.getsMimeColors().containsKey(mimetypefile)) {
                    continue;
                }
                documentInfo.setIcon(IconUtils.loadMimeIcon(context, mimetypefile));
                documentInfo.setBgthumnails(IconUtils.loadMimeIconColor(context, mimetypefile));
                documentInfo.setMimetype(mimetypefile);
                documentInfo.setTypeName(IconUtils.getTypeNameFromMimeType(mimetypefile));
                documentInfoList.add(documentInfo);

            } else if (child.isDirectory()) {
                // The return value is ignored because the recursive call appends to the same
                // documentInfoList.
                listFiles(child.getAbsoluteFile());
            }
        }

        return documentInfoList;
    }

}
