/*
 * Dagger members injector for CalcEditQuantityView: it stores a RestrictionManager provider and,
 * on injectMembers, fetches one instance from it and assigns it to the view's restrictionManager
 * field, which therefore must not be private.
 */
package com.renvotec.app.ui.components.views;

import com.renvotec.app.data.managers.RestrictionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalcEditQuantityView_MembersInjector implements MembersInjector<CalcEditQuantityView> {
  private final Provider<RestrictionManager> restrictionManagerProvider;

  public CalcEditQuantityView_MembersInjector(Provider<RestrictionManager> restrictionManagerProvider) {
    this.restrictionManagerProvider = restrictionManagerProvider;
  }

  public static MembersInjector<CalcEditQuantityView> create(
      Provider<RestrictionManager> restrictionManagerProvider) {
    return new CalcEditQuantityView_MembersInjector(restrictionManagerProvider);
  }

  @Override
  public void injectMembers(CalcEditQuantityView instance) {
    injectRestrictionManager(instance, restrictionManagerProvider.get());
  }

  /**
   * Static so generated components can assign an already obtained manager without building an
   * injector.
   */
  public static void injectRestrictionManager(CalcEditQuantityView instance,
      RestrictionManager restrictionManager) {
    instance.restrictionManager = restrictionManager;
  }
}
