/*
 * Renders report table data as a single inline-styled HTML table whose colours follow the current
 * app theme. Colours are resolved once per instance from theme attributes and turned into hex
 * strings. generate then walks the title, data and summary rows, and the static helpers build each
 * cell and format its value according to the flags it carries.
 */
package com.renvotec.app.data.managers;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.reports.ReportValue;
import com.renvotec.app.data.models.reports.viewdata.ReportTableViewData;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.ConvertUtils;

public class HTMLTableGenerator {

    public final ReportTableViewData tableViewData;

    /**
     * Field initializers run before the constructor body, so all these colours are read from the
     * theme at construction; a generator made before a theme change keeps the old colours.
     */
    public final String headerBackgroundColor = toHexColor(ColorUtils.getThemeColor(R.attr.table_header_background));
    public final String headerTextColor = toHexColor(ColorUtils.getThemeColor(R.attr.table_header_text_color));
    public final String evenRowColor = toHexColor(ColorUtils.getThemeColor(R.attr.table_cell));
    public final String oddRowColor = toHexColor(ColorUtils.getThemeColor(R.attr.table_secondary_cell));
    public final String borderColor = toHexColor(ColorUtils.getThemeColor(R.attr.stockTextColor));
    public final String alignRightColor = toHexColor(ColorUtils.getThemeColor(R.attr.alignRightColor));

    /** Text of the plain data cells. */
    public final String textColor;

    public HTMLTableGenerator(ReportTableViewData tableViewData) {
        textColor = toHexColor(ColorUtils.getThemeColor(R.attr.table_text_color));
        this.tableViewData = tableViewData;
    }

    /**
     * Flags are checked in a fixed order, so decimal wins over bold and bold over number. A
     * decimal value uses the price digits preference, a bold one the amount format, and a number
     * two places. If parsing or formatting throws, the raw text is used instead, and a null result
     * becomes an empty string.
     */
    public static String formatValue(ReportValue value) {
        String result = "";
        try {
            if (value.decimal) {
                int decimalPlaces = StockApp.getPrefsManager().getPriceDigits();
                result = ConvertUtils.formatNumber(ConvertUtils.parsePriceDouble(value.text2), decimalPlaces, true);
            } else if (value.bold) {
                result = ConvertUtils.formatAmount(ConvertUtils.parseAmountDouble(value.text2), true);
            } else if (value.number) {
                result = ConvertUtils.formatNumber(ConvertUtils.parseDoubleWithScale(2, value.text2), 2, true);
            } else if (value.text2 != null) {
                result = value.text2;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            if (value.text2 != null) {
                result = value.text2;
            }
        }
        return result != null ? result : "";
    }

    /**
     * Numeric values get right alignment and isHeader adds bold; buildTh below differs only in the
     * tag name.
     */
    public static String buildTd(ReportValue value, String color, boolean isHeader, String backGroundColor){
        String textAlign = value.number ? "text-align: right;" : "";
        String bold = isHeader ? "font-weight:bold;" : "";
        return "<td style=\""+bold+"color:" + color +";background-color: " + backGroundColor + ";" + textAlign + "\">" +
                formatValue(value) +
                "</td>";
    }

    public static String buildTh(ReportValue value, String color, boolean isHeader, String backGroundColor){
        String textAlign = value.number ? "text-align: right;" : "";
        String bold = isHeader ? "font-weight:bold;" : "";

        return "<th style=\""+bold+"color:" + color +";background-color: " + backGroundColor + ";" + textAlign + "\">" +
                formatValue(value) +
                "</th>";
    }

    /**
     * Drops the alpha byte and prints six upper-case hex digits: 0xFF1A2B3C becomes "#1A2B3C" and
     * 0x80000000 becomes "#000000".
     */
    public static String toHexColor(int color) {
        return String.format("#%06X", (0xFFFFFF & color));
    }

    /**
     * The whole report as one HTML table: title rows as header cells, then the rows in alternating
     * colours, then the summary rows in bold.
     */
    public String generate() {
        StringBuilder html = new StringBuilder("<table style=\"border-collapse: collapse; border: 1px solid " + borderColor + ";\">");
        // Every element of titleRows, rowHeaders and summaryRows must be a ReportValue array;
        // anything else fails the cast with a ClassCastException.
        for (Object row : tableViewData.titleRows) {
            html.append("<tr>");
            for (ReportValue value : (ReportValue[]) row) {
                html.append(buildTh(value, headerTextColor, true, headerBackgroundColor));
            }
            html.append("</tr>");
        }
        for (int i = 0; i < tableViewData.rowHeaders.size(); i++) {
            html.append("<tr>");
            for (ReportValue value : (ReportValue[]) tableViewData.rowHeaders.get(i)) {
                // Row index parity picks the background: row 0 gets evenRowColor, row 1
                // oddRowColor, and so on. Numeric cells use alignRightColor for their text.
                html.append(buildTd(value, value.number ? alignRightColor : textColor, false, i % 2 == 0 ? evenRowColor : oddRowColor));
            }
            html.append("</tr>");
        }
        for (Object row : tableViewData.summaryRows) {
            html.append("<tr>");
            for (ReportValue value : (ReportValue[]) row) {
                // Summary rows reuse the header colours and bold text but stay td cells.
                html.append(buildTd(value, headerTextColor, true, headerBackgroundColor));
            }
            html.append("</tr>");
        }
        return html.append("</table>").toString();
    }

}
