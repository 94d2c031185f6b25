/*
 * Saves two goods and builds a goods print form with name, EAN-13 and QR values straight through
 * the models. It then prints the goods list through that form from the UI and reads the PDF back.
 * The text comes from page one, and each image object is turned into pixels and fed to a barcode
 * decoder, so the codes are checked as they read, not as they are stored. The decoder is
 * package-visible so the barcode rules test can use it too.
 */
package com.renvotec.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.renvotec.app.R;
import com.renvotec.app.data.beans.PrintSection;
import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The goods list prints price tags through a goods print form; the tag's barcode and QR code read back as the item's code. */
@RunWith(RobolectricTestRunner.class)
public class PriceTagsTest {

    /**
     * A valid EAN-13 with its check digit, so both the EAN-13 image and the QR code can hold it.
     */
    private static final String CODE = "4006381333931";

    @Test
    public void goodsListPrintsPriceTagsWithCodes() throws Exception {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        product("Apple juice", CODE);
        // A code that EAN-13 cannot hold: its tag gets a blank barcode, the list still prints.
        product("Pear juice", "PEAR");
        PrintForm form = ModelProvider.getPrintForm();
        form.addForm();
        form.setName("Price tags");
        form.setDocType(1000);
        assertTrue(form.save());
        value(form, PrintValueId.viName, "Product");
        value(form, PrintValueId.viBarcodeImageEan13, "EAN-13");
        value(form, PrintValueId.viQrCode, "QR");

        // The goods list's Print offers the goods print forms; a tapped form prints the list to PDF.
        current = host.click(current, "Products");
        current = host.click(current, "menu:Print");
        assertTrue(current instanceof CloudPrintFormListActivity);
        current = host.click(current, "Price tags");

        File[] files = null;
        // Printing finishes off the main thread: up to 100 rounds of a 100 ms sleep and a looper
        // drain, about ten seconds, until a PDF exists and the progress view is hidden.
        for (int i = 0; i < 100 && (files == null || files.length == 0 || current.findViewById(R.id.loadProgressView).isShown()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            files = new File(FileUtils.getStorageDir()).listFiles((dir, name) -> name.endsWith(".pdf"));
        }
        // Exactly one PDF is expected in the storage folder after this print.
        assertTrue(files != null && files.length == 1);
        String text = new PdfTextExtractor(new PdfReader(files[0].getPath())).getTextFromPage(1);
        assertTrue(text, text.contains("Apple juice") && text.contains("Pear juice"));
        List<String> codes = decodeImages(files[0].getPath());
        // Sorting makes the order of images in the PDF irrelevant; the pear's QR code holds PEAR,
        // while its blank barcode decodes to nothing and adds no entry.
        assertEquals("[EAN_13 " + CODE + ", QR_CODE " + CODE + ", QR_CODE PEAR]", codes.stream().sorted().collect(Collectors.toList()).toString());
    }

    /** Every image of the PDF that reads as a code, as "FORMAT text". */
    static List<String> decodeImages(String path) throws Exception {
        PdfReader reader = new PdfReader(path);
        List<String> codes = new ArrayList<>();
        // Object numbers start at 1 because object 0 of a PDF cross-reference table is never a
        // real object.
        for (int i = 1; i < reader.getXrefSize(); i++) {
            PdfObject object = reader.getPdfObject(i);
            // Only image streams are decoded; fonts, page contents and other objects are skipped.
            if (!(object instanceof PRStream) || !PdfName.IMAGE.equals(((PRStream) object).get(PdfName.SUBTYPE))) {
                continue;
            }
            PRStream stream = (PRStream) object;
            int width = stream.getAsNumber(PdfName.WIDTH).intValue();
            int height = stream.getAsNumber(PdfName.HEIGHT).intValue();
            byte[] bytes = PdfReader.getStreamBytes(stream);
            // Bytes per pixel come from the decoded length: a 100 by 50 RGB image gives 15000
            // bytes and 3 components, a grey one 5000 bytes and 1.
            int components = bytes.length / (width * height);
            int[] pixels = new int[width * height];
            for (int p = 0; p < pixels.length; p++) {
                // The first component of each pixel is taken as its grey level, masked to 0..255
                // and copied into red, green and blue under full alpha.
                int grey = bytes[p * components] & 0xff;
                pixels[p] = 0xff000000 | grey << 16 | grey << 8 | grey;
            }
            try {
                // MultiFormatReader tries each format it supports, so the result's format names
                // the symbology that was printed.
                Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
                codes.add(result.getBarcodeFormat() + " " + result.getText());
            } catch (com.google.zxing.NotFoundException e) {
                // an image that is no code (a soft mask, a picture)
            }
        }
        return codes;
    }

    private static void product(String name, String barcode) {
        CloudTovar tovar = new CloudTovar();
        tovar.prepareNew(-1);
        tovar.name = name;
        tovar.barcode = barcode;
        assertTrue(tovar.save());
    }

    private static void value(PrintForm form, PrintValueId id, String caption) throws Exception {
        PrintValue value = new PrintValue();
        // Puts the value in the body section of the given form before its id and caption are set.
        value.resetForForm(form.formId, PrintSection.psBody);
        value.valueId = id;
        value.caption = caption;
        value.width = 50;
        assertTrue(value.save());
    }
}
