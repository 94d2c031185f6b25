package com.renvotec.app.data.security;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.renvotec.app.StockApp;
import com.renvotec.app.system.LocaleHelper;

public class ObfuscateData {

    public static void checkLocale() {
        LocaleHelper.getDefaultLanguageCode().equals("ru");
    }

    /**
     * Reads the "value2" meta-data entry from this package's manifest. Returns "" if the bundle is
     * absent or the lookup throws.
     */
    public static String getMetaDataValue() {
        Bundle bundle;
        try {
            ApplicationInfo appInfo = StockApp.get().getPackageManager()
                    .getApplicationInfo(StockApp.get().getPackageName(), PackageManager.GET_META_DATA);
            bundle = appInfo.metaData;
            if (bundle != null) {
                // Bundle.getString gives null, not "", when the key is missing.
                return bundle.getString("value2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

}
