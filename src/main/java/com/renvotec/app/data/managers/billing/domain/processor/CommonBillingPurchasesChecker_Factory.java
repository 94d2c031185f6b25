/*
 * Builds CommonBillingPurchasesChecker for Dagger out of the two other checkers. get() calls
 * EnablePricesPurchasedProductsChecker_Factory, then CheckUseCustomColumnsChecker_Factory, and
 * passes both results to newInstance in that order. Each of those factories resolves its own
 * GetRestrictionStateUseCase, so one get() resolves that dependency twice.
 */
package com.renvotec.app.data.managers.billing.domain.processor;



import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommonBillingPurchasesChecker_Factory implements Factory<CommonBillingPurchasesChecker> {
  /**
   * Set from EnablePricesPurchasedProductsChecker_Factory.
   */
  public final Provider<? extends EnablePricesPurchasedProductsChecker> enablePricesPurchasedProductsCheckerProvider;

  /**
   * Set from CheckUseCustomColumnsChecker_Factory.
   */
  public final Provider<? extends CheckUseCustomColumnsChecker> checkUseCustomColumnsCheckerProvider;

  public CommonBillingPurchasesChecker_Factory(
      EnablePricesPurchasedProductsChecker_Factory enablePricesPurchasedProductsCheckerProvider,
      CheckUseCustomColumnsChecker_Factory checkUseCustomColumnsCheckerProvider) {
    this.enablePricesPurchasedProductsCheckerProvider = enablePricesPurchasedProductsCheckerProvider;
    this.checkUseCustomColumnsCheckerProvider = checkUseCustomColumnsCheckerProvider;
  }

  @Override
  public CommonBillingPurchasesChecker get() {
    // Java evaluates arguments left to right, so the prices checker is built before the
    // custom-columns checker.
    return newInstance(enablePricesPurchasedProductsCheckerProvider.get(), checkUseCustomColumnsCheckerProvider.get());
  }

  /**
   * The parameter order must match the constructor: the prices checker first, then the
   * custom-columns checker.
   */
  public static CommonBillingPurchasesChecker newInstance(EnablePricesPurchasedProductsChecker enablePricesPurchasedProductsChecker, CheckUseCustomColumnsChecker checkUseCustomColumnsChecker) {
    return new CommonBillingPurchasesChecker(enablePricesPurchasedProductsChecker, checkUseCustomColumnsChecker);
  }
}
