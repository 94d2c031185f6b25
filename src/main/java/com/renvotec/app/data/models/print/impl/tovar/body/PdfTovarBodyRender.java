/*
 * Renders the goods-list body of a PDF print form. The constructor prepares the list of items to
 * print. createSummary adds one totals cell per body column, in list mode only. createDataColumns
 * hands the list to a lines renderer that fills the table, and that renderer asks isPrintRunning
 * before moving to the next row, so stopping the base render stops adding rows. In grid mode with
 * card-per-count printing, the list is expanded before any rendering, so later steps see repeated
 * entries rather than quantities.
 */
package com.renvotec.app.data.models.print.impl.tovar.body;

import com.lowagie.text.pdf.PdfPTable;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.print.impl.PdfBaseRender;
import com.renvotec.app.data.models.print.impl.PdfBodyDataLinesRender;
import com.renvotec.app.data.models.print.impl.PdfBodyRender;
import com.renvotec.app.data.models.print.impl.tovar.body.cellRenders.PdfTovarBodyDataLinesRender;
import com.renvotec.app.data.models.print.impl.tovar.body.cellRenders.PdfTovarBodySummaryCellRender;

import java.util.ArrayList;
import java.util.List;

public class PdfTovarBodyRender extends PdfBodyRender {

    private Tovar.Summary summary;
    private List<Tovar> tovarList;
    public PdfTovarBodyRender(PdfBaseRender baseRender, PrintForm printForm, Tovar.Summary summary, List<Tovar> tovarList) {
        super(baseRender, printForm);
        this.summary = summary;
        // initPrintList reads printForm, so it relies on super(...) having set that field first.
        this.tovarList = initPrintList(tovarList);
    }

    private boolean isPrintRunning() {
        return pdfBaseRender.isRunning();
    }

    private List<Tovar> initPrintList(List<Tovar> tovarList){
        //если печать товара в ячейке, то создаем список с повторяющимися товарами количество раз, равное количеству товара
        //и устанавливаем количество товара равным 1
        if (printForm.isGridView() && printForm.printCardByCount){
            ArrayList<Tovar> withCount = new ArrayList<>();

            for (Tovar tovar : tovarList) {
                // Rounds the quantity and never goes below one: 2.6 gives 3 cards, and 0.3 rounds
                // to 0 but still gives 1 card.
                int count = (int) Math.max(Math.round(tovar.quantity), 1);
                // The same Tovar object is added count times and its quantity is changed in place,
                // so the caller's items also end with quantity 1 and each card prints 1.
                tovar.quantity = 1;
                for (int i = 0; i < count; i++) {
                    withCount.add(tovar);
                }
            }
            return withCount;
        }
        return tovarList;
    }

    @Override
    public void createSummary(PdfPTable table){
        // Grid view prints cards, which have no totals row.
        if (printForm.isGridView()){
            return;
        }
        for (PrintValue printValue : printForm.bodyValues) {
            PdfTovarBodySummaryCellRender cellRender = new PdfTovarBodySummaryCellRender(printValue, summary, renderTool);
            table.addCell(cellRender.createSummaryCell());
        }
    }

    @Override
    public void createDataColumns(PdfPTable table, float calcCellWidth, float realCellWidth) {
        PdfBodyDataLinesRender pdfBodyDataLinesRender = new PdfTovarBodyDataLinesRender(renderTool, table, tovarList, printForm, calcCellWidth, realCellWidth);
        // The listener is queried as rows are built, and row creation stops once it returns false.
        pdfBodyDataLinesRender.setCreateColumnListener(this::isPrintRunning);
        pdfBodyDataLinesRender.createDataColumns();
    }

    /** Whether the given renderer's print is still running. */
    public static boolean isPrintRunning(PdfTovarBodyRender render) {
        return render.isPrintRunning();
    }
}
