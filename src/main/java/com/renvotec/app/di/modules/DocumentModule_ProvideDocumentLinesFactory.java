/*
 * Dagger factory that produces DocumentLines for a Tovar. On each get() it resolves a Tovar, a
 * StockManager and a PriceManager from its providers, in that order, and hands the Tovar and
 * PriceManager to ModelProvider.createDocumentLinesForTovar, whose result is returned as is.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.managers.StockManager;
import com.renvotec.app.data.managers.StockManager_Factory;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.providers.ModelProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DocumentModule_ProvideDocumentLinesFactory implements Factory<DocumentLines> {
  public final DocumentModule module;

  public final Provider<Tovar> tovarProvider;

  public final Provider<StockManager> stockManagerProvider;

  public final Provider<PriceManager> priceManagerProvider;

  // Callers must pass the concrete StockManager_Factory here rather than any
  // Provider<StockManager>; it is then kept behind the Provider type.
  public DocumentModule_ProvideDocumentLinesFactory(DocumentModule module,
      Provider<Tovar> tovarProvider, StockManager_Factory stockManagerProvider,
      Provider<PriceManager> priceManagerProvider) {
    this.module = module;
    this.tovarProvider = tovarProvider;
    this.stockManagerProvider = stockManagerProvider;
    this.priceManagerProvider = priceManagerProvider;
  }

  @Override
  public DocumentLines get() {
    // All three providers are queried before the lines are built.
    Tovar tovar = tovarProvider.get();
    StockManager stockManager = stockManagerProvider.get();
    PriceManager priceManager = priceManagerProvider.get();
    return ModelProvider.createDocumentLinesForTovar(tovar, priceManager);
  }
}
