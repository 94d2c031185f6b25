/*
 * Background WorkManager job that checks products against one custom date column and posts a
 * notification for each value that ExpiryWarningHelper reports as expiring. The column id arrives
 * in the worker's input data. doWork queries products through the injected repository's database
 * helper, maps the cursor to Tovar objects, loads their custom column values and keeps those for
 * that column. A RuntimeException is reported as non-fatal and ends the run as a failure.
 */
package com.renvotec.app.data.managers.expiry;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.params.DateJsonParams;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.data.repos.mappers.CloudTovarMapper;
import com.renvotec.app.ui.activities.MenuActivity;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.helpers.ExpiryWarningHelper;

import java.util.ArrayList;

import javax.inject.Inject;

public class ExpiryManager extends Worker
{

    @Inject
    public TovarRepository tovarRepository;

    public ExpiryManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        // Injection runs in the constructor, so tovarRepository is set before WorkManager calls
        // doWork, which reads it.
        StockApp.getInstance().getDirectoriesComponent().injectExpiryManager(this);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            // A missing key yields 0, which goes into the query unchanged; nothing here rejects
            // it.
            int columnId = getInputData().getInt("EXTRA_COLUMN_ID", 0);
            String query = TovarTable.getTovarsForExpiryCheck(columnId);

            DbObject dbObject = tovarRepository.tovar;
            Cursor cursor = dbObject.dbHelper.execQuery(query, null);
            ArrayList<Tovar> tovarList = new CloudTovarMapper<>().mapTovarList(cursor, true);

            for (Tovar tovar : tovarList) {
                tovar.loadCustomColumns();
                for (TovarCustomColumnValue customColumnValue : tovar.customColumnValues) {
                    // A product may carry values for other custom columns too, so those are
                    // skipped here.
                    if (customColumnValue.tovarColumnId != columnId) {
                        continue;
                    }

                    boolean isConcat = ExpiryWarningHelper.isExpiring(customColumnValue);

                    if (isConcat) {
                        showExpiryNotification(tovar, customColumnValue);
                    }
                }
            }

        } catch (RuntimeException e) {
            // Only RuntimeException is caught. The error is logged and reported, and the run
            // returns failure, which WorkManager does not retry.
            e.printStackTrace();
            NonFatalCrashTrackerKt.reportNonFatal(e);
            return new ListenableWorker.Result.Failure();
        }

        return ListenableWorker.Result.success();
    }

    public static void showExpiryNotification(Tovar tovar, TovarCustomColumnValue customColumnValue) {

        Context context = StockApp.getInstance();
        Intent openAppIntent = new Intent(context, MenuActivity.class);
        openAppIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        openAppIntent.putExtra("EXPIRY_TOVAR_ID", tovar.tovarId);
        // The request code is tovar.hashCode(), so products with different hashes get separate
        // PendingIntents, and FLAG_UPDATE_CURRENT refreshes the extras when the same one is
        // reused. On API 31 and above a mutability flag must be given explicitly, so FLAG_MUTABLE
        // is added there.
        PendingIntent openAppIntentPending = PendingIntent.getActivity(context, tovar.hashCode(), openAppIntent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);

        String notificationTitle = ResUtils.getString(R.string.expiry_reminder);

        // Both casts assume this column's jsonParams is a DateJsonParams. Any other type throws
        // ClassCastException, a RuntimeException, which the catch in doWork turns into a failed
        // run.
        DateJsonParams dateJsonParams = (DateJsonParams) ((TovarCustomColumn) customColumnValue.column).jsonParams;
        String notificationText = dateJsonParams.format + ", " + tovar.name + ", " + customColumnValue.getDisplayValue();

        // The id is the same hash used as the PendingIntent request code, so two products with
        // equal hashes share one id.
        int notificationId = tovar.hashCode();
        GuiUtils.showNotification(notificationTitle, notificationText, openAppIntentPending, notificationId);
    }

}
