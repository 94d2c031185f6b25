/*
 * Upgrades the app's SQLite database one schema version at a time, with each updateTo…Version
 * method applying the changes for one step. The steps add columns with ALTER TABLE, run
 * create-table and create-index scripts from the table helper classes, and rewrite existing rows
 * to fit the new columns. Later steps check DbUtils.columnExists before each ALTER, so they can
 * run against a database that already has the column. One instance carries a flag from
 * updateTo3Version to updateTo6Version, so both must run on the same object in that order. Two
 * steps also write document-number settings through the app's preferences manager, and
 * getDbVersion reports the target version.
 */
package com.renvotec.app.data.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.BackupTable;
import com.renvotec.app.data.database.orm.tables.CloudContragentTable;
import com.renvotec.app.data.database.orm.tables.CloudCustomColumnTable;
import com.renvotec.app.data.database.orm.tables.CloudDocumentPaymentsTable;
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
import com.renvotec.app.data.database.orm.tables.DocLineColumnTable;
import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.data.database.orm.tables.DocumentPaymentsTable;
import com.renvotec.app.data.database.orm.tables.DocumentTable;
import com.renvotec.app.data.database.orm.tables.ExpensesTable;
import com.renvotec.app.data.database.orm.tables.GroupStockTable;
import com.renvotec.app.data.database.orm.tables.GroupTable;
import com.renvotec.app.data.database.orm.tables.PrintFormTable;
import com.renvotec.app.data.database.orm.tables.PrintValueTable;
import com.renvotec.app.data.database.orm.tables.SettingsTable;
import com.renvotec.app.data.database.orm.tables.StockTable;
import com.renvotec.app.data.database.orm.tables.StoreTable;
import com.renvotec.app.data.database.orm.tables.TagTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnValueTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.database.orm.tables.TovarTagTable;
import com.renvotec.app.utils.DbUtils;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

import java.util.Arrays;

/**
 * Each instance holds the groupCreated flag, so use a single DbUpdater for a whole upgrade run; a
 * fresh instance would make updateTo6Version alter the group table even if updateTo3Version just
 * created it.
 */
public class DbUpdater {
    /**
     * Set only by updateTo3Version and read only by updateTo6Version, so it skips the group image
     * ALTER when the group table was created earlier in the same run.
     */
    private boolean groupCreated = false;

    /**
     * Keeps only the row with the highest _id for one tovar/custom column pair and deletes every
     * other row for that pair; updateTo38Version calls it once per duplicated pair.
     */
    private static void removeDuplicateTovarCustomColumnValues(SQLiteDatabase db, int tovarId, int tovarColumnId) {
        // Ascending _id order puts the newest row last, so the loop below can collect the first
        // count-1 ids and leave the final one untouched.
        final String sql = "SELECT _id\n" +
                        "  FROM tovar_custom_column_values\n" +
                        " WHERE tovar_id = " + tovarId + " AND \n" +
                        "       tovar_custom_column_id = " + tovarColumnId + "\n" +
                        " ORDER BY _id";

        Cursor cursor = db.rawQuery(sql, null);
        try {
            if (cursor.moveToFirst()) {
                // keep the last value, delete all earlier ones
                int deleteValuesCount = cursor.getCount() - 1;
                // The ids are joined into a comma list for an IN clause: for rows with ids 4, 7
                // and 9, count is 3, two ids are taken, the list becomes "4,7" and row 9 survives.
                String delCondition = "";
                String separator = "";
                for (int i = 0; i < deleteValuesCount; i++) {
                    delCondition += separator + DbUtils.getIntColumn(cursor, "_id");
                    separator = ",";
                    // Stops early if the cursor runs out before count-1 ids have been read, so the
                    // loop never reads past the last row.
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
                // The only caller passes pairs that have more than one row, so at least one id is
                // in the list when this runs.
                db.execSQL("delete from tovar_custom_column_values where _id in (" + delCondition + ")");
            }
        } finally {
            // The cursor is closed in finally so it is released even when the delete throws.
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Checks whether the tovar table already has the quantity column and runs the version 2
     * migration only when it does not, so a database that missed that step is repaired without
     * re-adding an existing column.
     */
    public void updateTo4VersionFix(StockDbHelper dbHelper, SQLiteDatabase db) {
        Cursor c = null;
        try {
            // The query has no filter, and only its column metadata is used; no rows are read from
            // it.
            c = db.query(TovarTable.getTableName(), null, null, null, null, null, null);

            // getColumnIndex returns -1 for a column that the result set does not have, which is
            // the signal that the quantity column is missing.
            if (c.getColumnIndex(TovarTable.getQuantityColumn()) == -1) {
                updateTo2Version(db);
            }
        } finally {
            DbUtils.closeCursor(c);
        }
    }

    /**
     * Adds a real quantity column, default 0, to the tovar, doc line and backup tables, then fills
     * each one from that table's old quantity column.
     */
    public void updateTo2Version(SQLiteDatabase db) {
        db.execSQL("alter table " + TovarTable.getTableName() + " add column " + TovarTable.getQuantityColumn() + " real default 0;");
        db.execSQL("alter table " + DocLineTable.getTableName() + " add column " + DocLineTable.getQuantityColumn() + " real default 0;");
        db.execSQL("alter table " + BackupTable.getTableName() + " add column " + BackupTable.getQuantityColumn() + " real default 0;");

        // The copies must follow the ALTERs, because the target columns do not exist until then;
        // every existing row gets its old quantity value.
        db.execSQL("update " + TovarTable.getTableName() + " set " + TovarTable.getQuantityColumn() + " = " + TovarTable.getQuantityOldColumn() + ";");
        db.execSQL("update " + DocLineTable.getTableName() + " set " + DocLineTable.getQuantityColumn() + " = " + DocLineTable.getQuantityOldColumn() + ";");
        db.execSQL("update " + BackupTable.getTableName() + " set " + BackupTable.getQuantityColumn() + " = " + BackupTable.getQuantityOldColumn() + ";");
    }

    public void updateTo3Version(SQLiteDatabase db) {
        // Existing goods get -1 as their group id, and the group table is created from the cloud
        // group table's script.
        db.execSQL("alter table " + TovarTable.getTableName() + " add column " + TovarTable.getGroupIdColumn() + " integer default -1;");
        db.execSQL(new CloudGroupTable().getCreateTableScript());
        // Records that the group table was created in this run, for updateTo6Version.
        groupCreated = true;
    }

    public void updateTo5Version(SQLiteDatabase db) {
        db.execSQL("alter table " + TovarTable.getTableName() + " add column " + TovarTable.getImageColumn() + " text;");
        // Keeps only the file name after the last '/' in the old image path. For
        // '/sdcard/img/a.png', removing every '/' gives 'sdcardimga.png', and rtrim strips
        // trailing characters from that set until it reaches a '/', leaving '/sdcard/img/'.
        // Replacing that prefix with '' gives 'a.png'. A path with no '/' is rtrimmed to '', and
        // SQLite's replace with an empty pattern leaves the value unchanged.
        db.execSQL("update " + TovarTable.getTableName() + " set " + TovarTable.getImageColumn() + " =" + " replace(" + TovarTable.getImageOldColumn() + ", rtrim(" + TovarTable.getImageOldColumn() + ", replace(" + TovarTable.getImageOldColumn() + ", '/', '')), '');");
    }

    public void updateTo6Version(SQLiteDatabase db) {
        // Skipped when updateTo3Version created the group table earlier on this instance;
        // otherwise the image column is added to the existing group table.
        if (!groupCreated) {
            db.execSQL("alter table " + GroupTable.getTableName() + " add column " + GroupTable.getImageColumn() + " text;");
        }
    }

    /**
     * Adds in/out prices to goods and backups, a price to doc lines, and a description, date and
     * number to documents; numeric columns default to 0 and the text and date columns start as
     * NULL.
     */
    public void updateTo7Version(SQLiteDatabase db) {
        db.execSQL("alter table " + TovarTable.getTableName() + " add column " + TovarTable.getPriceInColumn() + " real default 0;");
        db.execSQL("alter table " + TovarTable.getTableName() + " add column " + TovarTable.getPriceOutColumn() + " real default 0;");

        db.execSQL("alter table " + BackupTable.getTableName() + " add column " + BackupTable.getPriceInColumn() + " real default 0;");
        db.execSQL("alter table " + BackupTable.getTableName() + " add column " + BackupTable.getPriceOutColumn() + " real default 0;");

        db.execSQL("alter table " + DocLineTable.getTableName() + " add column " + DocLineTable.getPriceColumn() + " real default 0;");

        db.execSQL("alter table " + DocumentTable.getTableName() + " add column " + DocumentTable.getDescriptionColumn() + " text;");
        db.execSQL("alter table " + DocumentTable.getTableName() + " add column " + DocumentTable.getDocDateColumn() + " date;");
        db.execSQL("alter table " + DocumentTable.getTableName() + " add column " + DocumentTable.getDocNumColumn() + " text;");

    }

    public void updateTo8Version(SQLiteDatabase db) {
        // Fills the new document date from the add date and the document number from the row _id,
        // so every existing document gets a date and a number.
        db.execSQL("update " + DocumentTable.getTableName() + " set " + DocumentTable.getDocDateColumn() + " = " + DocumentTable.getAddDateColumn() + ";");
        db.execSQL("update " + DocumentTable.getTableName() + " set " + DocumentTable.getDocNumColumn() + " = " + BaseTable.getIdColumn() + ";");
    }

    public void updateTo9Version(SQLiteDatabase db) {
        db.execSQL("alter table " + DocLineTable.getTableName() + " add column " + DocLineTable.getPriceInColumn() + " real default 0;");
    }

    public void updateTo10Version(SQLiteDatabase db) {
        db.execSQL(GroupTable.getCreateGroupIndexSql());
        db.execSQL(TovarTable.getCreateGroupIndexSql());
        // Indexes are created first, then doc lines whose full tovar id equals -3 are removed.
        db.execSQL("delete from " + DocLineTable.getTableName() + " where " + DocLineTable.getFullTovarIdColumn() + " = -3");
    }

    /**
     * The contragent table is created first, then each document gets a contragent reference
     * defaulting to -1, and the index is built only after that column exists.
     */
    public void updateTo11Version(SQLiteDatabase db) {
        db.execSQL(new CloudContragentTable().getCreateTableScript());

        db.execSQL("alter table " + DocumentTable.getTableName() + " add column " + DocumentTable.getDocContrasColumn() + " integer default -1;");
        db.execSQL(DocumentTable.getCreateContrasIndexSql());
    }

    public void updateTo12Version(SQLiteDatabase db) {
        db.execSQL("alter table " + TovarTable.getTableName() + " add column " + TovarTable.getDescriptionColumn() + " text;");

        db.execSQL(DocLineTable.getCreateDocIndexSql());
        db.execSQL(DocLineTable.getCreateTovarIndexSql());

        db.execSQL(BackupTable.getCreateDocIndexSql());
        db.execSQL(BackupTable.getCreateTovarIndexSql());
        db.execSQL(BackupTable.getCreateDocLineIndexSql());
    }

    public void updateTo13Version(SQLiteDatabase db) {
        db.execSQL("alter table " + GroupTable.getTableName() + " add column " + GroupTable.getBarcodeColumn() + " text;");
    }

    public void updateTo14Version(SQLiteDatabase db) {
        // Creates the store and stock tables, then adds to each document a source store defaulting
        // to -2 and a destination store defaulting to -1, and adds a per-store quantity to
        // backups.
        db.execSQL(new CloudStoreTable().getCreateTableScript());
        db.execSQL(new StockTable().getCreateTableScript());

        db.execSQL("alter table " + DocumentTable.getTableName() + " add column " + DocumentTable.getStoreColumn() + " integer default -2;");
        db.execSQL("alter table " + DocumentTable.getTableName() + " add column " + DocumentTable.getDestStoreColumn() + " integer default -1;");

        db.execSQL("alter table " + BackupTable.getTableName() + " add column " + BackupTable.getQuantityStoreColumn() + " real default 0;");

        // The default store row, the initial stock rows and the backup data are written after the
        // tables and columns they fill exist, and the indexes are built last over the filled
        // tables.
        db.execSQL(new CloudStoreTable().getCreateDefaultStoreSql());

        db.execSQL(StockTable.getInitStockDataSql());

        db.execSQL(BackupTable.getInitBackupDataSql());

        db.execSQL(StockTable.getCreateStoreIndexSql());
        db.execSQL(StockTable.getCreateTovarIndexSql());
        db.execSQL(DocumentTable.getCreateStoreIndexSql());
        db.execSQL(DocumentTable.getCreateDestStoreIndexSql());
        db.execSQL(StoreTable.getCreateStoreIndexSql());
    }

    public void updateTo15Version(SQLiteDatabase db) {
        db.execSQL(new CloudCustomColumnTable().getCreateTableScript());
        db.execSQL(new DocLineColumnTable().getCreateTableScript());
    }

    /**
     * Adds a minimum quantity, default 0, to the stock table; this is a separate method from
     * updateTo16Version, which adds the same kind of column to the tovar table.
     */
    public void updateTo16From14Version(SQLiteDatabase db) {
        db.execSQL("alter table " + StockTable.getTableName() + " add column " + StockTable.getMinQuantityColumn() + " real default 0;");
    }

    public void updateTo16Version(SQLiteDatabase db) {
        db.execSQL("alter table " + TovarTable.getTableName() + " add column " + TovarTable.getMinQuantityColumn() + " real default 0;");
    }

    /**
     * Adds only the contragent discount column, default 0; updateTo17Version adds the document and
     * doc line columns and the expenses table separately.
     */
    public void updateTo17From11Version(SQLiteDatabase db) {
        db.execSQL("alter table " + ContragentTable.getTableName() + " add column " + ContragentTable.getDiscountColumn() + " real default 0;");
    }

    public void updateTo17Version(SQLiteDatabase db) {
        db.execSQL("alter table " + DocumentTable.getTableName() + " add column " + DocumentTable.getDiscountColumn() + " real default 0;");
        db.execSQL("alter table " + DocLineTable.getTableName() + " add column " + DocLineTable.getPriceOutColumn() + " real default 0;");

        db.execSQL(new CloudExpensesTable().getCreateTableScript());
    }

    public void updateTo18Version(SQLiteDatabase db) {
        db.execSQL("alter table " + GroupTable.getTableName() + " add column " + GroupTable.getMinQuantityColumn() + " real default 0;");
    }

    /**
     * Runs the same two create scripts as the start of updateTo19Version, without the contragent
     * INN and bank columns.
     */
    public void updateTo19From11Version(SQLiteDatabase db) {
        db.execSQL(new PrintFormTable().getCreateTableScript());
        db.execSQL(new PrintValueTable().getCreateTableScript());
    }

    public void updateTo19Version(SQLiteDatabase db) {
        db.execSQL(new PrintFormTable().getCreateTableScript());
        db.execSQL(new PrintValueTable().getCreateTableScript());

        db.execSQL("alter table " + ContragentTable.getTableName() + " add column " + ContragentTable.getInnColumn() + " text;");
        db.execSQL("alter table " + ContragentTable.getTableName() + " add column " + ContragentTable.getBankColumn() + " text;");
    }

    /**
     * Adds bold, alignment and font size settings (sizes default to 12) for both the value and the
     * caption of print values, plus a print device column on print forms.
     */
    public void updateTo20From19Version(SQLiteDatabase db) {
        db.execSQL("alter table " + PrintValueTable.getTableName() + " add column " + PrintValueTable.getBoldColumn() + " integer default 0;");
        db.execSQL("alter table " + PrintValueTable.getTableName() + " add column " + PrintValueTable.getTextAlignmentColumn() + " text;");
        db.execSQL("alter table " + PrintValueTable.getTableName() + " add column " + PrintValueTable.getFontSizeValueColumn() + " integer default 12;");
        db.execSQL("alter table " + PrintValueTable.getTableName() + " add column " + PrintValueTable.getCaptionBoldColumn() + " integer default 0;");
        db.execSQL("alter table " + PrintValueTable.getTableName() + " add column " + PrintValueTable.getCaptionTextAlignmentColumn() + " text;");
        db.execSQL("alter table " + PrintValueTable.getTableName() + " add column " + PrintValueTable.getCaptionFontSizeValueColumn() + " integer default 12;");
        db.execSQL("alter table " + PrintFormTable.getTableName() + " add column " + PrintFormTable.getPrintDeviceColumn() + " text;");
    }

    public void updateTo20Version(SQLiteDatabase db) {
        // Empties all print values and print forms, values first, so no value rows are left
        // pointing at forms that were already deleted.
        db.execSQL("delete from " + PrintValueTable.getTableName());
        db.execSQL("delete from " + PrintFormTable.getTableName());
    }

    public void updateTo21Version(SQLiteDatabase db) {
        //values
        db.execSQL("alter table " + PrintValueTable.getTableName() + " add column " + PrintValueTable.getSortTypeColumn() + " text;");
        // Every print value first gets 'stNone', and the next statement overrides this only for
        // the matching body rows, so the order of the two updates matters.
        db.execSQL("update " + PrintValueTable.getTableName() + " set " + PrintValueTable.getSortTypeColumn() + " = 'stNone'");

        // Only rows in the 'psBody' section whose value id is barcode, name, group name or
        // description get 'stAscending'.
        db.execSQL("update " + PrintValueTable.getTableName() + " set " + PrintValueTable.getSortTypeColumn() + " = 'stAscending' where " + PrintValueTable.getSectionColumn() + " = 'psBody' and (" + PrintValueTable.getValueIdColumn() + " = 'viBarcode' or " + PrintValueTable.getValueIdColumn() + " = 'viName' or " + PrintValueTable.getValueIdColumn() + " = 'viGroupName' or " + PrintValueTable.getValueIdColumn() + " = 'viDescription')");

        //forms
        db.execSQL("alter table " + PrintFormTable.getTableName() + " add column " + PrintFormTable.getPrintPageBoldFontColumn() + " integer default 0;");
        db.execSQL("alter table " + PrintFormTable.getTableName() + " add column " + PrintFormTable.getPrintDataGridColumn() + " integer default 1;");
        db.execSQL("alter table " + PrintFormTable.getTableName() + " add column " + PrintFormTable.getPrintPageNumberColumn() + " integer default 1;");

        db.execSQL("alter table " + PrintFormTable.getTableName() + " add column " + PrintFormTable.getPrintViewTypeColumn() + " text;");
        db.execSQL("alter table " + PrintFormTable.getTableName() + " add column " + PrintFormTable.getGridViewSizeColumn() + " integer default 1;");
        db.execSQL("alter table " + PrintFormTable.getTableName() + " add column " + PrintFormTable.getPageWidthColumn() + " integer default 83;");
        // Existing forms are set to 'pvtTable' after the view type column is added, since that
        // column has no SQL default and would otherwise be NULL.
        db.execSQL("update " + PrintFormTable.getTableName() + " set " + PrintFormTable.getPrintViewTypeColumn() + " = 'pvtTable'");

        db.execSQL("alter table " + PrintFormTable.getTableName() + " add column " + PrintFormTable.getPageNumberTextAlignmentColumn() + " text;");
        db.execSQL("alter table " + PrintFormTable.getTableName() + " add column " + PrintFormTable.getPageNumberFontSizeValueColumn() + " integer default 12;");
        // The page number alignment column also has no default, so all existing forms are set to
        // 'taCenter' here.
        db.execSQL("update " + PrintFormTable.getTableName() + " set " + PrintFormTable.getPageNumberTextAlignmentColumn() + " = 'taCenter'");
    }

    public void updateTo22Version(SQLiteDatabase db) {
        db.execSQL(new CloudTovarImageTable().getCreateTableScript());
    }

    /**
     * The column is added only if missing, which keeps this step from failing when the document
     * state column is already there; new rows default to 'dsPaid'.
     */
    public void updateTo23Version(SQLiteDatabase db) {
        if (!DbUtils.columnExists(db, DocumentTable.getTableName(), DocumentTable.getDocumentStateColumn())) {
            db.execSQL("alter table " + DocumentTable.getTableName() + " add column " + DocumentTable.getDocumentStateColumn() + " text default 'dsPaid';");
        }
    }

    public void updateTo24Version(SQLiteDatabase db) {
        // Both modified-time columns are integer with no default, so existing documents and lines
        // keep NULL there.
        if (!DbUtils.columnExists(db, DocumentTable.getTableName(), DocumentTable.getModifiedTimeColumn())) {
            db.execSQL("alter table " + DocumentTable.getTableName() + " add column " + DocumentTable.getModifiedTimeColumn() + " integer;");
        }

        if (!DbUtils.columnExists(db, DocLineTable.getTableName(), DocLineTable.getModifiedTimeColumn())) {
            db.execSQL("alter table " + DocLineTable.getTableName() + " add column " + DocLineTable.getModifiedTimeColumn() + " integer;");
        }
        db.execSQL(new SettingsTable().getCreateTableScript());

        // Starts at 1 so that, when the max-id query does not return exactly one row, document
        // numbering still begins at 1.
        int maxDocId = 1;
        try (Cursor cur = db.rawQuery(DocumentTable.getMaxIdSql(), null)) {
            if (cur.getCount() == 1) {
                if (cur.moveToFirst()) {
                    // The next number is one past the largest id; for a largest _id of 41,
                    // maxDocId becomes 42.
                    maxDocId = 1 + DbUtils.getIntColumn(cur, BaseTable.getIdColumn());
                }
            }
        }
        Log.d("update_doc_number", "max number = " + maxDocId +
                " inner number = " + StockApp.getPrefsManager().innerDocumentNumber.getListener.getIntValue());

        // Each of the four document number preferences is only raised, never lowered: with
        // maxDocId 42, a stored 30 becomes 42 and a stored 50 stays 50.
        if (maxDocId > StockApp.getPrefsManager().innerDocumentNumber.getListener.getIntValue()) {
            StockApp.getPrefsManager().innerDocumentNumber.setValue(maxDocId);
        }
        if (maxDocId > StockApp.getPrefsManager().outerDocumentNumber.getListener.getIntValue()) {
            StockApp.getPrefsManager().outerDocumentNumber.setValue(maxDocId);
        }
        if (maxDocId > StockApp.getPrefsManager().inventDocumentNumber.getListener.getIntValue()) {
            StockApp.getPrefsManager().inventDocumentNumber.setValue(maxDocId);
        }
        if (maxDocId > StockApp.getPrefsManager().moveDocumentNumber.getListener.getIntValue()) {
            StockApp.getPrefsManager().moveDocumentNumber.setValue(maxDocId);
        }

        // The settings table, created above, is filled with initial settings derived from the same
        // maxDocId.
        db.execSQL(SettingsTable.getGenerateInitSettingsSql(maxDocId));
    }

    /**
     * The for-all-stores column defaults to 1, so existing groups apply to every store; the link
     * table and its indexes are created afterwards.
     */
    public void updateTo25Version(SQLiteDatabase db) {
        if (!DbUtils.columnExists(db, GroupTable.getTableName(), GroupTable.getForAllStoresColumn())) {
            db.execSQL("alter table " + GroupTable.getTableName() + " add column " + GroupTable.getForAllStoresColumn() + " integer default 1;");
        }

        db.execSQL(new CloudGroupStoreTable().getCreateTableScript());
        db.execSQL(new GroupStockTable().getCreateTableScript());

        db.execSQL(GroupStockTable.getCreateGroupIndexSql());
        db.execSQL(GroupStockTable.getCreateStoreIndexSql());
    }

    public void updateTo26From11Version(SQLiteDatabase db) {
        if (!DbUtils.columnExists(db, ContragentTable.getTableName(), ContragentTable.getHiddenColumn())) {
            db.execSQL("alter table " + ContragentTable.getTableName() + " add column " + ContragentTable.getHiddenColumn() + " integer default 0;");
        }
    }

    public void updateTo26From14Version(SQLiteDatabase db) {
        if (!DbUtils.columnExists(db, StoreTable.getTableName(), StoreTable.getHiddenColumn())) {
            db.execSQL("alter table " + StoreTable.getTableName() + " add column " + StoreTable.getHiddenColumn() + " integer default 0;");
        }
    }

    public void updateTo26From19Version(SQLiteDatabase db) {
        if (!DbUtils.columnExists(db, PrintFormTable.getTableName(), PrintFormTable.getPrintCardByCountColumn())) {
            db.execSQL("alter table " + PrintFormTable.getTableName() + " add column " + PrintFormTable.getPrintCardByCountColumn() + " integer default 0;");
        }
    }

    /**
     * Existing expenses get category id -3 when the column is added.
     */
    public void updateTo27From17Version(SQLiteDatabase db) {
        if (!DbUtils.columnExists(db, ExpensesTable.getTableName(), ExpensesTable.getCategoryIdColumn())) {
            db.execSQL("alter table " + ExpensesTable.getTableName() + " add column " + ExpensesTable.getCategoryIdColumn() + " integer default -3;");
        }
    }

    public void updateTo27Version(SQLiteDatabase db) {
        // The category table is created before its default category row is inserted, and the
        // expense index comes last.
        db.execSQL(new CloudExpenseCategoriesTable().getCreateTableScript());

        db.execSQL(new CloudExpenseCategoriesTable().getCreateDefaultCategorySql());

        db.execSQL(ExpensesTable.getCreateExpenseCategoryIndexSql());
    }

    public void updateTo28Version(SQLiteDatabase db) {
        // Creates the goods custom column and value tables, then adds page height (default 83) and
        // separate-page printing (default 0) to print forms if they are missing.
        db.execSQL(new CloudTovarCustomColumnTable().getCreateTableScript());
        db.execSQL(new CloudTovarCustomColumnValueTable().getCreateTableScript());

        if (!DbUtils.columnExists(db, PrintFormTable.getTableName(), PrintFormTable.getPageHeightColumn())) {
            db.execSQL("alter table " + PrintFormTable.getTableName() + " add column " + PrintFormTable.getPageHeightColumn() + " integer default 83;");
        }
        if (!DbUtils.columnExists(db, PrintFormTable.getTableName(), PrintFormTable.getPrintOnSeparatePageColumn())) {
            db.execSQL("alter table " + PrintFormTable.getTableName() + " add column " + PrintFormTable.getPrintOnSeparatePageColumn() + " integer default 0;");
        }
    }

    public void updateTo29Version(SQLiteDatabase db) {
        if (!DbUtils.columnExists(db, PrintValueTable.getTableName(), PrintValueTable.getWrapTextColumn())) {
            db.execSQL("alter table " + PrintValueTable.getTableName() + " add column " + PrintValueTable.getWrapTextColumn() + " integer default 1;");
        }
    }

    /**
     * Indexes the custom column value and doc line column tables by column and by owner row; the
     * tables must already exist from earlier steps.
     */
    public void updateTo30Version(SQLiteDatabase db) {
        db.execSQL(TovarCustomColumnValueTable.getCreateColumnIndexSql());
        db.execSQL(TovarCustomColumnValueTable.getCreateTovarIndexSql());

        db.execSQL(DocLineColumnTable.getCreateColumnIndexSql());
        db.execSQL(DocLineColumnTable.getCreateDocLineIndexSql());
    }

    public void updateTo31Version(SQLiteDatabase db) {
        if (!DbUtils.columnExists(db, GroupTable.getTableName(), GroupTable.getColorColumn())) {
            db.execSQL("alter table " + GroupTable.getTableName() + " add column " + GroupTable.getColorColumn() + " integer default -1;");
        }
    }

    public void updateTo32Version(SQLiteDatabase db) {
        db.execSQL(new CloudMeasureTable().getCreateTableScript());
        if (!DbUtils.columnExists(db, TovarTable.getTableName(), TovarTable.getMeasureColumn())) {
            db.execSQL("alter table " + TovarTable.getTableName() + " add column " + TovarTable.getMeasureColumn() + " text;");
        }
    }

    public void updateTo33Version(SQLiteDatabase db) {
        if (!DbUtils.columnExists(db, StoreTable.getTableName(), StoreTable.getColorColumn())) {
            db.execSQL("alter table " + StoreTable.getTableName() + " add column " + StoreTable.getColorColumn() + " integer default -1;");
        }
    }

    public void updateTo34Version(SQLiteDatabase db) {
        db.execSQL(new CloudDocumentPaymentsTable().getCreateTableScript());

        db.execSQL(DocumentPaymentsTable.getCreateIndexesSql());
    }

    public void updateTo35Version(SQLiteDatabase db) {
        if (!DbUtils.columnExists(db, PrintValueTable.getTableName(), PrintValueTable.getUseFixedHeightColumn())) {
            db.execSQL("alter table " + PrintValueTable.getTableName() + " add column " + PrintValueTable.getUseFixedHeightColumn() + " integer default 0;");
        }
    }

    public void updateTo36Version(SQLiteDatabase db) {
        if (!DbUtils.columnExists(db, PrintValueTable.getTableName(), PrintValueTable.getUseTotalsColumn())) {
            db.execSQL("alter table " + PrintValueTable.getTableName() + " add column " + PrintValueTable.getUseTotalsColumn() + " integer default 1;");
        }
    }

    /**
     * Applies only to value rows of forms whose doc type is 3: 'viPrice' becomes 'viPriceIn' and
     * 'viSumma' becomes 'viSummaIn', and each caption is replaced with the enum's toString.
     */
    public void updateTo37Version(SQLiteDatabase db) {
        //update print value ids in forms of document type 3
        String priceInCaption = PrintValueId.viPriceIn.toString();
        // The caption is inlined into the SQL literal with each single quote doubled, so a caption
        // it's is written as 'it''s'; an empty caption becomes ''.
        String sql = "update " + PrintValueTable.getTableName() + " set " + PrintValueTable.getValueIdColumn() +
                " = 'viPriceIn',  " + PrintValueTable.getCaptionColumn() + " = '" +
                (TextUtils.isEmpty(priceInCaption) ? "" : priceInCaption.replace("'", "''")) + "'  " +
                "where " + PrintValueTable.getValueIdColumn() +
                " = 'viPrice'  and " + PrintValueTable.getFormIdColumn() + " in  " +
                "(select " + BaseTable.getIdColumn() + " from " + PrintFormTable.getTableName() + " where " + PrintFormTable.getDocTypeColumn() +
                " = 3 )";
        db.execSQL(sql);

        String summaInCaption = PrintValueId.viSummaIn.toString();
        sql = "update " + PrintValueTable.getTableName() + " set " + PrintValueTable.getValueIdColumn() +
                " = 'viSummaIn',  " + PrintValueTable.getCaptionColumn() + " = '" +
                (TextUtils.isEmpty(summaInCaption) ? "" : summaInCaption.replace("'", "''")) + "'  " +
                "where " + PrintValueTable.getValueIdColumn() +
                " = 'viSumma'  and " + PrintValueTable.getFormIdColumn() + " in  " +
                "(select " + BaseTable.getIdColumn() + " from " + PrintFormTable.getTableName() + " where " + PrintFormTable.getDocTypeColumn() +
                " = 3 )";
        db.execSQL(sql);
    }

    /**
     * Finds every tovar/custom column pair that has more than one value row and trims each one to
     * a single row.
     */
    public void updateTo38Version(SQLiteDatabase db) {
        final String sql =  "SELECT tovar_id,\n" +
                            "       tovar_custom_column_id,\n" +
                            "       count( * ) cnt\n" +
                            "  FROM tovar_custom_column_values\n" +
                            " GROUP BY tovar_id,\n" +
                            "          tovar_custom_column_id\n" +
                            "HAVING cnt > 1";

        // One row comes back per duplicated pair; a pair that appears three times is reported once
        // with cnt 3.
        Cursor customColumnValues = db.rawQuery(sql, null);
        try {
            if (customColumnValues.moveToFirst()) {
                do {
                    int tovarId = DbUtils.getIntColumn(customColumnValues, "tovar_id");
                    int tovarColumnId = DbUtils.getIntColumn(customColumnValues, "tovar_custom_column_id");
                    Log.d("custom_column_value", "db update duplicate tovarId = " + tovarId +
                            " tovarCustomColumnValueId = " + tovarColumnId);
                    // The removal runs its own query and delete while this cursor is still open on
                    // the grouped result.
                    removeDuplicateTovarCustomColumnValues(db, tovarId, tovarColumnId);
                } while (customColumnValues.moveToNext());
            }
        } finally {
            DbUtils.closeCursor(customColumnValues);
        }
    }

    public void updateTo39Version(SQLiteDatabase db) {
        if (!DbUtils.columnExists(db, PrintValueTable.getTableName(), PrintValueTable.getHeightColumn())) {
            db.execSQL("alter table " + PrintValueTable.getTableName() + " add column " + PrintValueTable.getHeightColumn() + " real default 0;");
        }
    }

    public void updateTo40Version(SQLiteDatabase db) {
        // Creates the import table from the tovar table's import script and indexes the tovar
        // table by name and by barcode.
        db.execSQL(new CloudTovarTable().getCreateImportTableScript());
        db.execSQL(TovarTable.getCreateNameIndexSql());
        db.execSQL(TovarTable.getCreateBarcodeIndexSql());
    }

    public void updateTo41Version(SQLiteDatabase db) {
        db.execSQL(new CloudTagTable().getCreateTableScript());
        db.execSQL(new CloudTovarTagTable().getCreateTableScript());
        db.execSQL(TovarTagTable.getCreateTovarIndexSql());
        db.execSQL(TovarTagTable.getCreateTagIndexSql());
    }

    public void updateTo42Version(SQLiteDatabase db) {
        db.execSQL(new CloudTovarCustomListValueTable().getCreateTableScript());
    }

    public void updateTo43Version(SQLiteDatabase db) {
        // Removes every '//' and '::' from both the tag name and its lower-case copy and then
        // trims spaces, so ' a//b:: ' becomes 'ab'; only rows that contain either sequence in
        // either column are touched.
        String sql = "UPDATE " + TagTable.getTableName() +
                " SET " + TagTable.getNameColumn() + " = TRIM(REPLACE(REPLACE(" + TagTable.getNameColumn() + ", '//', ''), '::', '')), " +
                TagTable.getNameLowerColumn() + " = TRIM(REPLACE(REPLACE(" + TagTable.getNameLowerColumn() + ", '//', ''), '::', ''))" +
                " WHERE " + TagTable.getNameColumn() + " LIKE '%//%' OR " +
                TagTable.getNameColumn() + " LIKE '%::%' OR " +
                TagTable.getNameLowerColumn() + " LIKE '%//%' OR " +
                TagTable.getNameLowerColumn() + " LIKE '%::%';";

        db.execSQL(sql);
    }

    public void updateTo44Version(SQLiteDatabase db) {
        // Handles doc types 1, 2, 0 and 3 in that order, issuing one settings update per type.
        for (Integer docType : Arrays.asList(1, 2, 0, 3)) {
            // The key ends with the doc type, for example "preference_max_doc_id_for_type1" for
            // type 1.
            final String prefKey = "preference_max_doc_id_for_type" + docType;
            IntegerPreference.Builder builder = IntegerPreference.c(prefKey);
            builder.b(0);
            int maxDocId = builder.a().d();

            Log.d("reset_doc_numbers", "update 44 version: docType = " + docType +
                                                    " maxDocId = " + maxDocId);
            // The value obtained from that preference is written to the settings table as that
            // type's document number.
            String updateSql = SettingsTable.getUpdateDocumentNumberSql(docType, maxDocId);
            db.execSQL(updateSql);
        }
    }

    public void updateTo45Version(SQLiteDatabase db) {
        if (!DbUtils.columnExists(db, TovarCustomColumnTable.getTableName(), TovarCustomColumnTable.getJsonParamsColumn())) {
            db.execSQL("alter table " + TovarCustomColumnTable.getTableName() + " add column " + TovarCustomColumnTable.getJsonParamsColumn() + " text ");
        }
    }

    public void updateTo46Version(SQLiteDatabase db) {
        if (!DbUtils.columnExists(db, DocumentTable.getTableName(), DocumentTable.getDocStockStateColumn())) {
            db.execSQL("alter table " + DocumentTable.getTableName() + " add column " + DocumentTable.getDocStockStateColumn() + " integer default 0");
        }
    }

    /**
     * The four page margins are added one by one, each only if missing, with -1 as the initial
     * value for existing forms.
     */
    public void updateTo47Version(SQLiteDatabase db) {
        if (!DbUtils.columnExists(db, PrintFormTable.getTableName(), PrintFormTable.getPageMarginTopColumn())) {
            db.execSQL("alter table " + PrintFormTable.getTableName() + " add column " + PrintFormTable.getPageMarginTopColumn() + " real default -1;");
        }
        if (!DbUtils.columnExists(db, PrintFormTable.getTableName(), PrintFormTable.getPageMarginBottomColumn())) {
            db.execSQL("alter table " + PrintFormTable.getTableName() + " add column " + PrintFormTable.getPageMarginBottomColumn() + " real default -1;");
        }
        if (!DbUtils.columnExists(db, PrintFormTable.getTableName(), PrintFormTable.getPageMarginLeftColumn())) {
            db.execSQL("alter table " + PrintFormTable.getTableName() + " add column " + PrintFormTable.getPageMarginLeftColumn() + " real default -1;");
        }
        if (!DbUtils.columnExists(db, PrintFormTable.getTableName(), PrintFormTable.getPageMarginRightColumn())) {
            db.execSQL("alter table " + PrintFormTable.getTableName() + " add column " + PrintFormTable.getPageMarginRightColumn() + " real default -1;");
        }
    }

    /**
     * Width and height in millimetres are integer columns with a default of 0, each added only if
     * it is missing.
     */
    public void updateTo48Version(SQLiteDatabase db) {
        if (!DbUtils.columnExists(db, PrintValueTable.getTableName(), PrintValueTable.getWidthMmColumn())) {
            db.execSQL("alter table " + PrintValueTable.getTableName() + " add column " + PrintValueTable.getWidthMmColumn() + " integer default 0;");
        }
        if (!DbUtils.columnExists(db, PrintValueTable.getTableName(), PrintValueTable.getHeightMmColumn())) {
            db.execSQL("alter table " + PrintValueTable.getTableName() + " add column " + PrintValueTable.getHeightMmColumn() + " integer default 0;");
        }
    }

    /**
     * The show-value-under-barcode column is added only if missing and defaults to 0 for existing
     * print values.
     */
    public void updateTo49Version(SQLiteDatabase db) {
        if (!DbUtils.columnExists(db, PrintValueTable.getTableName(), PrintValueTable.getShowValueUnderBarcodeColumn())) {
            db.execSQL("alter table " + PrintValueTable.getTableName() + " add column " + PrintValueTable.getShowValueUnderBarcodeColumn() + " integer default 0;");
        }
    }

    /**
     * Matches the highest updateTo…Version method in this class, so adding a new step needs this
     * number raised with it.
     */
    public int getDbVersion() {
        return 49;
    }
}
