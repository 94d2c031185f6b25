/*
 * Fills GDriveExplorerPresenter's two injected fields. injectMembers asks the auth-manager
 * provider first, then the drive-manager provider, and assigns each result through a static inject
 * method that writes the field directly, which is why neither field is private. The static methods
 * can also be called on their own with ready-made instances.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.auth.GoogleAuthManager;
import com.renvotec.app.data.cloud.GoogleRestDriveManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GDriveExplorerPresenter_MembersInjector implements MembersInjector<GDriveExplorerPresenter> {
  private final Provider<GoogleAuthManager> googleAuthManagerProvider;

  private final Provider<GoogleRestDriveManager> googleDriveManagerProvider;

  public GDriveExplorerPresenter_MembersInjector(
      Provider<GoogleAuthManager> googleAuthManagerProvider,
      Provider<GoogleRestDriveManager> googleDriveManagerProvider) {
    this.googleAuthManagerProvider = googleAuthManagerProvider;
    this.googleDriveManagerProvider = googleDriveManagerProvider;
  }

  public static MembersInjector<GDriveExplorerPresenter> create(
      Provider<GoogleAuthManager> googleAuthManagerProvider,
      Provider<GoogleRestDriveManager> googleDriveManagerProvider) {
    return new GDriveExplorerPresenter_MembersInjector(googleAuthManagerProvider, googleDriveManagerProvider);
  }

  @Override
  public void injectMembers(GDriveExplorerPresenter instance) {
    // Each injection pulls values from the providers again, so injecting the same presenter twice
    // may swap in different instances, depending on provider scope.
    injectGoogleAuthManager(instance, googleAuthManagerProvider.get());
    injectGoogleDriveManager(instance, googleDriveManagerProvider.get());
  }

  public static void injectGoogleAuthManager(GDriveExplorerPresenter instance,
      GoogleAuthManager googleAuthManager) {
    instance.googleAuthManager = googleAuthManager;
  }

  public static void injectGoogleDriveManager(GDriveExplorerPresenter instance,
      GoogleRestDriveManager googleDriveManager) {
    instance.googleDriveManager = googleDriveManager;
  }
}
