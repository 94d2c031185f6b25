// Stands in for firebase-firestore: entry point to a document database kept in a local JSON file.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static final Map<String, FirebaseFirestore> INSTANCES = new HashMap<>();

    final FirebaseApp app;
    final LocalStore store;
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    private FirebaseFirestore(FirebaseApp app) {
        this.app = app;
        // One file per project database; the system property firestore.dir lets several app instances share it.
        String dir = System.getProperty("firestore.dir");
        File folder = dir != null ? new File(dir) : new File(app.getApplicationContext().getFilesDir(), "firestore");
        String project = app.getOptions().getProjectId();
        store = LocalStore.forFile(new File(folder, (project == null ? "default" : project) + ".json"));
    }

    public static FirebaseFirestore getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseFirestore getInstance(FirebaseApp app) {
        FirebaseFirestore instance = INSTANCES.get(app.getName());
        if (instance == null || instance.app != app) {
            instance = new FirebaseFirestore(app);
            INSTANCES.put(app.getName(), instance);
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, LocalStore.path(collectionPath, true));
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }
}
