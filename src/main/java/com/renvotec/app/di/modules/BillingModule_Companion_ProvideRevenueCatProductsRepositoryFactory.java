/*
 * Stateless Dagger factory that supplies a new RevenueCatProductsRepository on each get(), while
 * the factory itself is kept as one shared object.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.billing.domain.repository.revenuecat.RevenueCatProductsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BillingModule_Companion_ProvideRevenueCatProductsRepositoryFactory implements Factory<RevenueCatProductsRepository> {
    @Override
    public RevenueCatProductsRepository get() {
        return new RevenueCatProductsRepository();
    }

    /**
     * No module or providers are needed, so callers reuse the InstanceHolder singleton instead of
     * constructing factories.
     */
    public static BillingModule_Companion_ProvideRevenueCatProductsRepositoryFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The nested holder defers creating INSTANCE until create() first touches it; JVM class
     * initialization makes that creation happen once even across threads.
     */
    public static final class InstanceHolder {
        public static final BillingModule_Companion_ProvideRevenueCatProductsRepositoryFactory INSTANCE = new BillingModule_Companion_ProvideRevenueCatProductsRepositoryFactory();
    }
}
