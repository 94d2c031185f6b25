/*
 * Renders a PDF for a list of Tovar items by plugging three section renders into PdfBaseRender's
 * header, body and footer hooks. The constructor loads requisite settings once and hands that same
 * object to the header and footer. The body gets the item list, the group summary and this render.
 * The footer also gets the summary. Each hook override only delegates to its section render.
 */
package com.renvotec.app.data.models.print.impl.tovar;

import com.lowagie.text.pdf.PdfPTable;
import com.renvotec.app.data.models.CloudRequisite;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.Requisite;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.print.impl.PdfBaseRender;
import com.renvotec.app.data.models.print.impl.tovar.body.PdfTovarBodyRender;
import com.renvotec.app.data.models.print.impl.tovar.footer.PdfTovarFooterRender;
import com.renvotec.app.data.models.print.impl.tovar.header.PdfTovarHeaderRender;

import java.util.List;

public class PdfTovarRender extends PdfBaseRender {

    private final PdfTovarHeaderRender headerRender;
    private final PdfTovarBodyRender bodyRender;
    private final PdfTovarFooterRender footerRender;

    public PdfTovarRender(PrintForm printForm, String templatePath, Tovar.Summary groupSummary, List<Tovar> tovarList) {
        super(printForm, templatePath);

        // Settings are loaded before the requisite is given to the header and footer renders, so
        // both receive an already loaded object.
        Requisite requisite = new CloudRequisite();
        requisite.loadSettings();

        headerRender = new PdfTovarHeaderRender(printForm, requisite);
        // The body render receives this object while the constructor is still running;
        // footerRender is still null at that moment.
        bodyRender = new PdfTovarBodyRender(this, printForm, groupSummary, tovarList);
        footerRender = new PdfTovarFooterRender(printForm, requisite, groupSummary);
    }

    @Override
    public PdfPTable getBodyTable(float contentWidth, float bottomOffset) {
        return bodyRender.createData(contentWidth, bottomOffset);
    }

    @Override
    public PdfPTable getFooterTable() {
        return footerRender.createFooter();
    }

    @Override
    public PdfPTable getHeaderTable() {
        return headerRender.createHeader();
    }
}
