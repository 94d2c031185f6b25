/*
 * Dagger Factory type for TransactionListener that holds no providers and declares a get() taking
 * no arguments.
 */
package com.renvotec.app.data.managers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class TransactionListener_Factory implements Factory<TransactionListener> {
    @Override
    public final TransactionListener get() {
        throw null;
    }
}
