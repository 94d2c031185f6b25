/*
 * Builds a Firestore-mappable copy of a print layout. getPrintForm starts from the constructor's
 * defaults, overwrites them field by field from the local model, and converts each header, body
 * and footer value through PrintValue.getPrintValue. When Firestore maps a stored document back
 * into this class, it calls the no-arg constructor and then sets only the properties it finds. Any
 * property missing from the document therefore keeps the default assigned here. Enum fields are
 * written by Firestore's mapper under their constant names.
 */
package com.renvotec.app.data.models.firebase;

import com.renvotec.app.data.beans.PrintDevice;
import com.renvotec.app.data.beans.PrintOrientation;
import com.renvotec.app.data.beans.PrintPageSize;
import com.renvotec.app.data.beans.PrintTextAlignment;
import com.renvotec.app.data.beans.PrintViewType;

import java.util.ArrayList;
import java.util.List;

/**
 * Counterpart of com.renvotec.app.data.models.PrintForm, with a public no-arg constructor
 * and getter/setter pairs as Firestore's object mapping expects. getPrintForm builds one from the
 * local model.
 */
public class PrintForm {
    /**
     * Format number that the constructor stamps into every new instance. getPrintForm does not
     * copy the local model's version, so a converted form carries 13 unless setVersion is called
     * afterwards.
     */
    public final static int VERSION = 13;

    private String name;
    private String title;
    private int docType;
    private boolean builtIn;
    private int headerColumnCount;
    private int footerColumnCount;
    private boolean printDataGrid;
    private boolean printCardByCount;
    private boolean printPageNumber;
    private boolean printPageBoldFont;
    private boolean printOnSeparatePage;
    /**
     * Starts as VERSION and is replaced only through setVersion, which Firestore's mapper also
     * uses when a stored document holds a version.
     */
    private int version;
    private int gridViewSize;
    private int pageWidth;
    private int pageHeight;
    private int pageNumberFontSizeValue;
    /**
     * All four margins start at -1 and keep that value unless the local model or a stored document
     * supplies another one.
     */
    private int pageMarginTop;
    private int pageMarginBottom;
    private int pageMarginLeft;
    private int pageMarginRight;

    // Enums
    private PrintOrientation formOrientation;
    /**
     * The enum types are shared with the local model, so getPrintForm passes each constant across
     * unchanged.
     */
    private PrintPageSize pageSize;
    private PrintViewType printViewType;
    private PrintDevice printDevice;
    private PrintTextAlignment pageNumberTextAlignment;

    /**
     * The section lists start empty rather than null, so getPrintForm can append to them directly.
     * The list setters keep the given list object itself.
     */
    private List<PrintValue> headerValues;
    private List<PrintValue> bodyValues;
    private List<PrintValue> footerValues;

    /**
     * Defaults: one column each in header and footer, table view with grid size 3, portrait A4 on
     * the PDF device, and page numbers shown centred at size 12 in regular weight. Page width and
     * height are both 83, and built-in is false.
     */
    public PrintForm() {
        this.builtIn = false;

        this.printDataGrid = true;
        this.printCardByCount = false;
        this.printPageNumber = true;
        this.printPageBoldFont = false;
        this.printOnSeparatePage = false;
        this.headerColumnCount = 1;
        this.footerColumnCount = 1;

        this.version = VERSION;
        this.gridViewSize = 3;

        this.pageWidth = 83;
        this.pageHeight = 83;
        this.pageNumberFontSizeValue = 12;
        this.pageMarginTop = -1;
        this.pageMarginBottom = -1;
        this.pageMarginLeft = -1;
        this.pageMarginRight = -1;

        this.formOrientation = PrintOrientation.poPortrait;
        this.pageSize = PrintPageSize.A4;
        this.printViewType = PrintViewType.pvtTable;
        this.printDevice = PrintDevice.pdPdf;
        this.pageNumberTextAlignment = PrintTextAlignment.taCenter;

        headerValues = new ArrayList<>();
        bodyValues = new ArrayList<>();
        footerValues = new ArrayList<>();
    }

    public static PrintForm getPrintForm(com.renvotec.app.data.models.PrintForm printForm) {
        // Fields are read straight from the local model's members, except the name, which comes
        // through getName.
        PrintForm newForm = new PrintForm();

        newForm.setName(printForm.getName());
        newForm.setBuiltIn(printForm.builtIn);
        newForm.setDocType(printForm.docType);
        newForm.setHeaderColumnCount(printForm.headerColumnCount);
        newForm.setFooterColumnCount(printForm.footerColumnCount);
        newForm.setTitle(printForm.title);

        newForm.setFormOrientation(printForm.formOrientation);
        newForm.setPageSize(printForm.pageSize);
        newForm.setPrintViewType(printForm.printViewType);
        newForm.setGridViewSize(printForm.gridViewSize);
        newForm.setPrintDevice(printForm.printDevice);
        newForm.setPageWidth(printForm.pageWidth);
        newForm.setPrintDataGrid(printForm.printDataGrid);
        newForm.setPageNumberFontSizeValue(printForm.pageNumberFontSizeValue);
        newForm.setPageNumberTextAlignment(printForm.pageNumberTextAlignment);
        newForm.setPrintPageNumber(printForm.printPageNumber);
        newForm.setPrintPageBoldFont(printForm.printPageBoldFont);
        newForm.setPrintCardByCount(printForm.printCardByCount);
        newForm.setPageHeight(printForm.pageHeight);
        newForm.setPrintOnSeparatePage(printForm.printOnSeparatePage);
        newForm.setPageMarginTop(printForm.pageMarginTop);
        newForm.setPageMarginBottom(printForm.pageMarginBottom);
        newForm.setPageMarginLeft(printForm.pageMarginLeft);
        newForm.setPageMarginRight(printForm.pageMarginRight);

        // Values
        for (com.renvotec.app.data.models.PrintValue printValueItem : printForm.headerValues) {
            // Each list in the local model must be non-null. Elements are turned into new
            // PrintValue objects and appended in source order, so two header values in the source
            // give a header list of two, at index 0 and index 1.
            newForm.getHeaderValues().add(PrintValue.getPrintValue(printValueItem));
        }

        for (com.renvotec.app.data.models.PrintValue printValueItem : printForm.bodyValues) {
            newForm.getBodyValues().add(PrintValue.getPrintValue(printValueItem));
        }

        for (com.renvotec.app.data.models.PrintValue printValueItem : printForm.footerValues) {
            newForm.getFooterValues().add(PrintValue.getPrintValue(printValueItem));
        }
        // The result holds its own lists and its own PrintValue objects. Only strings and enum
        // constants are shared with the source, so later edits to either side do not reach the
        // other.
        return newForm;
    }

    /**
     * Returns the live list, so adding to it changes this form's body section.
     */
    public List<PrintValue> getBodyValues() {
        return bodyValues;
    }

    public int getDocType() {
        return docType;
    }

    public int getFooterColumnCount() {
        return footerColumnCount;
    }

    public List<PrintValue> getFooterValues() {
        return footerValues;
    }

    public PrintOrientation getFormOrientation() {
        return formOrientation;
    }

    public int getGridViewSize() {
        return gridViewSize;
    }

    public int getHeaderColumnCount() {
        return headerColumnCount;
    }

    public List<PrintValue> getHeaderValues() {
        return headerValues;
    }

    public String getName() {
        return name;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public int getPageMarginBottom() {
        return pageMarginBottom;
    }

    public int getPageMarginLeft() {
        return pageMarginLeft;
    }

    public int getPageMarginRight() {
        return pageMarginRight;
    }

    public int getPageMarginTop() {
        return pageMarginTop;
    }

    public int getPageNumberFontSizeValue() {
        return pageNumberFontSizeValue;
    }

    public PrintTextAlignment getPageNumberTextAlignment() {
        return pageNumberTextAlignment;
    }

    public PrintPageSize getPageSize() {
        return pageSize;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public PrintDevice getPrintDevice() {
        return printDevice;
    }

    public PrintViewType getPrintViewType() {
        return printViewType;
    }

    public String getTitle() {
        return title;
    }

    public int getVersion() {
        return version;
    }

    public boolean isBuiltIn() {
        return builtIn;
    }

    public boolean isPrintCardByCount() {
        return printCardByCount;
    }

    public boolean isPrintDataGrid() {
        return printDataGrid;
    }

    public boolean isPrintOnSeparatePage() {
        return printOnSeparatePage;
    }

    public boolean isPrintPageBoldFont() {
        return printPageBoldFont;
    }

    public boolean isPrintPageNumber() {
        return printPageNumber;
    }

    /**
     * Stores the given list without copying it, so later changes made through that list show up in
     * this form.
     */
    public void setBodyValues(List<PrintValue> bodyValues) {
        this.bodyValues = bodyValues;
    }

    public void setBuiltIn(boolean builtIn) {
        this.builtIn = builtIn;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public void setFooterColumnCount(int footerColumnCount) {
        this.footerColumnCount = footerColumnCount;
    }

    public void setFooterValues(List<PrintValue> footerValues) {
        this.footerValues = footerValues;
    }

    public void setFormOrientation(PrintOrientation formOrientation) {
        this.formOrientation = formOrientation;
    }

    public void setGridViewSize(int gridViewSize) {
        this.gridViewSize = gridViewSize;
    }

    public void setHeaderColumnCount(int headerColumnCount) {
        this.headerColumnCount = headerColumnCount;
    }

    public void setHeaderValues(List<PrintValue> headerValues) {
        this.headerValues = headerValues;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageHeight(int pageHeight) {
        this.pageHeight = pageHeight;
    }

    public void setPageMarginBottom(int pageMarginBottom) {
        this.pageMarginBottom = pageMarginBottom;
    }

    public void setPageMarginLeft(int pageMarginLeft) {
        this.pageMarginLeft = pageMarginLeft;
    }

    public void setPageMarginRight(int pageMarginRight) {
        this.pageMarginRight = pageMarginRight;
    }

    public void setPageMarginTop(int pageMarginTop) {
        this.pageMarginTop = pageMarginTop;
    }

    public void setPageNumberFontSizeValue(int pageNumberFontSizeValue) {
        this.pageNumberFontSizeValue = pageNumberFontSizeValue;
    }

    public void setPageNumberTextAlignment(PrintTextAlignment pageNumberTextAlignment) {
        this.pageNumberTextAlignment = pageNumberTextAlignment;
    }

    public void setPageSize(PrintPageSize pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
    }

    public void setPrintCardByCount(boolean printCardByCount) {
        this.printCardByCount = printCardByCount;
    }

    public void setPrintDataGrid(boolean printDataGrid) {
        this.printDataGrid = printDataGrid;
    }

    public void setPrintDevice(PrintDevice printDevice) {
        this.printDevice = printDevice;
    }

    public void setPrintOnSeparatePage(boolean printOnSeparatePage) {
        this.printOnSeparatePage = printOnSeparatePage;
    }

    public void setPrintPageBoldFont(boolean printPageBoldFont) {
        this.printPageBoldFont = printPageBoldFont;
    }

    public void setPrintPageNumber(boolean printPageNumber) {
        this.printPageNumber = printPageNumber;
    }

    public void setPrintViewType(PrintViewType printViewType) {
        this.printViewType = printViewType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
