/*
 * Declares the calls a presenter makes on the backup settings screen: clear-data and backup
 * progress, the last backup date, image export and import results, and opening a drive program
 * with an Intent.
 */
package com.renvotec.app.mvp.views;

import android.content.Intent;
import android.net.Uri;

import java.util.Date;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface BackupSettingsView extends BaseView {
    void showClearDataProgress();

    void closeClearDataProgress();

    void setLastBackupDate(Date date);

    void checkAutoBackupPurchased();

    void createManualBackup();

    void showManualBackupExceedDialog();

    void closeBackupProgress();

    void finishExportImages(Uri uri);

    void completeExportImages();

    void finishImportImages();

    void openGDriveProgram(Intent intent);
}
