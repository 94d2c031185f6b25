/*
 * Builds a FirebaseAnalyticsTracker around the Firebase Analytics instance for the module's
 * context. The module is read on each get(), so it must hold a usable context before the first
 * request.
 */
package com.renvotec.app.di.modules;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvotec.app.domain.analytics.FirebaseAnalyticsTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideFirebaseAnalyticsTrackerFactory implements Factory<FirebaseAnalyticsTracker> {
  public final AppModule module;

  public AppModule_ProvideFirebaseAnalyticsTrackerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAnalyticsTracker get() {
    // FirebaseAnalytics.getInstance returns one shared instance per app, so separate trackers
    // still report through the same analytics object.
    return new FirebaseAnalyticsTracker(FirebaseAnalytics.getInstance(module.context));
  }
}
