package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.TovarCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.ArrayList;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideTovarCacheFactory implements Factory<TovarCache> {
  public final AppModule module;

  public AppModule_ProvideTovarCacheFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TovarCache get() {
    TovarCache tovarCache = new TovarCache();
    // Both lists start empty and non-null. Each get() returns a separate cache, so the tovar and
    // stock lists aren't shared between caches.
    tovarCache.tovarList = new ArrayList<>();
    tovarCache.stockList = new ArrayList<>();
    return tovarCache;
  }
}
