/*
 * Builds a multi-attachment email intent and opens a mail-app chooser. Callers fill the public
 * fields and then call sendEmail. When supportInfo is set, a diagnostic text file is also written
 * to the cache directory and attached.
 */
package com.renvotec.app.system;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.billing.domain.model.SubscriptionSupportInfo;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class EmailHelper {
    public final ArrayList<File> attachments = new ArrayList<>();
    public String address, subject, text;
    public SubscriptionSupportInfo supportInfo;

    public final void sendEmail(Activity activity) {
        // The list is copied so the temporary diagnostic file is not added to the caller's
        // attachments field and does not pile up across calls.
        ArrayList<File> attachments = new ArrayList<>(this.attachments);

        if (supportInfo != null) {
            try {
                File f = File.createTempFile("diagnostic_log_", ".txt", activity.getCacheDir());
                FileUtils.appendLineToFile(f, "User info: " + supportInfo.getUserInfo() + ";\n\nDevice info: " + supportInfo.getDeviceInfo() + ";\n\n");
                FileUtils.appendLineToFile(f, supportInfo.getTransactions());
                attachments.add(f);
            } catch (IOException e) {
                // A failure creating or writing the diagnostic file aborts sending by rethrowing
                // it unchecked.
                throw new RuntimeException(e);
            }
        }

        final Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE);
        i.setType("message/rfc822");

        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : attachments) {
            // Files that do not exist are skipped silently; the authority is the package name plus
            // ".fileprovider", which must match the app's declared provider.
            if (file.exists()) {
                uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
            }
        }
        i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!TextUtils.isEmpty(address)) {
            // Splitting on commas gives one recipient per entry, with surrounding spaces kept, so
            // a string holding two comma-separated entries yields two recipients.
            i.putExtra(Intent.EXTRA_EMAIL, address.split(","));
        }
        if (!TextUtils.isEmpty(null)) {
            throw null;
        }
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, text);
        final Intent chooser = GuiUtils.createChooser(StockApp.getInstance().getPackageManager(), i, ResUtils.getString(R.string.mail_chooser), CommonUtils.getMailAppPackages());
        CommonUtils.startActivitySafely(activity, chooser);
    }
}
