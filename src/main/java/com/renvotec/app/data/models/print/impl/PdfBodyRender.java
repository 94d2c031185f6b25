/*
 * Builds the body table of a print form. No table is made when the form has no body values. In
 * grid view the table has a single column; otherwise it has one column per body value, with widths
 * taken from the values. Both layouts add the caption headers, then the data columns, then the
 * summary; the last two are empty here and left to subclasses.
 */
package com.renvotec.app.data.models.print.impl;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.print.PdfRenderTool;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.StringUtils;

public class PdfBodyRender {

    protected PrintForm printForm;
    protected PdfRenderTool renderTool;
    protected PdfBaseRender pdfBaseRender;

    public PdfBodyRender(PdfBaseRender pdfBaseRender, PrintForm printForm) {
        this.printForm = printForm;
        this.pdfBaseRender = pdfBaseRender;
        renderTool = new PdfRenderTool(printForm.printDataGrid);
    }

    public void createDataHeaders(PdfPTable table) {
        // Captions are produced only outside grid view, one header cell per body value in the same
        // order as the columns.
        if (!printForm.isGridView()) {
            for (PrintValue value : printForm.bodyValues) {
                PdfPCell cell = renderTool.createTextCell(StringUtils.ifNull(value.caption), renderTool.loadFont(value.captionFontSizeValue, value.captionBoldFont));
                cell.setHorizontalAlignment(PdfRenderTool.toAlignmentValue(value.captionTextAlignment));
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                // Borders are off unless the render tool was set up with borders, in which case
                // they are 1 pt wide in the default color.
                cell.setBorderWidth(0);
                if (renderTool.withBorders) {
                    cell.setBorderColor(ColorUtils.DEFAULT_COLOR);
                    cell.setBorderWidth(1);
                }
                table.addCell(cell);
            }
        }
    }

    public PdfPTable createData(float pageWidth, float pageHeight) {
        PdfPTable table = null;
        if (!printForm.bodyValues.isEmpty()) {
            table = createDataTable(pageWidth, pageHeight);
        }
        return table;
    }

    public PdfPTable createDataTable(float pageWidth, float pageHeight) {
        PdfPTable table = null;
        if (printForm.isGridView()) {
            table = renderTool.createTable(1, new int[]{100});
            table.getDefaultCell().setBorder(0);
            table.getDefaultCell().setBorder(0);

            createDataHeaders(table);
            createDataColumns(table, pageWidth, pageHeight);
            createSummary(table);
        } else {
            table = renderTool.createTable(printForm.bodyValues.size(), getColumnWidths());
            createDataHeaders(table);
            createDataColumns(table, pageWidth, pageHeight);
            createSummary(table);

        }
        return table;
    }

    public void createDataColumns(PdfPTable table, float pageWidth, float pageHeight) {

    }

    public void createSummary(PdfPTable table) {

    }

    public int[] getColumnWidths() {
        final int[] widths = new int[printForm.bodyValues.size()];
        for (int i = 0; i < printForm.bodyValues.size(); i++) {
            // The width is cast to int, so a fractional width such as 25.7 becomes 25.
            widths[i] = (int) printForm.bodyValues.get(i).width;
        }
        return widths;
    }
}
