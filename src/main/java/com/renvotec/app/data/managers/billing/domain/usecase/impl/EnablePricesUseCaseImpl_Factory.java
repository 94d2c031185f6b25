package com.renvotec.app.data.managers.billing.domain.usecase.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory with no fields, so it holds no dependencies and nothing to pass to a constructor.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EnablePricesUseCaseImpl_Factory implements Factory<EnablePricesUseCaseImpl> {
  @Override
  public EnablePricesUseCaseImpl get() {
    // This factory creates no instance; it always fails with a NullPointerException.
    throw null;
  }
}
