/*
 * Firestore base that keeps the injected database handle and supplies shared helpers. One helper
 * locates the current store's document at data/<userId>/stores/<storeId>; another converts query
 * snapshots into typed lists. ensureRoot runs before the store path is built, so app
 * initialization happens first.
 */
package com.renvotec.app.data.repos.firebase;

import android.util.Log;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.managers.AdminConnectionManager;
import com.renvotec.app.data.managers.ConnectionManager;

import java.util.ArrayList;

public class CloudBaseFirestoreRepository extends BaseFirestoreRepository {

    public CloudBaseFirestoreRepository(FirebaseFirestore db) {
        this.db = db;
    }

    /**
     * Reads the connection twice, so user and store come from whatever connection is current at
     * each read; for example, u1 and s1 give data/u1/stores/s1.
     */
    public static DocumentReference getStoreDocument(FirebaseFirestore db) {
        ensureRoot();
        return db.collection("data")
                .document(ConnectionManager.getConnection().userId)
                .collection("stores")
                .document(ConnectionManager.getConnection().storeId);
    }

    /**
     * A null or empty snapshot gives an empty list. Documents that map to null are skipped, so the
     * result can be shorter than the snapshot.
     */
    public static <T> ArrayList<T> toObjects(QuerySnapshot queryDocumentSnapshots, Class<T> valueType) {
        ArrayList<T> objList = new ArrayList<>();
        if (queryDocumentSnapshots == null) {
            return objList;
        }
        if (!queryDocumentSnapshots.isEmpty()) {
            for (DocumentSnapshot doc : queryDocumentSnapshots.getDocuments()) {
                T obj = doc.toObject(valueType);
                if (obj != null) {
                    objList.add(obj);
                }
            }
        }
        return objList;
    }

    /**
     * Called for its side effects: it initializes the admin connection app and the cloud app
     * instance before any database path is built.
     */
    public static void ensureRoot() {
        AdminConnectionManager.ensureAppInitialized();
        CloudStockApp.getCloudInstance();
        Log.d("custom_admin", "BaseFirestoreRepository getRoot root = ");
    }
}
