/*
 * Walks the expiry feature from setting to alert. It creates a date custom column with warning
 * settings and saves two items dated 2 and 30 days ahead. Running the column's save callback
 * schedules the check; the test then runs the ExpiryManager worker directly with the column id as
 * input. It checks that exactly one notification names the nearer item, and that opening the
 * notification's intent shows that item in the editor.
 */
package com.renvotec.app.data.managers.expiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.CloudTovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.params.DateJsonParams;
import com.renvotec.app.mvp.presenters.CustomColumnBaseCallback;
import com.renvotec.app.mvp.presenters.TovarCustomColumnPresenter;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.editors.CloudTovarActivity;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;

/**
 * A date custom field with an expiry warning of 3 days schedules the daily expiry check; the check alerts
 * for an item expiring within 3 days and not for one expiring later, and the alert opens that item.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpiryAlertsTest {

    /**
     * Loads the new item's custom column values, sets the one for the given column to the epoch
     * milliseconds of the date daysLeft days from today, and saves. get() throws if no value for
     * that column was loaded.
     */
    static void goodsItem(String name, int column, int daysLeft) {
        CloudTovar tovar = new CloudTovar();
        tovar.prepareNew(-1);
        tovar.name = name;
        tovar.loadCustomColumns();
        tovar.customColumnValues.stream().filter(value -> value.tovarColumnId == column).findFirst().get().value =
                String.valueOf(new LocalDate().plusDays(daysLeft).toDate().getTime());
        assertTrue(tovar.saveChanges(true));
    }

    @Test
    public void anItemExpiringWithinTheWarningDaysRaisesTheAlert() throws Exception {
        StartApp host = new StartApp();
        StartPathTest.toMainMenu(host);
        CloudTovarCustomColumn column = new CloudTovarCustomColumn();
        // Defaults are set first, so only the fields assigned below differ from a fresh column.
        column.setDefaults();
        column.columnName = "Best before";
        column.columnType = CustomColumnType.ctDate;
        DateJsonParams params = new DateJsonParams();
        params.showTime = true;      // warn
        params.dateOrder = 3;        // days ahead
        params.useSeparator = true;  // notify
        params.maxLength = 9;        // at 9 o'clock
        params.format = "Best before";
        column.jsonParams = params;
        assertTrue(column.save());
        // Milk, 2 days ahead, falls within the 3 warning days; Honey, at 30, does not, so one
        // alert is expected.
        goodsItem("Milk", column.columnId, 2);
        goodsItem("Honey", column.columnId, 30);

        // Saving the field's settings goes on to this step, which schedules the daily check.
        TovarCustomColumnPresenter presenter = new TovarCustomColumnPresenter();
        presenter.customColumn = column;
        // apply(true) stands for a successful save of the field's settings.
        new CustomColumnBaseCallback(presenter, 0).apply(true);
        Context app = StockApp.getInstance();
        // The work is tagged with the column id, so each date column gets its own schedule.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag("EXPIRY_MANAGER_" + column.columnId).get();
        assertEquals(1, work.size());
        // ENQUEUED means scheduled but not yet run; the test runs the worker itself next.
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        // The check itself, with the input the schedule gives it.
        WorkerParameters input = new WorkerParameters(UUID.randomUUID(),
                new Data.Builder().putInt("EXTRA_COLUMN_ID", column.columnId).build(), List.of(),
                new WorkerParameters.RuntimeExtras(), 1, 0, Runnable::run, null, null, null, null, null);
        // The worker gets EXTRA_COLUMN_ID just as the schedule passes it, and Runnable::run runs
        // its tasks on this thread; doWork must return Success.
        assertTrue(new ExpiryManager(app, input).doWork() instanceof ListenableWorker.Result.Success);

        List<Notification> alerts = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // One notification only: Honey's date is outside the warning period.
        assertEquals(1, alerts.size());
        String text = alerts.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The text is also the assertion message, so a failure shows it; only its prefix is fixed.
        assertTrue(text, text.startsWith("Best before, Milk, "));

        // The activity is started from the intent saved in the notification's content intent.
        Activity opened = host.open(shadowOf(alerts.get(0).contentIntent).getSavedIntent());
        assertTrue(opened instanceof CloudTovarActivity);
        // The opened editor's name field shows Milk, proving the alert targets that item.
        assertEquals("Milk", ((CloudTovarActivity) opened).nameEditText.getText().toString());
    }
}
