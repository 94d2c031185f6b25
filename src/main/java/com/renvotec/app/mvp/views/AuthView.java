/*
 * Sign-in screen contract: database selector, Intent-based sign-in, navigation, transaction-load
 * progress and a no-store-access dialog.
 */
package com.renvotec.app.mvp.views;

import android.content.Intent;

public interface AuthView extends BaseView {

    void showDbSelector();
    void signIn(Intent signInIntent);
    void signInFinished();
    void navigateToWizardActivity();
    void navigateToMainActivity();
    void openMainActivity();

    void showLoadTransactionProgress();

    void closeLoadTransactionProgress();

    void showNoStoreAccessDialog();
}
