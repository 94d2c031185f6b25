/*
 * Chooses how one print value becomes a table cell. Values marked custom become a value cell from
 * the render tool, using the value's own text and the settings' alignment. Values whose id is
 * listed among the image values go to getImageCell, and the rest go to getValueCell; subclasses
 * supply both of these.
 */
package com.renvotec.app.data.models.print.impl;

import com.lowagie.text.pdf.PdfPCell;
import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.print.PdfRenderTool;
import com.renvotec.app.data.models.print.impl.tovar.body.cellRenders.PdfCellRenderSettings;
import com.renvotec.app.data.repos.TovarRepository;

import javax.inject.Inject;

public abstract class PdfBodyDataCellRender {

    protected final PdfRenderTool renderTool;
    protected final PrintValue printValue;
    protected final PdfCellRenderSettings renderSettings;
    /**
     * Package-visible so the members injector in this package can assign it; it is set after
     * construction, so it is not available inside the constructor.
     */
    @Inject
    TovarRepository tovarRepository;

    public PdfPCell createDataCell(){
        return getOrdinaryColumnCell();
    }

    public abstract PdfPCell getValueCell();

    public abstract PdfPCell getImageCell();

    public PdfPCell getCustomValueCell(){
         return renderTool.createValueCell(printValue, printValue.value, renderSettings.getCellAlignment());
    }

    public PdfPCell getOrdinaryColumnCell() {
        if (printValue.isCustom()) {
            return getCustomValueCell();
        }
        return getOrdinaryValueCell();
    }

    private PdfPCell getOrdinaryValueCell(){
        return PrintValueId.getImageValues().contains(printValue.valueId)
                ? getImageCell()
                : getValueCell();
    }

    public PdfBodyDataCellRender(PdfRenderTool renderTool, PrintValue printValue, PdfCellRenderSettings renderSettings) {
        this.renderTool = renderTool;
        this.printValue = printValue;
        this.renderSettings = renderSettings;
    }
}
