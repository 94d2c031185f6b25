/*
 * Checks that each barcode print value draws its code in the matching symbology. It places one
 * generated barcode image on a fresh PDF page and decodes that PDF's images back with the price
 * tags test's decoder. A PDF with no readable code gives the word nothing, so the failed assertion
 * shows it.
 */
package com.renvotec.app.ui.activities;

import static org.junit.Assert.assertEquals;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;
import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.print.BarcodePrintTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Rule of the goods print forms: each barcode picture value prints the code in its own symbology. */
@RunWith(RobolectricTestRunner.class)
public class PriceTagRulesTest {

    private static String print(PrintValueId id, String code) throws Exception {
        PrintValue value = new PrintValue();
        value.valueId = id;
        File file = File.createTempFile("code", ".pdf");
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        document.add(BarcodePrintTool.createBarcodeImage(code, value, 4, true));
        document.close();
        List<String> codes = PriceTagsTest.decodeImages(file.getPath());
        return codes.isEmpty() ? "nothing" : codes.get(0);
    }

    @Test
    public void eachBarcodeValuePrintsItsSymbology() throws Exception {
        assertEquals("CODE_128 Apple-42", print(PrintValueId.viBarcodeImageCode128, "Apple-42"));
        assertEquals("CODE_39 APPLE42", print(PrintValueId.viBarcodeImageCode39, "APPLE42"));
        assertEquals("CODE_93 APPLE42", print(PrintValueId.viBarcodeImageCode93, "APPLE42"));
        // 4006381333931 ends in a correct EAN-13 check digit, so the code is valid as given.
        assertEquals("EAN_13 4006381333931", print(PrintValueId.viBarcodeImageEan13, "4006381333931"));
        assertEquals("EAN_8 96385074", print(PrintValueId.viBarcodeImageEan8, "96385074"));
        // ITF encodes digits in pairs, so it needs an even count; 12345678 has eight.
        assertEquals("ITF 12345678", print(PrintValueId.viBarcodeImageItf, "12345678"));
        assertEquals("UPC_A 036000291452", print(PrintValueId.viBarcodeImageUpcA, "036000291452"));
        assertEquals("UPC_E 01234565", print(PrintValueId.viBarcodeImageUpcE, "01234565"));
        // Codabar is written with its A start and stop characters, and the decoder by default
        // leaves them out of the text it returns.
        assertEquals("CODABAR 123456", print(PrintValueId.viBarcodeImageCodabar, "A123456A"));
    }
}
