/*
 * Types two company details into the requisites screen and checks them in the prefs manager. It
 * then prints a saved receipt through a new print form whose header binds those details to
 * captions. pdfText waits for the printed file and reads its first page, where each caption must
 * be followed by its value.
 */
package com.renvotec.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.PrintSection;
import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.editors.ReceiptTest;
import com.renvotec.app.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** The company details entered in Settings > Requisites (empty ones empty) print in a form's header. */
@RunWith(RobolectricTestRunner.class)
public class RequisitesTest {

    @Test
    public void companyNamePrintsOnTheForm() throws Exception {
        StartApp host = new StartApp();
        Activity menu = StartPathTest.toMainMenu(host);
        Activity current = host.click(menu, "Settings");
        current = host.click(current, "Requisites");
        assertTrue(current instanceof CloudRequisitesActivity);
        // On a new install the details are empty, and stay so when saved.
        assertEquals("", StartApp.field(StartApp.root(current), "Phone").getText().toString());
        current = host.click(current, "Name=Acme Trading Ltd");
        current = host.click(current, "Reg. code=12345678");
        current = host.click(current, "Navigate up");
        // The failure message is the class name, so a wrong screen after Navigate up shows which
        // activity came instead.
        assertTrue(current.getClass().getName(), current instanceof CloudMenuActivity);
        assertEquals("Acme Trading Ltd", StockApp.getPrefsManager().orgName.getValue());
        // An untouched detail reads back as an empty string, not null.
        assertEquals("", StockApp.getPrefsManager().orgPhone.getValue());

        // Only the receipt's docId is used below, to tell the form list which document to print.
        Document document = ReceiptTest.saveDocument(1, -2, -1, ReceiptTest.newProduct("Apple juice"), 5);
        PrintForm form = ModelProvider.getPrintForm();
        form.addForm();
        form.setName("Invoice");
        assertTrue(form.save());
        // Each header value joins a caption to a requisite, so the printed text is caption, space,
        // value, as the last two assertions expect.
        PrintDocumentTest.value(form, PrintSection.psHeader, PrintValueId.viRequisiteName, "Seller");
        PrintDocumentTest.value(form, PrintSection.psHeader, PrintValueId.viRequisiteInn, "Code");
        // Selection mode with document type 1 and the receipt's id makes the click on the form's
        // name print that receipt.
        Intent intent = new Intent(current, CloudPrintFormListActivity.class);
        intent.putExtra("USE_SELECT", true);
        intent.putExtra("document_type", 1);
        intent.putExtra("CURRENT_DOC_ID", document.docId);
        host.click(host.open(intent), "Invoice");

        String text = pdfText();
        assertTrue(text, text.contains("Seller Acme Trading Ltd"));
        assertTrue(text, text.contains("Code 12345678"));
    }

    /** The text of the first page of the PDF printed last, once the printing (in the background) has written it. */
    public static String pdfText() throws Exception {
        File[] files = {};
        // Up to 200 rounds of 100 ms, about 20 seconds, stopping at the first PDF found; if none
        // appears, files[0] below fails the test.
        for (int i = 0; i < 200 && files.length == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            files = new File(FileUtils.getStorageDir()).listFiles((dir, name) -> name.endsWith(".pdf"));
        }
        // One more idle runs what the main thread still has posted before the file is read.
        ShadowLooper.idleMainLooper();
        return new PdfTextExtractor(new PdfReader(files[0].getPath())).getTextFromPage(1);
    }
}
