/*
 * Creates a PrintValueIdObjectsFactory and fills its injected members through the app component
 * before returning it.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.print.printvalueid.PrintValueIdObjectsFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvidePrintValueIdObjectsFactoryFactory implements Factory<PrintValueIdObjectsFactory> {
  public final AppModule module;

  public AppModule_ProvidePrintValueIdObjectsFactoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PrintValueIdObjectsFactory get() {
    PrintValueIdObjectsFactory objectsFactory = new PrintValueIdObjectsFactory();
    // The object is created with new, which does not inject its members, so injection is done
    // explicitly here. StockApp's instance and its app component must already exist when get()
    // runs.
    StockApp.getInstance().getAppComponent().injectPrintValueIdObjectsFactory(objectsFactory);
    return objectsFactory;
  }
}
