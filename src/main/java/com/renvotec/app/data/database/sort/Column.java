/*
 * Describes one sortable column: its SQL expression name, caption, current sort direction and the
 * flags that shape how ColumnList turns it into an ORDER BY term. Instances are made through
 * newBuilder, whose inner Builder writes straight into one enclosing Column. The list classes then
 * read and change these instances when building SQL, saving to preferences and restoring.
 */
package com.renvotec.app.data.database.sort;

import com.renvotec.app.data.beans.SortType;

public class Column {

    private String columnCaption;
    private int columnId;
    /**
     * Expression used for internal columns; custom columns are sorted through a subquery column
     * derived from columnId instead, though hasSortColumns still matches on this name.
     */
    private String columnName;
    /**
     * Any value other than stNone makes the column count as sorted, but only stAscending and
     * stDescending add a direction to the generated term.
     */
    private SortType columnSortType;
    /**
     * getSortColumns does not read this array.
     */
    private String[] sortTypeArray;
    private boolean useLocale = false;
    /**
     * LOWER is applied after the IFNULL or CAST step, so it wraps the already adjusted value.
     */
    private boolean caseInsensitive = false;
    /**
     * When isString and isNumber are both set, isString wins because getSortColumns checks it
     * first, so the value gets IFNULL and is never cast.
     */
    private boolean isString = false;
    private boolean isNumber = false;
    /**
     * Key for the column's saved JSON, the entry in the saved order list, and the id checked
     * against ColumnList's internal ids.
     */
    private String columnPreferenceId;

    /**
     * Static way to set isNumber; Builder.setNumber goes through it, with the same effect as the
     * instance setter.
     */
    public static void setNumberFlag(Column column, boolean isNumber) {
        column.isNumber = isNumber;
    }

    /**
     * Every setter writes to the enclosing Column at once, so the object is complete before build
     * is called, and setter calls made after build still change it.
     */
    public class Builder {
        public Builder setColumnCaption(String columnCaption){
            Column.this.setColumnCaption(columnCaption);
            return this;
        }

        public Builder setColumnId(int columnId){
            Column.this.setColumnId(columnId);
            return this;
        }

        public Builder setColumnName(String columnName){
            Column.this.setColumnName(columnName);
            return this;
        }

        public Builder setColumnSortType(SortType columnSortType){
            Column.this.setColumnSortType(columnSortType);
            return this;
        }

        public Builder setSortTypeArray(String[] sortTypeArray){
            Column.this.setSortTypeArray(sortTypeArray);
            return this;
        }

        public Builder setUseLocale(boolean useLocale){
            Column.this.setUseLocale(useLocale);
            return this;
        }

        public Builder setCaseInsensitive(boolean caseInsensitive){
            Column.this.setCaseInsensitive(caseInsensitive);
            return this;
        }

        public Builder setString(boolean isString) {
            Column.this.setString(isString);
            return this;
        }

        public Builder setNumber(boolean isNumber) {
            setNumberFlag(Column.this, isNumber);
            return this;
        }

        public Builder setColumnPreferenceId(String preferenceId) {
            Column.this.setColumnPreferenceId(preferenceId);
            return this;
        }

        /**
         * Returns the same instance on every call rather than a copy.
         */
        public Column build(){
            return Column.this;
        }
    }

    /**
     * Each call starts a fresh Column with every boolean flag false and every reference field
     * null.
     */
    public static Builder newBuilder(){
        return (new Column()).new Builder();
    }

    public String getColumnCaption() {
        return columnCaption;
    }

    public int getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public SortType getColumnSortType() {
        return columnSortType;
    }

    public String[] getSortTypeArray() {
        return sortTypeArray;
    }

    public boolean isCaseInsensitive() {
        return caseInsensitive;
    }

    public boolean isUseLocale() {
        return useLocale;
    }

    public void setColumnCaption(String columnCaption) {
        this.columnCaption = columnCaption;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setColumnSortType(SortType columnSortType) {
        this.columnSortType = columnSortType;
    }

    public void setSortTypeArray(String[] sortTypeArray) {
        this.sortTypeArray = sortTypeArray;
    }

    public void setUseLocale(boolean useLocale) {
        this.useLocale = useLocale;
    }

    public void setCaseInsensitive(boolean caseInsensitive) {
        this.caseInsensitive = caseInsensitive;
    }

    public boolean isString() {
        return isString;
    }

    public void setString(boolean string) {
        isString = string;
    }

    public boolean isNumber() {
        return isNumber;
    }

    public void setNumber(boolean number) {
        isNumber = number;
    }

    public String getColumnPreferenceId() {
        return columnPreferenceId;
    }

    public void setColumnPreferenceId(String columnPreferenceId) {
        this.columnPreferenceId = columnPreferenceId;
    }

    /**
     * A column whose sort type was never set also counts as sorted, since null differs from
     * stNone.
     */
    public boolean isSorted() {
        return columnSortType != SortType.stNone;
    }
}
