/*
 * Dagger-generated injector that assigns DbObject.dbHelper from a Provider. injectMembers fetches
 * a helper from the provider on each call. The static injectDbHelper lets generated components set
 * the field directly.
 */
package com.renvotec.app.data.database;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DbObject_MembersInjector implements MembersInjector<DbObject> {
  private final Provider<StockDbHelper> dbHelperProvider;

  public DbObject_MembersInjector(Provider<StockDbHelper> dbHelperProvider) {
    this.dbHelperProvider = dbHelperProvider;
  }

  public static MembersInjector<DbObject> create(Provider<StockDbHelper> dbHelperProvider) {
    return new DbObject_MembersInjector(dbHelperProvider);
  }

  @Override
  public void injectMembers(DbObject instance) {
    // Whether each call returns the same instance depends on how the StockDbHelper binding is
    // scoped.
    injectDbHelper(instance, dbHelperProvider.get());
  }

  @InjectedFieldSignature("com.renvotec.app.data.database.DbObject.dbHelper")
  public static void injectDbHelper(DbObject instance, StockDbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }
}
