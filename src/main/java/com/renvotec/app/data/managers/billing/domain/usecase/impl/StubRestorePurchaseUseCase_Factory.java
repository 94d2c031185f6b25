/*
 * Supplies StubRestorePurchaseUseCase instances that have no dependencies; callers reach one
 * shared factory through create(), and each get() call constructs a new stub.
 */
package com.renvotec.app.data.managers.billing.domain.usecase.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StubRestorePurchaseUseCase_Factory implements Factory<StubRestorePurchaseUseCase> {
  @Override
  public StubRestorePurchaseUseCase get() {
    return new StubRestorePurchaseUseCase();
  }

  public static StubRestorePurchaseUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The JVM initializes this holder, and so the single INSTANCE, only when create() first touches
   * it.
   */
  public static final class InstanceHolder {
    public static final StubRestorePurchaseUseCase_Factory INSTANCE = new StubRestorePurchaseUseCase_Factory();
  }
}
