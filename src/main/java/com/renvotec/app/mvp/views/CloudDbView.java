/*
 * Extends BaseView with calls for clear-data progress, importing a database from a Uri, layout,
 * loading state, backup date, title, app restart and cancelling close.
 */
package com.renvotec.app.mvp.views;

import android.net.Uri;

import com.renvotec.app.data.models.StoresView;

import java.util.Date;

public interface CloudDbView extends BaseView {
    void showClearDataProgress();

    void closeClearDataProgress();

    void importDbWithImages(Uri uri);

    void setLayout(StoresView storesView);

    void showLoadingProgress(boolean isLoading);

    void setBackupInfo(Date date);

    void setViewTitle(String title);

    void restartApp();

    void cancelClose();
}
