/*
 * Fills GDrivePresenter's auth manager and drive manager fields. injectMembers asks each provider
 * in turn, auth first, and assigns the results through static inject methods that write the fields
 * directly. This is why the drive manager field is package-visible rather than private. The static
 * methods can also inject ready-made instances without providers.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.auth.GoogleAuthManager;
import com.renvotec.app.data.cloud.GoogleRestDriveManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GDrivePresenter_MembersInjector implements MembersInjector<GDrivePresenter> {
  private final Provider<GoogleAuthManager> googleAuthManagerProvider;

  private final Provider<GoogleRestDriveManager> googleRestDriveManagerProvider;

  public GDrivePresenter_MembersInjector(Provider<GoogleAuthManager> googleAuthManagerProvider,
      Provider<GoogleRestDriveManager> googleRestDriveManagerProvider) {
    this.googleAuthManagerProvider = googleAuthManagerProvider;
    this.googleRestDriveManagerProvider = googleRestDriveManagerProvider;
  }

  public static MembersInjector<GDrivePresenter> create(
      Provider<GoogleAuthManager> googleAuthManagerProvider,
      Provider<GoogleRestDriveManager> googleRestDriveManagerProvider) {
    return new GDrivePresenter_MembersInjector(googleAuthManagerProvider, googleRestDriveManagerProvider);
  }

  @Override
  public void injectMembers(GDrivePresenter instance) {
    // Providers are queried on every injection, so repeated injection may replace the managers
    // with different instances, depending on how each provider is scoped.
    injectGoogleAuthManager(instance, googleAuthManagerProvider.get());
    injectGoogleRestDriveManager(instance, googleRestDriveManagerProvider.get());
  }

  public static void injectGoogleAuthManager(GDrivePresenter instance, GoogleAuthManager googleAuthManager) {
    instance.googleAuthManager = googleAuthManager;
  }

  public static void injectGoogleRestDriveManager(GDrivePresenter instance,
      GoogleRestDriveManager googleRestDriveManager) {
    instance.googleRestDriveManager = googleRestDriveManager;
  }
}
