/*
 * Holds the Google sign-in client and the last signed-in account. The client is built on demand
 * and asks for an ID token for the app's web client id and for the email. getSignInIntent uses the
 * inherited signingIn flag so only one flow starts at a time. onSignInResult clears that flag,
 * stores the returned account and reports to the optional SignInListener. FirebaseAuthManager and
 * CloudAuthManager also read and reset the account, the client and the flag.
 */
package com.renvotec.app.data.auth;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;

public class GoogleAuthManager extends AuthManager {

    public GoogleSignInAccount signedInAccount;
    public GoogleSignInClient signInClient;

    /**
     * Replaces the client on each call; getSignInIntent calls it only while no client exists.
     */
    public final void initSignInClient() {
        signInClient = GoogleSignIn.getClient(StockApp.getInstance(),
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(StockApp.getInstance().getString(R.string.default_web_client_id))
                        .requestEmail()
                        .build());
    }

    private SignInListener signInListener;

    public void setSignInListener(SignInListener signInListener) {
        this.signInListener = signInListener;
    }

    /**
     * Falls back to the account saved by an earlier sign-in.
     */
    public boolean isSignedIn() {
        if (signedInAccount == null) {
            signedInAccount = GoogleSignIn.getLastSignedInAccount(StockApp.getInstance());
        }
        return signedInAccount != null;
    }

    /**
     * Null while a sign-in is already running.
     */
    public Intent getSignInIntent() {
        if (signingIn) {
            return null;
        }
        signingIn = true;
        if (signInClient == null) {
            initSignInClient();
        }
        return signInClient.getSignInIntent();
    }

    /**
     * Takes the account from the sign-in result and tells the listener, if one is set.
     */
    public void onSignInResult(Intent data) {
        // Cleared before the async result arrives, so a new intent can be requested while the
        // account is still being resolved.
        signingIn = false;
        GoogleSignIn.getSignedInAccountFromIntent(data)
                .addOnSuccessListener(account -> {
                    signedInAccount = account;
                    if (signInListener != null) {
                        signInListener.onSuccessSignIn();
                    }
                })
                .addOnFailureListener(e -> {
                    if (signInListener != null) {
                        signInListener.onFailureSignIn();
                    }
                });
    }
}
