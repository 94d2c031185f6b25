/*
 * Supplies GoogleRestDriveManager: get() takes a GoogleAuthManager from its provider and passes it
 * to the static provideGoogleRestDriveManager. That method builds the manager around it and sends
 * the result through checkNotNullFromProvides. The module instance is passed along, but the static
 * method never reads it.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.auth.GoogleAuthManager;
import com.renvotec.app.data.cloud.GoogleRestDriveManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds no manager itself. Every get() builds a new one.
 */
public final class AppModule_ProvideGoogleRestDriveManagerFactory implements Factory<GoogleRestDriveManager> {
  private final AppModule module;

  private final Provider<GoogleAuthManager> googleAuthManagerProvider;

  public AppModule_ProvideGoogleRestDriveManagerFactory(AppModule module,
      Provider<GoogleAuthManager> googleAuthManagerProvider) {
    this.module = module;
    this.googleAuthManagerProvider = googleAuthManagerProvider;
  }

  @Override
  public GoogleRestDriveManager get() {
    // The auth manager provider is queried on each call, so whether successive managers share one
    // auth manager depends on how that provider is scoped.
    return provideGoogleRestDriveManager(module, googleAuthManagerProvider.get());
  }

  public static AppModule_ProvideGoogleRestDriveManagerFactory create(AppModule module,
      Provider<GoogleAuthManager> googleAuthManagerProvider) {
    return new AppModule_ProvideGoogleRestDriveManagerFactory(module, googleAuthManagerProvider);
  }

  public static GoogleRestDriveManager provideGoogleRestDriveManager(AppModule instance,
      GoogleAuthManager googleAuthManager) {
    return Preconditions.checkNotNullFromProvides(new GoogleRestDriveManager(googleAuthManager));
  }
}
