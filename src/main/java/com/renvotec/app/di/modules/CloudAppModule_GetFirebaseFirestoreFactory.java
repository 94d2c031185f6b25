/*
 * Dagger factory that returns the default FirebaseFirestore instance, the Firestore handle that
 * the cloud repository factories request.
 */
package com.renvotec.app.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudAppModule_GetFirebaseFirestoreFactory implements Factory<FirebaseFirestore> {
    public final CloudAppModule module;

    public CloudAppModule_GetFirebaseFirestoreFactory(CloudAppModule module) {
        this.module = module;
    }

    @Override
    public FirebaseFirestore get() {
        FirebaseFirestore instance = FirebaseFirestore.getInstance();
        // Dagger rejects a null returned from a provision at this point, so a missing instance
        // fails here instead of later inside a repository.
        Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }
}
