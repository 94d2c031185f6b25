// Stands in for the maker's file dialog library (com.valrarex.filedialog): a file or folder picker
// over the Storage Access Framework. show() starts the system picker through the activity's
// SimpleStorage and hands the picked uri to the listener.
package com.valrarex.filedialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;

import com.daltano.storage.SimpleStorageHelper;
import com.valrarex.filedialog.utils.FileUtils;

public class SafDialog implements IFileDialog {
    /** Types offered when the caller sets none: Excel workbooks. */
    public static final String[] i = {"application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};

    /** Gets the opened file (mode 0) or the picked folder (mode 2). */
    public FileDialogListener b;
    /** Gets the created file and its name (mode 1), or the opened one when b is not set (mode 0). */
    public FileNameDialogListener c;
    /** 0 opens a file, 1 creates a file, 2 picks a folder. */
    public int d;
    /** Name proposed for a new file. */
    public String g;

    private final Activity activity;
    private final SimpleStorageHelper storageHelper;
    private String[] mimeTypes = i;

    SafDialog(Activity activity, SimpleStorageHelper storageHelper) {
        this.activity = activity;
        this.storageHelper = storageHelper;
    }

    public static Builder a(Activity activity, SimpleStorageHelper storageHelper) {
        return new Builder(new SafDialog(activity, storageHelper));
    }

    @Override
    public void show() {
        Intent intent;
        switch (d) {
            case 1:
                intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType(mimeTypes[0]);
                if (g != null) {
                    intent.putExtra(Intent.EXTRA_TITLE, g);
                }
                break;
            case 2:
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                break;
            default:
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (mimeTypes.length == 1) {
                    intent.setType(mimeTypes[0]);
                } else {
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                }
                break;
        }
        storageHelper.a.startForResult(intent, this::onResult);
    }

    private void onResult(ActivityResult result) {
        Intent data = result.getData();
        Uri uri = data != null ? data.getData() : null;
        if (result.getResultCode() != Activity.RESULT_OK || uri == null) {
            return;
        }
        // An opened file (mode 0) goes to the name listener too when only that one is set.
        if (d == 1 || (d == 0 && b == null)) {
            if (c != null) {
                c.c(uri, FileUtils.getFileName(activity, uri));
            }
            return;
        }
        if (d == 2) {
            // keeps access to the folder after a restart, where the provider allows it
            try {
                activity.getContentResolver().takePersistableUriPermission(uri,
                        data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
            } catch (SecurityException e) {
                // access lasts until the app stops
            }
        }
        if (b != null) {
            b.d(uri);
        }
    }

    public static class Builder {
        /** The dialog this builder sets up. */
        public final SafDialog this$0;

        Builder(SafDialog dialog) {
            this$0 = dialog;
        }

        /** Offers only files of this type. */
        public Builder a(String mimeType) {
            this$0.mimeTypes = new String[]{mimeType};
            return this;
        }

        /** Offers files of any of these types. */
        public Builder b(String[] mimeTypes) {
            this$0.mimeTypes = mimeTypes;
            return this;
        }
    }
}
