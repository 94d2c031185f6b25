/*
 * Handles the click on a dialog about an already picked database file. Type 0 imports that file
 * alone, and any other type first asks for a zip file to import with it.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.DialogInterface;
import android.net.Uri;

import com.valrarex.filedialog.SafDialog;

public final class CloudDbUriDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final CloudDbActivity activity;
    /**
     * The picked database file, forwarded unchanged in both branches.
     */
    public final Uri uri;

    public CloudDbUriDialogListener(CloudDbActivity cloudDbActivity, Uri uri, int type) {
        this.type = type;
        this.activity = cloudDbActivity;
        this.uri = uri;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Uri uri = this.uri;
        CloudDbActivity cloudDbActivity = this.activity;
        switch (this.type) {
            case 0:
                // Passes null where ResultDispatchListener.d passes the picked zip, so the
                // database is imported without one.
                cloudDbActivity.cloudDbPresenter.importDatabaseFromUri(uri, (Uri) null);
                return;
            default:
                SafDialog.Builder builder = SafDialog.a(cloudDbActivity, cloudDbActivity.storageHelper);
                SafDialog safDialog = builder.this$0;
                safDialog.d = 0;
                // Only zip files can be chosen. The result reaches ResultDispatchListener.d
                // together with the database uri kept in the uri field.
                builder.a("application/zip");
                safDialog.b = new ResultDispatchListener(cloudDbActivity, uri, 0);
                safDialog.show();
                return;
        }
    }
}
