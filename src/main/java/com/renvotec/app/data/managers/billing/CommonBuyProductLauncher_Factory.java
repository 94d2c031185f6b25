/*
 * Dagger Factory for CommonBuyProductLauncher whose get() creates nothing: throw null raises a
 * NullPointerException on every call.
 */
package com.renvotec.app.data.managers.billing;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommonBuyProductLauncher_Factory implements Factory<CommonBuyProductLauncher> {
  @Override
  public CommonBuyProductLauncher get() {
    throw null;
  }
}
