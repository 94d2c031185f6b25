/*
 * Dagger member injector that fills TovarCustomColumnRepository's currentValue and currentColumn
 * from two providers. injectMembers fetches one instance from each provider per call and hands
 * them to the static setters. The setters are plain field writes that generated components can
 * also call one at a time.
 */
package com.renvotec.app.data.repos.customcolumns;

import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class TovarCustomColumnRepository_MembersInjector implements MembersInjector<TovarCustomColumnRepository> {
  private final Provider<TovarCustomColumnValue> currentValueProvider;

  private final Provider<TovarCustomColumn> currentColumnProvider;

  public TovarCustomColumnRepository_MembersInjector(
      Provider<TovarCustomColumnValue> currentValueProvider,
      Provider<TovarCustomColumn> currentColumnProvider) {
    this.currentValueProvider = currentValueProvider;
    this.currentColumnProvider = currentColumnProvider;
  }

  public static MembersInjector<TovarCustomColumnRepository> create(
      Provider<TovarCustomColumnValue> currentValueProvider,
      Provider<TovarCustomColumn> currentColumnProvider) {
    return new TovarCustomColumnRepository_MembersInjector(currentValueProvider, currentColumnProvider);
  }

  @Override
  public void injectMembers(TovarCustomColumnRepository instance) {
    // The two writes are independent, so their order has no effect. Each Provider.get call may
    // return a new or a shared instance, depending on how it is bound.
    injectCurrentValue(instance, currentValueProvider.get());
    injectCurrentColumn(instance, currentColumnProvider.get());
  }

  public static void injectCurrentValue(TovarCustomColumnRepository instance,
      TovarCustomColumnValue currentValue) {
    instance.currentValue = currentValue;
  }

  public static void injectCurrentColumn(TovarCustomColumnRepository instance,
      TovarCustomColumn currentColumn) {
    instance.currentColumn = currentColumn;
  }
}
