/*
 * Base for Storage-backed repositories. It binds the default bucket root at construction and
 * offers a blocking lookup of download URLs.
 */
package com.renvotec.app.data.repos.firebase;

import android.net.Uri;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.concurrent.ExecutionException;

public class BaseOnlineRepository {

    public final StorageReference storageRoot;

    public BaseOnlineRepository() {
        storageRoot = FirebaseStorage.getInstance().getReference();
    }

    /**
     * Blocks until the URL is resolved. On failure or interruption it prints the error and returns
     * an empty string instead of throwing. When interrupted, it also restores the interrupt flag.
     */
    public static String fetchDownloadUrl(StorageReference imageReference){
        String urlValue = "";
        try {
            Uri uri = Tasks.await(imageReference.getDownloadUrl());
            urlValue = uri.toString();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
        return urlValue;
    }

}
