/*
 * Returns a new PasswordManager with hasPassword set to true before any caller sees it.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.PasswordManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvidePasswordManagerFactory implements Factory<PasswordManager> {
  public final AppModule module;

  public AppModule_ProvidePasswordManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PasswordManager get() {
    PasswordManager passwordManager = new PasswordManager();
    // The flag is set unconditionally, so every manager from this factory starts out as if a
    // password exists until other code changes it.
    passwordManager.hasPassword = true;
    return passwordManager;
  }
}
