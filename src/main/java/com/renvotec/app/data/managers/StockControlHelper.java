/*
 * Reads a tag and a check id from WorkManager input Data and then has the app's directories
 * component fill its two repository fields; the static method posts the low-stock notification
 * that opens CloudMenuActivity.
 */
package com.renvotec.app.data.managers;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.work.Data;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.repos.TovarGroupRepository;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.ui.activities.CloudMenuActivity;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import javax.inject.Inject;

public class StockControlHelper {
    public final String tag;
    public final int checkId;
    @Inject
    public TovarRepository tovarRepository;
    @Inject
    public TovarGroupRepository tovarGroupRepository;
    /**
     * CHECK_ID falls back to 0 when absent. The repository fields stay null until the injection
     * call at the end of the constructor, so nothing before it may use them.
     */
    public StockControlHelper(Data data) {
        tag = data.getString("TAG");
        checkId = data.getInt("CHECK_ID", 0);
        StockApp.getInstance().getDirectoriesComponent().injectStockControlHelper(this);

    }

    /**
     * Показать уведомление о превышении порогового значения склада
     */
    public static void showMinQuantityNotification() {
        Intent resultIntent = new Intent(StockApp.getInstance(), CloudMenuActivity.class);

        // CLEAR_TOP with SINGLE_TOP brings an existing CloudMenuActivity forward instead of stacking a
        // new one.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        resultIntent.putExtra("SHOW_MIN_QUANTITY_EXCEED_ITEMS_PARAM", true);
        // Request code 0 with the same intent yields the same PendingIntent on each call. From
        // Android 12 a mutability flag is required, hence FLAG_MUTABLE there; older versions get
        // FLAG_UPDATE_CURRENT.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                StockApp.getInstance(), 0, resultIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                        PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT
        );

        String notificationBody = ResUtils.getString(R.string.notification_quantity_exceed_body);
        Log.d("stock_control", "show notification");
        GuiUtils.showNotification(ResUtils.getString(R.string.notification_title), notificationBody, resultPendingIntent, 9999);
    }
}
