/*
 * Fills the body table with data cells for a list of goods items. In list mode it adds one row of
 * cells per item; in grid mode it adds rows of gridViewSize item cards. createColumns walks the
 * list, builds each item's cells through createLineDataColumns, posts a progress event on the
 * EventBus after each step, and stops early when the create-column listener reports that printing
 * should end. Each cell gets its own PdfCellRenderSettings and PdfTovarBodyDataCellRender.
 */
package com.renvotec.app.data.models.print.impl.tovar.body.cellRenders;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.print.PdfRenderTool;
import com.renvotec.app.data.models.print.impl.PdfBodyDataCellRender;
import com.renvotec.app.data.models.print.impl.PdfBodyDataLinesRender;
import com.renvotec.app.events.ui.PrintProgressEvent;
import com.renvotec.app.utils.CommonUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class PdfTovarBodyDataLinesRender extends PdfBodyDataLinesRender {

    private final List<Tovar> tovarList;

    public PdfTovarBodyDataLinesRender(PdfRenderTool renderTool, PdfPTable table, List<Tovar> tovarList, PrintForm printForm, float calcCellWidth, float realCellWidth) {
        super(renderTool, table, printForm, calcCellWidth, realCellWidth);
        this.tovarList = tovarList;
        // Called last, once tovarList is assigned.
        initData();
    }

    private PdfPTable createGridCell(Tovar tovar, AtomicInteger index) throws Exception {
        PdfPTable cell = createRowTable();
        // index is shared with createColumns: it advances after every card except the last one in
        // the row, so on return it points at the row's last item and the caller's loop increment
        // moves past it. For example, with gridViewSize 3 and i = 0, items 0, 1 and 2 are added
        // and index ends at 2.
        for (int j = 1; j <= gridViewSize; j++) {
            if (index.get() >= tovarList.size()){
                // the list ended inside this row: pad the row and signal the end to the caller
                fillTraversedList(cell, j);
                // Nothing here catches this exception, so it leaves createColumns, and the
                // progress post and listener check for this last row are skipped.
                throw new Exception("List traversed and filled");
            }
            cell.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            cell.addCell(createGridDataColumn(tovarList.get(index.get()), index.get()));
            if (j < gridViewSize) {
                index.set(index.get() + 1);
            }
        }
        return cell;
    }

    private PdfPTable createGridDataColumn(Tovar tovar, int pos) {
        PdfPTable cell = createCellTable();
        createLineDataColumns(tovar, cell, pos);
        return cell;
    }

    @Override
    public void createColumns() throws Exception {
        int total = tovarList.size();
        int cur = 0;
        // In grid mode, i is advanced inside the loop body, so each pass covers a whole row of
        // cards.
        for (int i = 0; i < tovarList.size(); i++) {
            Tovar item = tovarList.get(i);

            if (useGridSize) {
                AtomicInteger index = new AtomicInteger(i);
                table.addCell(createGridCell(item, index));
                i = index.get();
            } else {
                createLineDataColumns(item, table, i);
            }
            // cur counts the items finished before this step, so progress trails by one step: with
            // 4 items in list mode the posts are 0, 25, 50 and 75.
            int percent = Math.round(cur * 1.0f / total * 100);
            EventBus.getDefault().post(new PrintProgressEvent(Math.min(percent, 100)));
            // A short pause after each progress post, before the next row.
            CommonUtils.sleepFor(10);

            cur = i + 1;

            // The listener is optional; with none set, every row is created.
            if (getCreateColumnListener() != null && !getCreateColumnListener().canCreateColumn()){
                break;
            }
        }
    }

    private PdfPCell fillInCell(PrintValue printValue, Tovar tovar, int index){
        // A fresh settings object is made for each cell, and the real width is set right after
        // because the constructor does not take it.
        PdfCellRenderSettings renderSettings = new PdfCellRenderSettings(index, getCellAlignment(), calcCellWidth, printForm.isGridView());
        renderSettings.setRealCellWidth(realCellWidth);
        PdfBodyDataCellRender dataCellRender = new PdfTovarBodyDataCellRender(renderTool, printValue, tovar, renderSettings);
        return dataCellRender.createDataCell();
    }

    private void createLineDataColumns(Tovar tovar, PdfPTable table, int index) {
        for (PrintValue printValue : printForm.bodyValues) {
            table.addCell(fillInCell(printValue, tovar, index));
        }
    }
}
