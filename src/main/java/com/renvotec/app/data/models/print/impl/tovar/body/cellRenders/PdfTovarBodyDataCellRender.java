/*
 * Produces the PDF cell for one print value of one goods item. Text cells take their string from
 * PdfTovarBodyValueProvider.getBodyValue, using the row index from the settings. Image cells take
 * an image sized by the settings' exact cell width. The repository used for gallery images is
 * injected from the application's document component during construction.
 */
package com.renvotec.app.data.models.print.impl.tovar.body.cellRenders;

import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfPCell;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.print.PdfRenderTool;
import com.renvotec.app.data.models.print.impl.PdfBodyDataCellRender;
import com.renvotec.app.data.models.print.impl.tovar.body.PdfTovarBodyValueProvider;
import com.renvotec.app.data.repos.TovarRepository;

import javax.inject.Inject;

public class PdfTovarBodyDataCellRender extends PdfBodyDataCellRender {

    private final Tovar tovar;
    @Inject
    TovarRepository tovarRepository;

    public PdfTovarBodyDataCellRender(PdfRenderTool renderTool, PrintValue printValue, Tovar tovar, PdfCellRenderSettings renderSettings) {
        super(renderTool, printValue, renderSettings);
        // Injection runs before tovar is assigned, so no injection step can rely on tovar.
        StockApp.getInstance().getDocumentComponent().injectPdfTovarBodyDataCellRender(this);
        this.tovar = tovar;
    }

    @Override
    public PdfPCell getImageCell() {
        // List view is passed as the negation of grid view, and the same exact width sizes both
        // the image and its cell.
        Image image = PdfTovarBodyValueProvider.getBodyImageValue(printValue, tovar, tovarRepository, renderSettings.getExactCellWidth(), !renderSettings.isGridView());
        return renderTool.createImageCell(image, renderSettings.getExactCellWidth(), printValue);
    }

    @Override
    public PdfPCell getValueCell() {
        return renderTool.createValueCell(printValue,
                PdfTovarBodyValueProvider.getBodyValue(printValue, tovar, renderSettings.getIndex()),
                renderSettings.getCellAlignment());
    }
}
