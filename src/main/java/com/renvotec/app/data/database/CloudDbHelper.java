/*
 * SQLite store keyed to the current user id. It extends StockDbHelper with cloud-id indexes, a
 * per-user file name and a version ladder from 1000 up, and it can convert an older local database
 * into that form. The upgrade reads a process-wide import flag: while the flag is set, a database
 * below version 1000 is handled as a local one, so base steps it already has are skipped and
 * local-to-cloud steps run instead. runConvertLocalDb sets the flag, opens the file and gives each
 * row of every cloud table a fresh id. It then fills stock diffs, optionally gathers image paths,
 * closes the file, clears the flag and reports through a Single.
 */
package com.renvotec.app.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.orm.CloudTable;
import com.renvotec.app.data.database.orm.tables.CloudContragentTable;
import com.renvotec.app.data.database.orm.tables.CloudCustomColumnTable;
import com.renvotec.app.data.database.orm.tables.CloudDocLineTable;
import com.renvotec.app.data.database.orm.tables.CloudDocumentPaymentsTable;
import com.renvotec.app.data.database.orm.tables.CloudDocumentTable;
import com.renvotec.app.data.database.orm.tables.CloudExpenseCategoriesTable;
import com.renvotec.app.data.database.orm.tables.CloudExpensesTable;
import com.renvotec.app.data.database.orm.tables.CloudGroupStoreTable;
import com.renvotec.app.data.database.orm.tables.CloudGroupTable;
import com.renvotec.app.data.database.orm.tables.CloudMeasureTable;
import com.renvotec.app.data.database.orm.tables.CloudStoreTable;
import com.renvotec.app.data.database.orm.tables.CloudTagTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarCustomColumnTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarCustomColumnValueTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarCustomListValueTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarImageTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarTagTable;
import com.renvotec.app.data.managers.AdminConnectionManager;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.FileUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.List;

public class CloudDbHelper extends StockDbHelper {

    /**
     * Process-wide flag read by upgrade. It is true only between startImportOldDb and
     * stopImportOldDb, so it affects every CloudDbHelper upgraded in that window, not just the one
     * being converted.
     */
    private static boolean importOldDb = false;

    public CloudDbHelper(Context context, String dbFileName) {
        super(context, dbFileName);
    }

    /**
     * Passes the isImport choice on to StockDbHelper; it does not touch the static importOldDb
     * flag.
     */
    public CloudDbHelper(Context context, String dbFileName, boolean isImport) {
        super(context, dbFileName, isImport);
        Log.d("create_db", "constructor db path = " + dbFileName + " use import = " + isImport);
    }

    /**
     * Runs the base StockDbHelper ladder first, then each cloud block whose target is above
     * oldVersion, in ascending order, so a database at 1010 receives every block from 1011 on.
     * Cloud-only steps go through dbUpdater cast to CloudDbUpdater, so dbUpdater must be a
     * CloudDbUpdater or the cast throws. From 1008 on, the guard !importOldDb || oldVersion > 1000
     * runs base steps for cloud databases and for imported ones already past 1000, but not for an
     * imported local database below 1000.
     */
    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion) {
        Log.d("import_db", "update db helper oldVersion = " + oldVersion);
        super.upgrade(db, oldVersion);
        CloudDbUpdater cloudDbUpdater = (CloudDbUpdater) dbUpdater;

        // Cloud steps up to 1002 run for every database below them, imported local ones included,
        // since no import guard applies.
        if (oldVersion < 1000) {
            cloudDbUpdater.updateTo1000Version(db);
        }
        if (oldVersion < 1001){
            cloudDbUpdater.updateTo1001Version(db);
        }
        if (oldVersion < 1002){
            cloudDbUpdater.updateTo1002Version(db);
        }
        if (oldVersion < 1003){
            // Step 18 runs for non-imported databases; for imported ones it runs only when
            // oldVersion is below 18, so a local database at 18 or above does not get it again.
            if (!importOldDb || oldVersion < 18){
                dbUpdater.updateTo18Version(db);
            }
        }
        if (oldVersion < 1004){
            if (!importOldDb || oldVersion < 19){
                dbUpdater.updateTo19Version(db);
            }
        }
        if (oldVersion < 1005){
            if (!importOldDb || oldVersion < 20){
                dbUpdater.updateTo20Version(db);
            }
            // A database at exactly 1004 also gets updateTo20From19Version, in addition to
            // updateTo20Version above.
            if (oldVersion == 1004){
                dbUpdater.updateTo20From19Version(db);
            }
        }

        // Runs only for oldVersion 1004 or 1005, whatever the import flag; databases at 1003 or
        // lower skip updateTo21Version.
        if (oldVersion > 1003 && oldVersion < 1006){
            dbUpdater.updateTo21Version(db);
        }
        // Non-imported databases always get step 22. An imported local database gets step 22 if it
        // is below 22, and otherwise gets the 1007 local conversion; updateTo1007Version then runs
        // for all. Example: a local database at 30 takes updateTo1007FromLocalVersion.
        if (oldVersion < 1007){
            if (!importOldDb){
                dbUpdater.updateTo22Version(db);
            }
            if (importOldDb) {
                if (oldVersion < 22){
                    dbUpdater.updateTo22Version(db);
                }
                else{
                    cloudDbUpdater.updateTo1007FromLocalVersion(db);
                }
            }
            cloudDbUpdater.updateTo1007Version(db);
        }
        if (oldVersion < 1008){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo23Version(db);
            }
        }
        if (oldVersion < 1009){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo24Version(db);
            }
        }
        if (oldVersion < 1010){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo25Version(db);
            }
            // Only imported databases below 1000 reach this branch: those below local 25 take step
            // 25, and the rest take the 1010 local conversion. An imported database at exactly
            // 1000 takes neither branch.
            if (importOldDb && oldVersion < 1000) {
                if (oldVersion < 25){
                    dbUpdater.updateTo25Version(db);
                }
                else{
                    cloudDbUpdater.updateTo1010FromLocalVersion(db);
                }
            }
            cloudDbUpdater.updateTo1010Version(db);
        }
        if (oldVersion < 1011){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo26From11Version(db);
                dbUpdater.updateTo26From14Version(db);
                // updateTo26From19Version runs only for databases at 1004 or later; older ones
                // take only the 11 and 14 variants.
                if (oldVersion >= 1004) {
                    dbUpdater.updateTo26From19Version(db);
                }
            }
        }
        if (oldVersion < 1012){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo27From17Version(db);
                dbUpdater.updateTo27Version(db);
            }
            cloudDbUpdater.updateTo1012Version(db);
        }
        if (oldVersion < 1013){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo28Version(db);
                dbUpdater.updateTo29Version(db);
            }
            cloudDbUpdater.updateTo1013Version(db);
        }
        if (oldVersion < 1014){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo30Version(db);
            }
        }
        if (oldVersion < 1015){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo31Version(db);
            }
        }
        if (oldVersion < 1016){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo32Version(db);
            }
            if (importOldDb && oldVersion < 1000) {
                if (oldVersion < 32){
                    dbUpdater.updateTo32Version(db);
                }
                else{
                    cloudDbUpdater.updateTo1016FromLocalVersion(db);
                }
            }
            cloudDbUpdater.updateTo1016Version(db);
        }
        if (oldVersion < 1017){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo33Version(db);
            }
        }
        if (oldVersion < 1018){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo34Version(db);
                // On the guarded path the 1018 local conversion also runs, so it reaches cloud
                // databases as well as imported local ones at local version 34 or above.
                cloudDbUpdater.updateTo1018FromLocalVersion(db);
            }
            if (importOldDb && oldVersion < 1000) {
                if (oldVersion < 34){
                    dbUpdater.updateTo34Version(db);
                }
                else{
                    cloudDbUpdater.updateTo1018FromLocalVersion(db);
                }
            }
            cloudDbUpdater.updateTo1018Version(db);
        }
        if (oldVersion < 1019){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo35Version(db);
            }
        }
        if (oldVersion < 1020){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo36Version(db);
            }
        }
        if (oldVersion < 1021){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo37Version(db);
            }
        }
        if (oldVersion < 1022){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo38Version(db);
            }
        }
        if (oldVersion < 1023){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo39Version(db);
            }
        }
        if (oldVersion < 1024){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo38Version(db);
            }
        }
        if (oldVersion < 1025){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo40Version(db);
            }
        }
        if (oldVersion < 1026){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo41Version(db);
            }
            // Imported local databases below local 41 take step 41 here; those at 41 or above take
            // nothing extra before updateTo1026Version.
            if (importOldDb && oldVersion < 1000) {
                if (oldVersion < 41){
                    dbUpdater.updateTo41Version(db);
                }
            }
            cloudDbUpdater.updateTo1026Version(db);
        }
        if (oldVersion < 1027){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo42Version(db);
            }
            // Both 1027 cloud steps run for every database below 1027, the FromLocal one included,
            // with no import check.
            cloudDbUpdater.updateTo1027FromLocalVersion(db);
            cloudDbUpdater.updateTo1027Version(db);
        }
        if (oldVersion < 1028){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo43Version(db);
            }
        }
        if (oldVersion < 1029){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo44Version(db);
            }
        }
        if (oldVersion < 1030){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo45Version(db);
            }
        }
        if (oldVersion < 1031){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo46Version(db);
            }
        }
        if (oldVersion < 1032){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo47Version(db);
            }
        }
        if (oldVersion < 1033){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo48Version(db);
            }
        }
        // The highest check is below 1034; a database at 1034 or above passes every check and gets
        // only the base ladder from super.upgrade.
        if (oldVersion < 1034){
            if (!importOldDb || oldVersion > 1000){
                dbUpdater.updateTo49Version(db);
            }
        }
    }

    /**
     * Adds one cloud-id index per cloud table after the base indexes, on the db passed in. The
     * table set matches dropIndexes and runConvertLocalDb, so a new cloud table must be added to
     * all three lists.
     */
    @Override
    public void createIndexes(SQLiteDatabase db) {
        super.createIndexes(db);

        db.execSQL(CloudContragentTable.getCreateCloudIndexSql());
        db.execSQL(CloudCustomColumnTable.getCreateCloudIndexSql());
        db.execSQL(CloudDocLineTable.getCreateCloudIndexSql());
        db.execSQL(CloudDocumentTable.getCreateCloudIndexSql());
        db.execSQL(CloudExpenseCategoriesTable.getCreateCloudIndexSql());
        db.execSQL(CloudExpensesTable.getCreateCloudIndexSql());
        db.execSQL(CloudGroupStoreTable.getCreateCloudIndexSql());
        db.execSQL(CloudGroupTable.getCreateCloudIndexSql());
        db.execSQL(CloudMeasureTable.getCreateCloudIndexSql());
        db.execSQL(CloudStoreTable.getCreateCloudIndexSql());
        db.execSQL(CloudTovarCustomColumnTable.getCreateCloudIndexSql());
        db.execSQL(CloudTovarCustomColumnValueTable.getCreateCloudIndexSql());
        db.execSQL(CloudTovarImageTable.getCreateCloudIndexSql());
        db.execSQL(CloudTovarTable.getCreateCloudIndexSql());
        db.execSQL(CloudDocumentPaymentsTable.getCreateCloudIndexSql());
        db.execSQL(CloudTovarTagTable.getCreateCloudIndexSql());
        db.execSQL(CloudTagTable.getCreateCloudIndexSql());
        db.execSQL(CloudTovarCustomListValueTable.getCreateCloudIndexSql());
    }

    /**
     * Drops the same 18 cloud-id indexes that createIndexes makes, after the base drop, on this
     * helper's own connection through execQuery.
     */
    @Override
    public void dropIndexes(){
        super.dropIndexes();
        execQuery(CloudContragentTable.getDropCloudIdIndexSql());
        execQuery(CloudCustomColumnTable.getDropCloudIdIndexSql());
        execQuery(CloudDocLineTable.getDropCloudIdIndexSql());
        execQuery(CloudDocumentTable.getDropCloudIdIndexSql());
        execQuery(CloudExpenseCategoriesTable.getDropCloudIdIndexSql());
        execQuery(CloudExpensesTable.getDropCloudIdIndexSql());
        execQuery(CloudGroupStoreTable.getDropCloudIdIndexSql());
        execQuery(CloudGroupTable.getDropCloudIdIndexSql());
        execQuery(CloudMeasureTable.getDropCloudIdIndexSql());
        execQuery(CloudStoreTable.getDropCloudIdIndexSql());
        execQuery(CloudTovarCustomColumnTable.getDropCloudIdIndexSql());
        execQuery(CloudTovarCustomColumnValueTable.getDropCloudIdIndexSql());
        execQuery(CloudTovarImageTable.getDropCloudIdIndexSql());
        execQuery(CloudTovarTable.getDropCloudIdIndexSql());
        execQuery(CloudDocumentPaymentsTable.getDropCloudIdIndexSql());
        execQuery(CloudTovarTagTable.getDropCloudIdIndexSql());
        execQuery(CloudTagTable.getDropCloudIdIndexSql());
        execQuery(CloudTovarCustomListValueTable.getDropCloudIdIndexSql());
    }

    /**
     * The name is invdb followed by the user id from getDbPostfix, so each user id maps to its own
     * file; a user id abc gives invdbabc.
     */
    @Override
    public String getFileName() {
        return "invdb" + getDbPostfix();
    }

    @Override
    public String getFilePath() {
        return FileUtils.getDatabaseFilePath(getFileName());
    }

    /**
     * Calls commitTransaction before close. It then builds a new DBHelper for the file named from
     * the current user id, at the updater's version, and opens it writable, so a changed user id
     * switches to that user's file.
     */
    @Override
    public void reconnect() {
        commitTransaction();
        close();

        dbHelper = new DBHelper(context, "invdb" + getDbPostfix(), null, dbUpdater.getDbVersion());
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Makes upgrade treat databases below 1000 as local ones until stopImportOldDb is called.
     */
    public static void startImportOldDb(){
        importOldDb = true;
    }

    public static void stopImportOldDb(){
        importOldDb = false;
    }

    /**
     * Nothing runs until subscription, and each subscription repeats the whole conversion on the
     * subscribing thread.
     */
    public static Single<List<String>> convertLocalDb(String dbPath, String zipPath){
        return new SingleCreate<>(emitter -> runConvertLocalDb(dbPath, zipPath, emitter));
    }

    /**
     * Converts the database at dbPath in place and emits the image paths found through zipPath, or
     * an empty list when zipPath is null or empty. Errors are emitted rather than thrown, and no
     * result is sent once the subscriber has disposed.
     */
    public static void runConvertLocalDb(String dbPath, String zipPath, SingleEmitter<List<String>> singleEmitter) {
        ArrayList<String> imagesPaths = new ArrayList<>();
        startImportOldDb();
        // Built after the flag is set, so any upgrade run while this conversion lasts follows the
        // import branches.
        StockDbHelper stockDbHelper = new CloudDbHelper(StockApp.getInstance(), dbPath);
        Log.d("import_db", "convert local db " + dbPath);
        try {

            stockDbHelper.clearCustomColumnTable();
            stockDbHelper.clearDocLineColumnTable();

            // Each call gives every row of one table a freshly generated cloud id; all 18 cloud
            // tables are covered.
            setTableCloudIds(stockDbHelper, new CloudContragentTable());
            setTableCloudIds(stockDbHelper, new CloudCustomColumnTable());
            setTableCloudIds(stockDbHelper, new CloudDocLineTable());
            setTableCloudIds(stockDbHelper, new CloudDocumentTable());
            setTableCloudIds(stockDbHelper, new CloudExpenseCategoriesTable());
            setTableCloudIds(stockDbHelper, new CloudExpensesTable());
            setTableCloudIds(stockDbHelper, new CloudGroupStoreTable());
            setTableCloudIds(stockDbHelper, new CloudGroupTable());
            setTableCloudIds(stockDbHelper, new CloudMeasureTable());
            setTableCloudIds(stockDbHelper, new CloudStoreTable());
            setTableCloudIds(stockDbHelper, new CloudTovarCustomColumnTable());
            setTableCloudIds(stockDbHelper, new CloudTovarCustomColumnValueTable());
            setTableCloudIds(stockDbHelper, new CloudTovarImageTable());
            setTableCloudIds(stockDbHelper, new CloudTovarTable());
            setTableCloudIds(stockDbHelper, new CloudDocumentPaymentsTable());
            setTableCloudIds(stockDbHelper, new CloudTagTable());
            setTableCloudIds(stockDbHelper, new CloudTovarTagTable());
            setTableCloudIds(stockDbHelper, new CloudTovarCustomListValueTable());
            setDocLinesStockDiffs(stockDbHelper);
            // Images are gathered only when an archive path is given; afterwards the
            // getClearImagesSql statements of the tovar, group and tovar image tables are run.
            if (!TextUtils.isEmpty(zipPath)){
                imagesPaths.addAll(CloudDbImporter.getImages(stockDbHelper, zipPath));
                stockDbHelper.execQuery(CloudTovarTable.getClearImagesSql());
                stockDbHelper.execQuery(CloudGroupTable.getClearImagesSql());
                stockDbHelper.execQuery(CloudTovarImageTable.getClearImagesSql());
            }
        }
        catch (Exception e){
            e.printStackTrace();
            if (!singleEmitter.isDisposed()){
                singleEmitter.onError(e);
            }
            return;
        }
        finally {
            stockDbHelper.close();
            stopImportOldDb();
        }
        Log.d("import_db", "convert local db image size = " + imagesPaths.size());
        if (!singleEmitter.isDisposed()) {
            singleEmitter.onSuccess(imagesPaths);
        }
    }

    /**
     * Makes sure the app is initialized before reading the user id, then returns that id unchanged
     * as the file-name suffix.
     */
    public static String getDbPostfix(){
        AdminConnectionManager.ensureAppInitialized();
        String cloudId = ConnectionManager.getUserId();
        Log.d("custom_admin", "CloudDbHelper getDbPostfix userId = " + cloudId);
        return cloudId;
    }

    /**
     * For each line of a document whose doc_type is 0, stock_diff becomes decimal_quantity minus
     * the store_quantity of the matching backup_tovars row, or minus 0 when no such row exists.
     * Example: quantity 10 with a backup of 7 gives 3, and with no backup row it gives 10. Lines
     * of other document types keep their stock_diff.
     */
    private static void setDocLinesStockDiffs(StockDbHelper stockDbHelper){
        String sqlQuery = "update doc_lines set stock_diff = \n" +
                "doc_lines.decimal_quantity - IFNULL((select store_quantity from backup_tovars\n" +
                "where doc_id = doc_lines.doc_id and doc_line_id = doc_lines._id), 0)\n" +
                "where doc_id in (select _id from documents where doc_type = 0)";
        stockDbHelper.execQuery(sqlQuery);
    }

    /**
     * Walks the table's id list and, for each row, runs an update giving that id a new cloud id.
     * An empty table leads to no updates, but the cursor is still closed.
     */
    private static void setTableCloudIds(StockDbHelper stockDbHelper, CloudTable cloudTable){
        Cursor idListCursor = stockDbHelper.execQuery(cloudTable.getIdListSql(), null);
        if (idListCursor.moveToFirst()){
            do {
                int id = DbUtils.getIntColumn(idListCursor, cloudTable.getIdColumnName());
                stockDbHelper.execQuery(cloudTable.getUpdateCloudIdSql(id, getCloudId()));
            } while (idListCursor.moveToNext());
        }
        idListCursor.close();
    }

    /**
     * Uses Firestore's document() on a collection only to obtain a new random auto-id. The
     * reference is never written, so nothing is stored.
     */
    public static String getCloudId(){
        String cloudId = FirebaseFirestore.getInstance().collection("fake").document().getId();
        Log.d("generate_id", "generate cloud id = " + cloudId);
        return cloudId;
    }

}
