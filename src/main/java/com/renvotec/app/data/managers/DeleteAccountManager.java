/*
 * Runs a background job that wipes the signed-in account's data once a network connection is up.
 * enqueue cancels earlier queued runs by tag and schedules one new run. doWork then works through
 * a fixed order: it disables the transaction manager, clears the user's cloud data, clears every
 * local table, resets seven organization string preferences and signs out. It ends by posting a
 * sticky DeleteAccountDataCompleteEvent, which carries null on success or the exception's message
 * on failure. The static isDeleting flag is true only while doWork runs.
 */
package com.renvotec.app.data.managers;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.repos.firebase.CloudDataRepository;
import com.renvotec.app.events.DeleteAccountDataCompleteEvent;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import org.greenrobot.eventbus.EventBus;

public class DeleteAccountManager extends Worker {
    private static final String DELETE_DATA_TAG = "DELETE_DATA_TAG";

    /**
     * Set at the start of doWork and cleared in its finally block, so it falls back to false after
     * both success and failure. Other code can read it to see whether a wipe is in progress.
     */
    public static boolean isDeleting = false;

    public final TransactionManager transactionManager;
    public final StockDbHelper stockDbHelper;
    public final CloudDataRepository cloudDataRepository;

    /**
     * WorkManager builds this worker itself, so the dependencies are fetched from the
     * CloudStockApp components instead of being passed in. That instance must already exist when
     * the worker is created.
     */
    public DeleteAccountManager(@NonNull Context context,
                                @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        transactionManager = CloudStockApp.getCloudInstance().getCloudAppComponent().getTransactionManager();
        stockDbHelper = CloudStockApp.getCloudInstance().getAppComponent().getStockDbHelper();
        cloudDataRepository = CloudStockApp.getCloudInstance().getCloudAppComponent().getCloudDataRepository();
    }

    public static void enqueue() {
        // Cancelling everything with the same tag first means a repeated call replaces any
        // deletion that is still queued instead of stacking a second one.
        WorkManager.getInstance(StockApp.getInstance()).cancelAllWorkByTag(DELETE_DATA_TAG);
        WorkManager workManager = WorkManager.getInstance(StockApp.getInstance());

        WorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(DeleteAccountManager.class)
                .addTag(DELETE_DATA_TAG);
        Constraints.Builder unusedConstraintsBuilder = new Constraints.Builder();
        unusedConstraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        unusedConstraintsBuilder.setRequiresCharging(false);
        unusedConstraintsBuilder.setRequiresBatteryNotLow(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            unusedConstraintsBuilder.setRequiresDeviceIdle(false);
        }
        // Only a connected network is required. Charging and battery level are explicitly not
        // required, so the job can start on a low battery.
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        constraintsBuilder.setRequiresCharging(false);
        constraintsBuilder.setRequiresBatteryNotLow(false);
        Constraints constraints = constraintsBuilder.build();
        requestBuilder.setConstraints(constraints);
        workManager.enqueue(requestBuilder.build());
    }

    @NonNull
    @Override
    public Result doWork() {
        isDeleting = true;
        try {
            // Disabling comes first, so the cloud and local clearing steps below all run with the
            // transaction manager already off.
            transactionManager.disable();
            cloudDataRepository.clearUserData();

            stockDbHelper.clearAllTables();
            // The same three calls, each given a null argument, are repeated for all seven
            // preference_org_ keys: address, bank, email, inn, name, logo path and phone.
            StringPreference.Builder addressBuilder = StringPreference.c("preference_org_address");
            addressBuilder.b(null);
            addressBuilder.a().e(null);
            StringPreference.Builder bankBuilder = StringPreference.c("preference_org_bank");
            bankBuilder.b(null);
            bankBuilder.a().e(null);
            StringPreference.Builder emailBuilder = StringPreference.c("preference_org_email");
            emailBuilder.b(null);
            emailBuilder.a().e(null);
            StringPreference.Builder innBuilder = StringPreference.c("preference_org_inn");
            innBuilder.b(null);
            innBuilder.a().e(null);
            StringPreference.Builder nameBuilder = StringPreference.c("preference_org_name");
            nameBuilder.b(null);
            nameBuilder.a().e(null);
            StringPreference.Builder logoPathBuilder = StringPreference.c("preference_org_logo_path");
            logoPathBuilder.b(null);
            logoPathBuilder.a().e(null);
            StringPreference.Builder phoneBuilder = StringPreference.c("preference_org_phone");
            phoneBuilder.b(null);
            phoneBuilder.a().e(null);

            // Sign-out happens only after local tables and preferences are cleared. The event is
            // sticky, so a subscriber that registers after the job has finished still receives it.
            CloudAuthManager.signOut2();
            EventBus.getDefault().postSticky(new DeleteAccountDataCompleteEvent(null));
        } catch (Exception e) {
            e.printStackTrace();
            NonFatalCrashTrackerKt.reportNonFatal(e);
            EventBus.getDefault().postSticky(new DeleteAccountDataCompleteEvent(e.getLocalizedMessage()));
            return new Result.Failure();
        } finally {
            isDeleting = false;
        }
        return Result.success();
    }
}
