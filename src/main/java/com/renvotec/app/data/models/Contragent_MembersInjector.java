/*
 * Fills the two dependency fields of a Contragent from providers held since construction. Each
 * call to injectMembers asks both providers for a fresh value, so they must be able to supply one
 * whenever an instance is injected.
 */
package com.renvotec.app.data.models;

import com.renvotec.app.data.database.DbObject_MembersInjector;
import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.managers.RestrictionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Contragent_MembersInjector implements MembersInjector<Contragent> {
  private final Provider<StockDbHelper> dbHelperProvider;

  private final Provider<RestrictionManager> restrictionManagerProvider;

  public Contragent_MembersInjector(Provider<StockDbHelper> dbHelperProvider,
      Provider<RestrictionManager> restrictionManagerProvider) {
    this.dbHelperProvider = dbHelperProvider;
    this.restrictionManagerProvider = restrictionManagerProvider;
  }

  public static MembersInjector<Contragent> create(
      Provider<StockDbHelper> dbHelperProvider,
      Provider<RestrictionManager> restrictionManagerProvider) {
    return new Contragent_MembersInjector(dbHelperProvider, restrictionManagerProvider);
  }

  /**
   * The database helper goes through the DbObject injector's static method, while the restriction
   * manager is assigned straight to the field, which must stay visible within this package for
   * that to compile.
   */
  @Override
  public void injectMembers(Contragent instance) {
    DbObject_MembersInjector.injectDbHelper(instance, dbHelperProvider.get());
    injectRestrictionManager(instance, restrictionManagerProvider.get());
  }

  public static void injectRestrictionManager(Contragent instance,
      RestrictionManager restrictionManager) {
    instance.restrictionManager = restrictionManager;
  }
}
