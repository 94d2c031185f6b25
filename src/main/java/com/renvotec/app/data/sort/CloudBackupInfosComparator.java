/*
 * Sorts backup infos newest first by timeStamp; each compared item needs a non-null timeStamp,
 * since getTime is called on it.
 */
package com.renvotec.app.data.sort;

import com.renvotec.app.data.models.firebase.BackupInfo;

import java.util.Comparator;

public class CloudBackupInfosComparator implements Comparator<BackupInfo> {
    @Override
    public int compare(BackupInfo o1, BackupInfo o2) {
        return Long.compare(o2.getTimeStamp().getTime(), o1.getTimeStamp().getTime());
    }
}
