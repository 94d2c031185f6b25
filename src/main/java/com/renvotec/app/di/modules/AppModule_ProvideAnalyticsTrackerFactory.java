/*
 * Supplies AnalyticsTracker as an AggregateAnalyticsTracker that combines a Firebase tracker and a
 * logger tracker, each taken from its own factory.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.domain.analytics.AggregateAnalyticsTracker;
import com.renvotec.app.domain.analytics.AnalyticsTracker;
import com.renvotec.app.domain.analytics.FirebaseAnalyticsTracker;
import com.renvotec.app.domain.analytics.LoggerAnalyticsTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideAnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
  public final AppModule module;

  public final Provider<FirebaseAnalyticsTracker> firebaseTrackerProvider;

  public final Provider<LoggerAnalyticsTracker> loggerTrackerProvider;

  public AppModule_ProvideAnalyticsTrackerFactory(AppModule module,
      AppModule_ProvideFirebaseAnalyticsTrackerFactory firebaseTrackerProvider,
      AppModule_ProvideLoggerAnalyticsTrackerFactory loggerTrackerProvider) {
    this.module = module;
    this.firebaseTrackerProvider = firebaseTrackerProvider;
    this.loggerTrackerProvider = loggerTrackerProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // Each get() asks both providers again and builds a new aggregate, so nothing is cached here.
    // The Firebase tracker goes in first and the logger tracker second.
    return new AggregateAnalyticsTracker(firebaseTrackerProvider.get(), loggerTrackerProvider.get());
  }
}
