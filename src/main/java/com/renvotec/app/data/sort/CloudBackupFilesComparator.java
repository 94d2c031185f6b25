/*
 * Sorts backup files newest first, because the arguments are swapped in Long.compare so that a
 * larger updateTime comes earlier.
 */
package com.renvotec.app.data.sort;

import com.renvotec.app.data.models.firebase.BackupFile;

import java.util.Comparator;

public class CloudBackupFilesComparator implements Comparator<BackupFile> {
    @Override
    public int compare(BackupFile o1, BackupFile o2) {
        return Long.compare(o2.getUpdateTime(), o1.getUpdateTime());
    }
}
