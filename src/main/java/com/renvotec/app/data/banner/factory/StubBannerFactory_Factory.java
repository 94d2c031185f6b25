/*
 * Dagger factory for StubBannerFactory that needs no dependencies. It keeps no state, and each
 * get() call constructs a separate StubBannerFactory instance.
 */
package com.renvotec.app.data.banner.factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StubBannerFactory_Factory implements Factory<StubBannerFactory> {
  @Override
  public StubBannerFactory get() {
    return new StubBannerFactory();
  }

  public static final class InstanceHolder {
  }
}
