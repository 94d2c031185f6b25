package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.beans.Optional;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.repos.firebase.BackupTransfer;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

/**
 * Step of the cloud backup chain of CloudDbPresenter: once the transactions allow it, the database
 * file at filePath is uploaded as a new backup. Mode 0 is the only one.
 */
public final class CloudBackupUploader implements Function {
    public final CloudDbPresenter presenter;
    public final String filePath;
    public final int mode;

    public CloudBackupUploader(CloudDbPresenter presenter, String filePath, int mode) {
        this.presenter = presenter;
        this.filePath = filePath;
        this.mode = mode;
    }

    @Override
    public final Object apply(Object allowed) {
        // Without permission nothing is uploaded, and an empty Optional goes on as "no backup".
        return (Boolean) allowed
                ? new SingleCreate<>(new BackupTransfer(presenter.backupRepository, filePath, CloudDbHelper.getCloudId(), 0))
                : Single.just(new Optional<>(null));
    }
}
