/*
 * Sets the three injected fields of BackupManager from providers. injectMembers asks each provider
 * for an instance at injection time, in the order database helper, repository, restriction
 * manager. The static inject methods assign fields directly, so those fields must not be private
 * and must stay visible within this package. create only wraps the constructor.
 */
package com.renvotec.app.data.managers;

import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.repos.BackupRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackupManager_MembersInjector implements MembersInjector<BackupManager> {
  private final Provider<StockDbHelper> dbHelperProvider;

  private final Provider<BackupRepository> backupRepositoryProvider;

  private final Provider<RestrictionManager> restrictionManagerProvider;

  public BackupManager_MembersInjector(Provider<StockDbHelper> dbHelperProvider,
      Provider<BackupRepository> backupRepositoryProvider,
      Provider<RestrictionManager> restrictionManagerProvider) {
    this.dbHelperProvider = dbHelperProvider;
    this.backupRepositoryProvider = backupRepositoryProvider;
    this.restrictionManagerProvider = restrictionManagerProvider;
  }

  public static MembersInjector<BackupManager> create(
      Provider<StockDbHelper> dbHelperProvider,
      Provider<BackupRepository> backupRepositoryProvider,
      Provider<RestrictionManager> restrictionManagerProvider) {
    return new BackupManager_MembersInjector(dbHelperProvider, backupRepositoryProvider, restrictionManagerProvider);
  }

  @Override
  public void injectMembers(BackupManager instance) {
    // Each call to injectMembers calls get on every provider again, so what a worker receives
    // depends on each provider's scoping.
    injectDbHelper(instance, dbHelperProvider.get());
    injectBackupRepository(instance, backupRepositoryProvider.get());
    injectRestrictionManager(instance, restrictionManagerProvider.get());
  }

  public static void injectDbHelper(BackupManager instance, StockDbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  public static void injectBackupRepository(BackupManager instance,
      BackupRepository backupRepository) {
    instance.backupRepository = backupRepository;
  }

  public static void injectRestrictionManager(BackupManager instance,
      RestrictionManager restrictionManager) {
    instance.restrictionManager = restrictionManager;
  }
}
