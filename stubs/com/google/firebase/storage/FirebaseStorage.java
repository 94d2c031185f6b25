// Stands in for firebase-storage: object storage kept as files in a local folder.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import android.net.Uri;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    final FirebaseApp app;
    final File root;
    private final String bucket;

    private FirebaseStorage(FirebaseApp app) {
        this.app = app;
        // The system property storage.dir lets several app instances share one store.
        String dir = System.getProperty("storage.dir");
        root = dir != null ? new File(dir) : new File(app.getApplicationContext().getFilesDir(), "firebase-storage");
        bucket = app.getOptions().getStorageBucket();
    }

    public static synchronized FirebaseStorage getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseStorage(app);
        }
        return instance;
    }

    public StorageReference getReference() {
        if (bucket == null || bucket.isEmpty()) {
            throw new IllegalStateException("FirebaseApp was not initialized with a bucket name.");
        }
        return new StorageReference(this, bucket, "");
    }

    /** Accepts gs://bucket/path and the https download URLs that getDownloadUrl gives. */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        Uri uri = Uri.parse(fullUrl);
        String urlBucket;
        String path;
        if ("gs".equalsIgnoreCase(uri.getScheme()) && uri.getAuthority() != null) {
            urlBucket = uri.getAuthority();
            path = uri.getPath() == null ? "" : uri.getPath();
        } else {
            List<String> segments = uri.getPathSegments();
            if (!("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                    || !"firebasestorage.googleapis.com".equalsIgnoreCase(uri.getHost()) || segments.size() < 4
                    || !"b".equals(segments.get(1)) || !"o".equals(segments.get(3))) {
                throw new IllegalArgumentException("The storage Uri could not be parsed.");
            }
            urlBucket = segments.get(2);
            path = String.join("/", segments.subList(4, segments.size()));
        }
        if (bucket != null && !bucket.isEmpty() && !bucket.equalsIgnoreCase(urlBucket)) {
            throw new IllegalArgumentException("The supplied bucketname does not match the storage bucket of the current instance.");
        }
        return new StorageReference(this, urlBucket, StorageReference.normalize(path));
    }

    /** Runs work at once; its result or error completes the task. */
    static <T> Task<T> run(Callable<T> work) {
        // Unlike Firebase Storage, which runs operations in the background and completes their
        // tasks later, this runs work on the calling thread, so the returned task is already
        // complete.
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        try {
            source.setResult(work.call());
        } catch (StorageException e) {
            source.setException(e);
        } catch (Exception e) {
            source.setException(new StorageException(StorageException.ERROR_UNKNOWN, "An unknown error occurred, please check the HTTP result code and inner exception for server response.", e));
        }
        return source.getTask();
    }
}
