package com.renvotec.app.data.auth;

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
     * signInClient stays null until this runs. The ID token requested for the web client id is
     * what signInWithGoogleAccount and authWithGoogle pass to Firebase.
     */
    public final void initSignInClient() {
        signInClient = GoogleSignIn.getClient(StockApp.getInstance(),
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(StockApp.getInstance().getString(R.string.default_web_client_id))
                        .requestEmail()
                        .build());
    }
}
