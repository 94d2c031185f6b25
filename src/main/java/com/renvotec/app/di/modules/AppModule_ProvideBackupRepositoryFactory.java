/*
 * Builds a new BackupRepository on each get() and points its storage field at the root reference
 * of the default FirebaseStorage.
 */
package com.renvotec.app.di.modules;

import com.google.firebase.storage.FirebaseStorage;
import com.renvotec.app.data.repos.BackupRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideBackupRepositoryFactory implements Factory<BackupRepository> {
  public final AppModule module;

  public AppModule_ProvideBackupRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BackupRepository get() {
    BackupRepository backupRepository = new BackupRepository();
    // FirebaseStorage.getInstance() relies on the default FirebaseApp, which must be initialized
    // before this line runs or the call throws.
    backupRepository.storage = FirebaseStorage.getInstance().getReference();
    return backupRepository;
  }
}
