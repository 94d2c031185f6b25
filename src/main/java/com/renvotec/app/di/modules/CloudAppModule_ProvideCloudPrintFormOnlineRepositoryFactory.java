/*
 * Dagger factory that builds a CloudPrintFormOnlineRepository with no arguments, unlike the
 * Firestore-backed repositories beside it.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.repos.firebase.CloudPrintFormOnlineRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudAppModule_ProvideCloudPrintFormOnlineRepositoryFactory implements Factory<CloudPrintFormOnlineRepository> {
    public final CloudAppModule module;

    public CloudAppModule_ProvideCloudPrintFormOnlineRepositoryFactory(CloudAppModule module) {
        this.module = module;
    }

    @Override
    public CloudPrintFormOnlineRepository get() {
        // A new repository is built per call; the factory holds no instance, so repeated calls
        // never share one.
        return new CloudPrintFormOnlineRepository();
    }
}
