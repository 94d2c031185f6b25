/*
 * Returns a new StubBillingCheckManager on each get(). It needs no dependencies, so create() hands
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
public final class StubBillingCheckManager_Factory implements Factory<StubBillingCheckManager> {

  @Override
  public final StubBillingCheckManager get() {
    return new StubBillingCheckManager();
  }

  public static StubBillingCheckManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * INSTANCE is built once, when the JVM first initializes this holder on the first create() call.
   */
  public static final class InstanceHolder {
    public static final StubBillingCheckManager_Factory INSTANCE = new StubBillingCheckManager_Factory();
  }
}
