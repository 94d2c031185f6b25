/*
 * Dagger factory that takes a PriceManager from its provider on every get() and builds a new
 * StockManager around it; it keeps no instance between calls.
 */
package com.renvotec.app.data.managers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class StockManager_Factory implements Factory<StockManager> {
    public final Provider<PriceManager> priceManagerProvider;

    public StockManager_Factory(Provider<PriceManager> priceManagerProvider) {
        this.priceManagerProvider = priceManagerProvider;
    }

    @Override
    public final StockManager get() {
        PriceManager priceManager = priceManagerProvider.get();
        return new StockManager(priceManager);
    }
}
