// Stands in for firebase-firestore: writes collected and committed together, all or none.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.util.CustomClassMapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each write method appends a LocalStore.Write for the reference's path, and commit passes a copy
 * of that list to FirebaseFirestore.commit in one call.
 */
public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<LocalStore.Write> writes = new ArrayList<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference documentRef, Object data) {
        writes.add(new LocalStore.Write(documentRef.path, LocalStore.Write.SET, fields(data), false));
        return this;
    }

    public WriteBatch set(DocumentReference documentRef, Object data, SetOptions options) {
        writes.add(new LocalStore.Write(documentRef.path, LocalStore.Write.SET, fields(data), true));
        return this;
    }

    /** Field names may be dotted paths into nested maps. The document must exist when the batch commits. */
    public WriteBatch update(DocumentReference documentRef, String field, Object value, Object... moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value in call to update(). There must be an even number of arguments that alternate between field names and values");
        }
        Map<String, Object> updates = new LinkedHashMap<>();
        updates.put(field, CustomClassMapper.convertToPlainJavaTypes(value));
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
            if (!(moreFieldsAndValues[i] instanceof String)) {
                throw new IllegalArgumentException("Excepted field name at argument position " + (i + 3) + " but got " + moreFieldsAndValues[i] + " in call to update.");
            }
            updates.put((String) moreFieldsAndValues[i], CustomClassMapper.convertToPlainJavaTypes(moreFieldsAndValues[i + 1]));
        }
        writes.add(new LocalStore.Write(documentRef.path, LocalStore.Write.UPDATE, updates, false));
        return this;
    }

    public WriteBatch delete(DocumentReference documentRef) {
        writes.add(new LocalStore.Write(documentRef.path, LocalStore.Write.DELETE, null, false));
        return this;
    }

    /**
     * The SDK throws IllegalStateException for writes or commit after commit(); here the list
     * stays usable.
     */
    public Task<Void> commit() {
        return firestore.commit(new ArrayList<>(writes));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> fields(Object data) {
        Object value = CustomClassMapper.convertToPlainJavaTypes(data);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was of type: " + (data == null ? "null" : data.getClass().getName()));
        }
        return (Map<String, Object>) value;
    }
}
