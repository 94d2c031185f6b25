// Stands in for play-services-auth's GoogleSignIn: Google sign-in needs Google Play services, so this signs in the
// local user named by the system property auth.user (default user@localhost), the same user FirebaseAuth signs in.
// The account and options are the served play-services-base classes, kept in their own Storage.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Locale;

public final class GoogleSignIn {
    static final String EXTRA_ACCOUNT = "googleSignInAccount";
    static final String EXTRA_OPTIONS = "googleSignInOptions";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /** The account of the last sign-in, or null when signed out. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return Storage.getInstance(context).getSavedDefaultGoogleSignInAccount();
    }

    /** The account that LocalSignInActivity returned; fails with SIGN_IN_CANCELLED (12501) when there is none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : data.getParcelableExtra(EXTRA_ACCOUNT);
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(data == null ? CommonStatusCodes.INTERNAL_ERROR : 12501)));
        }
        return Tasks.forResult(account);
    }

    /** Signs in the auth.user account: it is stored as the last signed-in account and returned. */
    static GoogleSignInAccount signInLocalUser(Context context, GoogleSignInOptions options) {
        String email = System.getProperty("auth.user", "user@localhost");
        String id = email.toLowerCase(Locale.US);
        int at = email.indexOf('@');
        String name = at > 0 ? email.substring(0, at) : email;
        // An ID token the local FirebaseAuth accepts: non-empty, valid for an hour like Google's.
        GoogleSignInAccount account = new GoogleSignInAccount(3, id, "local-id-token." + id, email, name, null, null,
                System.currentTimeMillis() / 1000 + 3600, id, new ArrayList<>(), name, null);
        Storage.getInstance(context).saveDefaultGoogleSignInAccount(account, options);
        return account;
    }

    static Task<GoogleSignInAccount> signInRequired() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }
}
