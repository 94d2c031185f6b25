/*
 * Builds a backup description from a file name and optional Firebase Storage metadata, deriving
 * the backup name by cutting a fixed leading part off the file name.
 */
package com.renvotec.app.data.models;

import com.google.firebase.storage.StorageMetadata;

import java.util.Locale;

public class BackupFile {

    /**
     * Holds the lowercase form "manual".
     */
    private static final String MANUAL = "MANUAL".toLowerCase(Locale.ROOT);
    public String fileName;
    public long creationTime;
    public long lastModified;
    public long sizeBytes;
    public String backupName;
    public String path;

    public static BackupFile fromMetadata(StorageMetadata metadata, String fileName) {
        String prefix = "";
        // The prefix is chosen when "manual" appears anywhere in the name, but its length is cut
        // from the start. Example: "manualinvdb_x" loses 6 + 5 = 11 characters, giving "_x".
        if (fileName.contains(MANUAL)) {
            prefix = MANUAL;
        }

        BackupFile result = new BackupFile();
        // With null metadata, creationTime and sizeBytes stay 0.
        if (metadata != null) {
            result.creationTime = metadata.getCreationTimeMillis();
            result.sizeBytes = metadata.getSizeBytes();
        }
        // the backup name is what follows the optional manual prefix and the database name
        result.backupName = fileName.substring((prefix + "invdb").length());
        result.fileName = fileName;
        return result;
    }
}
