/*
 * Sorts backup files by creationTime in descending order, so a file at 200 comes before one at
 * 100.
 */
package com.renvotec.app.data.sort;

import com.renvotec.app.data.models.BackupFile;

import java.util.Comparator;

public class BackupFilesComparator implements Comparator<BackupFile> {
    @Override
    public int compare(BackupFile file1, BackupFile file2) {
        long dateModif1 = file1.creationTime;
        long dateModif2 = file2.creationTime;
        return Long.compare(dateModif2, dateModif1);
    }
}
