/*
 * Sign-in screen of the cloud app. A tap on the sign-in button goes to the presenters, which hand
 * back a sign-in intent through signIn; its result comes in through authResultLauncher. When
 * sign-in finishes, the stores are loaded. With more than one store the user picks from a dialog.
 * With one store or none, the app requests permissions and checks for a cloud backup. From there
 * the presenter picks the next screen: the password screen, the menu, or the wizard. AuthPresenter
 * state is saved and restored with the activity through StateHelper.
 */
package com.renvotec.app.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.common.SignInButton;
import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.auth.FirebaseAuthManager;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.mvp.presenters.AuthActionHandler;
import com.renvotec.app.mvp.presenters.AuthPresenter;
import com.renvotec.app.mvp.presenters.CloudStoresPresenter;
import com.renvotec.app.mvp.views.AuthView;
import com.renvotec.app.mvp.views.CloudStoresView;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.operators.completable.CompletableObserveOn;
import io.reactivex.internal.operators.completable.CompletablePeek;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import moxy.presenter.InjectPresenter;

public class AuthActivity extends BaseActivity implements AuthView, CloudStoresView {
    public static final int REQUEST_CODE_NONE = -1;

    public ProgressBar progressBar;
    public SignInButton signInButton;
    public TextView statusText;

    @InjectPresenter
    AuthPresenter authPresenter;

    @InjectPresenter
    CloudStoresPresenter cloudStoresPresenter;

    /**
     * The launcher is registered while the activity is being constructed, as the Activity Result
     * API requires registration before the activity starts. Its results go to AuthCallback.
     */
    public final ActivityResultLauncher<Intent> authResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new AuthCallback(AuthActivity.this));

    @Override
    public final void initViews() {
        progressBar = findViewById(R.id.authProgressBar);
        signInButton = findViewById(R.id.signInButton);
        statusText = findViewById(R.id.authProgressText);
    }

    @Override
    public final void initContent() {
        // layoutId is set before super.initContent runs. signInButton is used only after that call
        // returns.
        layoutId = R.layout.activity_auth;
        super.initContent();
        // The button is hidden when a user is already signed in; closeProgress applies the same
        // rule again when progress ends.
        signInButton.setVisibility(FirebaseAuthManager.isUserSignedIn() ? View.GONE : View.VISIBLE);
        signInButton.setOnClickListener(new ActivityActionClickListener(this, 0));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AuthPresenter authPresenter = this.authPresenter;
        // The presenter's auth manager may be null, so it is removed from the listeners only when
        // present. This keeps the manager from calling into the presenter of a destroyed activity.
        FirebaseAuthManager firebaseAuthManager = authPresenter.authManager;
        if (firebaseAuthManager != null) {
            firebaseAuthManager.authListeners.remove(authPresenter);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        StateHelper.restoreState(savedInstanceState, authPresenter);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateHelper.saveState(outState, authPresenter);
    }

    @Override
    public final void onStoresLoaded(List stores) {
        int storesCount = stores.size();

        // For example, three stores open a selection dialog starting at index 0 with AuthCallback
        // as its handler. One store or none skips the selector, stores -2 as the selected store,
        // requests permissions and checks the cloud backup.
        if (storesCount > 1) {
            DialogUtils.showSelectObjectDialog(AuthActivity.this, getString(R.string.select_store),
                    stores, 0, false, null,
                    new AuthCallback(AuthActivity.this));
        } else {
            CloudAppPrefs.getShowDbSelector().setValue(false);
            Log.d("select_db", "show main view");
            AppPrefs.getSelectedStore().setValue(-2);
            CloudStockApp.getCloudInstance().requestPermissionsOnStart();
            authPresenter.checkCloudBackup();
        }
    }

    @Override
    public final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        signInButton.setVisibility(View.GONE);
    }

    @Override
    public final void closeProgress() {
        progressBar.setVisibility(View.GONE);
        signInButton.setVisibility(FirebaseAuthManager.isUserSignedIn() ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void openMainActivity() {
        Intent intent;
        // The password screen is opened only when authorization is on and a non-empty password is
        // stored. Authorization on with an empty password goes straight to the menu.
        if (AppPrefs.getUseAuthorization().getValue() && !TextUtils.isEmpty(AppPrefs.getPassword().getValue())) {
            intent = new Intent(this, CloudPasswordActivity.class);
        } else {
            intent = new Intent(this, CloudMenuActivity.class);
        }
        startActivity(intent);
        // finish removes the sign-in screen, so Back from the next screen does not return here.
        finish();
    }

    @Override
    public final void showProgressDialog(int message) {
        // nothing to do
    }

    @Override
    public final void closeProgressDialog() {
        // nothing to do
    }

    @Override
    public final void navigateToMainActivity() {
        AuthPresenter authPresenter = this.authPresenter;
        // permissions are requested only once per presenter
        if (!authPresenter.permissionsRequested) {
            authPresenter.permissionsRequested = true;
            Log.d("get_permissions", "get permissions on auth handled");
            // The permission request runs on the io scheduler, and its completion is observed on
            // the main thread, where the handlers touch the UI.
            Completable on = authPresenter.permissionManager.getPermissions().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            // Handler code 2 runs if the subscription is disposed, and code 3 runs when the
            // permission request completes.
            AuthActionHandler peekAction = new AuthActionHandler(authPresenter, 2);
            Completable completable = on.doOnDispose(peekAction);
            AuthActionHandler completeAction = new AuthActionHandler(authPresenter, 3);
            CallbackCompletableObserver observer = new CallbackCompletableObserver(completeAction);
            completable.subscribe(observer);
            // The presenter tracks the observer as one of its disposables.
            authPresenter.addDisposable(observer);
        }
    }

    @Override
    public final void navigateToWizardActivity() {
        Intent intent = new Intent(AuthActivity.this, WizardActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public final void signInFinished() {
        // The loaded stores come back through onStoresLoaded.
        cloudStoresPresenter.loadStores();
    }

    @Override
    public final void showLoadTransactionProgress() {
        // Shows the same progress state as showProgress, plus the status text line.
        // closeLoadTransactionProgress undoes both.
        showProgress();
        statusText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void closeLoadTransactionProgress() {
        closeProgress();
        statusText.setVisibility(View.GONE);
    }

    @Override
    public final void showDbSelector() {
        cloudStoresPresenter.loadStores();
    }

    @Override
    public final void signIn(Intent signInIntent) {
        // Its result reaches AuthCallback through authResultLauncher.
        CommonUtils.launchSafely(authResultLauncher, signInIntent);
    }

    @Override
    public final void showNoStoreAccessDialog() {
        // The owner's email is formatted into the no-access message, and dismissing the dialog
        // goes to AuthCallback.
        DialogUtils.showInfoCallbackDialog(AuthActivity.this, String.format(ResUtils.getString(R.string.no_store_access_owner), CloudAuthManager.getOwnerEmail()), new AuthCallback(AuthActivity.this));
    }
}
