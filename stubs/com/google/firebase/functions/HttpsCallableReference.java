// Stands in for firebase-functions: a named server function. clearUserData runs here on the Firestore stand-in (it
// deletes the user's databases, data/{userId}/..., and the permissions they gave), and so does clearDb (it deletes
// the document at "path" with all under it: a database's transactions), and deleteUserStorage on the Storage stand-in (it
// deletes the user's pictures and attachments, images/{userId}/...); every other call fails as no server is available.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.LocalAdmin;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageReference;

import java.util.Map;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        TaskCompletionSource<HttpsCallableResult> source = new TaskCompletionSource<>();
        Object userId = data instanceof Map ? ((Map<?, ?>) data).get("userId") : null;
        Object path = data instanceof Map ? ((Map<?, ?>) data).get("path") : null;
        if ((name.equals("clearUserData") || name.equals("deleteUserStorage")) && userId != null
                || name.equals("clearDb") && path != null) {
            try {
                if (name.equals("deleteUserStorage")) {
                    deleteFiles(FirebaseStorage.getInstance().getReference().child("images/" + userId));
                } else if (path != null) {
                    LocalAdmin.deleteTree(FirebaseFirestore.getInstance(), (String) path, null, null, null);
                } else {
                    LocalAdmin.deleteTree(FirebaseFirestore.getInstance(), "data/" + userId, "permissions", "ownerId", userId);
                }
                source.setResult(new HttpsCallableResult(null));
            } catch (Exception e) {
                source.setException(new FirebaseFunctionsException(String.valueOf(e), FirebaseFunctionsException.Code.UNAVAILABLE, e));
            }
            return source.getTask();
        }
        source.setException(new FirebaseFunctionsException("No server is available to run the function " + name + ".",
                FirebaseFunctionsException.Code.UNAVAILABLE, null));
        return source.getTask();
    }

    /** Deletes every object at or under ref, folder by folder. */
    private static void deleteFiles(StorageReference ref) {
        ListResult list = ref.listAll().getResult();
        for (StorageReference item : list.getItems()) {
            item.delete().getResult();
        }
        for (StorageReference prefix : list.getPrefixes()) {
            deleteFiles(prefix);
        }
    }
}
