/*
 * Runs as the WorkManager worker for uploads queued by ImageManager.enqueueUpload. doWork reads
 * the file path, upload id and storage name from the input data and uploads through the injected
 * ImageRepository. It deletes the local file whether the upload worked or not. It then calls the
 * handler registered under that id in the static handlers map and removes that entry.
 */
package com.renvotec.app.data.managers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.managers.handlers.ImageUploadHandler;
import com.renvotec.app.data.repos.firebase.ImageRepository;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.HashMap;

import javax.inject.Inject;

public class ImageUploadManager extends Worker {

    /**
     * Shared between the enqueuing side and the worker thread; the entries live only in memory, so
     * after a process restart a worker finds no handler and only cleans up the file.
     */
    public static final HashMap<Integer, ImageUploadHandler> handlers = new HashMap<>();

    @Inject
    public ImageRepository imageRepository;

    public ImageUploadManager(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        // imageRepository is filled here, before doWork can use it.
        CloudStockApp.getCloudInstance().createDocumentComponent().injectImageUploadManager(this);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        // Do the upload work here. To indicate success or failure, return a
        // ListenableWorker.Result object.
        Data inputData = getInputData();
        String filePath = inputData.getString("file_path");
        int id = inputData.getInt("ID_EXTRA", 0);
        String fileName = inputData.getString("firebase_storage_file_name");

        Log.d("update_image", "do work id = " + id);
        String downloadUrl = imageRepository.uploadImage(filePath, fileName);
        // A null or empty URL counts as failure; Failure ends the job without a WorkManager retry,
        // and the local file is gone in both branches.
        if (TextUtils.isEmpty(downloadUrl)) {
            FileUtils.deleteDocument(FileUtils.getUriForFile(filePath));
            RuntimeException e = new RuntimeException(ResUtils.getString(R.string.error));
            ImageUploadHandler handler = handlers.get(id);
            Log.d("upload_image", "handle failed handler id " + id + " found = " + (handler != null));
            if (handler != null) {
                handler.onError(e);
                handlers.remove(id);
            }
            return new ListenableWorker.Result.Failure();
        } else {
            FileUtils.deleteDocument(FileUtils.getUriForFile(filePath));
            ImageUploadHandler handler = handlers.get(id);
            Log.d("upload_image", "handle success handler id " + id + " found = " + (handler != null));
            if (handler != null) {
                handler.postSuccess(downloadUrl);
                handlers.remove(id);
            }

            Log.d("ImageUploadWorker", "onSuccess: " + filePath);
            return ListenableWorker.Result.success();
        }
    }
}
