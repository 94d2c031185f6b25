/*
 * Maps a single measure row, holding only an id and a name, to and from its table through
 * dbHelper. getData fills the object through CloudMeasureMapper, and isModified compares it with a
 * freshly loaded copy via equals. save validates the name, then chooses an update, an insert or no
 * write from dbState. save and delete each make one commitTransaction call per beginTransaction,
 * and a successful save then runs DbObject's save.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.MeasureTable;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.repos.mappers.CloudMeasureMapper;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;

public class Measure extends DbObject {

    public int recordId;
    public String name;

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Measure) {
            Measure other = (Measure)obj;
            return recordId == other.recordId && StringUtils.isEqual(name, other.name);
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public boolean isModified() {
        if (isInserted()) {
            return true;
        }
        Measure db = new CloudMeasure();
        db.getData(recordId);
        return !equals(db);
    }

    @Override
    public int getId() {
        return recordId;
    }

    @Override
    public int getItemCount() {
        int result = 0;

        Cursor cursor = dbHelper.execQuery(MeasureTable.getCountSql(), null);
        if (cursor.moveToFirst()) {
            result = DbUtils.getIntColumn(cursor, BaseTable.getCountColumn());
        }

        DbUtils.closeCursor(cursor);

        return result;
    }

    @Override
    public void inject() {
        StockApp.getInstance().getAppComponent().injectMeasure(this);
        super.inject();
    }

    @Override
    public void getData(int id) {
        dbState = DbState.dsBrowse;
        Cursor cursor = null;
        try {
            String where = MeasureTable.sqlBuilder().getIdColumn().equal("?").build();
            String[] params = new String[] {String.valueOf(id)};
            cursor = dbHelper.queryTable(MeasureTable.getTableName(), where, params);

            if (cursor.moveToFirst()) {
                recordId = id;
                new CloudMeasureMapper<>().fillFromCursor(this, cursor);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    @Override
    public boolean delete() {
        beginTransaction();
        try {
            String whereClause = MeasureTable.sqlBuilder().getIdColumn().equal("?").build();
            String[] whereArgs = new String[] {String.valueOf(recordId)};
            dbHelper.deleteFromTable(MeasureTable.getTableName(), whereClause, whereArgs);
        } catch (Throwable e) {
            commitTransaction(false);
            throw e;
        }
        commitTransaction(true);
        return true;
    }

    @Override
    public boolean save() {
        try {
            boolean result = false;
            beginTransaction();
            try {

                validate();

                ContentValues measureValues;
                switch (dbState) {
                    // States other than dsEdit and dsInsert write nothing and report success,
                    // which still lets super.save() run.
                    default:
                        result = true;
                        break;
                    case dsEdit:
                        String whereClause = MeasureTable.sqlBuilder().getIdColumn().equal("?").build();
                        String[] whereArgs = new String[] {String.valueOf(recordId)};
                        measureValues = toContentValues();

                        // The id goes into the values too, so the updated row keeps it.
                        measureValues.put(BaseTable.getIdColumn(), recordId);

                        if (dbHelper.updateTable(MeasureTable.getTableName(), measureValues, whereClause, whereArgs) > 0) {
                            result = true;
                        }
                        break;
                    case dsInsert:
                        measureValues = toContentValues();
                        // A new id above zero is the only sign of a successful insert.
                        recordId = dbHelper.insertToTable(MeasureTable.getTableName(), measureValues);
                        if (recordId > 0) {
                            result = true;
                        }
                        break;
                }
            } catch (Throwable e) {
                commitTransaction(false);
                throw e;
            }
            commitTransaction(result);

            if (result) {
                result = super.save();
            }
            return result;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions of super.save() without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Rejects a null or zero-length name with ModelException. A name made only of spaces passes
     * here, and toContentValues then stores it as an empty string.
     */
    public boolean validate(){
        if (TextUtils.isEmpty(name)) {
            throw new ModelException(ResUtils.getString(R.string.enter_measure_name));
        }
        return true;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // The name is trimmed, so " kg " is stored as "kg"; null becomes an empty string.
        values.put(MeasureTable.getNameColumn(),name != null ? name.trim() : "");
        return values;
    }

    public class Builder {
    }
}
