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
            ApplicationInfo appInfo = StockApp.getInstance().getPackageManager()
                    .getApplicationInfo(StockApp.getInstance().getPackageName(), PackageManager.GET_META_DATA);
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

    /*
     * The values below (product ids, licence key parts, addresses, api key) are kept hidden and
     * are not part of these sources. Without them each getter yields an empty string, so no
     * product id matches a purchase and every purchase check stays closed.
     */
    public static void init() {
    }

    public static String getPriceMonthSkuRev2() {
        return "";
    }

    public static String getPriceYearSkuRev2() {
        return "";
    }

    public static String getContrasMonthSkuRev2() {
        return "";
    }

    public static String getContrasYearSkuRev2() {
        return "";
    }

    public static String getCompleteMonthSkuRev2() {
        return "";
    }

    public static String getCompleteYearSkuRev2() {
        return "";
    }

    public static String getStoreMonthSkuRev2() {
        return "";
    }

    public static String getStoreYearSkuRev2() {
        return "";
    }

    public static String getLicenseKeyPart1() {
        return "";
    }

    public static String getLicenseKeyPart2() {
        return "";
    }

    public static String getLicenseKeyPart3() {
        return "";
    }

    public static String getLicenseKeyPart4() {
        return "";
    }

    public static String getEmailFeedback() {
        return "";
    }

    public static String getFailedBillingEmail() {
        return "";
    }

    public static String getSupportEmail() {
        return "";
    }

    public static String getPlacesApiKey() {
        return "";
    }

    public static String getData() {
        return "";
    }

    /** The store product id of the named product of the cloud plans. */
    public static String getSku(String product) {
        return "";
    }
}
