/*
 * Builds SQLite statement text as plain strings. It provides shared helpers for the _id and cnt
 * column names, VACUUM, resetting a table's AUTOINCREMENT counter and aliasing a sum. Per-table
 * scripts are driven by two overridable getters, and a chained Builder appends query fragments in
 * call order.
 */
package com.renvotec.app.data.database.orm;

import android.database.DatabaseUtils;

public class BaseTable {
    private static final String idColumn = "_id";
    private static final String countColumn = "cnt";

    public static String getIdColumn() {
        return idColumn;
    }

    public static String getCountColumn() {
        return countColumn;
    }

    public static String getVacuumSql() {
        return "VACUUM;";
    }

    /**
     * Returns an empty name here. getCreateTableScript and getIdsSql splice in whatever an
     * override returns, so a real table name has to come from an override.
     */
    public String getScriptTableName() {
        return "";
    }

    public String getCreateTableBodyScript() {
        return "";
    }

    /**
     * Example: name t and body "_id integer" give "create table if not exists t (_id integer);".
     * "if not exists" lets it run again on an existing table without an error.
     */
    public String getCreateTableScript() {
        return "create table if not exists " + getScriptTableName() + " (" + getCreateTableBodyScript() + ");";
    }

    public String getIdsSql() {
        return "Select " + getIdColumn() + " from " + getScriptTableName();
    }

    /**
     * Setting seq to 0 in SQLite's sqlite_sequence table makes the next AUTOINCREMENT id of that
     * table start again at 1.
     */
    public static String getClearSequenceSql(String tableName) {
        return "UPDATE SQLITE_SEQUENCE SET seq = 0 WHERE name = '" + tableName + "';";
    }

    /**
     * Aliases the sum back to the column's own name, so getSumColumn("qty") gives " sum(qty) qty "
     * and the result keeps the column name qty.
     */
    public static String getSumColumn(String columnName) {
        return " sum(" + columnName + ") " + columnName + " ";
    }

    public static BaseTable.Builder builder() {
        // Builder is an inner class, so a throwaway BaseTable is created to own it.
        return new BaseTable().new Builder();
    }

    /**
     * Each method appends a space-padded fragment to sql and returns the same builder, so tokens
     * never run together and the SQL follows the call order. Nothing is checked. Example:
     * selectAll().from("t").build() gives " select *  from t ".
     */
    public class Builder {
        protected String sql = "";

        public Builder select() {
            sql = sql.concat(" select ");
            return this;
        }

        public Builder selectAll() {
            sql = sql.concat(" select * ");
            return this;
        }

        public Builder where() {
            sql = sql.concat(" where ");
            return this;
        }

        public Builder equal(String expression) {
            sql = sql.concat(" = " + expression + " ");
            return this;
        }

        public Builder notEqual(String expression) {
            sql = sql.concat(" <> " + expression + " ");
            return this;
        }

        public Builder like(String value) {
            // sqlEscapeString wraps the pattern in single quotes and doubles any quote inside it,
            // so like("ab") appends " like '%ab%'".
            sql = sql.concat(" like " + DatabaseUtils.sqlEscapeString("%" + value + "%"));
            return this;
        }

        public Builder and() {
            sql = sql.concat(" and ");
            return this;
        }

        public Builder from(String tableName) {
            sql = sql.concat(" from " + tableName + " ");
            return this;
        }

        public Builder leftBrace() {
            sql = sql.concat(" ( ");
            return this;
        }

        public Builder rightBrace() {
            sql = sql.concat(" ) ");
            return this;
        }

        public Builder or() {
            sql = sql.concat(" or ");
            return this;
        }

        public String build() {
            return sql;
        }
    }
}
