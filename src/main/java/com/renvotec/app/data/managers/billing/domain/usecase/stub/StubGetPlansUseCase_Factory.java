/*
 * Builds a new StubGetPlansUseCase on each get() call by pulling a PlanTypeContainerProvider from
 * the stored provider and passing it to the constructor.
 */
package com.renvotec.app.data.managers.billing.domain.usecase.stub;

import com.renvotec.app.data.managers.billing.domain.provider.PlanTypeContainerProvider;
import com.renvotec.app.data.managers.billing.domain.provider.impl.ActivePlanTypeContainerProvider_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class StubGetPlansUseCase_Factory implements Factory<StubGetPlansUseCase> {
  /**
   * Raw Provider field, but the constructor accepts only an
   * ActivePlanTypeContainerProvider_Factory, so that factory is what get() reads from.
   */
  public final Provider planTypeContainerProvider;

  public StubGetPlansUseCase_Factory(ActivePlanTypeContainerProvider_Factory planTypeContainerProvider) {
    this.planTypeContainerProvider = planTypeContainerProvider;
  }

  @Override
  public final StubGetPlansUseCase get() {
    // The cast assumes the wrapped factory yields a PlanTypeContainerProvider; any other type
    // throws ClassCastException here.
    PlanTypeContainerProvider provider = (PlanTypeContainerProvider) planTypeContainerProvider.get();
    return new StubGetPlansUseCase(provider);
  }
}
