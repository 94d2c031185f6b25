package com.renvotec.app.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Factory whose get() never returns a FirebaseFirestore.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudDocumentModule_GetFirebaseFirestoreFactory implements Factory<FirebaseFirestore> {
    // No instance is available from this factory; calling it always fails.
    @Override
    public final FirebaseFirestore get() {
        // Throwing a null reference raises NullPointerException here.
        throw null;
    }
}
