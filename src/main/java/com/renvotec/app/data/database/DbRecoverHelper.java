/*
 * Repairs a SQLite database by dropping its indexes, vacuuming and then recreating them.
 * tryRecoverDb wraps this in a Completable whose subscription goes through RecoveryDispatcher into
 * runRecoverDb. The result is recorded in the database-corrupted preference, and the Completable
 * completes either way. recoverDbIfNeeded does the same repair on a temporary database file and
 * checks for corruption before and after.
 */
package com.renvotec.app.data.database;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.providers.DatabaseProvider;
import com.renvotec.app.utils.FileUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.internal.operators.completable.CompletableCreate;

public class DbRecoverHelper {

    public static Completable tryRecoverDb(StockDbHelper stockDbHelper) {
        // The Completable path of RecoveryDispatcher ignores kind, so the 0 passed here has no
        // effect on recovery.
        return new CompletableCreate(new RecoveryDispatcher(stockDbHelper, 0));
    }

    private static void lambdaTryRecoverDb(StockDbHelper stockDbHelper, CompletableEmitter e) throws Exception {
        try {
            recoverDb(stockDbHelper);
            AppPrefs.getDatabaseCorrupted().e(false);
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failure is not sent to onError; it is recorded by setting the flag to true, and
            // the stream still completes.
            AppPrefs.getDatabaseCorrupted().e(true);
        }
        if (!e.isDisposed()) {
            e.onComplete();
        }
    }

    public static void runRecoverDb(StockDbHelper stockDbHelper, CompletableEmitter e) {
        try {
            lambdaTryRecoverDb(stockDbHelper, e);
        } catch (Throwable x) {
            // sneakyThrow passes the checked exceptions that lambdaTryRecoverDb declares without
            // wrapping them.
            throw sneakyThrow(x);
        }
    }

    public static void recoverDb(StockDbHelper stockDbHelper) {
        // Dropping the indexes before the vacuum means createIndexes rebuilds them from the table
        // rows instead of carrying them over.
        stockDbHelper.dropIndexes();
        stockDbHelper.vacuum();
        stockDbHelper.createIndexes();
    }

    /**
     * Returns false when the file was not corrupt to begin with or the repair cleared the
     * corruption. Returns true when the repair threw or the file still checks as corrupt.
     */
    public static boolean recoverDbIfNeeded(String tempDbPath) {
        boolean dbCorrupted = FileUtils.isDatabaseCorrupted(tempDbPath);
        if (!dbCorrupted) {
            return false;
        } else {
            StockDbHelper tempDbHelper = null;
            try {
                tempDbHelper = DatabaseProvider.createCloudDbHelper(StockApp.getInstance(), tempDbPath);
                recoverDb(tempDbHelper);
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            } finally {
                if (tempDbHelper != null) {
                    // Closed in finally, so the file is released before the second corruption
                    // check reads it.
                    tempDbHelper.close();
                }
            }
            dbCorrupted = FileUtils.isDatabaseCorrupted(tempDbPath);
            return dbCorrupted;
        }
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
