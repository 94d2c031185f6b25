/*
 * Builds a StubGetSubscriptionSupportInfoUseCase that depends only on the basic support info use
 * case, with no Context or purchase data. Each get() call creates a new instance and asks the
 * stored provider once.
 */
package com.renvotec.app.data.managers.impl.stub;

import com.renvotec.app.data.managers.billing.domain.usecase.GetBasicSupportInfoUseCase;
import com.renvotec.app.data.managers.billing.domain.usecase.impl.GetBasicSupportInfoUseCaseImpl_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StubGetSubscriptionSupportInfoUseCase_Factory implements Factory<StubGetSubscriptionSupportInfoUseCase> {
  public final Provider<? extends GetBasicSupportInfoUseCase> basicSupportInfoUseCaseProvider;

  /**
   * The parameter has the concrete factory type, but it is stored through the wider Provider
   * field, so get() only relies on Provider.
   */
  public StubGetSubscriptionSupportInfoUseCase_Factory(
      GetBasicSupportInfoUseCaseImpl_Factory basicSupportInfoUseCaseProvider) {
    this.basicSupportInfoUseCaseProvider = basicSupportInfoUseCaseProvider;
  }

  @Override
  public final StubGetSubscriptionSupportInfoUseCase get() {
    return new StubGetSubscriptionSupportInfoUseCase(basicSupportInfoUseCaseProvider.get());
  }
}
