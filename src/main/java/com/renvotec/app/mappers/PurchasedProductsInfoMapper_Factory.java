/*
 * Implements Dagger's Factory for PurchasedProductsInfoMapper, with Dagger's scope, qualifier and
 * marker annotations. Its only get method constructs no mapper, so resolving one through this
 * factory yields nothing usable.
 */
package com.renvotec.app.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PurchasedProductsInfoMapper_Factory implements Factory<PurchasedProductsInfoMapper> {
  @Override
  public final PurchasedProductsInfoMapper get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
