/*
 * Stateless Dagger factory whose name speaks of a purchases-state observer but which builds a
 * RevenueCatCustomerInfoRepository, the type Dagger matches on.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.billing.domain.repository.revenuecat.RevenueCatCustomerInfoRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BillingModule_Companion_ProvidePurchasesStateUpdatedObserverFactory implements Factory<RevenueCatCustomerInfoRepository> {
    @Override
    public RevenueCatCustomerInfoRepository get() {
        // Each call builds a new repository; only the factory object itself is a singleton.
        return new RevenueCatCustomerInfoRepository();
    }

    /**
     * Returns the shared factory from InstanceHolder, which class initialization creates once on
     * first use.
     */
    public static BillingModule_Companion_ProvidePurchasesStateUpdatedObserverFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {
        public static final BillingModule_Companion_ProvidePurchasesStateUpdatedObserverFactory INSTANCE = new BillingModule_Companion_ProvidePurchasesStateUpdatedObserverFactory();
    }
}
