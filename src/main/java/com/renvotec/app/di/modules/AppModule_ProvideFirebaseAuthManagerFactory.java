/*
 * Supplies the FirebaseAuthManager binding by constructing a CloudFirebaseAuthManager, so callers
 * receive the cloud implementation behind the interface type. Each get() first resolves a
 * GoogleAuthManager from its provider and hands it to the new manager's constructor.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.auth.CloudFirebaseAuthManager;
import com.renvotec.app.data.auth.FirebaseAuthManager;
import com.renvotec.app.data.auth.GoogleAuthManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideFirebaseAuthManagerFactory implements Factory<FirebaseAuthManager> {
  public final AppModule module;

  public final Provider<GoogleAuthManager> googleAuthManagerProvider;

  public AppModule_ProvideFirebaseAuthManagerFactory(AppModule module,
      dagger.internal.Provider<GoogleAuthManager> googleAuthManagerProvider) {
    this.module = module;
    this.googleAuthManagerProvider = googleAuthManagerProvider;
  }

  @Override
  public FirebaseAuthManager get() {
    GoogleAuthManager googleAuthManager = googleAuthManagerProvider.get();
    // Changing the concrete class here changes the auth implementation for everything that injects
    // FirebaseAuthManager, including the cast in the main menu factory.
    return new CloudFirebaseAuthManager(googleAuthManager);
  }
}
