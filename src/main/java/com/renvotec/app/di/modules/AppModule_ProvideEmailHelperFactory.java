/*
 * Provides a new EmailHelper on each get() through its no-argument constructor, taking no
 * dependencies from AppModule.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.system.EmailHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideEmailHelperFactory implements Factory<EmailHelper> {
  public final AppModule module;

  public AppModule_ProvideEmailHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EmailHelper get() {
    return new EmailHelper();
  }
}
