/*
 * Handles the end of sign-in for AuthActivity in three steps. An activity result with data shows
 * progress and passes the data to the auth manager. Selecting a store opens its connection, stores
 * the sender email and starts a subscription check. It then calls onComplete, which finishes the
 * activity and terminates the process.
 */
package com.renvotec.app.ui.activities;

import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.SelectObjectCallback;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.models.StoresView;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.mvp.presenters.AuthPresenter;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

public final class AuthCallback implements SelectObjectCallback, ActivityResultCallback, BaseCallback {
    public final AuthActivity activity;

    public AuthCallback(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(Object object) {
        StoresView storesView = (StoresView) object;
        AuthPresenter authPresenter = activity.authPresenter;
        Permission permission = storesView.permission;
        Log.d("select_db", "select db");
        // The selected store is set to -2 and the auth flag set in ActivityActionClickListener
        // branch 0 is cleared before the connection opens.
        AppPrefs.getSelectedStore().e(-2);
        CloudAppPrefs.authInProgress().e(false);
        ConnectionManager.openStoreConnection(permission.getOwnerId(), permission.getStoreId());
        String senderEmail = permission.getSenderEmail();
        // Builds the preference keyed "preferences_owner_email" and writes the permission's sender
        // email into it.
        StringPreference.Builder builder = StringPreference.c("preferences_owner_email");
        builder.b(null);
        builder.a().e(senderEmail);
        Log.d("check_subscriptions_new", "select db");
        CloudStockApp.getCloudInstance().checkSubscriptions();
        onComplete();
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        int requestCode = AuthActivity.REQUEST_CODE_NONE;
        Intent data = result.getData();
        // A result without data, such as a cancelled sign-in, does nothing and shows no progress.
        if (data != null) {
            AuthPresenter authPresenter = activity.authPresenter;
            authPresenter.getViewState().showProgress();
            authPresenter.authManager.handleSignInResult(data);
        }
    }

    @Override
    public void onComplete() {
        int requestCode = AuthActivity.REQUEST_CODE_NONE;
        activity.finish();
        // Exits the whole process with status 0 once the activity finishes, so nothing in memory
        // survives past this call.
        Runtime.getRuntime().exit(0);
    }
}
