/*
 * A BackupFile that adds a public backupFileName field and inherits everything else.
 */
package com.renvotec.app.data.models;

public class CompatibleBackupFile extends BackupFile {
    public String backupFileName;
}
