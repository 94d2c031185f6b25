/*
 * Schedules font downloads with WorkManager and reacts to their results as a listener of the
 * download worker. enqueueDownload packs the target path and source url into input data and queues
 * a single unique job. onSuccess stores the font in preferences and announces it on the event bus,
 * while onError announces the failure and shows a toast. Both callbacks are invoked from the
 * worker's doWork, on its background thread.
 */
package com.renvotec.app.data.managers;

import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.ExistingWorkPolicy;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.repos.firebase.PrintFontOnlineRepository;
import com.renvotec.app.events.ui.FontDownloadedEvent;
import com.renvotec.app.utils.GuiUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class FontManager implements FontDownloadManager.FontDownloadListener {
    @Inject
    public PrintFontOnlineRepository printFontRepository;

    /**
     * The first argument is stored under "file_url" and becomes the Firebase Storage reference;
     * the second is the local file the worker writes.
     */
    public static void enqueueDownload(String fontName, String fontPath){
        Data inputData = new Data.Builder()
                .putString("file_path", fontPath)
                .putString("file_url", fontName)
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

        OneTimeWorkRequest mRequest = new OneTimeWorkRequest.Builder(FontDownloadManager.class)
                .setInputData(inputData)
                .setConstraints(constraints)
                .build();

        // Unique name with REPLACE: enqueuing another font while one is pending or running cancels
        // the older job, so only the latest request completes.
        WorkManager.getInstance(StockApp.getInstance()).beginUniqueWork("font_download", ExistingWorkPolicy.REPLACE, mRequest).enqueue();
    }

    @Override
    public void onSuccess(String fontPath, String fontUrl) {
        StockApp.getPrefsManager().setPrintFont(fontPath, fontUrl);
        // A null error with a path marks success; onError sends the opposite pair.
        EventBus.getDefault().post(new FontDownloadedEvent(null, fontPath));
        Log.d("print_font","download font success url = " + fontUrl + " fileName = " + fontPath);
    }

    @Override
    public void onError(Exception e) {
        Log.d("print_font","download font error: " + e.getLocalizedMessage());
        EventBus.getDefault().post(new FontDownloadedEvent(e, null));
        GuiUtils.showToastResource(R.string.error_download_font_short, Toast.LENGTH_LONG);
    }
}
