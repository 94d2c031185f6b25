/*
 * Runs one Firestore action on the stores collection, chosen by mode. It can load every store,
 * write the default store, or query for the default store. Each action reports through the emitter
 * by way of a success handler and an error-forwarding listener.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.firebase.firestore.CollectionReference;
import com.renvotec.app.R;
import com.renvotec.app.data.models.firebase.Stores;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * mode=0: loads the stores collection.
 * mode=1: creates the default store "store_1" in Firestore.
 * any other mode: queries the store with id "store_1".
 */
public final class StoresOperation implements SingleOnSubscribe {
    public final StoresRepository repository;
    public final int mode;

    public StoresOperation(StoresRepository repository, int mode) {
        this.mode = mode;
        this.repository = repository;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        switch (mode) {
            case 0:
                CollectionReference collection = repository.getStoresCollection();
                // The raw snapshot goes to FirestoreSuccessHandler, which turns it into the value
                // to emit.
                collection.get()
                        .addOnSuccessListener(new FirestoreSuccessHandler(8, repository, emitter))
                        .addOnFailureListener(new ErrorForwardingListener(emitter, 4));
                break;

            case 1:
                // The default store always has the fixed id "store_1" and a localized name. set()
                // on that document key overwrites any store already saved under it.
                Stores stores = new Stores();
                stores.setId("store_1");
                stores.setStoreName(ResUtils.getString(R.string.default_value));
                repository.getStoresCollection().document(stores.getId()).set(stores)
                        .addOnSuccessListener(new FirestoreSuccessHandler(7, emitter, stores))
                        .addOnFailureListener(new ErrorForwardingListener(emitter, 3));
                break;

            default:
                // This reuses the variable declared in case 0, which is in scope across the switch
                // but not set when the switch jumps here, so it is assigned before use. The query
                // matches the "id" field, which case 1 fills with the same value as the key.
                collection = repository.getStoresCollection();
                collection.whereEqualTo("id", "store_1")
                        .get()
                        .addOnSuccessListener(new app.listeners.ResultSuccessListener(emitter, 13))
                        .addOnFailureListener(new ErrorForwardingListener(emitter, 6));
                break;
        }
    }
}
