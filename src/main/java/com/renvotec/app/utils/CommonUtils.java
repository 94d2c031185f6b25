package com.renvotec.app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.result.ActivityResultLauncher;

import com.daltano.storage.SimpleStorageHelper;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.CloudContragent;
import com.renvotec.app.data.models.settings.BaseSetting;
import com.renvotec.app.data.prefs.AppPrefs;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * App-wide helpers: launching screens, app and device information, rounding to the decimal
 * settings and the SQL that does the same, and small conversions.
 */
public class CommonUtils {

    /**
     * False when no app handles the intent.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * False when no app handles the intent.
     */
    public static boolean launchSafely(ActivityResultLauncher<Intent> launcher, Intent intent) {
        try {
            launcher.launch(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts the launcher screen in a new task, closing every screen of the app.
     */
    public static void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finishAffinity();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Opens a chat with the phone number in the messenger of the given package.
     */
    public static void sendSms(Activity activity, String packageName, String phone) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", phone, null));
        intent.setPackage(packageName);
        startActivitySafely(activity, intent);
    }

    /**
     * Name, phone and e-mail of the contact picked from the phone book, or null when it cannot be
     * read.
     */
    public static CloudContragent readContactFromIntent(ContentResolver resolver, Intent intent) {
        Uri contactUri = intent.getData();
        if (contactUri == null) {
            return null;
        }
        CloudContragent contragent = new CloudContragent();
        // A new record with empty fields, so the list's import can save it as it is.
        contragent.initNew();
        String contactId;
        try (Cursor cursor = resolver.query(contactUri, new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            contactId = cursor.getString(0);
            contragent.name = cursor.getString(1);
        }
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                contragent.phone = cursor.getString(0);
            }
        }
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Email.ADDRESS},
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{contactId}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                contragent.email = cursor.getString(0);
            }
        }
        return contragent;
    }

    /**
     * Keeps access to the folder picked as the storage folder and stores it in the settings.
     */
    public static void handleFolderResult(Intent data, SimpleStorageHelper storageHelper) {
        Uri uri = data != null ? data.getData() : null;
        if (uri == null) {
            return;
        }
        try {
            StockApp.getInstance().getContentResolver().takePersistableUriPermission(uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        AppPrefs.storageFolder().e(uri.toString());
    }

    /**
     * Keeps read access to the file picked for the document.
     */
    public static void handleDocumentResult(Intent data, int docId) {
        Uri uri = data != null ? data.getData() : null;
        if (uri == null) {
            return;
        }
        try {
            StockApp.getInstance().getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        Log.d("document_file", "document " + docId + " file " + uri);
    }

    public static String getAppPackageName() {
        return StockApp.getInstance().getPackageName();
    }

    public static String getAppName() {
        return StockApp.getInstance().getApplicationInfo().loadLabel(StockApp.getInstance().getPackageManager()).toString();
    }

    private static PackageInfo getPackageInfo() {
        try {
            return StockApp.getInstance().getPackageManager().getPackageInfo(getAppPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static long getVersionCode() {
        PackageInfo info = getPackageInfo();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    public static String getAppNameWithVersion() {
        return getAppName() + " " + getVersionName();
    }

    /**
     * The version of Google Play services, or "" when they are not installed.
     */
    public static String getGoogleServicesVersion() {
        try {
            return StockApp.getInstance().getPackageManager().getPackageInfo("com.google.android.gms", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceInfo() {
        return "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\nAndroid: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /**
     * App name, version and device, as written at the end of support mails and error logs.
     */
    public static void appendAppInfo(StringBuilder builder) {
        builder.append(getAppNameWithVersion()).append("\n").append(getDeviceInfo());
    }

    /**
     * The packages of the installed mail apps.
     */
    public static ArrayList<String> getMailAppPackages() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        ArrayList<String> packages = new ArrayList<>();
        for (ResolveInfo info : StockApp.getInstance().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL)) {
            if (!packages.contains(info.activityInfo.packageName)) {
                packages.add(info.activityInfo.packageName);
            }
        }
        return packages;
    }

    public static void logNonFatalException(String message) {
        NonFatalCrashTrackerKt.reportNonFatal(new Exception(message));
    }

    public static void sleepFor(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * True when second is not earlier than first, as for a valid date range.
     */
    public static boolean isAfterDate(Calendar first, Calendar second) {
        return !second.before(first);
    }

    /**
     * Whole days from the first date to the second, negative when the second is earlier.
     */
    public static long calcDaysDiffMillis(Date from, Date to) {
        return TimeUnit.MILLISECONDS.toDays(to.getTime() - from.getTime());
    }

    /**
     * The file extension (".db") is one of the extensions listed in the filter, separated by commas,
     * semicolons or spaces. An empty filter lets every file through.
     */
    public static boolean isValidMimeType(String fileFilter, String extension) {
        if (TextUtils.isEmpty(fileFilter)) {
            return true;
        }
        for (String allowed : fileFilter.split("[,; ]+")) {
            if (allowed.equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The zero-based index of an Excel column name ("A" is 0, "AA" is 26), -1 for no column.
     */
    public static int getColumnNumber(String columnName) {
        if (TextUtils.isEmpty(columnName)) {
            return -1;
        }
        int number = 0;
        for (char c : columnName.trim().toUpperCase().toCharArray()) {
            if (c < 'A' || c > 'Z') {
                return -1;
            }
            number = number * 26 + (c - 'A' + 1);
        }
        return number - 1;
    }

    /**
     * The key of another setting already using the Excel column, or "" when it is free.
     */
    public static String getExcelColumnInvalidKey(String key, String column, List<? extends BaseSetting> settings) {
        for (BaseSetting setting : settings) {
            if (!setting.getKey().equals(key) && column.equals(setting.getValue())) {
                return setting.getKey();
            }
        }
        return "";
    }

    public static boolean checkExcelColumnValid(String key, String column, List<? extends BaseSetting> settings) {
        return getExcelColumnInvalidKey(key, column, settings).isEmpty();
    }

    public static double roundValue(double value, int digits) {
        return new BigDecimal(Double.toString(value)).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    private static int getQuantityDigits() {
        return ConvertUtils.parseIntSafe(AppPrefs.getDecimalQuantity().d());
    }

    private static int getPriceDigits() {
        return ConvertUtils.parseIntSafe(AppPrefs.getDecimalPrice().d());
    }

    /**
     * Rounds to the quantity decimals setting; its callers pass stock and minimum quantities.
     */
    public static double roundPrice(double value) {
        return roundValue(value, getQuantityDigits());
    }

    /**
     * Rounds to the price decimals setting; its callers pass prices and sums.
     */
    public static double roundQuantity(double value) {
        return roundValue(value, getPriceDigits());
    }



    /**
     * The SQL expression rounded to the quantity decimals setting; its callers pass quantities.
     */
    public static String roundPriceColumn(String expression) {
        return "ROUND(" + expression + ", " + getQuantityDigits() + ")";
    }

    /**
     * The SQL expression rounded to the price decimals setting; its callers pass prices and sums.
     */
    public static String roundQuantityColumn(String expression) {
        return "ROUND(" + expression + ", " + getPriceDigits() + ")";
    }
}
