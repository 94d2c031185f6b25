/*
 * Returns a new LogManager whose pendingLogs field is set to its own empty ArrayList.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.LogManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.ArrayList;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideLogManagerFactory implements Factory<LogManager> {
  public final AppModule module;

  public AppModule_ProvideLogManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LogManager get() {
    LogManager logManager = new LogManager();
    // Assigning the list here means code that appends to pendingLogs finds a non-null, empty list,
    // and no two managers from this factory share a list.
    logManager.pendingLogs = new ArrayList<>();
    return logManager;
  }
}
