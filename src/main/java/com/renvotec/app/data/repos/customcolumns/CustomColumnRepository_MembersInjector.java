/*
 * Dagger member injector that fills CustomColumnRepository.currentColumn from a provider.
 * injectMembers fetches one instance per call, and injectCurrentColumn does the plain field write,
 * which its static form also lets generated components call directly.
 */
package com.renvotec.app.data.repos.customcolumns;

import com.renvotec.app.data.models.customcolumns.CustomColumn;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class CustomColumnRepository_MembersInjector implements MembersInjector<CustomColumnRepository> {
  private final Provider<CustomColumn> currentColumnProvider;

  public CustomColumnRepository_MembersInjector(Provider<CustomColumn> currentColumnProvider) {
    this.currentColumnProvider = currentColumnProvider;
  }

  public static MembersInjector<CustomColumnRepository> create(
      Provider<CustomColumn> currentColumnProvider) {
    return new CustomColumnRepository_MembersInjector(currentColumnProvider);
  }

  @Override
  public void injectMembers(CustomColumnRepository instance) {
    // Provider.get runs on each injection, so whether repositories share a column object depends
    // on how the provider is bound.
    injectCurrentColumn(instance, currentColumnProvider.get());
  }

  public static void injectCurrentColumn(CustomColumnRepository instance, CustomColumn currentColumn) {
    instance.currentColumn = currentColumn;
  }
}
