/*
 * Stateless Dagger factory that supplies FirebaseUserCollectionPathProvider as a
 * FirebaseUserCollectionPathProviderImpl, shared through a lazily created singleton factory.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.firebase.FirebaseUserCollectionPathProvider;
import com.renvotec.app.data.managers.firebase.FirebaseUserCollectionPathProviderImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BillingModule_Companion_ProvideFirebaseUserCollectionPathProviderFactory implements Factory<FirebaseUserCollectionPathProvider> {
    @Override
    public FirebaseUserCollectionPathProvider get() {
        // StockApp.getInstance() runs before construction and its result is not passed on; the
        // implementation is built with no arguments.
        StockApp.getInstance();
        return new FirebaseUserCollectionPathProviderImpl();
    }

    /**
     * Returns the one shared factory, since this provision needs no module or other inputs.
     */
    public static BillingModule_Companion_ProvideFirebaseUserCollectionPathProviderFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Lazy holder idiom: INSTANCE is created when this class first initializes, which the JVM does
     * exactly once even across threads.
     */
    public static final class InstanceHolder {
        public static final BillingModule_Companion_ProvideFirebaseUserCollectionPathProviderFactory INSTANCE = new BillingModule_Companion_ProvideFirebaseUserCollectionPathProviderFactory();
    }
}
