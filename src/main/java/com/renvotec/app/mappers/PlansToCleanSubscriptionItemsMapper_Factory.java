/*
 * Implements Dagger's Factory for PlansToCleanSubscriptionItemsMapper, carrying Dagger's scope,
 * qualifier and marker annotations. Its single get method builds no mapper instance, so no caller
 * can obtain one through this factory.
 */
package com.renvotec.app.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlansToCleanSubscriptionItemsMapper_Factory implements Factory<PlansToCleanSubscriptionItemsMapper> {
  @Override
  public final PlansToCleanSubscriptionItemsMapper get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
