/*
 * Sets the two @Inject fields of TovarCustomColumnRepository from providers. injectMembers pulls
 * one value from each provider and passes it to the static setters. The setters assign the
 * package-private fields directly, which Java allows only because this class is in the same
 * package as the repository. The factory also calls those setters.
 */
package com.renvotec.app.data.repos.customu441olumns;

import com.renvotec.app.data.models.customu441olumns.TovarCustomColumn;
import com.renvotec.app.data.models.customu441olumns.values.TovarCustomColumnValue;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TovarCustomColumnRepository_MembersInjector implements MembersInjector<TovarCustomColumnRepository> {
  private final Provider<TovarCustomColumn> tovarCustomColumnProvider;

  private final Provider<TovarCustomColumnValue> customColumnValueProvider;

  public TovarCustomColumnRepository_MembersInjector(
      Provider<TovarCustomColumn> tovarCustomColumnProvider,
      Provider<TovarCustomColumnValue> customColumnValueProvider) {
    this.tovarCustomColumnProvider = tovarCustomColumnProvider;
    this.customColumnValueProvider = customColumnValueProvider;
  }

  public static MembersInjector<TovarCustomColumnRepository> create(
      Provider<TovarCustomColumn> tovarCustomColumnProvider,
      Provider<TovarCustomColumnValue> customColumnValueProvider) {
    return new TovarCustomColumnRepository_MembersInjector(tovarCustomColumnProvider, customColumnValueProvider);
  }

  @Override
  public void injectMembers(TovarCustomColumnRepository instance) {
    // Each call to get() on a provider may supply a new model object, depending on how it is
    // bound.
    injectTovarCustomColumn(instance, tovarCustomColumnProvider.get());
    injectCustomColumnValue(instance, customColumnValueProvider.get());
  }

  public static void injectTovarCustomColumn(TovarCustomColumnRepository instance,
      TovarCustomColumn tovarCustomColumn) {
    instance.tovarCustomColumn = tovarCustomColumn;
  }

  public static void injectCustomColumnValue(TovarCustomColumnRepository instance,
      TovarCustomColumnValue customColumnValue) {
    instance.customColumnValue = customColumnValue;
  }
}
