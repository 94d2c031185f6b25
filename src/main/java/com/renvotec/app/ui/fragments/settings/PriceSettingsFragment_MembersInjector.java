/*
 * Gives a PriceSettingsFragment its RestrictionManager under Dagger's MembersInjector contract.
 * The constructor or create stores a Provider. Each injectMembers call asks that Provider for a
 * value and passes it to the static injectRestrictionManager, which only writes the fragment's
 * field.
 */
package com.renvotec.app.ui.fragments.settings;

import com.renvotec.app.data.managers.RestrictionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PriceSettingsFragment_MembersInjector implements MembersInjector<PriceSettingsFragment> {
  private final Provider<RestrictionManager> restrictionManagerProvider;

  public PriceSettingsFragment_MembersInjector(Provider<RestrictionManager> restrictionManagerProvider) {
    this.restrictionManagerProvider = restrictionManagerProvider;
  }

  public static MembersInjector<PriceSettingsFragment> create(
      Provider<RestrictionManager> restrictionManagerProvider) {
    return new PriceSettingsFragment_MembersInjector(restrictionManagerProvider);
  }

  @Override
  public void injectMembers(PriceSettingsFragment instance) {
    // Whether this call yields a shared or a fresh manager depends on how the provider's binding
    // is scoped.
    injectRestrictionManager(instance, restrictionManagerProvider.get());
  }

  public static void injectRestrictionManager(PriceSettingsFragment instance,
      RestrictionManager restrictionManager) {
    instance.restrictionManager = restrictionManager;
  }
}
