/*
 * Starts and watches the background job that uploads a batch of images, and relays the upload
 * worker's start and finish callbacks as sticky events. startUpload queues the worker under a
 * unique name with the path of the list file, and isUploadFinished asks WorkManager about that
 * same name.
 */
package com.renvotec.app.data.managers;

import android.os.Build;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.ExistingWorkPolicy;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.events.ImageBatchUploadStartedEvent;
import com.renvotec.app.events.ui.ImageBatchUploadFinishedEvent;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;

public class ImageBatchManager implements ImageBatchUploadManager.ImagesUploadListener {

    /**
     * Blocks the calling thread on WorkManager's future. Returns false only when the first
     * recorded job for the name is still unfinished; no job at all, or an error while waiting,
     * counts as finished.
     */
    public static boolean isUploadFinished() {
        WorkManager instance = WorkManager.getInstance(CloudStockApp.getCloudInstance());
        boolean state = true;
        try {
            List<WorkInfo> list = (List) ((Future) instance.getWorkInfosForUniqueWork("image_batch_upload")).get();
            if (list.size() != 0 && !list.get(0).getState().isFinished()) {
                state = false;
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return state;
    }

    @Override
    public void onUploadStarted() {
        // Sticky posting keeps the latest event, so a subscriber that registers after the upload
        // started still learns of it.
        EventBus.getDefault().postSticky(new ImageBatchUploadStartedEvent());
    }

    @Override
    public void onUploadFinished() {
        Log.d("import_db", "upload images finished");

        EventBus.getDefault().postSticky(new ImageBatchUploadFinishedEvent());
    }

     public final void startUpload( String filePath) {
         Log.d("import_db", "start upload images");
         // The worker reads only "file_path"; that file holds one semicolon-separated line per
         // image.
         Data mData = new Data.Builder()
                 .putString("file_path", filePath)
                 .build();

         Constraints.Builder builder = new Constraints.Builder();
         builder.setRequiredNetworkType(NetworkType.CONNECTED);
         builder.setRequiresCharging(false);
         builder.setRequiresBatteryNotLow(false);
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
             builder.setRequiresDeviceIdle(false);
         }
         Constraints.Builder constraintsBuilder = new Constraints.Builder();
         constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
         constraintsBuilder.setRequiresCharging(false);
         constraintsBuilder.setRequiresBatteryNotLow(false);
         Constraints constraints = constraintsBuilder.build();

         OneTimeWorkRequest mRequest = new OneTimeWorkRequest.Builder(ImageBatchUploadManager.class)
                 .setInputData(mData)
                 .setConstraints(constraints)
                 .build();

         // REPLACE cancels any upload job still pending or running under this name, so a new list
         // file takes over from the old one.
         WorkManager.getInstance(CloudStockApp.getCloudInstance()).beginUniqueWork("image_batch_upload", ExistingWorkPolicy.REPLACE, mRequest).enqueue();
    }
}
