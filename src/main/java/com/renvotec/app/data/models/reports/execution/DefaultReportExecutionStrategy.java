/*
 * Runs a report query against the stock database and turns its cursor into rows of ReportValue
 * cells: a column-header row in groupHeaders, one data row per record in headers, an optional
 * grand-total row in footers and, when the query groups, a caption row at each group change and a
 * subtotal row after each group. setReport drives the pass; for each record it checks for a group
 * change, formats every visible column through formatValue and folds summary columns into
 * report.totals and the group sums. The grouping steps are separate overridable methods so
 * subclasses can change how levels are tracked and printed.
 */
package com.renvotec.app.data.models.reports.execution;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.ReportColumn;
import com.renvotec.app.data.models.reports.ReportDbHelper;
import com.renvotec.app.data.models.reports.ReportQuery;
import com.renvotec.app.data.models.reports.ReportValue;
import com.renvotec.app.data.models.reports.reportConditions.ReportConditions;
import com.renvotec.app.data.models.reports.summary.SummaryColumn;
import com.renvotec.app.data.prefs.ReportColumnsPrefs;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class DefaultReportExecutionStrategy
        <ReportConditionsType extends ReportConditions,
                ReportQueryType extends ReportQuery<ReportConditionsType>>
        implements ReportExecutionStrategy {
    public final ReportDbHelper dbHelper;
    public final ReportQuery query;
    /**
     * Not final: execute replaces it with the conditions of the report's own strategy, and
     * setReport builds the SQL from whatever it holds at that point.
     */
    public ReportConditions conditions;

    /**
     * The helper is created and injected here; every row read goes through dbHelper.stockDbHelper.
     */
    public DefaultReportExecutionStrategy(ReportConditions reportConditions, ReportQuery reportQuery) {
        conditions = reportConditions;
        query = reportQuery;

        dbHelper = new ReportDbHelper();
        StockApp.getInstance().getAppComponent().injectReportDbHelper(dbHelper);
    }

    @Override
    public final int[] getColumnIndexes() {
        return query.getColumnWidths();
    }

    @Override
    public final String getTitle() {
        return query.getQueryTag();
    }

    @Override
    public void setReport(Report report) {
        int i;
        Log.d("execute_report", "execute report " + report.title);

        ArrayList<ReportColumn> columns = (ArrayList<ReportColumn>) query.getReportColumnsList();
        for (ReportColumn column : columns) {
            // Each column's visible flag is overwritten with its stored preference for this query
            // tag on every run.
            boolean isVisible = ReportColumnsPrefs.getColumnVisiblePreference(column, query.getQueryTag()).getValue();
            column.visible = isVisible;
        }


        //заголовки
        String[] captions = query.getHeaders();
        ReportValue[] headerRow = createEmptyValues(captions.length);
        for (i = 0; i < captions.length; i++)
            headerRow[i] = ReportValue
                    .newBuilder2()
                    .setText(captions[i])
                    .setHeader(true)
                    .setNumber(false)
                    .setGroup(false)
                    .setDecimal(false)
                    .setSummary(false)
                    .setBold(false)
                    .build();
        // Inserted at index 0 so the column captions come first; when groupHeaders is null the row
        // is only logged and dropped.
        if (report.groupHeaders != null)
            report.groupHeaders.add(0, headerRow);
        else
            Log.d("DEBUG_TAG", "Headers null! Report.class");
        //результат запроса
        String sql = query.getSql(conditions);
        Cursor c = dbHelper.stockDbHelper.execQuery(sql, null);
        try {
        // Cleared first so that running setReport again on the same Report replaces its rows
        // instead of appending a second copy.
        report.headers.clear();
        String[] columnsNames = query.getVisibleColumnsNames();
        int columnCount = columnsNames.length;
        boolean showTotals;
        report.totals = null;
        // A null summary column array turns off every totals step below; otherwise totals gets one
        // zeroed slot per summary column.
        showTotals = query.getSummaryColumns() != null;
        if (showTotals) {
            report.totals = new Double[query.getSummaryColumns().length];
            Arrays.fill(report.totals, 0D);
            //заголовок этогов
            ReportValue[] reportsSumHeaders = createEmptyValues(columnCount);

            if (report.footers != null)
                report.footers.add(0, reportsSumHeaders);
            else
                Log.d("DEBUG_TAG", "Group Footers null! Report.class");

            // Every grand-total cell starts as a header cell with null text; the caption column
            // and the summary columns are overwritten as records are read.
            for (i = 0; i < columnCount; i++) {
                String value = null;
                report.getFooters()[i] = ReportValue
                        .newBuilder2()
                        .setText(value)
                        .setHeader(true)
                        .setNumber(false)
                        .setGroup(false)
                        .setDecimal(false)
                        .setSummary(false)
                        .setBold(false)
                        .build();
            }
        }

        // In the base grouping this starts empty, so a first record whose group value formats to
        // an empty string matches it and gets no caption row.
        String oldGroupValue = "";
        String newGroupValue;
        boolean hasGroup = query.hasGroup();
        // Prepared before the loop so the first record already has level-0 footers and sums to
        // write into.
        initFooters(report, columnCount, showTotals);
        while (c.moveToNext()) {
            ReportValue[] dataCells = createEmptyValues(columnCount);
            if (hasGroup) {
                // Runs before the cells are built, so the previous group's subtotal row and the
                // new caption row land above this record's data row.
                newGroupValue = handleGroup(report, columnCount, oldGroupValue, c, showTotals);
                oldGroupValue = newGroupValue;
            }
            for (i = 0; i < columnCount; i++) {
                String fieldName = columnsNames[i];
                // Two spaces indent data under a group caption; the indent is prepended to number
                // cells too.
                String offset = hasGroup ? "  " : "";
                Object value = dbHelper.stockDbHelper.getFieldValue(c, fieldName);
                // A null field becomes "" before it is formatted.
                String formattedValue = formatValue(fieldName, value == null ? "" : String.valueOf(value));
                // The summary flag carries whether this is a date column and the bold flag whether
                // it is a currency column; the bold, decimal and number flags are what
                // InlineSummariesReportExecutionStrategy tests when merging cells.
                dataCells[i] = ReportValue
                        .newBuilder2()
                        .setText(offset + formattedValue)
                        .setColumnType(((ReportColumn) query.getVisibleColumns().get(i)).columnType)
                        .setHeader(false)
                        .setNumber(isNumberColumn(fieldName))
                        .setGroup(false)
                        .setDecimal(isDecimalCountColumn(fieldName))
                        .setSummary(isDateColumn(fieldName))
                        .setBold(isCurrencyColumn(fieldName))
                        .build();

                if (showTotals) {
                    String summaryColumnCaption = query.getSummaryCaptionColumn();

                    // The label cell is rewritten on every record, and with grouping the level
                    // footer gets the sub-total label in the same column.
                    if (fieldName.equals(summaryColumnCaption)) {
                        boolean bold = isCurrencyColumn(fieldName);
                        report.getFooters()[i] = ReportValue
                                .newBuilder2()
                                .setText(ResUtils.getString(R.string.report_total).toUpperCase())
                                .setHeader(true)
                                .setNumber(false)
                                .setGroup(false)
                                .setDecimal(false)
                                .setSummary(false)
                                .setBold(bold)
                                .build();
                        if (hasGroup) {
                            fillGroupTotal(report, i, isCurrencyColumn(fieldName));
                        }
                    }

                    SummaryColumn[] summaryCols = query.getSummaryColumns();
                    int c_summaryCount = summaryCols.length;
                    for (int i_totals = 0; i_totals < c_summaryCount; i_totals++) {
                        String summaryColumn = summaryCols[i_totals].name;

                        // The break stops at the first summary column with this name, so a name
                        // listed twice is totalled only once.
                        if (summaryColumn.equals(fieldName)) {
                            SummaryColumn _SummaryColumn = query.getSummaryColumns()[i_totals];

                            // The value is parsed back from the display text: with scale 2 by
                            // default, as an amount for decimal-count columns, or as a price for
                            // currency columns. The total therefore reflects the formatted number.
                            double columnValue = ConvertUtils.parseDoubleWithScale(2, formattedValue);
                            if (isDecimalCountColumn(fieldName)) {
                                columnValue = ConvertUtils.parseAmountDouble(formattedValue);
                            } else if (isCurrencyColumn(fieldName)) {
                                columnValue = ConvertUtils.parsePriceDouble(formattedValue);
                            }
                            // The SummaryColumn decides how this record's value combines with the
                            // running totals; its result replaces slot i_totals.
                            report.totals[i_totals] = _SummaryColumn.calculate(report, i_totals, report.totals, columnValue);

                            ReportValue[] rSH = report.getFooters();
                            // Rewritten after every record, so after the last one the cell shows
                            // the final total, formatted like the column.
                            rSH[i] = ReportValue
                                    .newBuilder2()
                                    .setText(formatValue(summaryColumn, String.valueOf(report.totals[i_totals])))
                                    .setHeader(true)
                                    .setNumber(isNumberColumn(fieldName))
                                    .setGroup(false)
                                    .setDecimal(isDecimalCountColumn(fieldName))
                                    .setSummary(isDateColumn(fieldName))
                                    .setBold(isCurrencyColumn(fieldName))
                                    .build();

                            if (hasGroup) {
                                updateSummary(report, i, fieldName, summaryColumn, _SummaryColumn, i_totals, columnValue);
                            }
                            break;
                        }
                    }
                }
            }
            report.headers.add(dataCells);
            // The last group has no later change to close it, so its subtotal row is appended
            // after the final record.
            if (hasGroup && c.isLast()) {
                addFooterRow(report, 0);
            }
        }
        } finally {
            c.close();
        }

    }

    /**
     * Tracks only group column 0; the returned value becomes oldGroupValue for the next record.
     */
    public String handleGroup(Report report, int columnCount, String oldGroupValue, Cursor c, boolean showTotals) {
        return handleGroupChange(0, report, columnCount, oldGroupValue, c, showTotals);
    }

    public void fillGroupTotal(Report report, int i, boolean withCurrency) {
        fillTotalCell(report, i, withCurrency, 0);
    }

    /**
     * The appended row is whatever getGroupFooters returns for the level; the reset that follows a
     * group change installs new footer arrays before the next group writes any cells.
     */
    public void addFooterRow(Report report, int level) {
        report.headers.add(report.getGroupFooters(level));
    }

    public void printGroupValue(Report report, Cursor c, int level, int columnCount) {
        addGroupValueRow(report, c, level, columnCount);
    }

    /**
     * Takes the caption from the group column at level; a null field shows as an empty caption,
     * and createTextRow puts it in cell 0 only.
     */
    public void addGroupValueRow(Report report, Cursor c, int level, int columnCount) {
        Object groupValue = dbHelper.stockDbHelper.getFieldValue(c, query.getGroupColumnsNames()[level]);
        String value = groupValue == null ? "" : String.valueOf(groupValue);
        String formattedValue = formatValue(query.getGroupColumnsNames()[level], value);

        report.headers.add(createTextRow(columnCount, formattedValue));
    }

    public void updateSummary(Report report, int i, String fieldName, String summaryColumn, SummaryColumn _SummaryColumn, int i_totals, double columnValue) {
        updateGroupSummary(0, report, i, fieldName, summaryColumn, _SummaryColumn, i_totals, columnValue);
    }

    public final void updateGroupSummary(int level, Report report, int i, String fieldName, String summaryColumn, SummaryColumn _SummaryColumn, int i_totals, double columnValue) {
        // Same accumulation as the grand total, but into the sums of this level, with cells
        // flagged group instead of header.
        report.getSumGroupValues(level)[i_totals] = _SummaryColumn.calculate(report, i_totals, report.getSumGroupValues(level), columnValue);
        ReportValue[] rSH = report.getGroupFooters(level);
        rSH[i] = ReportValue
                .newBuilder2()
                .setText(formatValue(summaryColumn, String.valueOf(report.getSumGroupValues(level)[i_totals])))
                .setHeader(false)
                .setNumber(isNumberColumn(fieldName))
                .setGroup(true)
                .setDecimal(isDecimalCountColumn(fieldName))
                .setSummary(isDateColumn(fieldName))
                .setBold(isCurrencyColumn(fieldName))
                .build();
    }

    /**
     * Picks the format from the column lists in a fixed order: number columns first, split into
     * decimal-count amounts, currency prices and otherwise two-decimal numbers; then date columns;
     * then raw text. A column in both the number and date lists is therefore formatted as a
     * number. Any formatter returning null yields an empty string.
     */
    public final String formatValue(String fieldName, String value) {
        String formattedValue = "";
        if (isNumberColumn(fieldName)) {
            if (isDecimalCountColumn(fieldName)) {
                String amountStr = ConvertUtils.formatAmount(ConvertUtils.parseAmountDouble(value), false);
                formattedValue = amountStr != null ? amountStr : formattedValue;
            } else if (isCurrencyColumn(fieldName)) {
                String priceStr = ConvertUtils.formatCurrencyOptional(ConvertUtils.parsePriceDouble(value), false, false);
                formattedValue = priceStr != null ? priceStr : formattedValue;
            } else {
                String doubleStr = ConvertUtils.formatDouble(ConvertUtils.parseDoubleWithScale(2, value), 2, false);
                formattedValue = doubleStr != null ? doubleStr : formattedValue;
            }
        } else if (isDateColumn(fieldName)) {
            boolean isCustomDateFormat = false;
            for (String customDateColumn : query.getCustomDateColumnsNames()) {
                if (fieldName.equals(customDateColumn))
                    isCustomDateFormat = true;
            }
            String dateStr;
            // Custom date values are parsed as epoch milliseconds; an empty value gives an empty
            // string, and one that fails to parse, such as "abc", is caught and also gives an
            // empty string.
            if (isCustomDateFormat) {
                if (!TextUtils.isEmpty(value)) {
                    try {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(Long.parseLong(value));
                        dateStr = ConvertUtils.formatDate(calendar.getTime());
                    } catch (Exception e) {
                        dateStr = "";
                        e.printStackTrace();
                    }
                } else {
                    dateStr = "";
                }
                formattedValue = dateStr != null ? dateStr : formattedValue;
            } else {
                // Other date columns are parsed as ISO dates.
                dateStr = ConvertUtils.formatDate(ConvertUtils.parseIsoDate(value));
                formattedValue = dateStr != null ? dateStr : formattedValue;
            }
        } else {
            formattedValue = value;
        }
        return formattedValue;
    }

    public final boolean isDecimalCountColumn(String fieldName) {
        if (this.query.getDecimalCountColumnsNames() == null)
            return false;
        boolean isDecimal = false;
        for (String decimalCountColumn : this.query.getDecimalCountColumnsNames()) {
            if (fieldName.equals(decimalCountColumn))
                isDecimal = true;
        }
        return isDecimal;
    }

    public final boolean isCurrencyColumn(String fieldName) {
        if (query.getCurrencyColumnsNames() == null)
            return false;
        boolean withCurrency = false;
        for (String currencyColumn : query.getCurrencyColumnsNames()) {
            if (fieldName.equals(currencyColumn))
                withCurrency = true;
        }
        return withCurrency;
    }

    public final boolean isDateColumn(String fieldName) {
        boolean dateColumn = false;

        // Unlike the decimal and currency checks, this and isNumberColumn have no null guard, so
        // the query's date and number column lists must not be null.
        for (String columnName : query.getAllDateColumns()) {
            if (fieldName.equals(columnName))
                dateColumn = true;
        }

        return dateColumn;
    }

    public final boolean isNumberColumn(String fieldName) {
        boolean numberColumn = false;
        for (String columnName : query.getNumberColumnsNames()) {
            if (fieldName.equals(columnName))
                numberColumn = true;
        }

        return numberColumn;
    }

    /**
     * Clears the level-0 footers and inserts an empty row. It then pushes an empty sums array to
     * the front of sumGroupValues and, when totals are shown, pushes a summary-sized array in
     * front of that, zero-filled through getSumGroupValues(0). With three summary columns the list
     * then starts with a three-slot array followed by the empty one. sumGroupValues itself has no
     * null guard.
     */
    public void initFooters(Report report, int columnCount, boolean showTotals) {
        if (report.groupFooters != null)
            report.groupFooters.clear();
        else
            Log.d("DEBUG_TAG", "Group Footers null! Report.class");
        ReportValue[] reportsSumHeaders = createEmptyValues(columnCount);

        if (report.groupFooters != null)
            report.groupFooters.add(0, reportsSumHeaders);
        else
            Log.d("DEBUG_TAG", "Group Footers null! Report.class");

        report.sumGroupValues.add(0, new Double[0]);

        if (showTotals) {
            report.sumGroupValues.add(0, new Double[query.getSummaryColumns().length]);
            Arrays.fill(report.getSumGroupValues(0), 0D);
        }
    }

    public void resetGroupFooters(Report report, int columnCount, boolean showTotals) {
        // Assigns a new list and a new row, and inserts a new zeroed sums array at index 0 rather
        // than replacing the old one. Each group change therefore grows sumGroupValues by one
        // entry, and older sums shift to higher indexes.
        report.groupFooters = new ArrayList<>();
        //заголовок этогов
        ReportValue[] reportsSumHeaders = createEmptyValues(columnCount);

        if (report.groupFooters != null)
            report.groupFooters.add(0, reportsSumHeaders);
        else
            Log.d("DEBUG_TAG", "Group Footers null! Report.class");

        if (showTotals) {
            report.sumGroupValues.add(0, new Double[query.getSummaryColumns().length]);
            Arrays.fill(report.getSumGroupValues(0), 0D);

        }
    }

    public final String handleGroupChange(int level, Report report, int columnCount, String oldGroupValue, Cursor c, boolean showTotals) {
        String newGroupValue;
        String fieldName = query.getGroupColumnsNames()[level];
        // A null field becomes the text null before formatting, so consecutive null values still
        // compare equal.
        newGroupValue = String.valueOf(dbHelper.stockDbHelper.getFieldValue(c, fieldName));
        newGroupValue = formatValue(fieldName, newGroupValue);

        if (!oldGroupValue.equals(newGroupValue)) {
            if (!c.isFirst()) {
                //взять итоговые значения и добавить его в отчет, начиная со второй записи
                addFooterRow(report, level);
            }
            // Order matters: the finished group's subtotal row is emitted first, then the new
            // caption, and only then are the footers replaced.
            printGroupValue(report, c, level, columnCount);
            resetGroupFooters(report, columnCount, showTotals);
            oldGroupValue = newGroupValue;
        }
        return oldGroupValue;
    }

    @Override
    public final int getColumnIndex(String defColName) {
        // Position of the named summary column in the query's summary array, or -1 if none
        // matches.
        for (int i = 0; i < query.getSummaryColumns().length; i++) {
            String summaryColumn = query.getSummaryColumns()[i].name;

            if (summaryColumn.equals(defColName))
                return i;
        }
        return -1;
    }

    public static void fillTotalCell(Report report, int i, boolean withCurrency, int level) {
        // Returns silently when the level has no footer row; otherwise writes the sub-total label
        // into column i.
        if (report.getGroupFooters(level) == null)
            return;
        ReportValue[] rSH = report.getGroupFooters(level);
        rSH[i] = ReportValue
                .newBuilder2()
                .setText(ResUtils.getString(R.string.text_sub_total))
                .setHeader(false)
                .setNumber(false)
                .setGroup(true)
                .setDecimal(false)
                .setSummary(false)
                .setBold(withCurrency)
                .build();
    }

    @Override
    public final void execute(Report report) {
        // Only adopts the conditions of the strategy attached to the report; no query runs here,
        // because rows are built in setReport.
        try {
            ReportExecutionStrategy strategy = report.strategy;
            conditions = strategy.getConditions();
        } catch (ClassCastException e) {
            Log.d("DEBUG_TAG", "DefaultReportExecutionStrategy: cast failure when copying");
        }
    }

    @Override
    public final ArrayList getRows() {
        return query.getReportColumnsList();
    }

    @Override
    public final ReportConditions getConditions() {
        return conditions;
    }

    public static ReportValue[] createTextRow(int columnCount, String formattedValue) {
        ReportValue[] row = createEmptyValues(columnCount);

        // Cell 0 is always written, so columnCount must be at least 1; the caption cell alone
        // carries the group flag, which InlineSummariesReportExecutionStrategy tests on the first
        // cell.
        row[0] = ReportValue
                .newBuilder2()
                .setText(formattedValue)
                .setHeader(false)
                .setNumber(false)
                .setGroup(true)
                .setDecimal(false)
                .setSummary(false)
                .setBold(false)
                .build();

        for (int i = 1; i < columnCount; i++)
            row[i] = ReportValue
                    .newBuilder2()
                    .setText("")
                    .setHeader(false)
                    .setNumber(false)
                    .setGroup(false)
                    .setDecimal(false)
                    .setSummary(false)
                    .setBold(false)
                    .build();
        return row;
    }

    public static ReportValue[] createEmptyValues(int count) {
        // Each slot gets its own default ReportValue so callers can fill cells by index without
        // null checks; a count of 0 gives an empty array.
        ReportValue[] emptyValues = new ReportValue[count];
        for (int i = 0; i < count; i++) {
            emptyValues[i] = new ReportValue();
        }
        return emptyValues;
    }
}
