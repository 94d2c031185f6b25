/*
 * Describes one column of a report query: its optional table alias, name, report type, width,
 * header and group flag. Instances come from the constructors or from newBuilder. newBuilder's
 * inner Builder writes straight into the TableColumn it was created with, through the static
 * setters. getFullName gives the alias-qualified name used in SQL.
 */
package com.renvotec.app.data.database.orm;

import android.text.TextUtils;

import com.renvotec.app.data.beans.ReportColumnType;

public class TableColumn {

    private String table;
    private String name;
    /**
     * Starts at none, so a column built without a type never holds a null type.
     */
    private ReportColumnType reportColumnType = ReportColumnType.none;
    private int width;
    private String header;
    private boolean isGroupColumn;

    public TableColumn() {
    }

    /** A column of the given table (alias) of the query. */
    public TableColumn(String name, String table) {
        this.name = name;
        this.table = table;
    }

    /** A report column of the given type and width. */
    public TableColumn(String name, ReportColumnType reportColumnType, int width) {
        this.name = name;
        this.reportColumnType = reportColumnType;
        this.width = width;
    }

    /**
     * The static setters take the target column explicitly, so the inner Builder can write into
     * its enclosing instance.
     */
    public static void setTable(TableColumn column, String table) {
        column.table = table;
    }
    public static void setName(TableColumn column, String name) {
        column.name = name;
    }
    public static void setHeader(TableColumn column, String header) {
        column.header = header;
    }
    public static void setReportColumnType(TableColumn column, ReportColumnType reportColumnType) {
        column.reportColumnType = reportColumnType;
    }
    public static void setWidth(TableColumn column, int width) {
        column.width = width;
    }
    public static void setIsGroupColumn(TableColumn column, boolean isGroupColumn) {
        column.isGroupColumn = isGroupColumn;
    }

    public static Builder newBuilder() {
        return new TableColumn().new Builder();
    }

    /**
     * Example: table c and name cont_name give c.cont_name. A null or empty table gives just
     * cont_name.
     */
    public String getFullName() {
        if(TextUtils.isEmpty(table)) {
            return name;
        }
        return table + "." + name;
    }

    /**
     * The private constructor means a Builder exists only through newBuilder, bound to a fresh
     * TableColumn.
     */
    public class Builder {
        private Builder() {
        }

        public Builder setTable(String table) {
            TableColumn.setTable(TableColumn.this, table);
            return this;
        }

        public Builder setName(String name) {
            TableColumn.setName(TableColumn.this, name);
            return this;
        }

        public Builder setHeader(String header) {
            TableColumn.setHeader(TableColumn.this, header);
            return this;
        }

        public Builder setReportColumnType(ReportColumnType reportColumnType) {
            TableColumn.setReportColumnType(TableColumn.this, reportColumnType);
            return this;
        }

        public Builder setWidth(int width) {
            TableColumn.setWidth(TableColumn.this, width);
            return this;
        }

        public Builder setIsGroupColumn(boolean isGroupColumn) {
            TableColumn.setIsGroupColumn(TableColumn.this, isGroupColumn);
            return this;
        }

        /**
         * Returns the enclosing instance itself, not a copy, so setter calls made after build
         * still change the returned column.
         */
        public TableColumn build() {
            return TableColumn.this;
        }
    }

    public String getName() {
        return name;
    }

    public String getHeader() {
        return header;
    }

    public ReportColumnType getReportColumnType() {
        return reportColumnType;
    }

    public int getWidth() {
        return width;
    }

    public boolean isGroupColumn() {
        return isGroupColumn;
    }
}
