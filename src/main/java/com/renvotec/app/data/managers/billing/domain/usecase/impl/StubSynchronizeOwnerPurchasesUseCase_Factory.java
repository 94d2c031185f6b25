/*
 * Supplies StubSynchronizeOwnerPurchasesUseCase instances that have no dependencies: callers
 * obtain the one shared factory via create() and call get() for a fresh stub each time.
 */
package com.renvotec.app.data.managers.billing.domain.usecase.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StubSynchronizeOwnerPurchasesUseCase_Factory implements Factory<StubSynchronizeOwnerPurchasesUseCase> {
  @Override
  public StubSynchronizeOwnerPurchasesUseCase get() {
    // No caching happens here: two get() calls return two distinct objects, even though the
    // factory itself is shared.
    return new StubSynchronizeOwnerPurchasesUseCase();
  }

  public static StubSynchronizeOwnerPurchasesUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    public static final StubSynchronizeOwnerPurchasesUseCase_Factory INSTANCE = new StubSynchronizeOwnerPurchasesUseCase_Factory();
  }
}
