// Stands in for the maker's file dialog library (com.valrarex.filedialog): helpers for files the
// dialogs return, over DocumentFile.
package com.valrarex.filedialog.utils;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class FileUtils {
    /**
     * Returns the file with this name in the folder, creating it when it is missing. Returns null
     * when it cannot be created.
     */
    public static DocumentFile a(DocumentFile folder, String name) {
        DocumentFile file = folder.findFile(name);
        if (file != null && file.isFile()) {
            return file;
        }
        Uri folderUri = folder.getUri();
        if ("file".equals(folderUri.getScheme())) {
            // a plain folder: created directly, so no extension is added to the name
            File newFile = new File(folderUri.getPath(), name);
            try {
                return newFile.exists() || newFile.createNewFile() ? DocumentFile.fromFile(newFile) : null;
            } catch (IOException e) {
                return null;
            }
        }
        int dot = name.lastIndexOf('.');
        String mimeType = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return folder.createFile(mimeType != null ? mimeType : "application/octet-stream", name);
    }

    public static DocumentFile getDocumentFile(DocumentFile folder, String name) {
        return a(folder, name);
    }

    /** Display name of a file or folder uri; the last path segment when the name is unknown. */
    public static String getFileName(Context context, Uri uri) {
        DocumentFile file = DocumentsContract.isTreeUri(uri) ? DocumentFile.fromTreeUri(context, uri) : DocumentFile.fromSingleUri(context, uri);
        String name = file != null ? file.getName() : null;
        return name != null ? name : uri.getLastPathSegment();
    }

    public static String b(Context context, Uri uri) {
        return getFileName(context, uri);
    }
}
