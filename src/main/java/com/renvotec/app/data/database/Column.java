/*
 * Holds one sortable list column: its SQL column name, preference key, caption, current sort
 * direction, labels for the sort choices, and flags for LOWER() wrapping and localized collation.
 * ColumnList builds ORDER BY text from lists of these and stores them as JSON in preferences.
 * Builder is an inner class that writes straight into its enclosing Column, so build returns the
 * very object the setters changed. newBuilder creates a fresh Column for each builder.
 */
package com.renvotec.app.data.database;

import com.renvotec.app.data.beans.SortType;

public class Column {
    /**
     * A position index; the ColumnList factories number each list from 0 in insertion order.
     */
    private int columnId;
    /**
     * The key, after an optional tag prefix, under which this column's JSON is stored and read
     * back.
     */
    private String columnPreferenceId;
    private String columnName;
    private String columnCaption;
    /**
     * stNone keeps the column out of the generated sort expression.
     */
    private SortType columnSortType;
    /**
     * The sort labels come from string resources; Gson serializes them along with the other
     * fields.
     */
    private String[] sortTypeArray;
    /**
     * When true, the sort expression wraps the column in LOWER( ).
     */
    private boolean caseInsensitive = false;

    public String[] getSortTypeArray() {
        return sortTypeArray;
    }

    public void setSortTypeArray(String[] sortTypeArray) {
        this.sortTypeArray = sortTypeArray;
    }

    public void setCaseInsensitive(boolean caseInsensitive) {
        this.caseInsensitive = caseInsensitive;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public void setColumnPreferenceId(String columnPreferenceId) {
        this.columnPreferenceId = columnPreferenceId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setColumnCaption(String columnCaption) {
        this.columnCaption = columnCaption;
    }

    /**
     * When true, the sort expression adds COLLATE LOCALIZED after the column.
     */
    private boolean useLocale = false;

    public boolean isUseLocale() {
        return useLocale;
    }

    public void setUseLocale(boolean useLocale) {
        this.useLocale = useLocale;
    }

    public int getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnCaption() {
        return columnCaption;
    }

    public SortType getColumnSortType() {
        return columnSortType;
    }

    public String getColumnPreferenceId() {
        return columnPreferenceId;
    }

    public void setColumnSortType(SortType columnSortType) {
        this.columnSortType = columnSortType;
    }

    public boolean isCaseInsensitive() {
        return caseInsensitive;
    }

    /**
     * A builder is bound to one Column, so calling its setters after build still changes the
     * Column already returned.
     */
    public class Builder {
        public Builder setColumnId(int columnId) {
            Column.this.setColumnId(columnId);
            return this;
        }

        public Builder setColumnPreferenceId(String columnPreferenceId) {
            Column.this.setColumnPreferenceId(columnPreferenceId);
            return this;
        }

        public Builder setColumnName(String columnName) {
            Column.this.setColumnName(columnName);
            return this;
        }

        public Builder setColumnCaption(String columnCaption) {
            Column.this.setColumnCaption(columnCaption);
            return this;
        }

        public Builder setSortTypeArray(String[] strings) {
            Column.this.setSortTypeArray(strings);
            return this;
        }

        public Builder setCaseInsensitive(boolean caseInsensitive) {
            Column.this.setCaseInsensitive(caseInsensitive);
            return this;
        }

        public Builder setUseLocale(boolean isUseLocale){
            Column.this.setUseLocale(isUseLocale);
            return this;
        }

        public Builder setColumnSortType(SortType columnSortType) {
            Column.this.setColumnSortType(columnSortType);
            return this;
        }

        /**
         * No copy is made; repeated build calls return the same instance.
         */
        public Column build() {
            return Column.this;
        }
    }

    public static Builder newBuilder(){
        Column column = new Column();
        return column.new Builder();
    }
}
