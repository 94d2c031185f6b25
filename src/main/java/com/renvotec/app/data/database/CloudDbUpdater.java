/*
 * Brings a database to the cloud schema step by step. Each updateTo method routes its column
 * additions through addCloudIdColumn and creates the matching index only after the column is in
 * place. A step that has a FromLocal twin holds only the index creation, while the twin holds only
 * the column addition. getDbVersion gives the version the steps lead to.
 */
package com.renvotec.app.data.database;

import android.database.sqlite.SQLiteDatabase;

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
import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.data.database.orm.tables.DocumentPaymentsTable;
import com.renvotec.app.data.database.orm.tables.DocumentTable;
import com.renvotec.app.data.database.orm.tables.ExpenseCategoriesTable;
import com.renvotec.app.data.database.orm.tables.ExpensesTable;
import com.renvotec.app.data.database.orm.tables.GroupStoreTable;
import com.renvotec.app.data.database.orm.tables.GroupTable;
import com.renvotec.app.data.database.orm.tables.MeasureTable;
import com.renvotec.app.data.database.orm.tables.StoreTable;
import com.renvotec.app.data.database.orm.tables.TagTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnValueTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomListValueTable;
import com.renvotec.app.data.database.orm.tables.TovarImageTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.database.orm.tables.TovarTagTable;
import com.renvotec.app.utils.DbUtils;

/**
 * Schema steps of the cloud database, versions 1000 to 1034. From 1003 on, cloud version V also
 * runs local step V - 985 (1003 runs 18, 1034 runs 49; see CloudDbHelper.upgrade). The cloud
 * steps give each synchronised table its text cloud_id column and the index on it. A FromLocal
 * step adds the column to a table that a local database being imported already had; tables
 * created during the upgrade come from the Cloud*Table scripts and have the column, so every step
 * checks before it adds.
 */
public class CloudDbUpdater extends DbUpdater {

    /**
     * Adds the column as nullable text only when the table lacks it. SQLite rejects ALTER TABLE
     * ADD COLUMN for a name that already exists, so this check lets a step run on a table created
     * with the column, or run twice. Rows already present get null in the new column.
     */
    private static void addCloudIdColumn(SQLiteDatabase db, String tableName, String cloudIdColumn) {
        if (!DbUtils.columnExists(db, tableName, cloudIdColumn)) {
            db.execSQL("alter table " + tableName + " add column " + cloudIdColumn + " text;");
        }
    }

    /**
     * Products, groups, documents and their lines (with stock_diff).
     */
    public void updateTo1000Version(SQLiteDatabase db) {
        // All four columns are ensured before the index statements below, since an index cannot be
        // built on a column that does not exist yet.
        addCloudIdColumn(db, TovarTable.getTableName(), CloudTovarTable.getCloudIdColumn());
        addCloudIdColumn(db, GroupTable.getTableName(), CloudGroupTable.getCloudIdColumn());
        addCloudIdColumn(db, DocumentTable.getTableName(), CloudDocumentTable.getCloudIdColumn());
        addCloudIdColumn(db, DocLineTable.getTableName(), CloudDocLineTable.getCloudIdColumn());
        // Cloud document lines also keep the stock-taking difference (CloudDocLineTable), which
        // CloudDbHelper.convertLocalDb fills in right after the upgrade.
        if (!DbUtils.columnExists(db, DocLineTable.getTableName(), CloudDocLineTable.getStockDiff())) {
            // With default 0, every line already in the table reads 0 here instead of null.
            db.execSQL("alter table " + DocLineTable.getTableName() + " add column " + CloudDocLineTable.getStockDiff() + " real default 0;");
        }
        // One index per table on its cloud id column, in the same table order as the columns
        // above.
        db.execSQL(CloudTovarTable.getCreateCloudIndexSql());
        db.execSQL(CloudGroupTable.getCreateCloudIndexSql());
        db.execSQL(CloudDocumentTable.getCreateCloudIndexSql());
        db.execSQL(CloudDocLineTable.getCreateCloudIndexSql());
    }

    /**
     * Suppliers, customers and stores.
     */
    public void updateTo1001Version(SQLiteDatabase db) {
        // Same pattern as version 1000 for two more tables: columns first, then indexes.
        addCloudIdColumn(db, ContragentTable.getTableName(), CloudContragentTable.getCloudIdColumn());
        addCloudIdColumn(db, StoreTable.getTableName(), CloudStoreTable.getCloudIdColumn());
        db.execSQL(CloudContragentTable.getCreateCloudIndexSql());
        db.execSQL(CloudStoreTable.getCreateCloudIndexSql());
    }

    /**
     * Document custom columns and expenses.
     */
    public void updateTo1002Version(SQLiteDatabase db) {
        // Custom columns and expenses follow the same column-then-index order.
        addCloudIdColumn(db, CustomColumnTable.getTableName(), CloudCustomColumnTable.getCloudIdColumn());
        addCloudIdColumn(db, ExpensesTable.getTableName(), CloudExpensesTable.getCloudIdColumn());
        db.execSQL(CloudCustomColumnTable.getCreateCloudIndexSql());
        db.execSQL(CloudExpensesTable.getCreateCloudIndexSql());
    }

    /**
     * Cloud version 1007 pairs with local step 22 (1007 - 985). This half only adds the image
     * table's cloud id column; the index is made in updateTo1007Version.
     */
    public void updateTo1007FromLocalVersion(SQLiteDatabase db) {
        addCloudIdColumn(db, TovarImageTable.getTableName(), CloudTovarImageTable.getCloudIdColumn());
    }

    /**
     * Holds only the index, so it relies on the column already being present, either from
     * updateTo1007FromLocalVersion or from the table's Cloud script.
     */
    public void updateTo1007Version(SQLiteDatabase db) {
        db.execSQL(CloudTovarImageTable.getCreateCloudIndexSql());
    }

    /**
     * Store-group table at 1010, which pairs with local step 25. Column only.
     */
    public void updateTo1010FromLocalVersion(SQLiteDatabase db) {
        addCloudIdColumn(db, GroupStoreTable.getTableName(), CloudGroupStoreTable.getCloudIdColumn());
    }

    public void updateTo1010Version(SQLiteDatabase db) {
        db.execSQL(CloudGroupStoreTable.getCreateCloudIndexSql());
    }

    /**
     * Expense categories have no FromLocal split: column and index are added in this one step, and
     * the column check lets it run on a table that already has the column.
     */
    public void updateTo1012Version(SQLiteDatabase db) {
        addCloudIdColumn(db, ExpenseCategoriesTable.getTableName(), CloudExpenseCategoriesTable.getCloudIdColumn());
        db.execSQL(CloudExpenseCategoriesTable.getCreateCloudIndexSql());
    }

    /**
     * Two product custom-column tables at 1013 (local step 28): both columns first, then both
     * indexes.
     */
    public void updateTo1013Version(SQLiteDatabase db) {
        addCloudIdColumn(db, TovarCustomColumnTable.getTableName(), CloudTovarCustomColumnTable.getCloudIdColumn());
        addCloudIdColumn(db, TovarCustomColumnValueTable.getTableName(), CloudTovarCustomColumnValueTable.getCloudIdColumn());
        db.execSQL(CloudTovarCustomColumnTable.getCreateCloudIndexSql());
        db.execSQL(CloudTovarCustomColumnValueTable.getCreateCloudIndexSql());
    }

    /**
     * Measures at 1016, local step 31. Column only; the index is made in updateTo1016Version.
     */
    public void updateTo1016FromLocalVersion(SQLiteDatabase db) {
        addCloudIdColumn(db, MeasureTable.getTableName(), CloudMeasureTable.getCloudIdColumn());
    }

    public void updateTo1016Version(SQLiteDatabase db) {
        db.execSQL(CloudMeasureTable.getCreateCloudIndexSql());
    }

    /**
     * Document payments at 1018, local step 33. Column only.
     */
    public void updateTo1018FromLocalVersion(SQLiteDatabase db) {
        addCloudIdColumn(db, DocumentPaymentsTable.getTableName(), CloudDocumentPaymentsTable.getCloudIdColumn());
    }

    public void updateTo1018Version(SQLiteDatabase db) {
        db.execSQL(CloudDocumentPaymentsTable.getCreateCloudIndexSql());
    }

    /**
     * Tags and product-tag links at 1026 (local step 41), handled in one step like 1012.
     */
    public void updateTo1026Version(SQLiteDatabase db) {
        addCloudIdColumn(db, TagTable.getTableName(), CloudTagTable.getCloudIdColumn());
        addCloudIdColumn(db, TovarTagTable.getTableName(), CloudTovarTagTable.getCloudIdColumn());
        db.execSQL(CloudTagTable.getCreateCloudIndexSql());
        db.execSQL(CloudTovarTagTable.getCreateCloudIndexSql());
    }

    /**
     * Custom list values at 1027, local step 42. Column only; the index is made in
     * updateTo1027Version.
     */
    public void updateTo1027FromLocalVersion(SQLiteDatabase db) {
        addCloudIdColumn(db, TovarCustomListValueTable.getTableName(), CloudTovarCustomListValueTable.getCloudIdColumn());
    }

    public void updateTo1027Version(SQLiteDatabase db) {
        db.execSQL(CloudTovarCustomListValueTable.getCreateCloudIndexSql());
    }

    /**
     * Cloud version of local version 49 (see CloudDbHelper.upgrade).
     */
    @Override
    public int getDbVersion() {
        // No method here names versions 1028 to 1034, so those versions carry only local steps 43
        // to 49 (V - 985).
        return 1034;
    }
}
