/*
 * Supplies the activity's logManager: injectMembers asks the provider for a LogManager on every
 * call and hands it to injectLogManager, which writes the public field directly. The activity
 * triggers injection from onCreate after super.onCreate, so the field is null before that.
 */
package com.renvotec.app.ui.activities;

import com.renvotec.app.data.managers.LogManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Dagger members injector for SelectForInventActivity: sets its logManager.
 */
@QualifierMetadata
@DaggerGenerated
public final class SelectForInventActivity_MembersInjector
    implements MembersInjector<SelectForInventActivity> {
  private final Provider<LogManager> logManagerProvider;

  public SelectForInventActivity_MembersInjector(Provider<LogManager> logManagerProvider) {
    this.logManagerProvider = logManagerProvider;
  }

  public static MembersInjector<SelectForInventActivity> create(Provider<LogManager> logManagerProvider) {
    return new SelectForInventActivity_MembersInjector(logManagerProvider);
  }

  @Override
  public void injectMembers(SelectForInventActivity instance) {
    // Each injection fetches from the provider anew; whether the same LogManager comes back
    // depends on the provider's scope.
    injectLogManager(instance, logManagerProvider.get());
  }

  public static void injectLogManager(SelectForInventActivity instance, LogManager logManager) {
    instance.logManager = logManager;
  }
}
