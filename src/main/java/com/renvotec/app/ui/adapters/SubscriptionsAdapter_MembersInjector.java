/*
 * Dagger members injector that writes a RemoteConfigManager into a SubscriptionsAdapter.
 * injectMembers takes an instance from the provider each time it runs and hands it to the static
 * setter. The setter assigns the field directly, so it needs a non-private field in the same
 * package.
 */
package com.renvotec.app.ui.adapters;

import com.renvotec.app.data.managers.RemoteConfigManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionsAdapter_MembersInjector implements MembersInjector<SubscriptionsAdapter> {
  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  public SubscriptionsAdapter_MembersInjector(
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  public static MembersInjector<SubscriptionsAdapter> create(
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    return new SubscriptionsAdapter_MembersInjector(remoteConfigManagerProvider);
  }

  @Override
  public void injectMembers(SubscriptionsAdapter instance) {
    // A provider value is fetched on each call, so each adapter gets whatever the provider
    // supplies at that moment.
    injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
  }

  public static void injectRemoteConfigManager(SubscriptionsAdapter instance,
      RemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }
}
