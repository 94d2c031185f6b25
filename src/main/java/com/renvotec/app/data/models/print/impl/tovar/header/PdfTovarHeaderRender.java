/*
 * Renders header cells for a goods print form. Each value first goes to the base PdfHeaderRender,
 * and only a null result makes this class build a borderless cell itself. Non-custom values get a
 * caption-and-value row table whose text comes from the store repository lookup, and custom values
 * get an empty cell.
 */
package com.renvotec.app.data.models.print.impl.tovar.header;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.Requisite;
import com.renvotec.app.data.models.print.impl.PdfHeaderRender;
import com.renvotec.app.data.repos.StoreRepository;

import javax.inject.Inject;

public class PdfTovarHeaderRender extends PdfHeaderRender {

    @Inject
    StoreRepository storeRepository;

    public PdfTovarHeaderRender(PrintForm printForm, Requisite requisite) {
        super(printForm, requisite);

        // Fills storeRepository through the application's directories component. addValue passes
        // that field to the value provider, so this must happen before any value is rendered.
        StockApp.getInstance().getDirectoriesComponent().injectPdfTovarHeaderRender(this);
    }

    @Override
    public PdfPCell addValue(PrintValue value) {
        PdfPCell cell = super.addValue(value);
        // A non-null cell means the base class already handled this value.
        if (cell != null) {
            return cell;
        }

        cell = new PdfPCell();
        cell.setBorderWidth(0);

        // Custom values skip the lookup and get an empty borderless cell.
        if (!value.isCustom()){
            String sValue = PdfTovarHeaderValueProvider.getHeaderValue(value.valueId, storeRepository);
            PdfPTable rowTable = renderTool.createRowTable(value, value.caption, sValue);
            cell.addElement(rowTable);
        }

        return cell;
    }
}
