/*
 * Gives RecoverPresenter the TransactionManager's execute Single as its recovery source, and
 * enables the TransactionManager again when recovery finishes. Both overrides use the
 * transactionManager that the constructor's component call injects.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.managers.TransactionManager;

import io.reactivex.Single;

import javax.inject.Inject;

public class CloudRecoverPresenter extends RecoverPresenter {
    @Inject
    public TransactionManager transactionManager;

    public CloudRecoverPresenter() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudRecoverPresenter(this);
    }

    @Override
    public void onRecoverFinished() {
        transactionManager.enable();
    }

    @Override
    public Single<Boolean> createSource() {
        return transactionManager.createExecuteSingle();
    }
}
