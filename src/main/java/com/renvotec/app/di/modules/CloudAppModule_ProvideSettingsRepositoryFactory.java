/*
 * Dagger factory that builds a SettingsRepository on the Firestore instance from its provider and
 * sets its subscription flag before returning it. Each get() gives a new repository.
 */
package com.renvotec.app.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.auth.CloudFirebaseAuthManager;
import com.renvotec.app.data.repos.firebase.SettingsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudAppModule_ProvideSettingsRepositoryFactory implements Factory<SettingsRepository> {
    public final CloudAppModule module;

    public final Provider<FirebaseFirestore> firestoreProvider;

    @Override
    public final SettingsRepository get() {
        FirebaseFirestore firestore = firestoreProvider.get();
        SettingsRepository repository = new SettingsRepository(firestore);
        // Each provided repository starts with isSubscribed set to false.
        repository.isSubscribed = false;
        // Reaches the app-wide component through CloudStockApp.getCloudInstance(), so the
        // application instance and its component must already exist when get() runs. The cast
        // throws ClassCastException if the component's auth manager is of another type.
        CloudFirebaseAuthManager manager = (CloudFirebaseAuthManager) CloudStockApp.getCloudInstance().getAppComponent().getFirebaseAuthManager();
        return repository;
    }

    public CloudAppModule_ProvideSettingsRepositoryFactory(CloudAppModule module, Provider<FirebaseFirestore> firestoreProvider) {
        this.module = module;
        this.firestoreProvider = firestoreProvider;
    }
}
