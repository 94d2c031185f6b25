/*
 * Dagger Factory registered for PresentationBannerMapper. It holds no provider fields, so its
 * get() takes no dependencies and shares no state between calls.
 */
package com.renvotec.app.data.banner.presentation;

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
public final class PresentationBannerMapper_Factory implements Factory<PresentationBannerMapper> {
  @Override
  public PresentationBannerMapper get() {
    throw null;
  }
}
