/*
 * Dagger factory for PrintManager. get() uses only the no-argument constructor and sets no fields,
 * so each call returns a new PrintManager with whatever defaults its constructor establishes.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.PrintManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvidePrintManagerFactory implements Factory<PrintManager> {
  public final AppModule module;

  public AppModule_ProvidePrintManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PrintManager get() {
    return new PrintManager();
  }
}
