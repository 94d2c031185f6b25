/*
 * Builds EnablePricesPurchasedProductsChecker for Dagger. get() resolves a
 * GetRestrictionStateUseCase through the stored provider and passes it to newInstance, which calls
 * the constructor. Nothing is cached, so every get() creates a new checker.
 */
package com.renvotec.app.data.managers.billing.domain.processor;

import com.renvotec.app.data.managers.GetRestrictionStateUseCase;
import com.renvotec.app.data.managers.impl.GetRestrictionStateUseCaseImpl_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EnablePricesPurchasedProductsChecker_Factory implements Factory<EnablePricesPurchasedProductsChecker> {
  /**
   * Declared as a provider of any GetRestrictionStateUseCase, but filled from
   * GetRestrictionStateUseCaseImpl_Factory.
   */
  public final Provider<? extends GetRestrictionStateUseCase> getRestrictionStateUseCaseProvider;

  public EnablePricesPurchasedProductsChecker_Factory(
      GetRestrictionStateUseCaseImpl_Factory getRestrictionStateUseCaseProvider) {
    this.getRestrictionStateUseCaseProvider = getRestrictionStateUseCaseProvider;
  }

  @Override
  public EnablePricesPurchasedProductsChecker get() {
    // The use case is resolved on every call.
    return newInstance(getRestrictionStateUseCaseProvider.get());
  }

  public static EnablePricesPurchasedProductsChecker newInstance(GetRestrictionStateUseCase getRestrictionStateUseCase) {
    return new EnablePricesPurchasedProductsChecker(getRestrictionStateUseCase);
  }
}
