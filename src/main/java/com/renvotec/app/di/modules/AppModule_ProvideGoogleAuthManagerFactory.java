/*
 * Builds a GoogleAuthManager, sets up its sign-in client, then seeds signedInAccount from Google
 * Sign-In's last signed-in account, using the app instance as the context.
 */
package com.renvotec.app.di.modules;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.auth.GoogleAuthManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideGoogleAuthManagerFactory implements Factory<GoogleAuthManager> {
  public final AppModule module;

  public AppModule_ProvideGoogleAuthManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public GoogleAuthManager get() {
    GoogleAuthManager googleAuthManager = new GoogleAuthManager();
    googleAuthManager.initSignInClient();
    // getLastSignedInAccount returns null when no account is cached, so signedInAccount is null
    // for a user who has never signed in or has signed out.
    googleAuthManager.signedInAccount = GoogleSignIn.getLastSignedInAccount(StockApp.getInstance());
    return googleAuthManager;
  }
}
