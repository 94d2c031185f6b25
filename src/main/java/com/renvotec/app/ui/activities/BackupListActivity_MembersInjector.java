/*
 * Dagger member injector that sets the logManager field of a BackupListActivity from a LogManager
 * provider. injectMembers fetches one LogManager per call and hands it to the static
 * injectLogManager, which writes the field.
 */
package com.renvotec.app.ui.activities;

import com.renvotec.app.data.managers.LogManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackupListActivity_MembersInjector implements MembersInjector<BackupListActivity> {
  private final Provider<LogManager> logManagerProvider;

  public BackupListActivity_MembersInjector(Provider<LogManager> logManagerProvider) {
    this.logManagerProvider = logManagerProvider;
  }

  public static MembersInjector<BackupListActivity> create(Provider<LogManager> logManagerProvider) {
    return new BackupListActivity_MembersInjector(logManagerProvider);
  }

  @Override
  public void injectMembers(BackupListActivity instance) {
    injectLogManager(instance, logManagerProvider.get());
  }

  public static void injectLogManager(BackupListActivity instance, LogManager logManager) {
    // This writes the field directly, so logManager cannot be private in BackupListActivity.
    instance.logManager = logManager;
  }
}
