/*
 * Dagger factory for LoggerAnalyticsTracker. get() constructs a tracker with no arguments, so it
 * needs nothing from the module or any other binding, and each call returns a distinct object.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.domain.analytics.LoggerAnalyticsTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideLoggerAnalyticsTrackerFactory implements Factory<LoggerAnalyticsTracker> {
  public final AppModule module;

  public AppModule_ProvideLoggerAnalyticsTrackerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LoggerAnalyticsTracker get() {
    return new LoggerAnalyticsTracker();
  }
}
