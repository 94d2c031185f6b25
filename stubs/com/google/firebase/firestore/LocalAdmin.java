// Stands in for the server's admin access to Firestore, which the stand-in server functions use (not a client API).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LocalAdmin {
    private LocalAdmin() {
    }

    /** Deletes, all or none, each document at or under path and each of collection (if any) whose field equals value. */
    public static void deleteTree(FirebaseFirestore firestore, String path, String collection, String field, Object value)
            throws Exception {
        List<LocalStore.Write> writes = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> doc : firestore.store.all().entrySet()) {
            String key = doc.getKey();
            boolean owned = collection != null && key.startsWith(collection + "/") && key.indexOf('/', collection.length() + 1) < 0
                    && value.equals(doc.getValue().get(field));
            if (key.equals(path) || key.startsWith(path + "/") || owned) {
                writes.add(new LocalStore.Write(key, LocalStore.Write.DELETE, null, false));
            }
        }
        firestore.store.commit(writes);
    }
}
