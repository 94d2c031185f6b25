// Stands in for firebase-firestore: entry point to a document database kept in a local JSON file, with a network switch.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final Map<String, FirebaseFirestore> INSTANCES = new HashMap<>();

    final FirebaseApp app;
    final LocalStore store;
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();
    private boolean networkEnabled = true;
    // Batches committed while the network is off, in order, with the tasks their commits returned.
    private final List<List<LocalStore.Write>> pendingWrites = new ArrayList<>();
    private final List<TaskCompletionSource<Void>> pendingTasks = new ArrayList<>();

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

    /** While off, writes wait in a local queue (their tasks incomplete) and server reads fail with UNAVAILABLE. */
    public synchronized Task<Void> disableNetwork() {
        networkEnabled = false;
        return Tasks.forResult(null);
    }

    /** Sends the queued writes once, in order (server timestamps take the sending time), and completes their tasks. */
    public synchronized Task<Void> enableNetwork() {
        networkEnabled = true;
        for (int i = 0; i < pendingWrites.size(); i++) {
            List<LocalStore.Write> writes = pendingWrites.get(i);
            LocalStore.complete(pendingTasks.get(i), () -> {
                store.commit(writes);
                return null;
            });
        }
        pendingWrites.clear();
        pendingTasks.clear();
        return Tasks.forResult(null);
    }

    synchronized Task<Void> commit(List<LocalStore.Write> writes) {
        if (networkEnabled) {
            return LocalStore.task(() -> {
                store.commit(writes);
                return null;
            });
        }
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        pendingWrites.add(writes);
        pendingTasks.add(source);
        return source.getTask();
    }

    /**
     * The documents a read from source sees: the server's, plus for other sources the queued writes with server
     * timestamps still null, as Firestore shows them before they are sent.
     */
    synchronized TreeMap<String, Map<String, Object>> documents(Source source) throws Exception {
        if (!networkEnabled && source == Source.SERVER) {
            throw new FirebaseFirestoreException("Failed to get documents from server. (However, these documents may exist in the local cache. Run again without setting source to SERVER to retrieve the cached data.)", FirebaseFirestoreException.Code.UNAVAILABLE);
        }
        TreeMap<String, Map<String, Object>> docs = store.all();
        for (List<LocalStore.Write> writes : pendingWrites) {
            try {
                docs = LocalStore.apply(docs, writes, null);
            } catch (FirebaseFirestoreException e) {
                // an update of a missing document leaves its batch out of the local view
            }
        }
        return docs;
    }
}
