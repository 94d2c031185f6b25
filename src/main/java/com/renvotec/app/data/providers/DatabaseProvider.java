/*
 * Creates a CloudDbHelper for the given path with the flag true, after logging the path joined
 * with CloudDbHelper's postfix.
 */
package com.renvotec.app.data.providers;

import android.util.Log;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.CloudDbHelper;

public class DatabaseProvider {

    public static CloudDbHelper createCloudDbHelper(StockApp app, String path) {
        Log.d("create_db", "provider db path = " + path + CloudDbHelper.getDbPostfix());
        return new CloudDbHelper(app, path, true);
    }
}
