/*
 * Wraps a StockManager from the given provider in a new DocumentStockManagementStrategy on each
 * get().
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.StockManager;
import com.renvotec.app.data.models.stockoperations.DocumentStockManagementStrategy;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideDocumentStockManagementStrategyFactory implements Factory<DocumentStockManagementStrategy> {
  public final AppModule module;

  public final Provider<StockManager> stockManagerProvider;

  public AppModule_ProvideDocumentStockManagementStrategyFactory(AppModule module,
      Provider<StockManager> stockManagerProvider) {
    this.module = module;
    this.stockManagerProvider = stockManagerProvider;
  }

  @Override
  public DocumentStockManagementStrategy get() {
    // Each strategy keeps whatever StockManager the provider returns at that moment. Two
    // strategies share one manager only if that provider caches it.
    return new DocumentStockManagementStrategy(stockManagerProvider.get());
  }
}
