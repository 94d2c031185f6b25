/*
 * Moves images between the device and Firebase Storage for the current connection's user and
 * store. enqueueUpload registers an ImageUploadHandler in the shared ImageUploadManager.handlers
 * map and queues a unique WorkManager job. The job's input data carries the file path, the
 * handler's upload id and the storage name, which the ImageUploadManager worker reads before
 * reporting back to that handler. deleteImage and uploadBitmap build storage references through
 * ImageRepository from the Connection's user and store ids. isUploadFinished and cancelUpload
 * query or cancel the queued job by its unique work name.
 */
package com.renvotec.app.data.managers;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.ExistingWorkPolicy;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.managers.handlers.ImageUploadHandler;
import com.renvotec.app.data.models.Connection;
import com.renvotec.app.data.repos.firebase.ImageDeleteFailureListener;
import com.renvotec.app.data.repos.firebase.ImageDeleteSuccessListener;
import com.renvotec.app.data.repos.firebase.ImageRepository;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ImageManager extends BaseImageManager {

    public final ImageRepository imageRepository = new ImageRepository();

    public final void enqueueUpload(ImageUploadHandler handler) {
        Log.d("upload_image", "start upload image handler = " + handler.getClass().getSimpleName());
        int extra = handler.uploadId;
        Log.d("upload_image", "add handle id = " + extra);
        // The map entry is put before the work is enqueued, so the worker can find it when it runs
        // unless something removes it first; a second handler with the same uploadId replaces the
        // first.
        ImageUploadManager.handlers.put(extra, handler);

        // The storage name gets the suffix _1 and the local path the extension .png, so imageName
        // "chair" and imagePath "/files/chair" reach the worker as "chair_1" and
        // "/files/chair.png".
        String firebaseStorageFileName = handler.imageName + "_1";

        String filePath = handler.imagePath + ".png";
        Data data = new Data.Builder()
                .putString("file_path", filePath)
                .putInt("ID_EXTRA", extra)
                .putString("firebase_storage_file_name", firebaseStorageFileName)
                .build();

        // configured but never built or used
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        constraintsBuilder.setRequiresCharging(false);
        constraintsBuilder.setRequiresBatteryNotLow(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            constraintsBuilder.setRequiresDeviceIdle(false);
        }

        // These are the constraints attached to the request: the job waits for a connected network
        // but not for charging or for a battery that is not low.
        Constraints.Builder uploadConstraintsBuilder = new Constraints.Builder();
        uploadConstraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        uploadConstraintsBuilder.setRequiresCharging(false);
        uploadConstraintsBuilder.setRequiresBatteryNotLow(false);
        Constraints constraints = uploadConstraintsBuilder.build();

        OneTimeWorkRequest uploadWorkRequest =
                new OneTimeWorkRequest.Builder(ImageUploadManager.class)
                        .setConstraints(constraints)
                        .setInputData(data)
                        .build();

        // The work name is "image_upload" plus the handler's simple class name. isUploadFinished
        // and cancelUpload build the same string from their id, so they only match when given that
        // class name.
        WorkManager.getInstance(CloudStockApp.getCloudInstance()).beginUniqueWork("image_upload" + handler.getClass().getSimpleName(), ExistingWorkPolicy.REPLACE, uploadWorkRequest).enqueue();
    }

    /**
     * The reference is built from the current connection's userId and storeId and the name with
     * the same _1 suffix that enqueueUpload gives the worker.
     */
    public final void deleteImage(int imageId, int mode, String imageName) {
        Connection connection = ConnectionManager.getConnection();
        StorageReference reference = imageRepository.getImageReference(connection.userId, connection.storeId, imageName + "_1");
        Log.d("delete_image", "delete " + reference.getPath());
        // The outcome is reported asynchronously through listeners that carry mode and imageId.
        reference.delete().addOnSuccessListener(new ImageDeleteSuccessListener(mode, imageId))
                .addOnFailureListener(new ImageDeleteFailureListener(mode, imageId));
    }

    /**
     * getReferenceFromUrl throws IllegalArgumentException for a URL that is not a Firebase Storage
     * URL, which is caught and printed here; the delete task is neither awaited nor observed, so
     * its outcome does not reach the caller.
     */
    public final void deleteImageByUrl(String url) {
        try {
            FirebaseStorage.getInstance().getReferenceFromUrl(url).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks the calling thread until the upload and the download-URL lookup complete, so it has
     * to run off the main thread, where Tasks.await throws IllegalStateException. The bitmap goes
     * up as JPEG at quality 100 under imageName exactly, with no _1 suffix. Returns the download
     * URL, or null when either task fails or the wait is interrupted.
     */
    public final String uploadBitmap(Bitmap bitmap, String imageName) {
        Connection connection = ConnectionManager.getConnection();
        StorageReference reference = imageRepository.getImageReference(connection.userId, connection.storeId, imageName);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        UploadTask uploadTask = reference.putBytes(stream.toByteArray());
        String downloadUrl;
        try {
            // The download URL is requested only after the upload has succeeded; a failed upload
            // throws ExecutionException here and skips the lookup.
            Tasks.await(uploadTask);
            downloadUrl = Tasks.await(reference.getDownloadUrl()).toString();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            downloadUrl = null;
        }
        return downloadUrl;
    }

    // true when no work exists for the tag or the first work item has finished
    public static boolean isUploadFinished(String id) {
        String anImageTag = "image_upload".concat(id);
        WorkManager workManager = WorkManager.getInstance(CloudStockApp.getCloudInstance());
        Future<List<WorkInfo>> future = workManager.getWorkInfosForUniqueWork(anImageTag);
        boolean finished = true;
        try {
            // future.get() blocks until WorkManager answers; on ExecutionException or
            // InterruptedException finished stays true, so an error reads as finished, and only
            // the first WorkInfo in the list is checked.
            List<WorkInfo> infos = future.get();
            if (infos.size() != 0) {
                finished = infos.get(0).getState().isFinished();
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return finished;
    }

    /**
     * Uses the same name rule as enqueueUpload; the handler's entry in ImageUploadManager.handlers
     * is left in place.
     */
    public static void cancelUpload(String id) {
        Log.d("upload_image", "cancel upload image");
        WorkManager.getInstance(CloudStockApp.getCloudInstance()).cancelUniqueWork("image_upload".concat(id));
    }
}
