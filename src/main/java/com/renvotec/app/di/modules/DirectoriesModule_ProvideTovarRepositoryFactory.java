/*
 * Dagger factory that assembles a TovarRepository from four injected providers. Each get() call
 * pulls a Tovar, a PriceManager, a StockManager and a TovarImage from their providers, in that
 * order, and passes them to a new CloudTovarRepository, so callers receive that class behind the
 * TovarRepository interface.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.managers.StockManager;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.repos.CloudTovarRepository;
import com.renvotec.app.data.repos.TovarRepository;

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
public final class DirectoriesModule_ProvideTovarRepositoryFactory implements Factory<TovarRepository> {
  public final DirectoriesModule module;

  public final Provider<Tovar> tovarProvider;

  public final Provider<PriceManager> priceManagerProvider;

  public final Provider<StockManager> stockManagerProvider;

  public final Provider<TovarImage> tovarImageProvider;

  public DirectoriesModule_ProvideTovarRepositoryFactory(DirectoriesModule module,
      Provider<Tovar> tovarProvider, Provider<PriceManager> priceManagerProvider,
      Provider<StockManager> stockManagerProvider, Provider<TovarImage> tovarImageProvider) {
    this.module = module;
    this.tovarProvider = tovarProvider;
    this.priceManagerProvider = priceManagerProvider;
    this.stockManagerProvider = stockManagerProvider;
    this.tovarImageProvider = tovarImageProvider;
  }

  @Override
  public TovarRepository get() {
    // Providers are asked for values only inside get(), never in the constructor, so building this
    // factory creates none of the dependencies.
    Tovar tovar = tovarProvider.get();
    PriceManager priceManager = priceManagerProvider.get();
    StockManager stockManager = stockManagerProvider.get();
    TovarImage tovarImage = tovarImageProvider.get();
    // A new repository instance is made on every call; nothing is cached here.
    return new CloudTovarRepository(tovar, priceManager, stockManager, tovarImage);
  }
}
