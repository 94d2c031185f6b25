/*
 * Background worker that downloads one font file from Firebase Storage to a local path and reports
 * the outcome through a static listener. It reads both strings from its input data, blocks until
 * the download task completes, and returns success or failure to WorkManager.
 */
package com.renvotec.app.data.managers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.repos.firebase.PrintFontOnlineRepository;

import java.io.File;

import javax.inject.Inject;

public class FontDownloadManager extends Worker {

    /**
     * Static, so one listener serves every run of this worker; it must be set before the work
     * executes for any callback to arrive.
     */
    public static FontDownloadListener listener;

    @Inject
    public PrintFontOnlineRepository printFontRepository;

    public FontDownloadManager(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
        StockApp.getInstance().getDirectoriesComponent().injectFontDownloadManager(this);
    }

    @NonNull
    @Override
    public Result doWork() {

        Data inputData = getInputData();
        String fileName = inputData.getString("file_path");
        String fileUrl = inputData.getString("file_url");

        try {
            Log.d("print_font", "download font url = " + fileUrl);
            StorageReference storageReference = FirebaseStorage.getInstance().getReferenceFromUrl(fileUrl);
            File localFile = new File(fileName);

            Task<FileDownloadTask.TaskSnapshot> fileDownloadTask = storageReference.getFile(localFile);
            // Tasks.await blocks this worker thread and rethrows a failed download as an
            // exception, which lands in the catch below.
            Tasks.await(fileDownloadTask);
        }
        catch (Exception e){
            e.printStackTrace();
            if (listener != null){
                listener.onError(e);
            }
            return new Result.Failure();
        }

        // Reached only after the download task completed; the listener gets back the same path and
        // url the worker was given.
        if (listener != null){
            listener.onSuccess(fileName, fileUrl);
        }

        return Result.success();
    }

    public interface FontDownloadListener {
        void onSuccess(String fontPath, String fontUrl);
        void onError(Exception e);
    }
}
