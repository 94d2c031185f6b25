/*
 * Builds SQL text for the measures table, whose rows hold an id and a measure name. It provides
 * the create script, counts, a sorted list, an insert with a fixed id, and a MeasureBuilder for
 * fluent conditions.
 */
package com.renvotec.app.data.database.orm.tables;

import android.text.TextUtils;

import com.renvotec.app.data.database.orm.BaseTable;

public class MeasureTable extends BaseTable {

    protected static final String tableName = "measures";

    static final String nameColumn = "measure_name";

    @Override
    public String getCreateTableBodyScript() {
        return " " + BaseTable.getIdColumn() + " integer primary key autoincrement, measure_name text ";
    }

    public static String getNameColumn() {
        return nameColumn;
    }

    /**
     * Counts rows with exactly the given name after trimming. A null name becomes "", single
     * quotes are doubled, and the literal is trimmed both in Java and by SQL trim, so " kg "
     * matches a stored "kg".
     */
    public static String getCountSql(String name) {
        if (name == null) {
            name = "";
        }
        return "select count(*) as " + BaseTable.getCountColumn() + " from " + getTableName() +
                " where " + getNameColumn() + " = trim('" + (!TextUtils.isEmpty(name) ? name.replace("'", "''") : "").trim() + "')";
    }

    public static String getTableName() {
        return tableName;
    }

    /**
     * Inserts with an explicit id instead of relying on autoincrement. A null name is written as
     * SQL null, any other name has its quotes doubled, and the statement ends with a semicolon.
     */
    public static String getAddDefaultMeasureSql(int id, String name) {
        return " insert into " + getTableName() + " (" + BaseTable.getIdColumn() + ", " + getNameColumn() + ") values (" + id + ", " + (name == null ? "null" : "'" + name.replace("'", "''") + "'") + "); ";
    }

    public static String getCountSql() {
        return "select count(*) as " + BaseTable.getCountColumn() + " from " + getTableName();
    }

    public static String getMeasureListSql() {
        return "select * from " + getTableName() + " order by " + getNameColumn();
    }

    public static MeasureBuilder sqlBuilder() {
        return new MeasureTable().new MeasureBuilder();
    }

    @Override
    public String getScriptTableName() {
        return getTableName();
    }

    /**
     * Builder methods append the id column name padded with spaces; where, and and equal return
     * MeasureBuilder so the chain keeps its type.
     */
    public class MeasureBuilder extends Builder {

        public MeasureBuilder getIdColumn() {
            sql = sql.concat(" ").concat(MeasureTable.getIdColumn()).concat(" ");
            return this;
        }

        public MeasureBuilder where() {
            super.where();
            return this;

        }

        public MeasureBuilder and() {
            super.and();
            return this;
        }

        public MeasureBuilder equal(String value) {
            super.equal(value);
            return this;
        }
    }

}
