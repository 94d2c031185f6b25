/*
 * Sets the customColumn field of a CustomColumnRepository from a provider. injectMembers draws a
 * value from the provider on each call and hands it to the static injectCustomColumn, which
 * assigns the package-visible field directly.
 */
package com.renvotec.app.data.repos.customu441olumns;

import com.renvotec.app.data.models.customu441olumns.CustomColumn;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomColumnRepository_MembersInjector implements MembersInjector<CustomColumnRepository> {
  private final Provider<CustomColumn> customColumnProvider;

  public CustomColumnRepository_MembersInjector(Provider<CustomColumn> customColumnProvider) {
    this.customColumnProvider = customColumnProvider;
  }

  public static MembersInjector<CustomColumnRepository> create(
      Provider<CustomColumn> customColumnProvider) {
    return new CustomColumnRepository_MembersInjector(customColumnProvider);
  }

  @Override
  public void injectMembers(CustomColumnRepository instance) {
    // The provider is queried anew for each injected instance rather than once at construction.
    injectCustomColumn(instance, customColumnProvider.get());
  }

  public static void injectCustomColumn(CustomColumnRepository instance, CustomColumn customColumn) {
    instance.customColumn = customColumn;
  }
}
