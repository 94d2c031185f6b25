/*
 * Supplies a SettingsFragment with its RestrictionManager under Dagger's MembersInjector contract.
 * The Provider given at construction is read once per injectMembers call. The static
 * injectRestrictionManager does the plain field write, so the fragment's field must stay visible
 * within this package.
 */
package com.renvotec.app.ui.fragments.settings;

import com.renvotec.app.data.managers.RestrictionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<RestrictionManager> restrictionManagerProvider;

  public SettingsFragment_MembersInjector(Provider<RestrictionManager> restrictionManagerProvider) {
    this.restrictionManagerProvider = restrictionManagerProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<RestrictionManager> restrictionManagerProvider) {
    return new SettingsFragment_MembersInjector(restrictionManagerProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectRestrictionManager(instance, restrictionManagerProvider.get());
  }

  /**
   * There is no null check, so a null manager is stored as given.
   */
  public static void injectRestrictionManager(SettingsFragment instance,
      RestrictionManager restrictionManager) {
    instance.restrictionManager = restrictionManager;
  }
}
