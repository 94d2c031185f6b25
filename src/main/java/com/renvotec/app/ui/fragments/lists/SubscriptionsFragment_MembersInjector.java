/*
 * Sets the @Inject FirebaseAuthManager field of a SubscriptionsFragment from a Dagger Provider.
 * injectMembers asks the provider for an instance on each call and hands it to the static
 * injectFirebaseAuthManager, which assigns the field. create is a factory for the same
 * constructor.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.data.auth.FirebaseAuthManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionsFragment_MembersInjector implements MembersInjector<SubscriptionsFragment> {
  private final Provider<FirebaseAuthManager> firebaseAuthManagerProvider;

  public SubscriptionsFragment_MembersInjector(
      Provider<FirebaseAuthManager> firebaseAuthManagerProvider) {
    this.firebaseAuthManagerProvider = firebaseAuthManagerProvider;
  }

  public static MembersInjector<SubscriptionsFragment> create(
      Provider<FirebaseAuthManager> firebaseAuthManagerProvider) {
    return new SubscriptionsFragment_MembersInjector(firebaseAuthManagerProvider);
  }

  @Override
  public void injectMembers(SubscriptionsFragment instance) {
    injectFirebaseAuthManager(instance, firebaseAuthManagerProvider.get());
  }

  public static void injectFirebaseAuthManager(SubscriptionsFragment instance,
      FirebaseAuthManager firebaseAuthManager) {
    // This is a direct field write, so the fragment's field must not be private.
    instance.firebaseAuthManager = firebaseAuthManager;
  }
}
