/*
 * Builds a report table with a frozen first column and header row from four TableLayouts, like a
 * spreadsheet with frozen panes. A holds the corner header cell, B the other headers inside a
 * horizontal scroller, C the first body column inside a vertical scroller, and D the remaining
 * body cells inside both. The scroll views mirror each other's offsets so B follows D sideways and
 * C follows D vertically. After building, the code measures every cell unconstrained and rewrites
 * layout params so that matching columns in A/C and B/D, and matching rows in A/B and C/D, share
 * one width or height.
 */
package com.renvotec.app.ui.components.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.reports.ReportValue;
import com.renvotec.app.system.LocaleHelper;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.StringUtils;

import java.util.ArrayList;

public class ScrollingTableLayout extends RelativeLayout {

    TableLayout tableA;
    TableLayout tableB;
    TableLayout tableC;
    TableLayout tableD;

    HorizontalScrollView horizontalScrollViewB;
    HorizontalScrollView horizontalScrollViewD;
    ScrollView scrollViewC;
    ScrollView scrollViewD;

    /**
     * Natural width of each header cell, indexed by column: 0 is the corner cell in A, and 1
     * onwards are the cells of B.
     */
    int[] headerCellsWidth;
    ReportValue[] headers;
    /**
     * Body rows plus the footer row, if any, appended last; every row is read from index 0 up to
     * headers.length - 1.
     */
    ArrayList<ReportValue[]> rows;

    Context context;

    public ScrollingTableLayout(Context context) {
        super(context);
    }

    public ScrollingTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingTableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the whole table at once; with null or empty rows or headers it returns early and
     * leaves an empty layout with no child tables.
     */
    public ScrollingTableLayout(Context context, ReportValue[] headers, ArrayList<ReportValue[]> rows, ReportValue[] footers) {
        super(context);
        if (rows == null || rows.size() == 0 || headers == null || headers.length == 0) {
            return;
        }
        this.context = context;
        this.headers = headers;
        headerCellsWidth = new int[headers.length];
        this.rows = new ArrayList<>();
        this.rows.addAll(rows);
        if (footers != null && footers.length > 0) {
            this.rows.add(footers);
        }
        // The order matters: ids must exist before the RelativeLayout rules refer to them, tags
        // before any scroll event, header rows before their widths are measured, and body rows
        // before the width and height passes.
        initComponents();
        setComponentsId();
        setScrollViewAndHorizontalScrollViewTag();
        horizontalScrollViewB.addView(tableB);
        scrollViewC.addView(tableC);
        scrollViewD.addView(horizontalScrollViewD);
        horizontalScrollViewD.addView(tableD);
        addComponentToMainLayout();
        this.setBackgroundColor(ColorUtils.getThemeColor(R.attr.main_background));
        addTableRowToTableA();
        addTableRowToTableB();
        getTableRowHeaderCellWidth();
        generateTableC_AndTable_D();
        resizeBodyAllTableRowWidth();
        resizeHeaderHeight();
        resizeBodyTableRowHeight();
    }

    /**
     * Mirrors horizontal scrolling between B and D; the tag set in
     * setScrollViewAndHorizontalScrollViewTag decides which of the two this instance is.
     */
    class MyHorizontalScrollView extends HorizontalScrollView {

        public MyHorizontalScrollView(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            if (((String) this.getTag()).equalsIgnoreCase("horizontal scroll view b")) {
                // Only the x offset is copied, so the header row and the body columns stay aligned
                // while B keeps its vertical position.
                horizontalScrollViewD.scrollTo(l, 0);
            } else {
                horizontalScrollViewB.scrollTo(l, 0);
            }
        }
    }

    /**
     * Mirrors vertical scrolling between C and D, so the first column stays aligned with its row
     * of body cells.
     */
    class MyScrollView extends ScrollView {
        public MyScrollView(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            if (((String) this.getTag()).equalsIgnoreCase("scroll view c")) {
                scrollViewD.scrollTo(0, t);
            } else {
                scrollViewC.scrollTo(0, t);
            }
        }
    }

    private void addComponentToMainLayout() {
        RelativeLayout.LayoutParams paramHSB;
        RelativeLayout.LayoutParams paramTC;
        RelativeLayout.LayoutParams paramSVD;

        // In right-to-left locales the header scroller and body pane are placed to the left of the
        // fixed first column instead of to its right.
        boolean rtl = LocaleHelper.INSTANCE.isRightToLeft();

        paramHSB = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramHSB.addRule(rtl ? LEFT_OF : RIGHT_OF, tableA.getId());

        paramTC = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramTC.addRule(BELOW, tableA.getId());

        paramSVD = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramSVD.addRule(rtl ? LEFT_OF : RIGHT_OF, scrollViewC.getId());
        // D is anchored both beside C and below B, which places it in the lower, scrolling
        // quadrant.
        paramSVD.addRule(BELOW, horizontalScrollViewB.getId());

        addView(tableA);
        addView(horizontalScrollViewB, paramHSB);
        addView(scrollViewC, paramTC);
        addView(scrollViewD, paramSVD);

        // Replaces the background color set earlier in the constructor, since this runs before
        // that call.
        setBackgroundResource(R.drawable.panel_with_border);
    }

    private void addTableRowToTableA() {
        TableRow tableRow = componentATableRow();
        tableA.addView(tableRow);
    }

    private void addTableRowToTableB() {
        TableRow tableRow = componentBTableRow();
        tableB.addView(tableRow);
    }

    private void generateTableC_AndTable_D() {
        // C and D rows are built before either is added, so both see the same tableC child count
        // and share one stripe decision.
        for (ReportValue[] row : rows) {
            // Rows that are null or have no first value are skipped in both tables, which keeps C
            // and D at equal row counts.
            if (row == null || row[0] == null) {
                continue;
            }
            TableRow tableRowForTableCDef = tableRowForTableC(row[0]);
            TableRow taleRowForTableDDef = taleRowForTableD(row);
            tableC.addView(tableRowForTableCDef);
            tableD.addView(taleRowForTableDDef);
        }
    }

    /**
     * Formats a value by its type flags, checked in order decimal, currency, number; for example,
     * a number value is parsed with scale 2 and shown with 2 digits, and a decimal uses the
     * quantity digit count from preferences.
     */
    private String getReportValue(ReportValue header){
        if (header == null) {
            return "";
        }
        try {
            if (header.decimal) {
                int digits = StockApp.getPrefsManager().getQuantityDigits();
                return  StringUtils.ifNull(ConvertUtils.formatDouble(ConvertUtils.parseAmountDouble(header.getText()), digits, true));
            } else if (header.currency) {
                return StringUtils.ifNull(ConvertUtils.formatCurrencyOptional(ConvertUtils.parsePriceDouble(header.getText()), true, true));
            } else if (header.number) {
                return StringUtils.ifNull(ConvertUtils.formatDouble(ConvertUtils.parseDoubleWithScale(2, header.getText()), 2, true));
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return StringUtils.ifNull(header.getText());
    }

    private void initComponents() {
        tableA = new TableLayout(context);
        tableB = new TableLayout(context);
        tableC = new TableLayout(context);
        tableD = new TableLayout(context);

        horizontalScrollViewB = this.new MyHorizontalScrollView(context);
        horizontalScrollViewD = this.new MyHorizontalScrollView(context);

        scrollViewC = this.new MyScrollView(context);
        scrollViewD = this.new MyScrollView(context);

        horizontalScrollViewB.setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Returns true only if child i is the first child holding the greatest measured height,
     * because the strict comparison gives ties to the lower index; when every child measures 0 the
     * index stays -1 and no child counts as highest.
     */
    private boolean isTheHeighestLayout(TableRow tr, int i) {
        int tempH = 0;
        int tempIndex = -1;

        for (int x = 0; x < tr.getChildCount(); x++) {
            int h = viewHeight(tr.getChildAt(x));
            if (tempH < h) {
                tempH = h;
                tempIndex = x;
            }
        }

        return tempIndex == i;
    }

    /**
     * Sets the target height h minus vertical margins on a child: the only child of a single-cell
     * row, or otherwise the first child that is not the tallest, and then returns.
     */
    private void matchLayoutHeight(TableRow tableRow, int h) {
        if (tableRow.getChildCount() == 1) {
            TableRow.LayoutParams params = (TableRow.LayoutParams) tableRow.getChildAt(0).getLayoutParams();
            params.height = h - (params.bottomMargin + params.topMargin);
        } else {
            for (int i = 0; i < tableRow.getChildCount(); i++) {
                TableRow.LayoutParams params = (TableRow.LayoutParams) tableRow.getChildAt(i).getLayoutParams();

                // Example: children measuring 40, 60 and 50 set child 0 and stop, leaving children
                // 1 and 2 unchanged.
                if (!isTheHeighestLayout(tableRow, i)) {
                    params.height = h - (params.bottomMargin + params.topMargin);
                    return;
                }
            }
        }
    }

    /**
     * Fixed ids so that the RelativeLayout rules in addComponentToMainLayout can refer to these
     * views by getId.
     */
    private void setComponentsId() {
        tableA.setId(1);
        horizontalScrollViewB.setId(2);
        scrollViewC.setId(3);
        scrollViewD.setId(4);
    }

    /**
     * The scroll listeners cast these tags to String and compare them, so each of the four
     * scrollers must be tagged before it can scroll.
     */
    private void setScrollViewAndHorizontalScrollViewTag() {
        horizontalScrollViewB.setTag("horizontal scroll view b");
        horizontalScrollViewD.setTag("horizontal scroll view d");
        scrollViewC.setTag("scroll view c");
        scrollViewD.setTag("scroll view d");
    }

    /**
     * Applies the base cell style, then overrides it by flag: header, then group, then number; the
     * number gravity is applied last, so a numeric header is bold with header colors but aligned
     * to the end.
     */
    private void setTextViewStyle(ReportValue reportValue, TextView textView) {
        TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int horizontal = (int) StockApp.getInstance().getResources().getDimension(R.dimen.cell_horizontal_padding);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // Replaces the text given to createTextView with the formatted value from getReportValue.
        textView.setText(getReportValue(reportValue));
        textView.setLayoutParams(params);
        textView.setPadding(horizontal, 0, horizontal, 0);
        textView.setBackgroundColor(ColorUtils.getThemeColor(R.attr.table_cell));
        textView.setTextColor(ColorUtils.getThemeColor(R.attr.secondary_text_color));

        if (reportValue == null) {
            return;
        }
        if (reportValue.header) {
            textView.setTypeface(null, Typeface.BOLD);
            textView.setBackgroundColor(ColorUtils.getThemeColor(R.attr.action_bar_color));
            textView.setTextColor(ColorUtils.getThemeColor(R.attr.table_header_text_color));
            textView.setGravity(Gravity.CENTER);
        }
        if (reportValue.group) {
            textView.setTypeface(null, Typeface.BOLD);
            textView.setTextColor(ColorUtils.getThemeColor(R.attr.table_group_text_color));
        }
        if (reportValue.number) {
            textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Measures with no constraint, giving the view's natural height, which later passes compare
     * across tables.
     */
    private int viewHeight(View layout) {
        layout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return layout.getMeasuredHeight();
    }

    private int viewWidth(View view) {
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    TableRow componentATableRow() {
        TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // One-pixel margins on all sides except the bottom keep adjacent cells slightly apart.
        params.setMargins(1, 1, 1, 0);
        TableRow tableRow = new TableRow(context);
        ReportValue header = headers[0];
        TextView cell1 = createTextView(header == null ? "" : header.getText());
        setTextViewStyle(headers[0], cell1);
        tableRow.addView(cell1, params);
        return tableRow;
    }

    TableRow componentBTableRow() {
        TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 1, 1, 0);
        TableRow tableRow = new TableRow(context);

        // Cells come from headers[1] to the last header; headers[0] is shown in A, so B has
        // headers.length - 1 cells.
        for (int i = 0, headersLength = headers.length; i < headersLength - 1; i++) {
            ReportValue header = headers[i + 1];
            TextView cell2 = createTextView(header == null ? "" : header.getText());
            setTextViewStyle(headers[i + 1], cell2);
            tableRow.addView(cell2, params);
        }

        return tableRow;
    }

    TextView createTextView(String text) {
        TextView textView = new TextView(context);textView.setBackgroundColor(Color.WHITE);
        textView.setText(text);
        return textView;
    }

    /**
     * Measures each header cell in column order; A holds 1 cell and B holds headers.length - 1, so
     * the loop fills the whole headerCellsWidth array.
     */
    void getTableRowHeaderCellWidth() {
        int aTableRowCell = ((TableRow) tableA.getChildAt(0)).getChildCount();
        int bTableRowCell = ((TableRow) tableB.getChildAt(0)).getChildCount();

        for (int x = 0; x < aTableRowCell + bTableRowCell; x++) {
            if (x == 0) {
                headerCellsWidth[x] = viewWidth(((TableRow) tableA.getChildAt(0)).getChildAt(x));
            } else {
                headerCellsWidth[x] = viewWidth(((TableRow) tableB.getChildAt(0)).getChildAt(x - 1));
            }
        }

    }

    /**
     * Column 0 (A over C) is capped at half the screen width; the B/D columns are sized without a
     * cap.
     */
    void resizeBodyAllTableRowWidth() {
        resizeBodyTableRowWidth(tableA, tableC, 0, headerCellsWidth[0], true);
        resizeBodyTableBDRowWidth();
    }

    void resizeBodyTableBDRowWidth() {
        int bRows = ((TableRow) tableB.getChildAt(0)).getChildCount();
        // The "row" argument passed below is really a column index within the single header row
        // and each body row.
        for (int row = 0; row < bRows; row++) {
            resizeBodyTableRowWidth(tableB, tableD, row, headerCellsWidth[row + 1], false);
        }
    }

    /**
     * C and D have equal row counts, as generateTableC_AndTable_D adds to both together, so index
     * x pairs them.
     */
    void resizeBodyTableRowHeight() {
        int tableCRowCount = tableC.getChildCount();

        for (int x = 0; x < tableCRowCount; x++) {
            int heightA = viewHeight((TableRow) tableC.getChildAt(x));
            int heightB = viewHeight((TableRow) tableD.getChildAt(x));

            // The shorter row is stretched to the taller height; on equal heights the D row is
            // chosen and gets the same height.
            TableRow tableRow = (heightA < heightB) ? (TableRow) tableC.getChildAt(x) : (TableRow) tableD.getChildAt(x);
            matchLayoutHeight(tableRow, heightA > heightB ? heightA : heightB);
        }
    }

    /**
     * Sizes one column: the width is the largest of the header width and every body cell width in
     * that column, then it is written into the header cell of tableLayout1 and into every
     * tableLayout2 row while keeping each cell's height and margins.
     */
    void resizeBodyTableRowWidth(TableLayout tableLayout1, TableLayout tableLayout2, int row, int headerCellWidth, boolean limit50Percent) {
        int tableLayout2RowCount = tableLayout2.getChildCount();
        int tableLayout2CellWidth;
        int tableLayout1CellWidth = headerCellWidth;

        for (int x = 0; x < tableLayout2RowCount; x++) {
            tableLayout2CellWidth = viewWidth(((TableRow) tableLayout2.getChildAt(x)).getChildAt(row));
            if (tableLayout2CellWidth > tableLayout1CellWidth) {
                tableLayout1CellWidth = tableLayout2CellWidth;
            }
        }

        if (limit50Percent) {
            // Needs the context to be an Activity; for example, a 1080-pixel-wide screen caps the
            // first column at 540.
            int maxWidth = (int) Math.round(1.0 * GuiUtils.getScreenWidth((Activity) getContext()) * 50 / 100);
            if (1.0 * maxWidth < tableLayout1CellWidth) {
                tableLayout1CellWidth = maxWidth;
            }
        }
        // match all the width of the other layout
        TableRow.LayoutParams param1;
        TableRow.LayoutParams param2;
        param1 = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        param2 = (TableRow.LayoutParams) ((TableRow) tableLayout1.getChildAt(0)).getChildAt(row).getLayoutParams();
        param1.width = tableLayout1CellWidth;
        param1.height = param2.height;
        param1.setMargins(param2.leftMargin, param2.topMargin, param2.rightMargin, param2.bottomMargin);
        ((TableRow) tableLayout1.getChildAt(0)).getChildAt(row).setLayoutParams(param1);

        TableRow tableRow;
        for (int x = 0; x < tableLayout2RowCount; x++) {
            tableRow = (TableRow) tableLayout2.getChildAt(x);

            param1 = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            param2 = (TableRow.LayoutParams) tableRow.getChildAt(row).getLayoutParams();
            param1.width = tableLayout1CellWidth;
            param1.height = param2.height;
            param1.setMargins(param2.leftMargin, param2.topMargin, param2.rightMargin, param2.bottomMargin);
            tableRow.getChildAt(row).setLayoutParams(param1);
        }

    }

    void resizeHeaderHeight() {
        TableRow tableARow = (TableRow) tableA.getChildAt(0);
        TableRow tableBRow = (TableRow) tableB.getChildAt(0);

        int tableAHeight = viewHeight(tableARow);
        int tableBHeight = viewHeight(tableBRow);

        // The lower header row is raised to the taller one's height; on a tie the B row is chosen.
        TableRow tableRow = tableAHeight >= tableBHeight ? tableBRow : tableARow;
        matchLayoutHeight(tableRow, tableAHeight >= tableBHeight ? tableAHeight : tableBHeight);
    }

    /**
     * Builds the first-column cell for one body row, striped against the rows already in C.
     */
    TableRow tableRowForTableC(ReportValue header) {
        TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(1, 1, 1, 0);
        TableRow tableRow = new TableRow(context);
        TextView textView = createTextView(getReportValue(header));

        int totalRowCount = tableC.getChildCount();
        setTextViewStyle(header, textView);

        // Odd row indexes get the secondary cell color, except the row whose index equals
        // rows.size() - 1, which keeps the default color.
        if (totalRowCount % 2 == 1 && totalRowCount != (rows.size() - 1)) {
            textView.setBackgroundColor(ColorUtils.getThemeColor(R.attr.table_secondary_cell));
        }
        tableRow.addView(textView, params);
        return tableRow;
    }

    /**
     * Builds the body cells of one row; for each column of B it reads row[i + 1], so a row needs
     * at least headers.length entries.
     */
    TableRow taleRowForTableD(ReportValue[] row) {
        TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 1, 1, 0);
        TableRow tableRow = new TableRow(context);

        for (int i = 0, bTableRowCount = ((TableRow) tableB.getChildAt(0)).getChildCount(); i < bTableRowCount; i++) {
            TextView textView;
            if (row != null) {
                textView = createTextView(getReportValue(row[i + 1]));
                // Uses the tableC count before this row's C cell is added, matching
                // tableRowForTableC, so the whole row carries the same stripe.
                int totalRowCount = tableC.getChildCount();
                setTextViewStyle(row[i + 1], textView);
                if (totalRowCount % 2 == 1 && totalRowCount != (rows.size() - 1)) {
                    textView.setBackgroundColor(ColorUtils.getThemeColor(R.attr.table_secondary_cell));
                }
                tableRow.addView(textView, params);
            }
        }
        return tableRow;
    }

}
