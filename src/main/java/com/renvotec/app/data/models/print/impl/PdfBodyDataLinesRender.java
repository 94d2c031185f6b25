/*
 * Shared base for laying out body values in rows of a grid. It precomputes cell widths from the
 * page size, builds row tables of gridViewSize columns, pads unfinished rows with empty cells and
 * appends them to the outer table. createColumns does nothing here and is the overridable step;
 * createDataColumns runs it and swallows its exceptions, so a failed column pass leaves the table
 * as built so far.
 */
package com.renvotec.app.data.models.print.impl;

import android.util.Log;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPTable;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.print.PdfRenderTool;
import com.renvotec.app.utils.CommonUtils;

public class PdfBodyDataLinesRender {

    protected final PdfRenderTool renderTool;
    protected final PdfPTable table;
    protected final PrintForm printForm;
    protected int gridViewSize;
    protected float calcCellWidth;
    protected float realCellWidth;
    private CreateColumnListener createColumnListener;
    private float[] widths;
    private float realPageHeight;
    protected boolean useGridSize;
    private final float realPageWidth;

    public PdfBodyDataLinesRender(PdfRenderTool renderTool, PdfPTable table, PrintForm printForm, float realPageWidth, float realPageHeight) {
        this.renderTool = renderTool;
        this.table = table;
        this.printForm = printForm;
        this.realPageWidth = realPageWidth;
        this.realPageHeight = realPageHeight;
        // realPageWidth and realPageHeight must be assigned before this call, because initData
        // reads them.
        initData();
    }

    public void initData(){
        useGridSize = printForm.isGridView();
        gridViewSize = printForm.gridViewSize;
        widths = new float[gridViewSize];
        // Ten points of cell margin are reserved for each grid column.
        int sumCellMargin = 10 * gridViewSize;
        float pageWidth = (useGridSize ? realPageHeight : realPageWidth);
        calcCellWidth = (float) CommonUtils.roundValue((pageWidth - sumCellMargin)/ (1f * printForm.bodyValues.size()), 2);
        // Example: with page width 500, gridViewSize 3 and grid view on, the margins total 30, so
        // realCellWidth = 470 / 3 = 156.67; outside grid view the divisor is the number of body
        // values.
        realCellWidth = (float) CommonUtils.roundValue((realPageWidth - sumCellMargin)/ (1f * (useGridSize ? gridViewSize : printForm.bodyValues.size())), 2);
        Log.d("draw_image", "calc cell width = " + calcCellWidth + " real cell width = " + realCellWidth +
                " page width = " + realPageWidth + " page height = " + realPageHeight +
                " sum cell padding = " + sumCellMargin + " grid size = " + gridViewSize +
                " use grid size = " + useGridSize + " values size = " + printForm.bodyValues.size());
        initWidths();
    }

    private void initWidths() {
        for (int i = 0; i < gridViewSize; i++){
            // All columns get the same value, so setWidths in createRowTable yields equal columns
            // whatever calcCellWidth is.
            widths[i] = calcCellWidth;
        }
    }

    public void createColumns() throws Exception {}

    private void printEmptyCell(PdfPTable table) {
        PdfPTable cellTable = renderTool.createTable(1, new int[]{100});
        // The outer table's default cell loses its border before the nested table is added,
        // because the wrapper cell takes that default's settings.
        table.getDefaultCell().setBorder(0);
        cellTable.getDefaultCell().setPadding(5f);

        table.addCell(cellTable);
    }

    private void printEmptyCells(PdfPTable table, int counter) {
        // Runs from counter up to gridViewSize inclusive; with counter 2 and gridViewSize 3 it
        // adds two empty cells.
        for (int i = counter; i <= gridViewSize; i++) {
            printEmptyCell(table);
        }
    }

    public PdfPTable createCellTable(){
        PdfPTable cellTable = renderTool.createTable(1, new int[]{100});
        cellTable.getDefaultCell().setPadding(5f);
        return cellTable;
    }

    public PdfPTable createRowTable() {
        // The widths array has gridViewSize entries, matching the column count that setWidths
        // checks against.
        PdfPTable rowTable = new PdfPTable(gridViewSize);
        rowTable.setWidthPercentage(100f);
        try {
            rowTable.setWidths(widths);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        rowTable.getDefaultCell().setPadding(5f);
        rowTable.getDefaultCell().setBorder(0);
        rowTable.getDefaultCell().setBorder(0);
        return rowTable;
    }

    public void createDataColumns() {
        try {
            createColumns();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pads the row with empty cells, then adds the whole row to the outer table as a single cell.
     */
    public void fillTraversedList(PdfPTable rowTable, int counter) {
        printEmptyCells(rowTable, counter);
        table.addCell(rowTable);
    }

    public int getCellAlignment(){
        return printForm.isGridView() ? Element.ALIGN_TOP : Element.ALIGN_MIDDLE;
    }

    public interface CreateColumnListener {
        boolean canCreateColumn();
    }

    public CreateColumnListener getCreateColumnListener() {
        return createColumnListener;
    }

    public void setCreateColumnListener(CreateColumnListener createColumnListener) {
        this.createColumnListener = createColumnListener;
    }
}
