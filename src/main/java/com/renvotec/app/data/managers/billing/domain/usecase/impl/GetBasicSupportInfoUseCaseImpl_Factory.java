/*
 * Builds a GetBasicSupportInfoUseCaseImpl from one support-info dependency, which is held as a
 * provider and queried only when get() runs.
 */
package com.renvotec.app.data.managers.billing.domain.usecase.impl;

import com.renvotec.app.data.managers.billing.domain.provider.SupportInfoProvider;
import com.renvotec.app.data.managers.billing.domain.provider.impl.SupportInfoProviderImpl_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetBasicSupportInfoUseCaseImpl_Factory implements Factory<GetBasicSupportInfoUseCaseImpl> {
  /**
   * Typed as a wildcard provider so that the concrete SupportInfoProviderImpl_Factory passed to
   * the constructor fits here.
   */
  public final Provider<? extends SupportInfoProvider> supportInfoProvider;

  public GetBasicSupportInfoUseCaseImpl_Factory(
      SupportInfoProviderImpl_Factory supportInfoProvider) {
    this.supportInfoProvider = supportInfoProvider;
  }

  @Override
  public GetBasicSupportInfoUseCaseImpl get() {
    // Each call yields a new use case around whatever the provider returns at that moment.
    return new GetBasicSupportInfoUseCaseImpl(supportInfoProvider.get());
  }
}
