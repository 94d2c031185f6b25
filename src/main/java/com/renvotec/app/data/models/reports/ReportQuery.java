/*
 * Base for report queries. It builds a list of report columns (title, header caption, type, width,
 * group flag) from the subclass's default table columns, optionally extended with non-list goods
 * custom columns and sorted by the saved report order. Headers, widths, the comma-separated select
 * list and the visible-name lists are all derived from that list. Setting useAllColumns makes
 * every column count as visible. The SQL, grouping, ordering and format hooks return null or empty
 * arrays in this base, and custom columns are loaded once per query and then cached.
 */
package com.renvotec.app.data.models.reports;

import com.renvotec.app.data.database.orm.tables.DocumentTable;
import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.beans.ReportColumn;
import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.database.orm.TableColumn;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnTable;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.reports.reportConditions.ReportConditions;
import com.renvotec.app.data.models.reports.summary.SummaryColumn;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.prefs.ReportColumnsPrefs;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract  class ReportQuery<R extends ReportConditions>{

    /**
     * When true, every report column counts as visible in headers, widths and column lists,
     * whatever its visible flag says.
     */
    private final boolean useAllColumns;

    /**
     * One entry per table column at construction, in sorted order. Each entry's title holds the
     * column name that all later matching compares against.
     */
    protected ArrayList<ReportColumn> reportColumnsList;

    /**
     * Cache of loaded goods custom columns; it stays null until addTovarCustomColumns first runs.
     */
    private ArrayList<TovarCustomColumn> customColumns;

    public abstract String getQueryTag();
    public abstract List getDefaultColumns();
    public ReportQuery(boolean useAllColumns) {
        // Calls the overridable getTableColumns from the constructor. Subclass hooks therefore run
        // before the subclass constructor body, and before useAllColumns below is assigned.
        List<TableColumn> defaultColumns = getTableColumns();

        ArrayList<ReportColumn> reportColumnsList = new ArrayList<>();

        ReportColumn reportColumn;
        // A null or empty column list leaves reportColumnsList empty, so headers, widths and
        // visible lists come out empty.
        if (defaultColumns != null && defaultColumns.size() > 0){
            for (TableColumn defaultColumn: defaultColumns){
                reportColumn = new ReportColumn();
                reportColumn.columnType = ReportColumnType.none;
                reportColumn.title = defaultColumn.getName();
                reportColumn.customTitle = defaultColumn.getHeader();
                reportColumn.columnType = defaultColumn.getReportColumnType();
                reportColumn.visible = true;
                // The position field stores the column width, and getColumnWidths reads it back as
                // the width.
                reportColumn.position = defaultColumn.getWidth();
                // Group columns start out selected.
                reportColumn.selected = defaultColumn.isGroupColumn();
                reportColumnsList.add(reportColumn);
            }
        }
        this.reportColumnsList = reportColumnsList;

        this.useAllColumns = useAllColumns;
    }

    public boolean useTovarCustomColumns() {
        return false;
    }

    /**
     * Each call asks getDefaultColumns again, appends custom columns to that same list when
     * enabled, and sorts it by the report order saved under getQueryTag.
     */
    public List<TableColumn> getTableColumns() {
        List<TableColumn> defaultColumns = getDefaultColumns();

        if (useTovarCustomColumns()){
            addTovarCustomColumns(defaultColumns);
        }

        ReportColumnsPrefs.sortByReportOrder(getQueryTag(), defaultColumns);

        return defaultColumns;
    }

    /**
     * Appends one TableColumn per non-list custom column to the caller's list. Each is named by
     * its query id column, headed by the column name, and given width 10.
     */
    public void addTovarCustomColumns(List<TableColumn> defaultColumns){
        if (customColumns == null){
            TovarCustomColumnRepository tovarCustomColumnRepository = new TovarCustomColumnRepository();
            // The loaded list is kept, so later calls skip the repository.
            ArrayList<TovarCustomColumn> customColumns = tovarCustomColumnRepository.loadColumns(null);
            this.customColumns = customColumns;
        }
        ReportColumnType reportColumnType;
        TableColumn.Builder builder;
        for (TovarCustomColumn tovarCustomColumn : customColumns) {
            // List-type custom columns get no report column.
            if (tovarCustomColumn.columnType != CustomColumnType.ctList){
                builder = TableColumn.newBuilder()
                        .setName(TovarCustomColumnTable.getQueryIdColumnName(tovarCustomColumn.columnId))
                        .setHeader(tovarCustomColumn.columnName);

                // ordinals of CustomColumnType
                switch (tovarCustomColumn.columnType.ordinal()){
                    // Ordinals 0 to 4 map in order to the string, date, number, barcode and memo
                    // report types. Any other ordinal throws, unless it belongs to the list type
                    // already excluded above.
                    case 0: {
                        reportColumnType = ReportColumnType.customCtString;
                        break;
                    }
                    case 1: {
                        reportColumnType = ReportColumnType.customCtDate;
                        break;
                    }
                    case 2: {
                        reportColumnType = ReportColumnType.customCtNumber;
                        break;
                    }
                    case 3: {
                        reportColumnType = ReportColumnType.customCtBarcode;
                        break;
                    }
                    case 4: {
                        reportColumnType = ReportColumnType.customCtMemo;
                        break;
                    }
                    default:
                        throw new RuntimeException("Unsupported type");
                }

                defaultColumns.add(builder
                        .setReportColumnType(reportColumnType)
                        .setWidth(10)
                        .build());
            }
        }
    }

    /**
     * True unless the selected store preference holds -3.
     */
    public static boolean useStock(){
        return AppPrefs.getSelectedStore().getValue() != -3;
    }

    /**
     * True only when a subclass supplies group column names; the base returns null, so it is false
     * here.
     */
    public boolean groupColumnsIsNotEmpty(){
        return getGroupColumnsNames() != null;
    }

    /**
     * Lists the plain (unaliased) names of the sorted table columns, filtered for visibility by
     * getVisibleConcatColumns.
     */
    public String getSelectConcatColumns() {
        return getVisibleConcatColumns(false, getTableColumns());
    }

    public String getGroupConcatColumns() {
        return null;
    }

    public String getOrderConcatColumns() {
        return null;
    }

    /**
     * Collects the stored width of each visible column in list order. For example, widths 10, 20
     * and 15 with the middle column hidden give {10, 15}, or all three when useAllColumns is set.
     */
    public int[] getColumnWidths() {
        final List<Integer> widths = new ArrayList<>();

        for (ReportColumn column : getReportColumnsList()) {
            if (useAllColumns || column.visible) {
                widths.add(column.position);
            }
        }

        final int[] columnWidths = new int[widths.size()];

        for (int i = 0; i < widths.size(); i++) columnWidths[i] = widths.get(i);

        return columnWidths;
    }

    public String[] getDateColumnsNames() {
        return new String[0];
    }

    public String[] getCurrencyColumnsNames() {
        return new String[0];
    }

    public String[] getNumberColumnsNames() {
        return new String[0];
    }

    /**
     * Returns null here, unlike the empty arrays returned by the format hooks above.
     */
    public String[] getDecimalCountColumnsNames() {
        return null;
    }

    /**
     * Returns the names of the table columns whose type is customCtDate. Other custom types reach
     * the check and are dropped, and non-custom types never reach it.
     */
    public String[] getCustomDateColumnsNames(){
        List<String> tableColumnNames = new ArrayList<>();

        for (TableColumn countColumn : getTableColumns()) {
            switch (countColumn.getReportColumnType()) {
                case customCtString:
                case customCtNumber:
                case customCtDate:
                case customCtMemo:
                case customCtBarcode: {
                    if (countColumn.getReportColumnType() == ReportColumnType.customCtDate) {
                        tableColumnNames.add(countColumn.getName());
                    }
                }
                break;
            }
        }

        return tableColumnNames.toArray(new String[]{});
    }

    public String[] getGroupColumnsNames() {
        return null;
    }

    public String getSummaryCaptionColumn(){
        return null;
    }

    public String[] getAllDateColumns(){
        // getDateColumnsNames must not return null, since its length is read for the merged size.
        String[] dateColumnsNames = getDateColumnsNames();
        String[] customDateColumnsNames = getCustomDateColumnsNames();

        // Base date columns come first, then custom ones: {a} and {c1, c2} give {a, c1, c2}.
        String[] mergedArray = new String[dateColumnsNames.length + customDateColumnsNames.length];
        // Копирование элементов первого массива в объединенный массив
        System.arraycopy(dateColumnsNames, 0, mergedArray, 0, dateColumnsNames.length);

        // Копирование элементов второго массива в объединенный массив
        System.arraycopy(customDateColumnsNames, 0, mergedArray, dateColumnsNames.length, customDateColumnsNames.length);

        return mergedArray;
    }

    /**
     * Collects the header text from getTitle for each visible report column, in list order.
     */
    public String[] getHeaders(){
        List<String> headers = new ArrayList<>();

        for (int i = 0; i < reportColumnsList.size(); i++) {
            ReportColumn reportColumn = reportColumnsList.get(i);
            if (useAllColumns || reportColumn.visible){
                headers.add(reportColumn.getTitle());
            }
        }

        return headers.toArray(new String[]{});
    }

    public String getVisibleConcatColumns(boolean withAlias, TableColumn... tableColumns){
        return getVisibleConcatColumns(withAlias, new ArrayList<>(Arrays.asList(tableColumns)));
    }

    /**
     * Builds a comma-separated column list. Custom-column types are always left out. A table
     * column with a matching report title is kept only if visible or useAllColumns is set, and one
     * with no matching title is always kept. Example: a visible, b hidden and c unknown give
     * "a,c".
     */
    public String getVisibleConcatColumns(boolean withAlias, List<TableColumn> tableColumns){
        StringBuilder result = new StringBuilder();

        boolean added;
        String delimeter = "";
        for (int i = 0; i < tableColumns.size(); i++) {
            added = false;
            TableColumn tableColumn = tableColumns.get(i);
            // withAlias picks getFullName instead of getName for the written text.
            String columnName = withAlias ? tableColumn.getFullName() : tableColumn.getName();
            ReportColumnType reportColumnType = tableColumn.getReportColumnType();
            if (reportColumnType != null) {
                switch (reportColumnType) {
                    case customCtString:
                    case customCtNumber:
                    case customCtDate:
                    case customCtMemo:
                    case customCtBarcode:
                        // Skips the column before any delimiter is written.
                        continue;
                }
            }
            for (ReportColumn reportColumn : reportColumnsList) {
                if (reportColumn.title.equals(tableColumn.getName())) {
                    if (useAllColumns || reportColumn.visible){
                        result.append(delimeter);
                        result.append(columnName);
                        delimeter = ",";
                        added = true;
                        break;
                    }
                    // A hidden match still counts as handled, which keeps the column out of the
                    // fallback below.
                    added = true;
                }
            }
            // Table columns with no report entry are written anyway.
            if (!added){
                result.append(delimeter);
                result.append(columnName);
                delimeter = ",";
            }
        }

        return result.toString();
    }

    /**
     * Runs the names of all table columns through the visibility filter, so the result can be
     * null.
     */
    public String[] getVisibleColumnsNames(){
        List<TableColumn> tableColumns = getTableColumns();
        String[] allColumns = new String[tableColumns.size()];
        for (int i = 0; i < tableColumns.size(); i++) {
            TableColumn tableColumn = tableColumns.get(i);
            allColumns[i] = tableColumn.getName();
        }
        return getVisibleColumns(allColumns) ;
    }

    /**
     * Keeps each name that has a visible matching report column, in input order. An empty result
     * is returned as null, not as an empty array.
     */
    public String[] getVisibleColumns(String[] allColumns){
        List<String> result = new ArrayList<>();

        for (int i = 0; i < allColumns.length; i++) {
            String columnName = allColumns[i];
            for (ReportColumn reportColumn : reportColumnsList) {
                if (reportColumn.title.equals(columnName) && (useAllColumns || reportColumn.visible)) {
                    result.add(columnName);
                    break;
                }
            }
        }
        if (result.size() == 0){
            return null;
        }else {
            return result.toArray(new String[]{});
        }
    }

    /**
     * True when any visible column name equals a group column name. False when either list is
     * null, which includes the base case where getGroupColumnsNames returns null.
     */
    public boolean hasGroup(){
        String[] visibleColumns = getVisibleColumnsNames();
        String[] groupColumnsNames = getGroupColumnsNames();

        if (visibleColumns == null || groupColumnsNames == null){
            return false;
        }

        for (int i = 0; i < visibleColumns.length; i++) {
            String visibleColumn = visibleColumns[i];
            for (String groupColumn: groupColumnsNames){
                if (StringUtils.isEqual(visibleColumn, groupColumn)){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns a new list on each call, but it holds the report column objects themselves, so
     * changing their fields affects this query.
     */
    public List<ReportColumn> getVisibleColumns(){
        ArrayList<ReportColumn> visibleColumns = new ArrayList<>();

        for (ReportColumn reportColumn : reportColumnsList) {
            if (useAllColumns || reportColumn.visible){
                visibleColumns.add(reportColumn);
            }
        }

        return visibleColumns;
    }

    /**
     * Returns the live list; edits to it change headers, widths and column lists.
     */
    public ArrayList<ReportColumn> getReportColumnsList() {
        return reportColumnsList;
    }

    public String getSql(R reportConditions) {
        return null;
    }

    public SummaryColumn[] getSummaryColumns() {
        return null;
    }

    /**
     * Null until addTovarCustomColumns has run.
     */
    public ArrayList<TovarCustomColumn> getCustomColumns() {
        return customColumns;
    }

    /** Keeps the documents (read as doc) whose stock state counts. */
    protected static String docStockStateClause() {
        return DocumentTable.docStockStateClause("doc");
    }
}
