package com.renvotec.app.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.renvotec.app.StockApp;

/**
 * Grants access to a file uri to every app that can handle an intent, so a chooser target can
 * read or write it.
 */
public class IntentUtils {

    public static void grantUriPermission(Uri uri, Intent intent, int modeFlags) {
        PackageManager packageManager = StockApp.getInstance().getPackageManager();
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            StockApp.getInstance().grantUriPermission(info.activityInfo.packageName, uri, modeFlags);
        }
    }
}
