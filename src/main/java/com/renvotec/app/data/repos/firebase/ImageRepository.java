/*
 * Moves product images between local storage and Firebase Storage under
 * images/<userId>/<storeId>/goods/. uploadImage sends a file and returns its download URL.
 * downloadImage fetches an image by URL into the local storage directory as a PNG. Both block on
 * Tasks.await and report failure through their return value rather than by throwing.
 */
package com.renvotec.app.data.repos.firebase;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.models.Connection;
import com.renvotec.app.utils.FileUtils;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class ImageRepository {

    public final StorageReference storageRoot;

    public ImageRepository() {
        storageRoot = FirebaseStorage.getInstance().getReference();
    }

    /**
     * Example: u1, s1 and p.png give images/u1/s1/goods/p.png.
     */
    public final StorageReference getImageReference(String userId, String storeId, String fileName) {
        String imagesPath = new StringBuilder().append("images/").append(userId).append("/")
                .append(storeId).append("/").append("goods/").toString();
        String path = imagesPath + fileName;
        return storageRoot.child(path);
    }

    /**
     * Uploads under the current connection's user and store and returns the download URL. If the
     * upload or the URL lookup fails or is interrupted, it returns null.
     */
    public final String uploadImage(String sourcePath, String targetFileName) {
        Connection connection = ConnectionManager.getConnection();
        Uri uri = FileUtils.getUriForFile(sourcePath);
        String userId = connection.userId;
        String storeId = connection.storeId;
        StorageReference attachmentRef = getImageReference(userId, storeId, targetFileName);
        UploadTask uploadTask = attachmentRef.putFile(uri);
        Log.d("import_db", "upload images userId =  " + userId + " storeId = " + storeId);
        try {
            Tasks.await(uploadTask);
            Uri downloadUri = Tasks.await(attachmentRef.getDownloadUrl());
            return downloadUri.toString();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the local absolute path on success. An unresolvable URL (missing object or malformed
     * URL) gives an empty string, and a failed download gives null. ".png" is always appended, so
     * "item7" becomes <storage dir>/item7.png.
     */
    public static String downloadImage(String url, String targetFileName){
        // checks that the image still exists before downloading it
        try {
            StorageReference storageRef = FirebaseStorage.getInstance().getReferenceFromUrl(url);
            Task<Uri> uriTask = storageRef.getDownloadUrl();
            Uri uri = Tasks.await(uriTask);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }

        // Created again because the first reference exists only inside the check's try block.
        StorageReference storageRef = FirebaseStorage.getInstance().getReferenceFromUrl(url);
        String imageName = targetFileName + ".png";
        String imageDir = FileUtils.getStorageDir();
        String imagePath = imageDir + "/" + imageName;
        File downloadFile = new File(imagePath);
        try {
            Tasks.await(storageRef.getFile(downloadFile));
            return downloadFile.getAbsolutePath();
        } catch (ExecutionException | InterruptedException e) {
            Log.d("export_images", "get error " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        return null;
    }
}
