/*
 * Renders the footer of a goods print form as a PDF table by reusing the header render path.
 * createFooter delegates to the inherited createHeader, and the overrides return the form's footer
 * column count and footer value list in place of the header ones. addValue fills each cell with a
 * caption-and-total row table taken from the summary, and falls back to header rendering when no
 * total applies.
 */
package com.renvotec.app.data.models.print.impl.tovar.footer;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.Requisite;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.print.impl.tovar.header.PdfTovarHeaderRender;

import java.util.List;

public class PdfTovarFooterRender extends PdfTovarHeaderRender {
    /**
     * Totals the footer cells read from. It is set once in the constructor, after the superclass
     * constructor has already run.
     */
    private Tovar.Summary summary;

    @Override
    public PdfPCell addValue(PrintValue printValue) {
        PdfPCell cell = new PdfPCell();
        cell.setBorderWidth(0);
        try {
            // Throws for any value id that has no footer total, which sends control to the catch
            // below.
            String headerValue = PdfTovarFooterValueProvider.getFooterValue(printValue.valueId, summary);
            PdfPTable rowTable = renderTool.createRowTable(printValue, printValue.caption, headerValue);
            cell.addElement(rowTable);
        }catch (Exception e){
            e.printStackTrace();
            // On any exception, including an unknown id, the value is rendered by the header logic
            // instead. That logic in turn tries the base renderer first.
            return super.addValue(printValue);
        }

        return cell;
    }

    @Override
    public int getColumnCount() {
        return printForm.footerColumnCount;
    }

    @Override
    public List<PrintValue> getPrintValues() {
        return printForm.footerValues;
    }

    public PdfTovarFooterRender(PrintForm printForm, Requisite requisite, Tovar.Summary summary) {
        super(printForm, requisite);
        this.summary = summary;
    }

    public PdfPTable createFooter(){
        return super.createHeader();
    }
}
