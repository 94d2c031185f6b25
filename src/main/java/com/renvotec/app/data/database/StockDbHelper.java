/*
 * Wraps one SQLite file holding the app's stock data. It opens the file through a nested
 * SQLiteOpenHelper that creates the schema, upgrades an older file or puts up with a newer one. It
 * offers thin insert, update, delete, query and raw-SQL wrappers, plus bulk methods that empty
 * whole tables. A constructor picks the file, and open() builds the helper and asks for a writable
 * database, which runs onCreate, onUpgrade or onDowngrade before onOpen. While the database is
 * closed the wrappers return -1, false or an empty cursor. The clearing methods group their work
 * in one transaction through beginTransaction, commitTransaction and rollbackTransaction, and
 * vacuum only after it has ended.
 */
package com.renvotec.app.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.renvotec.app.R;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.BackupTable;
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
import com.renvotec.app.data.database.orm.tables.ContragentTable;
import com.renvotec.app.data.database.orm.tables.CustomColumnTable;
import com.renvotec.app.data.database.orm.tables.DocLineColumnTable;
import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.data.database.orm.tables.DocumentPaymentsTable;
import com.renvotec.app.data.database.orm.tables.DocumentTable;
import com.renvotec.app.data.database.orm.tables.ExpenseCategoriesTable;
import com.renvotec.app.data.database.orm.tables.ExpensesTable;
import com.renvotec.app.data.database.orm.tables.GroupStockTable;
import com.renvotec.app.data.database.orm.tables.GroupStoreTable;
import com.renvotec.app.data.database.orm.tables.GroupTable;
import com.renvotec.app.data.database.orm.tables.MeasureTable;
import com.renvotec.app.data.database.orm.tables.PrintFormTable;
import com.renvotec.app.data.database.orm.tables.PrintValueTable;
import com.renvotec.app.data.database.orm.tables.SettingsTable;
import com.renvotec.app.data.database.orm.tables.StockTable;
import com.renvotec.app.data.database.orm.tables.StoreTable;
import com.renvotec.app.data.database.orm.tables.TagTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnValueTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomListValueTable;
import com.renvotec.app.data.database.orm.tables.TovarImageTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.database.orm.tables.TovarTagTable;
import com.renvotec.app.data.exceptions.DowngradeException;
import com.renvotec.app.data.models.CloudTovarCustomColumn;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

public class StockDbHelper {
    /**
     * Log tag, also used by handleCorruptedDatabase.
     */
    private static final String TAG = "DBHelper";
    protected final Context context;
    /**
     * Static, so the name set by the two-argument constructor is shared by every instance and read
     * by getDbName and getTempDbName. The import constructor leaves it untouched.
     */
    private static String dbName = "invdb";
    /**
     * File that open() uses instead of dbName when useImport is true; only the three-argument
     * constructor sets it.
     */
    private String importDbName = "invdb";
    /**
     * Decides which file open() picks and how onDowngrade reacts: an import file with a newer
     * schema is rejected instead of opened.
     */
    private boolean useImport = false;
    /**
     * Both this and database are null after close(); inTransaction and isOpened check both, while
     * the data wrappers check database alone.
     */
    protected DBHelper dbHelper = null;
    protected SQLiteDatabase database = null;
    /**
     * Supplies the target schema version handed to the helper and every step that upgrade() runs.
     */
    protected final DbUpdater dbUpdater = new CloudDbUpdater();

    /**
     * Opens at once, so the file is created or upgraded before the constructor returns.
     */
    public StockDbHelper(Context context, String dbFileName) {
        this.context = context;
        // Changes what getDbName and getTempDbName return for every instance, not just this one.
        dbName = dbFileName;
        open();
    }

    public static String getDbName() {
        return dbName;
    }

    /**
     * Opens the given name as a separate file without touching the shared static name. With
     * useImport false, open() would fall back to the static name instead.
     */
    public StockDbHelper(Context context, String dbName, boolean useImport) {
        this.context = context;
        this.importDbName = dbName;
        this.useImport = useImport;
        open();
    }

    /**
     * Overload that builds the indexes on the connection this helper currently holds.
     */
    public void createIndexes() {
        createIndexes(database);
    }

    /**
     * Single.create defers the work until subscription, so nothing is cleared until a caller
     * subscribes.
     */
    public Single<Boolean> clearAllData() {
        return Single.create(this::clearAllDataWithEmitter);
    }

    /**
     * Empties documents, their lines, expenses, payments and movement data, but does not delete
     * groups, stores or contractors.
     */
    public Single<Boolean> clearDocumentsData() {
        return Single.create(this::clearDocumentsDataWithEmitter);
    }

    /**
     * clearAllTables wraps any error in a RuntimeException, which is passed on through onError.
     * Success is not emitted if the subscriber has already disposed.
     */
    void clearAllDataWithEmitter(SingleEmitter<Boolean> emitter) throws Exception {
        boolean result;
        try {
            result = clearAllTables();
        } catch (Exception e) {
            emitter.onError(e);
            return;
        }

        if (!emitter.isDisposed()) {
            emitter.onSuccess(result);
        }
    }

    void clearDocumentsDataWithEmitter(SingleEmitter<Boolean> emitter) throws Exception {
        // Every clear below runs in one transaction, so a failure rolls all of them back together.
        beginTransaction();
        try {
            clearBackupTable();
            clearDocLinesTable();
            clearDocumentTable();
            clearCustomColumnTable();
            clearDocLineColumnTable();

            // The three movement resets re-seed their tables with init SQL after emptying them,
            // unlike the plain clears above.
            clearTovarsMovement();
            clearStockMovement();
            clearExpensesTable();

            clearSettingsTable();
            clearGroupStockMovement();
            clearDocPaymentsTable();
        } catch (Exception ex) {
            // Rollback ends the transaction, so when no outer transaction is open, the
            // commitTransaction in finally sees inTransaction() false and does nothing. On
            // success, that finally is what commits.
            rollbackTransaction();
            emitter.onError(ex);
            return;
        } finally {
            commitTransaction();
        }

        try {
            // SQLite refuses VACUUM inside a transaction, so it runs only after the commit. A
            // failure is rethrown as a RuntimeException carrying only the message.
            vacuum();
        } catch (Exception ex) {
            throw new RuntimeException(ex.getLocalizedMessage());
        }

        if (!emitter.isDisposed()) {
            emitter.onSuccess(true);
        }
    }

    /**
     * Empties the per-group stock table, resets its sequence and re-inserts its starting rows from
     * GroupStockTable's init SQL.
     */
    private void clearGroupStockMovement() {
        clearGroupStockTable();
        execQuery(GroupStockTable.getInitGroupStockDataSql());
    }

    /**
     * Same pattern for the stock table: empty it, reset its sequence, then run StockTable's init
     * SQL.
     */
    private void clearStockMovement() {
        clearStockTable();
        execQuery(StockTable.getInitStockDataSql());
    }

    /**
     * Skipped while a transaction is open, so reconnect() cannot swap the connection under
     * unfinished work. getWritableDatabase runs onCreate, onUpgrade or onDowngrade as the stored
     * version requires, then onOpen.
     */
    private void open() {
        if (!inTransaction()) {
            String curDbName = useImport ? importDbName : dbName;
            Log.d("recover_database", "[open db name] " + curDbName);
            // An existing file's stored version is compared with this value to decide between
            // onUpgrade and onDowngrade.
            dbHelper = new DBHelper(context, curDbName, null, dbUpdater.getDbVersion());
            database = dbHelper.getWritableDatabase();
        }
    }

    /**
     * Built from the shared static name: for "invdb" this gives "invdb.temp". The import file name
     * is never used here.
     */
    public static String getTempDbName() {
        return dbName + ".temp";
    }

    /**
     * Runs TovarTable's movement-clearing SQL, then resets the sequence of the tovar table through
     * BaseTable SQL. It never calls deleteFromTable on that table.
     */
    private void clearTovarsMovement() {
        execQuery(TovarTable.getClearTovarMovementSql());
        execQuery(BaseTable.getClearSequenceSql(TovarTable.getTableName()));
    }

    /**
     * Inner, not static, so its callbacks can reach useImport, createTables and upgrade of the
     * enclosing helper.
     */
    public class DBHelper extends SQLiteOpenHelper {
        // The newer version a regular file was opened with; onOpen stores it back.
        private int newerVersion = 0;

        public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            // CorruptionHandler replaces the platform's default corruption handler for this file.
            super(context, name, factory, version, new CorruptionHandler());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // All CREATE statements run in one transaction, so a new file receives the full schema
            // at once.
            db.beginTransaction();
            try {
                createTables(db);
            } finally {
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // newerVersion stays 0 unless onDowngrade ran on this helper, so ordinary opens leave
            // the version alone.
            if (newerVersion > 0) db.setVersion(newerVersion);
            // Write-ahead logging is turned off on Android 9 (API 28) and later; older releases
            // keep their current journal mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                android.util.Log.d("disable_wal", "disable wal");
                db.disableWriteAheadLogging();
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            String errorText = ResUtils.getString(R.string.db_newer_version);
            // Returning normally lets SQLiteOpenHelper open the file and store newVersion; for a
            // regular file onOpen then stores oldVersion back, so the stored version stays that of
            // the schema the file really has. Without this override the base class would throw.
            if (useImport) {
                // Propagates out of getWritableDatabase, so the import constructor fails and no
                // import connection is kept.
                throw new DowngradeException(errorText);
            } else {
                newerVersion = oldVersion;
                // A regular file still opens; the user only sees the newer-version message.
                GuiUtils.showToastOrDefault(errorText);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Equal versions need no work.
            if (oldVersion == newVersion) return;
            // Nested inside the transaction SQLiteOpenHelper already holds while it calls this and
            // stores the new version.
            db.beginTransaction();
            try {
                upgrade(db, oldVersion);
            } finally {
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }

        // Same as the handler given in the constructor: logs and closes, the file stays on disk.
        public static void handleCorruptedDatabase(SQLiteDatabase db) {
            Log.e(TAG, "database corrupted: " + db.getPath());
            db.close();
        }
    }

    /**
     * Builds the current schema directly for a new file, so none of upgrade()'s steps run for it.
     * A schema change therefore needs both an edit here and a new upgrade step.
     */
    public void createTables(SQLiteDatabase db) {
        db.execSQL(new CloudDocumentTable().getCreateTableScript());
        db.execSQL(new CloudTovarTable().getCreateTableScript());
        // A second script from the same class creates the separate import table that
        // clearTovarImportTable empties.
        db.execSQL(new CloudTovarTable().getCreateImportTableScript());
        db.execSQL(new CloudDocLineTable().getCreateTableScript());
        db.execSQL(new BackupTable().getCreateTableScript());
        db.execSQL(new CloudGroupTable().getCreateTableScript());
        db.execSQL(new CloudContragentTable().getCreateTableScript());
        db.execSQL(new CloudStoreTable().getCreateTableScript());
        db.execSQL(new StockTable().getCreateTableScript());
        db.execSQL(new GroupStockTable().getCreateTableScript());
        // Each default-row insert follows its own CREATE: the default store here, then the default
        // expense category and initial settings below. The clear methods re-run the same SQL to
        // restore these rows.
        db.execSQL(new CloudStoreTable().getCreateDefaultStoreSql());
        db.execSQL(new CloudCustomColumnTable().getCreateTableScript());
        db.execSQL(new DocLineColumnTable().getCreateTableScript());
        db.execSQL(new CloudTovarCustomColumnTable().getCreateTableScript());
        db.execSQL(new CloudTovarCustomColumnValueTable().getCreateTableScript());
        db.execSQL(new CloudExpensesTable().getCreateTableScript());
        db.execSQL(new CloudExpenseCategoriesTable().getCreateTableScript());
        db.execSQL(new CloudExpenseCategoriesTable().getCreateDefaultCategorySql());
        db.execSQL(new PrintFormTable().getCreateTableScript());
        db.execSQL(new PrintValueTable().getCreateTableScript());
        db.execSQL(new CloudTovarImageTable().getCreateTableScript());
        db.execSQL(new SettingsTable().getCreateTableScript());
        db.execSQL(SettingsTable.getGenerateInitSettingsSql(0));
        db.execSQL(new CloudGroupStoreTable().getCreateTableScript());
        db.execSQL(new CloudMeasureTable().getCreateTableScript());
        db.execSQL(new CloudDocumentPaymentsTable().getCreateTableScript());
        db.execSQL(new CloudTagTable().getCreateTableScript());
        db.execSQL(new CloudTovarTagTable().getCreateTableScript());
        db.execSQL(new CloudTovarCustomListValueTable().getCreateTableScript());

        // Indexes come last because they need every table above to exist.
        createIndexes(db);
    }

    /**
     * Returns false without running anything when the database is closed, and true once execSQL
     * succeeds. Other SQLExceptions propagate unchanged.
     */
    public boolean execQuery(String query) {
        if (database == null) return false;

        try {
            database.execSQL(query);
        } catch (SQLiteDatabaseCorruptException ex) {
            flagDatabaseCorrupted();
            throw ex;
        }
        return true;
    }

    public Cursor execQuery(String query, String[] params) {
        if (database == null) {
            // An empty cursor lets callers iterate and close as usual while the database is
            // closed.
            return new EmptyCursor();
        }

        try {
            return database.rawQuery(query, params);
        } catch (SQLiteDatabaseCorruptException e) {
            flagDatabaseCorrupted();
            throw e;
        }
    }

    /**
     * Steps run in ascending order, and each fires when oldVersion is below its target, so an old
     * file passes through every later step. Some steps depend on the starting version. Starting
     * from 15: 16 runs with its From14 part, 17 with its From11 part, 19 uses updateTo19Version,
     * 20 runs without its From19 part, 21 is skipped, 26 runs its From11 and From14 parts, 27
     * skips its From17 part, then every step to 49 runs.
     */
    public void upgrade(SQLiteDatabase db, int oldVersion) {
        Log.d("import_db", "oldVersion = " + oldVersion);
        if (oldVersion < 2) {
            dbUpdater.updateTo2Version(db);
        }
        if (oldVersion < 3) {
            dbUpdater.updateTo3Version(db);
        }
        // Only a file exactly at version 3 gets this step, and only this one also receives the
        // helper itself. No general step to 4 exists, and the step to 13 below skips files that
        // started at 3 or lower.
        if (oldVersion == 3) {
            dbUpdater.updateTo4VersionFix(this, db);
        }
        if (oldVersion < 5) {
            dbUpdater.updateTo5Version(db);
        }
        if (oldVersion < 6) {
            dbUpdater.updateTo6Version(db);
        }
        if (oldVersion < 7) {
            dbUpdater.updateTo7Version(db);
        }
        if (oldVersion < 8) {
            dbUpdater.updateTo8Version(db);
        }
        if (oldVersion < 9) {
            dbUpdater.updateTo9Version(db);
        }
        if (oldVersion < 10) {
            dbUpdater.updateTo10Version(db);
        }
        if (oldVersion < 11) {
            dbUpdater.updateTo11Version(db);
        }
        if (oldVersion < 12) {
            dbUpdater.updateTo12Version(db);
        }
        if (oldVersion > 3 && oldVersion < 13) {
            dbUpdater.updateTo13Version(db);
        }
        if (oldVersion < 14) {
            dbUpdater.updateTo14Version(db);
        }
        if (oldVersion < 15) {
            dbUpdater.updateTo15Version(db);
        }
        if (oldVersion < 16) {
            dbUpdater.updateTo16Version(db);
            // Files from 14 to 15 get an extra part on top of the general step to 16.
            if (oldVersion > 13) {
                dbUpdater.updateTo16From14Version(db);
            }
        }
        if (oldVersion < 17) {
            dbUpdater.updateTo17Version(db);
            if (oldVersion > 11) {
                dbUpdater.updateTo17From11Version(db);
            }
        }
        if (oldVersion < 18) {
            dbUpdater.updateTo18Version(db);
        }
        if (oldVersion < 19) {
            // Files older than 11 take a separate path to 19 instead of the regular step.
            if (oldVersion < 11) {
                dbUpdater.updateTo19From11Version(db);
            } else {
                dbUpdater.updateTo19Version(db);
            }
        }
        if (oldVersion < 20) {
            dbUpdater.updateTo20Version(db);
            if (oldVersion > 18) {
                dbUpdater.updateTo20From19Version(db);
            }
        }
        // Runs only for files that started at 19 or 20.
        if (oldVersion > 18 && oldVersion < 21) {
            dbUpdater.updateTo21Version(db);
        }
        if (oldVersion < 22) {
            dbUpdater.updateTo22Version(db);
        }
        if (oldVersion < 23) {
            dbUpdater.updateTo23Version(db);
        }
        if (oldVersion < 24) {
            dbUpdater.updateTo24Version(db);
        }
        if (oldVersion < 25) {
            dbUpdater.updateTo25Version(db);
        }
        // No general step to 26 exists: files below 11 get nothing here, while a file from 19 to
        // 25 gets all three parts.
        if (oldVersion < 26) {
            if (oldVersion >= 11) {
                dbUpdater.updateTo26From11Version(db);
            }
            if (oldVersion >= 14) {
                dbUpdater.updateTo26From14Version(db);
            }
            if (oldVersion >= 19) {
                dbUpdater.updateTo26From19Version(db);
            }
        }
        if (oldVersion < 27) {
            // For files from 17 to 26, the From17 part runs before the general step.
            if (oldVersion >= 17) {
                dbUpdater.updateTo27From17Version(db);
            }
            dbUpdater.updateTo27Version(db);
        }
        if (oldVersion < 28) {
            dbUpdater.updateTo28Version(db);
        }
        if (oldVersion < 29) {
            dbUpdater.updateTo29Version(db);
        }
        if (oldVersion < 30) {
            dbUpdater.updateTo30Version(db);
        }
        if (oldVersion < 31) {
            dbUpdater.updateTo31Version(db);
        }
        if (oldVersion < 32) {
            dbUpdater.updateTo32Version(db);
        }
        if (oldVersion < 33) {
            dbUpdater.updateTo33Version(db);
        }
        if (oldVersion < 34) {
            dbUpdater.updateTo34Version(db);
        }
        if (oldVersion < 35) {
            dbUpdater.updateTo35Version(db);
        }
        if (oldVersion < 36) {
            dbUpdater.updateTo36Version(db);
        }
        if (oldVersion < 37) {
            dbUpdater.updateTo37Version(db);
        }
        if (oldVersion < 38) {
            dbUpdater.updateTo38Version(db);
        }
        if (oldVersion < 39) {
            dbUpdater.updateTo39Version(db);
        }
        if (oldVersion < 40) {
            dbUpdater.updateTo40Version(db);
        }
        if (oldVersion < 41) {
            dbUpdater.updateTo41Version(db);
        }
        if (oldVersion < 42) {
            dbUpdater.updateTo42Version(db);
        }
        if (oldVersion < 43) {
            dbUpdater.updateTo43Version(db);
        }
        if (oldVersion < 44) {
            dbUpdater.updateTo44Version(db);
        }
        if (oldVersion < 45) {
            dbUpdater.updateTo45Version(db);
        }
        if (oldVersion < 46) {
            dbUpdater.updateTo46Version(db);
        }
        if (oldVersion < 47) {
            dbUpdater.updateTo47Version(db);
        }
        if (oldVersion < 48) {
            dbUpdater.updateTo48Version(db);
        }
        if (oldVersion < 49) {
            dbUpdater.updateTo49Version(db);
        }
    }

    /**
     * dropIndexes removes these indexes table by table; createTables and the public overload both
     * call this.
     */
    public void createIndexes(SQLiteDatabase db) {
        db.execSQL(GroupTable.getCreateGroupIndexSql());

        db.execSQL(TovarTable.getCreateGroupIndexSql());
        db.execSQL(TovarTable.getCreateNameIndexSql());
        db.execSQL(TovarTable.getCreateBarcodeIndexSql());

        db.execSQL(DocLineTable.getCreateDocIndexSql());
        db.execSQL(DocLineTable.getCreateTovarIndexSql());

        db.execSQL(BackupTable.getCreateDocIndexSql());
        db.execSQL(BackupTable.getCreateTovarIndexSql());
        db.execSQL(BackupTable.getCreateDocLineIndexSql());

        db.execSQL(StockTable.getCreateStoreIndexSql());
        db.execSQL(StockTable.getCreateTovarIndexSql());

        db.execSQL(GroupStockTable.getCreateGroupIndexSql());
        db.execSQL(GroupStockTable.getCreateStoreIndexSql());

        db.execSQL(DocumentTable.getCreateStoreIndexSql());
        db.execSQL(DocumentTable.getCreateDestStoreIndexSql());
        db.execSQL(DocumentTable.getCreateContrasIndexSql());
        db.execSQL(StoreTable.getCreateStoreIndexSql());

        db.execSQL(ExpensesTable.getCreateExpenseCategoryIndexSql());

        db.execSQL(TovarCustomColumnValueTable.getCreateColumnIndexSql());
        db.execSQL(TovarCustomColumnValueTable.getCreateTovarIndexSql());

        db.execSQL(DocLineColumnTable.getCreateColumnIndexSql());
        db.execSQL(DocLineColumnTable.getCreateDocLineIndexSql());

        db.execSQL(DocumentPaymentsTable.getCreateIndexesSql());
        db.execSQL(TovarTagTable.getCreateTovarIndexSql());
        db.execSQL(TovarTagTable.getCreateTagIndexSql());
    }

    /**
     * The default category is re-inserted after emptying, with the SQL createTables uses, so the
     * table keeps the row a new file starts with.
     */
    public void clearExpenseCategoriesTable() {
        deleteFromTable(ExpenseCategoriesTable.getTableName(), null, null);
        execQuery(BaseTable.getClearSequenceSql(ExpenseCategoriesTable.getTableName()));
        execQuery(new CloudExpenseCategoriesTable().getCreateDefaultCategorySql());
    }

    public void clearStoreTable() {
        deleteFromTable(StoreTable.getTableName(), null, null);
        execQuery(BaseTable.getClearSequenceSql(StoreTable.getTableName()));
        // The default store comes back the same way, matching a new file.
        execQuery(new CloudStoreTable().getCreateDefaultStoreSql());
    }

    public void clearTovarCustomColumnTable() {
        // Column ids must be read before the rows are deleted, because each id names a preference:
        // id 7 gives "TOVAR_CUSTOM_COLUMN_PREFERENCE_7".
        Cursor customColumnCursor = new CloudTovarCustomColumn().getColumnListCursor();
        if (customColumnCursor.moveToFirst()) {
            do {
                int columnId = DbUtils.getIntColumn(customColumnCursor, BaseTable.getIdColumn());
                String prefName = "TOVAR_CUSTOM_COLUMN_PREFERENCE" + "_" + columnId;
                BooleanPreference.c(prefName).a().b();
            }
            while (customColumnCursor.moveToNext());
        }
        customColumnCursor.close();
        deleteFromTable(TovarCustomColumnTable.getTableName(), null, null);
        execQuery(BaseTable.getClearSequenceSql(TovarCustomColumnTable.getTableName()));
    }

    public void clearPrintFormTable() {
        deleteFromTable(PrintFormTable.getTableName(), null, null);
        // Print values are cleared alongside their forms, and both sequences are reset.
        execQuery(PrintFormTable.getClearSequenceSql(PrintFormTable.getTableName()));
        deleteFromTable(PrintValueTable.getTableName(), null, null);
        execQuery(PrintValueTable.getClearSequenceSql(PrintValueTable.getTableName()));
    }

    /**
     * Deletes all rows (a null where clause) and resets the table's sequence through BaseTable
     * SQL. The clear methods below that have no comment follow the same two steps.
     */
    private void clearBackupTable() {
        deleteFromTable(BackupTable.getTableName(), null, null);
        execQuery(BaseTable.getClearSequenceSql(BackupTable.getTableName()));
    }

    public void clearTovarCustomColumnValueTable() {
        deleteFromTable(TovarCustomColumnValueTable.getTableName(), null, null);
        execQuery(BaseTable.getClearSequenceSql(TovarCustomColumnValueTable.getTableName()));
    }

    public void clearCustomColumnTable() {
        deleteFromTable(CustomColumnTable.getTableName(), null, null);
        execQuery(BaseTable.getClearSequenceSql(CustomColumnTable.getTableName()));
    }

    public void clearDocLineColumnTable() {
        deleteFromTable(DocLineColumnTable.getTableName(), null, null);
        execQuery(BaseTable.getClearSequenceSql(DocLineColumnTable.getTableName()));
    }

    public void clearExpensesTable() {
        deleteFromTable(ExpensesTable.getTableName(), null, null);
        execQuery(BaseTable.getClearSequenceSql(ExpensesTable.getTableName()));
    }

    private void clearDocPaymentsTable() {
        deleteFromTable(DocumentPaymentsTable.getTableName(), null, null);
        execQuery(BaseTable.getClearSequenceSql(DocumentPaymentsTable.getTableName()));
    }

    private void clearTagTable() {
        String tableName = TagTable.getTableName();
        deleteFromTable(tableName, null, null);
        execQuery(BaseTable.getClearSequenceSql(tableName));
    }

    private void clearTovarTagTable() {
        String tableName = TovarTagTable.getTableName();
        deleteFromTable(tableName, null, null);
        execQuery(BaseTable.getClearSequenceSql(tableName));
    }

    private void clearTovarCustomListValueTable() {
        String tableName = TovarCustomListValueTable.getTableName();
        deleteFromTable(tableName, null, null);
        execQuery(BaseTable.getClearSequenceSql(tableName));
    }

    /**
     * Does nothing when closed; the matching commit or rollback then does nothing too, because
     * inTransaction() is false.
     */
    public void beginTransaction() {
        if (database == null) return;
        database.beginTransaction();
    }

    /**
     * Empties the stock and group stock tables without re-seeding them, unlike clearDocumentsData.
     * It also deletes products, groups, stores, contractors, measures, tags and images.
     */
    public boolean clearAllTables() {
        beginTransaction();
        try {
            clearMeasureTable();
            clearBackupTable();
            clearDocLinesTable();
            clearDocumentTable();
            clearCustomColumnTable();
            clearDocLineColumnTable();
            clearTovarCustomColumnTable();
            clearTovarCustomColumnValueTable();
            clearTovarTable();
            clearTovarGroupTable();
            clearContragentsTable();
            clearStockTable();
            clearGroupStockTable();
            // Stores and expense categories get their default row back inside the same
            // transaction.
            clearStoreTable();
            clearExpensesTable();
            clearExpenseCategoriesTable();
            clearTovarImageTable();
            clearSettingsTable();
            clearGroupStoreTable();
            clearDocPaymentsTable();
            clearTagTable();
            clearTovarTagTable();
            clearTovarCustomListValueTable();
        } catch (Exception ex) {
            // After rollback, the commit in finally finds no open transaction; the error is
            // rethrown carrying only its message.
            rollbackTransaction();
            throw new RuntimeException(ex.getLocalizedMessage());
        } finally {
            commitTransaction();
        }

        try {
            vacuum();
        } catch (Exception ex) {
            throw new RuntimeException(ex.getLocalizedMessage());
        }
        // Returns true on every normal exit; failures surface only as exceptions.
        return true;
    }

    public void clearContragentsTable() {
        deleteFromTable(ContragentTable.getTableName(), null, null);
        execQuery(BaseTable.getClearSequenceSql(ContragentTable.getTableName()));
    }

    public void clearDocLinesTable() {
        deleteFromTable(DocLineTable.getTableName(), null, null);
        execQuery(BaseTable.getClearSequenceSql(DocLineTable.getTableName()));
    }

    public void clearDocumentTable() {
        deleteFromTable(DocumentTable.getTableName(), null, null);
        execQuery(BaseTable.getClearSequenceSql(DocumentTable.getTableName()));
    }

    public void clearGroupStockTable() {
        deleteFromTable(GroupStockTable.getTableName(), null, null);
        execQuery(BaseTable.getClearSequenceSql(GroupStockTable.getTableName()));
    }

    public void clearGroupStoreTable() {
        deleteFromTable(GroupStoreTable.getTableName(), null, null);
        execQuery(BaseTable.getClearSequenceSql(GroupStoreTable.getTableName()));
    }

    public void clearTovarGroupTable() {
        deleteFromTable(GroupTable.getTableName(), null, null);
        execQuery(BaseTable.getClearSequenceSql(GroupTable.getTableName()));
    }

    private void clearMeasureTable() {
        deleteFromTable(MeasureTable.getTableName(), null, null);
        execQuery(BaseTable.getClearSequenceSql(MeasureTable.getTableName()));
    }

    public void clearSettingsTable() {
        deleteFromTable(SettingsTable.getTableName(), null, null);
        execQuery(BaseTable.getClearSequenceSql(SettingsTable.getTableName()));
        execQuery(SettingsTable.getGenerateInitSettingsSql(0));
    }

    public void clearStockTable() {
        deleteFromTable(StockTable.getTableName(), null, null);
        execQuery(BaseTable.getClearSequenceSql(StockTable.getTableName()));
    }

    public void clearTovarImageTable() {
        deleteFromTable(TovarImageTable.getTableName(), null, null);
        execQuery(BaseTable.getClearSequenceSql(TovarImageTable.getTableName()));
    }

    public void clearTovarImportTable() {
        // Only the import table is emptied here; no sequence is reset.
        deleteFromTable(TovarTable.getImportTableName(), null, null);
    }

    public void clearTovarTable() {
        deleteFromTable(TovarTable.getTableName(), null, null);
        execQuery(BaseTable.getClearSequenceSql(TovarTable.getTableName()));
    }

    /**
     * Closes the connection before its helper. Afterwards the wrappers return their
     * closed-database values until reconnect().
     */
    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    public void commitTransaction() {
        // Marks success and ends the innermost transaction; with none open it does nothing.
        if (inTransaction()) {
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    public boolean dataBaseIsCorrupted() {
        boolean corrupted = false;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("PRAGMA integrity_check;", null);
            if (cursor.moveToFirst()) {
                String integrityResult = cursor.getString(0);
                Log.d("recover_database", "[check db] " + importDbName + " [integrityResult] " + integrityResult);
                corrupted = !integrityResult.equals("ok");
            }
        } catch (Exception e) {
            e.printStackTrace();
            corrupted = true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return corrupted;
    }

    /**
     * Returns the number of rows deleted, or -1 when closed. A null whereClause deletes every row,
     * which is how all the clear methods call it.
     */
    public int deleteFromTable(String table, String whereClause, String[] whereArgs) {
        if (database == null) return -1;

        try {
            return database.delete(table, whereClause, whereArgs);
        } catch (SQLiteDatabaseCorruptException ex) {
            flagDatabaseCorrupted();
            throw ex;
        }
    }

    /**
     * Goes through execQuery, so it returns quietly when closed, unlike createIndexes, which needs
     * a live SQLiteDatabase.
     */
    public void dropIndexes() {
        execQuery(GroupTable.getDropGroupIndexSql());

        execQuery(TovarTable.getDropBarcodeIndexSql());
        execQuery(TovarTable.getDropNameIndexSql());
        execQuery(TovarTable.getDropGroupIndexSql());

        execQuery(DocLineTable.getDropTovarIdIndexSql());
        execQuery(DocLineTable.getDropDocIdIndexSql());

        execQuery(BackupTable.getDropDocIdIndexSql());
        execQuery(BackupTable.getDropDocLineIdIndexSql());
        execQuery(BackupTable.getDropTovarIdIndexSql());

        execQuery(StockTable.getDropStoreIdIndexSql());
        execQuery(StockTable.getDropTovarIdIndexSql());

        execQuery(GroupStockTable.getDropGroupIdIndexSql());
        execQuery(GroupStockTable.getDropStoreIdIndexSql());

        execQuery(DocumentTable.getDropContrasIndexSql());
        execQuery(DocumentTable.getDropDestStoreIndexSql());
        execQuery(DocumentTable.getDropStoreIndexSql());

        execQuery(StoreTable.getDropStoreIdIndexSql());

        execQuery(ExpensesTable.getDropCategoryIdIndexSql());

        execQuery(TovarCustomColumnValueTable.getDropColumnIdIndexSql());
        execQuery(TovarCustomColumnValueTable.getDropTovarIdIndexSql());

        execQuery(DocLineColumnTable.getDropColumnIdIndexSql());
        execQuery(DocLineColumnTable.getDropDocLineIdIndexSql());

        execQuery(DocumentPaymentsTable.getDropDocIdIndexSql());
        execQuery(TovarTagTable.getDropTagIdIndexSql());
        execQuery(TovarTagTable.getDropTovarIdIndexSql());
    }

    /**
     * The wrappers call this before rethrowing a corruption error; it neither closes nor repairs
     * the file.
     */
    public void flagDatabaseCorrupted() {
        AppPrefs.getDatabaseCorrupted().e(true);
    }

    /**
     * Maps the storage type at the current row: integers come back as Integer via getInt, reals as
     * Double, text as String, SQL NULL as an empty string, blobs as null. For example, a NULL in a
     * TEXT column returns "" rather than null. A missing column name throws
     * IllegalArgumentException.
     */
    public Object getFieldValue(Cursor cursor, String fieldName) {
        int index = cursor.getColumnIndexOrThrow(fieldName);
        int fieldType = cursor.getType(index);
        switch (fieldType) {
            case Cursor.FIELD_TYPE_INTEGER:
                return cursor.getInt(index);
            case Cursor.FIELD_TYPE_FLOAT:
                return cursor.getDouble(index);
            case Cursor.FIELD_TYPE_STRING:
                if (cursor.isNull(index))
                    return "";
                return cursor.getString(index);
            case Cursor.FIELD_TYPE_NULL:
                return "";
            case Cursor.FIELD_TYPE_BLOB:
            default:
                return null;
        }
    }

    /**
     * Returns the fixed literal, not dbName or importDbName.
     */
    public String getFileName() {
        return "invdb";
    }

    public String getFilePath() {
        // Null while closed; otherwise the path of whichever file open() chose.
        return database == null ? null : database.getPath();
    }

    /**
     * Checks both references first, so it returns false instead of throwing after close().
     */
    public boolean inTransaction() {
        return (dbHelper != null && database != null && database.inTransaction());
    }

    /**
     * SQLiteDatabase.insert returns the new row id, or -1 on failure. The id is narrowed to int,
     * and -1 also means the database is closed.
     */
    public int insertToTable(String table, ContentValues contentValues) {
        if (database == null) return -1;

        long checkCode;
        try {
            checkCode = database.insert(table, null, contentValues);
        } catch (SQLiteDatabaseCorruptException ex) {
            flagDatabaseCorrupted();
            throw ex;
        }
        return (int) checkCode;
    }

    public boolean isOpened() {
        return (dbHelper != null && database != null && database.isOpen());
    }

    /**
     * Selects all columns with no grouping or ordering; returns an empty cursor when closed.
     */
    public Cursor queryTable(String table, String selection, String[] selectionArgs) {
        if (database == null) {
            return new EmptyCursor();
        }
        return database.query(table, null, selection, selectionArgs, null, null, null);
    }

    /**
     * Builds a new helper and connection for the same file choice; skipped while a transaction is
     * open.
     */
    public void reconnect() {
        open();
    }

    public void rollbackTransaction() {
        // Ending without setTransactionSuccessful discards the innermost transaction's changes.
        if (inTransaction()) {
            database.endTransaction();
        }
    }

    /**
     * Returns the number of rows changed, or -1 when closed.
     */
    public int updateTable(String table, ContentValues values, String whereClause, String[] whereArgs) {
        if (database == null) return -1;

        try {
            return database.update(table, values, whereClause, whereArgs);
        } catch (SQLiteDatabaseCorruptException ex) {
            flagDatabaseCorrupted();
            throw ex;
        }
    }

    /**
     * Must run outside any transaction; both bulk clears call it only after committing.
     */
    public void vacuum() {
        String query = BaseTable.getVacuumSql();
        execQuery(query);
    }
}
