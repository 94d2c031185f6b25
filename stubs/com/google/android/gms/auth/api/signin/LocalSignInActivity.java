// Stands in for play-services-auth's sign-in screen: signs in the local auth.user account at once and finishes with
// RESULT_OK and the account, as the Google sign-in screen does after the user picks an account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LocalSignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInOptions options = getIntent().getParcelableExtra(GoogleSignIn.EXTRA_OPTIONS);
        GoogleSignInAccount account = GoogleSignIn.signInLocalUser(this,
                options != null ? options : GoogleSignInOptions.DEFAULT_SIGN_IN);
        setResult(RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, account));
        finish();
    }
}
