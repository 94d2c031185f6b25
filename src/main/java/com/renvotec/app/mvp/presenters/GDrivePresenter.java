/*
 * Imports a file from Google Drive. loadFromGDrive first checks connectivity. If signed in, it
 * tells the view to proceed; otherwise it starts sign-in with the auth manager's intent. A
 * successful sign-in arrives through the listener registered on attach, sets the account on the
 * drive manager and tells the view to proceed. loadFile downloads the chosen file in the
 * background and gives the view a URI for it.
 */
package com.renvotec.app.mvp.presenters;

import android.content.Intent;
import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.auth.AuthManager;
import com.renvotec.app.data.auth.GoogleAuthManager;
import com.renvotec.app.data.cloud.GoogleRestDriveManager;
import com.renvotec.app.mvp.views.GDriveView;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.NetUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import moxy.InjectViewState;

import javax.inject.Inject;

@InjectViewState
public class GDrivePresenter extends BasePresenter<GDriveView> implements AuthManager.SignInListener {

    @Inject
    public GoogleAuthManager googleAuthManager;
    @Inject
    GoogleRestDriveManager googleRestDriveManager;

    public GDrivePresenter() {
        StockApp.getInstance().getAppComponent().injectGDrivePresenter(this);
    }

    @Override
    public void attachView(GDriveView view) {
        super.attachView(view);
        // Re-registered on every attach so callbacks reach this presenter. They arrive only after
        // onSignInResult passes the returned intent data to the auth manager.
        googleAuthManager.setSignInListener(this);
    }

    public void onSignInResult(Intent resultData) {
        googleAuthManager.onSignInResult(resultData);
    }

    public void loadFromGDrive() {
        getViewState().showProgress();
        addDisposable(NetUtils.isOnline(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isOnline -> {
                    getViewState().closeProgress();
                    // When offline, the progress closes with no message. A null sign-in intent is
                    // likewise dropped without feedback.
                    if (isOnline) {
                        if (googleAuthManager.isSignedIn()) {
                            getViewState().loadFromGoogleDrive();
                        } else {
                            Intent intent = googleAuthManager.getSignInIntent();
                            if (intent != null) {
                                getViewState().signIn(intent);
                            }
                        }
                    }
                }, e -> {
                    getViewState().closeProgress();
                    GuiUtils.showToastOrDefault(e.getLocalizedMessage());
                }));
    }

    @Override
    public void onSuccessSignIn() {
        googleRestDriveManager.setAccount(googleAuthManager);
        getViewState().loadFromGoogleDrive();
    }

    @Override
    public void onFailureSignIn() {
    }

    public void loadFile(String id, String name) {
        // Both id and name must be non-empty; otherwise the call returns with no view update.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
            return;
        }
        if (isLoading()) {
            return;
        }
        startLoading();
        getViewState().showProgressDialog(R.string.message_load_progress);
        // Disposal only clears the loading flag. The success and error paths also close both
        // progress indicators.
        addDisposable(googleRestDriveManager.loadFile(id, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(this::stopLoading)
                .subscribe(result -> {
                            stopLoading();
                            getViewState().closeProgress();
                            getViewState().closeProgressDialog();
                            // A zero-length result counts as nothing loaded, and the view gets no
                            // completion callback.
                            if (result.length() > 0) {
                                getViewState().loadFromGDriveFinished(FileUtils.getUriForFile(result));
                            }
                        },
                        e -> {
                            stopLoading();
                            getViewState().closeProgress();
                            getViewState().closeProgressDialog();
                            getViewState().loadFromGDriveFailed();
                            GuiUtils.showToastOrDefault(e.getLocalizedMessage());
                        }));
    }
}
