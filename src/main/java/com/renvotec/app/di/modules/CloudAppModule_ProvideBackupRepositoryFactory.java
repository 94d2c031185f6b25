/*
 * Dagger factory that builds a BackupRepository from an injected FirebaseFirestore and then points
 * its storage root at the default Firebase Storage root reference.
 */
package com.renvotec.app.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.renvotec.app.data.repos.firebase.BackupRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudAppModule_ProvideBackupRepositoryFactory implements Factory<BackupRepository> {
    public final CloudAppModule module;

    public final Provider<FirebaseFirestore> firestoreProvider;

    public CloudAppModule_ProvideBackupRepositoryFactory(CloudAppModule module,
                                                         Provider<FirebaseFirestore> firestoreProvider) {
        this.module = module;
        this.firestoreProvider = firestoreProvider;
    }

    @Override
    public BackupRepository get() {
        FirebaseFirestore firestore = firestoreProvider.get();
        BackupRepository repository = new BackupRepository(firestore);
        // storageRoot is set after construction, so the repository has no storage reference until
        // this line. Setting it before the return means callers never receive it unset.
        // getReference() with no path yields the root of the default bucket.
        repository.storageRoot = FirebaseStorage.getInstance().getReference();
        return repository;
    }
}
