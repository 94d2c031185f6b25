/*
 * Creates TovarCustomColumnRepository instances for Dagger. get() builds the repository with its
 * constructor and then sets both injected fields with values from the two providers it holds.
 * create and newInstance are static entry points for the component code.
 */
package com.renvotec.app.data.repos.customu441olumns;

import com.renvotec.app.data.models.customu441olumns.TovarCustomColumn;
import com.renvotec.app.data.models.customu441olumns.values.TovarCustomColumnValue;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TovarCustomColumnRepository_Factory implements Factory<TovarCustomColumnRepository> {
  private final Provider<TovarCustomColumn> tovarCustomColumnProvider;

  private final Provider<TovarCustomColumnValue> customColumnValueProvider;

  public TovarCustomColumnRepository_Factory(
      Provider<TovarCustomColumn> tovarCustomColumnProvider,
      Provider<TovarCustomColumnValue> customColumnValueProvider) {
    this.tovarCustomColumnProvider = tovarCustomColumnProvider;
    this.customColumnValueProvider = customColumnValueProvider;
  }

  @Override
  public TovarCustomColumnRepository get() {
    // The constructor already injects through the app component, and the two calls below then
    // replace both fields with fresh provider values.
    TovarCustomColumnRepository instance = newInstance();
    TovarCustomColumnRepository_MembersInjector.injectTovarCustomColumn(instance, tovarCustomColumnProvider.get());
    TovarCustomColumnRepository_MembersInjector.injectCustomColumnValue(instance, customColumnValueProvider.get());
    return instance;
  }

  public static TovarCustomColumnRepository_Factory create(
      Provider<TovarCustomColumn> tovarCustomColumnProvider,
      Provider<TovarCustomColumnValue> customColumnValueProvider) {
    return new TovarCustomColumnRepository_Factory(tovarCustomColumnProvider, customColumnValueProvider);
  }

  public static TovarCustomColumnRepository newInstance() {
    return new TovarCustomColumnRepository();
  }
}
