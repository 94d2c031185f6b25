/*
 * Returns a new StubBuyProductLauncher on each get(). It needs no dependencies, so create() hands
 * back one shared factory.
 */
package com.renvotec.app.data.managers.billing.stub;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class StubBuyProductLauncher_Factory implements Factory<StubBuyProductLauncher> {

  @Override
  public final StubBuyProductLauncher get() {
    return new StubBuyProductLauncher();
  }

  public static StubBuyProductLauncher_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * INSTANCE is built once, when the JVM first initializes this holder on the first create() call.
   */
  public static final class InstanceHolder {
    public static final StubBuyProductLauncher_Factory INSTANCE = new StubBuyProductLauncher_Factory();
  }
}
