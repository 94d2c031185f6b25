package com.renvotec.app.data.managers.billing.domain.usecase.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory with no fields and no dependencies to resolve.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetPlanDataUseCaseImpl_Factory implements Factory<GetPlanDataUseCaseImpl> {
  @Override
  public GetPlanDataUseCaseImpl get() {
    // This factory creates no instance; it always fails with a NullPointerException.
    throw null;
  }
}
