package com.renvotec.app.mvp.presenters;

import android.net.Uri;


import io.reactivex.functions.Consumer;

/**
 * Result of writing the images archive to the file the user picked: clears busy, closes the
 * progress dialog and lets the view finish the export with that file.
 */
public final class ImagesExportCallback implements Consumer {
    public final BackupSettingsPresenter presenter;
    public final Uri uri;

    public ImagesExportCallback(BackupSettingsPresenter presenter, Uri uri) {
        this.presenter = presenter;
        this.uri = uri;
    }

    @Override
    public final void accept(Object obj) {
        presenter.loading = false;
        presenter.getViewState().closeProgressDialog();
        presenter.getViewState().finishExportImages(uri);
    }
}
