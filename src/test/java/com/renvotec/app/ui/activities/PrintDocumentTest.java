package com.renvotec.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.renvotec.app.data.beans.PrintSection;
import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.beans.PrintViewType;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.editors.ReceiptTest;
import com.renvotec.app.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A receipt printed from its journal row through a print form gives a PDF of its lines and totals. */
@RunWith(RobolectricTestRunner.class)
public class PrintDocumentTest {

    @Test
    public void receiptPrintsToPdf() throws Exception {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        ReceiptTest.saveDocument(1, -2, -1, ReceiptTest.newProduct("Apple juice"), 5);
        Activity journal = host.click(current, "Documents");
        PrintForm form = ModelProvider.getPrintForm();
        form.addForm();
        form.setName("Invoice");
        assertTrue(form.save());
        value(form, PrintSection.psBody, PrintValueId.viName, "Product");
        value(form, PrintSection.psBody, PrintValueId.viQuantity, "Qty");
        value(form, PrintSection.psFooter, PrintValueId.viSumQuantity, "Total");
        PrintForm labels = ModelProvider.getPrintForm();
        labels.addForm();
        labels.setName("Labels");
        labels.setPrintViewType(PrintViewType.pvtGrid);
        labels.setPrintCardByCount(true);
        assertTrue(labels.save());
        value(labels, PrintSection.psBody, PrintValueId.viName, "Product");

        // The row's Print button on the journal's All documents tab opens the print forms of the receipt's type.
        current = host.click(journal, "Print");
        assertTrue(current instanceof CloudPrintFormListActivity);
        current = host.click(current, "Invoice");

        File[] files = new File(FileUtils.getStorageDir()).listFiles((dir, name) -> name.endsWith(".pdf"));
        assertTrue(files != null && files.length == 1);
        String text = new PdfTextExtractor(new PdfReader(files[0].getPath())).getTextFromPage(1);
        // The line (name, quantity) and the footer's total.
        assertTrue(text, text.contains("Apple juice5\n"));
        assertTrue(text, text.contains("Total 5\n"));
        // Unpaid, the page keeps the watermark.
        assertTrue(text, text.contains("Created with"));
        // A new form's 10 mm (28.3 pt) margins keep the table on the page: 28.3 pt in from the left and top edges, and
        // its two columns (2 x 269.2) end 28.3 pt before the right one.
        String content = new String(new PdfReader(files[0].getPath()).getPageContent(1), "ISO-8859-1");
        assertTrue(content, content.contains("\n28.3 797.7 269.2 16 re\n"));

        // The editor's Print opens the same forms.
        current = host.click(host.click(current, "key:back"), "Receipt №000001");
        current = host.click(current, "Print");
        assertTrue(current instanceof CloudPrintFormListActivity);
        assertNotNull(StartApp.find(StartApp.root(current), "Invoice"));

        // A label form prints one card per unit: 5 cards, and the same 5 again when a turn of the device shows the
        // print once more from the same lines.
        current = host.click(current, "Labels");
        assertEquals(5, cards("Labels", "Apple juice"));
        current = host.recreate(current);
        assertEquals(5, cards("Labels", "Apple juice"));
    }

    /** How often the text shows on the form's printed PDF, which is then deleted. */
    private static int cards(String formName, String text) throws Exception {
        File[] files = new File(FileUtils.getStorageDir()).listFiles((dir, name) -> name.startsWith(formName) && name.endsWith(".pdf"));
        assertTrue(files != null && files.length == 1);
        String page = new PdfTextExtractor(new PdfReader(files[0].getPath())).getTextFromPage(1);
        assertTrue(files[0].delete());
        return page.split(text, -1).length - 1;
    }

    static void value(PrintForm form, PrintSection section, PrintValueId id, String caption) throws Exception {
        PrintValue value = new PrintValue();
        value.resetForForm(form.formId, section);
        value.valueId = id;
        value.caption = caption;
        value.width = 50;
        assertTrue(value.save());
    }
}
