/*
 * Provides GooglePlayRestorePurchaseUseCase, which needs no dependencies, through one shared
 * factory object.
 */
package com.renvotec.app.data.managers.billing.domain.usecase.google;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GooglePlayRestorePurchaseUseCase_Factory implements Factory<GooglePlayRestorePurchaseUseCase> {
  // Returns the single instance held by InstanceHolder, which the JVM creates only when that
  // nested class is first initialized.
  public static GooglePlayRestorePurchaseUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public GooglePlayRestorePurchaseUseCase get() {
    // The factory is shared but the use case is not, since each call returns a new object.
    return new GooglePlayRestorePurchaseUseCase();
  }

  public static final class InstanceHolder {
    public static final GooglePlayRestorePurchaseUseCase_Factory INSTANCE = new GooglePlayRestorePurchaseUseCase_Factory();
  }
}
