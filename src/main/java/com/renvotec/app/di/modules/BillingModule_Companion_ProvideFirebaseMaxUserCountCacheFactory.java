/*
 * Stateless Dagger factory for FirebaseMaxUserCountCache, shared through one lazily created
 * factory object.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.billing.domain.repository.FirebaseMaxUserCountCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BillingModule_Companion_ProvideFirebaseMaxUserCountCacheFactory implements Factory<FirebaseMaxUserCountCache> {
    @Override
    public FirebaseMaxUserCountCache get() {
        // Only the factory object is shared; the cache itself is built anew on every get().
        return new FirebaseMaxUserCountCache();
    }

    /**
     * Hands out the single factory held in InstanceHolder; no module is needed because this
     * provision takes no inputs.
     */
    public static BillingModule_Companion_ProvideFirebaseMaxUserCountCacheFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is initialized only on first access to INSTANCE, which the JVM does once
     * and under a lock, so the factory is created lazily and exactly once.
     */
    public static final class InstanceHolder {
        public static final BillingModule_Companion_ProvideFirebaseMaxUserCountCacheFactory INSTANCE = new BillingModule_Companion_ProvideFirebaseMaxUserCountCacheFactory();
    }
}
