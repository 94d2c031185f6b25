/*
 * Writes a plain-text failure report for a transaction that threw, and raises the
 * failed-transactions preference. The report holds the stack trace, the transaction as Gson JSON,
 * app info, the device id and the GMT offset. It goes to transaction_errors.txt in the storage
 * directory.
 */
package com.renvotec.app.data.models.transactions;

import com.google.gson.Gson;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.StringUtils;

import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

public class FailedTransaction {
    public static void logFailure(Transaction transaction, Exception e) {
        String log = "==================================================stack trace===========================================================\n\n"
                + StringUtils.exceptionToString(e) + "\n\n"
                + "==================================================object===========================================================\n\n";

        // When the transaction is null, the object header is still written but no JSON follows,
        // and the device-info header is skipped.
        if (transaction != null) {
            Gson gson = new Gson();
            String objectStr = gson.toJson(transaction);
            log = log + objectStr + "\n\n";
            log = log + "==================================================device info===========================================================\n\n";
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n\n");
        CommonUtils.appendAppInfo(stringBuilder);
        stringBuilder.append("/").append(CloudAppPrefs.getDeviceId().getValue());
        GregorianCalendar cal = new GregorianCalendar();
        // The raw offset in milliseconds is cut to whole hours, with daylight saving left out. For
        // example, 19800000 ms (+5:30) gives 5, and -12600000 ms (-3:30) gives -3.
        stringBuilder.append("/GMT offset ").append(TimeUnit.HOURS.convert(cal.getTimeZone().getRawOffset(), TimeUnit.MILLISECONDS));

        log = log + stringBuilder.toString();

        FileUtils.writeStringToUri(log, FileUtils.getUriForFile(FileUtils.getStorageDir() + "/transaction_errors.txt"), true);
        // The flag is set only after the file write returns. If the write throws, this line is
        // skipped, and the caller in TransactionExecutor sets the same flag in its own catch.
        CloudAppPrefs.getFailedTransactions().e(true);
    }
}
