/*
 * Writes a one-page A4 PDF card for a product to a content URI: a two-column label/value table
 * whose rows are chosen by sharing preferences, followed by a two-column grid of the product's
 * images. Everything happens in createDocument, and the header, body and footer hooks of the
 * creator interface all return null. Failures while writing are printed and reported as non-fatal
 * rather than thrown.
 */
package com.renvotec.app.data.models.print.impl;

import android.net.Uri;

import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.renvotec.app.R;
import com.renvotec.app.CloudStockApp;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.PdfDocument;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.exports.impl.PdfWriteTovarCardValue;
import com.renvotec.app.data.models.print.PdfDocumentCreator;
import com.renvotec.app.data.models.print.PdfImageCreator;
import com.renvotec.app.data.models.print.PdfRenderTool;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.ResUtils;

import java.io.OutputStream;
import java.util.ArrayList;

public class PdfTovarCardRender implements PdfDocumentCreator {

    protected PdfDocument pdfDocument;

    private Tovar tovar;
    private ArrayList<String> images;
    private PdfWriteTovarCardValue printValue;
    private PdfRenderTool renderTool;
    protected Uri fileUri;

    public PdfTovarCardRender(Tovar tovar, ArrayList<String> images, Uri fileUri) {
        this.tovar = tovar;
        this.images = images;
        this.fileUri = fileUri;

        printValue = new PdfWriteTovarCardValue();
        renderTool = new PdfRenderTool(true);
    }

    @Override
    public PdfPTable getHeaderTable() {
        return null;
    }

    @Override
    public PdfPTable getBodyTable(float documentWidth, float cellPadding) {
        return null;
    }

    @Override
    public PdfPTable getFooterTable() {
        return null;
    }

    @Override
    public void createDocument() {
        pdfDocument = new PdfDocument(PageSize.A4);
        float documentMargin = renderTool.getDocumentMargin(pdfDocument);
        pdfDocument.newPage();
        pdfDocument.setMargins(documentMargin, documentMargin, documentMargin, documentMargin);

        // Content width is the page width minus both margins; both columns get the same half, so
        // they split the table evenly whatever the integer truncation drops.
        int pageWidth = (int) (pdfDocument.getPageSize().getWidth() - documentMargin * 2);
        int widthTwoPart = pageWidth / 2;
        PdfPTable table = renderTool.createTable(2, new int[]{widthTwoPart, widthTwoPart});

        if (AppPrefs.getTovarShareName().getValue()) {
            table.addCell(renderTool.createValueCell(printValue, ResUtils.getString(R.string.name), Element.ALIGN_MIDDLE));
            table.addCell(renderTool.createValueCell(printValue, tovar.name, Element.ALIGN_MIDDLE));
        }
        if (AppPrefs.getTovarShareBarcode().getValue()) {
            table.addCell(renderTool.createValueCell(printValue, ResUtils.getString(R.string.bar_code), Element.ALIGN_MIDDLE));
            table.addCell(renderTool.createValueCell(printValue, tovar.barcode, Element.ALIGN_MIDDLE));
        }
        if (AppPrefs.getTovarShareDescription().getValue()) {
            table.addCell(renderTool.createValueCell(printValue, ResUtils.getString(R.string.description), Element.ALIGN_MIDDLE));
            table.addCell(renderTool.createValueCell(printValue, tovar.description, Element.ALIGN_MIDDLE));
        }
        // The price row needs both the share preference and permission to view outgoing prices.
        if (AppPrefs.getTovarSharePrice().getValue() && CloudStockApp.getPermissionManager().permissions.canViewOutPrice()) {
            table.addCell(renderTool.createValueCell(printValue, ResUtils.getString(R.string.crnnpadezhnhh), Element.ALIGN_MIDDLE));
            table.addCell(renderTool.createValueCell(printValue, ConvertUtils.formatPrice(tovar.priceOut), Element.ALIGN_MIDDLE));
        }


        try {
            // The writer is attached before the document is opened, so the content added below has
            // an output target.
            OutputStream outputStream = StockApp.getInstance().getContentResolver().openOutputStream(fileUri);
            PdfWriter.getInstance(pdfDocument, outputStream);
            
            try {
                pdfDocument.open();
                pdfDocument.add(table);

                // images
                PdfPTable imagesTable = renderTool.createTable(2, new int[]{widthTwoPart, widthTwoPart});
                // The number of images follows a preference; see getTovarSharedImagesCount.
                int imagesCount = getTovarSharedImagesCount(images.size());
                for (int i = 0; i < imagesCount; i++) {
                    Image image = PdfImageCreator.createFromPath(images.get(i));
                    image.setAlignment(Image.MIDDLE);
                    float documentWidth = pdfDocument.getPageSize().getWidth();
                    // Scales each image so its width is half the content width: with a 500-point
                    // content width and a 1000-point image, the percent is 50, halved to 25,
                    // giving a 250-point image, one per column.
                    float percentScaledImage = (documentWidth - renderTool.getDocumentMargin(pdfDocument) * 2) / image.getWidth() * 100;
                    float maxWidthPercentScaledImage = percentScaledImage / 2;
                    image.scalePercent(maxWidthPercentScaledImage);

                    imagesTable.addCell(image);
                }
                // Pads an odd last row with empty cells so the final image is still written.
                imagesTable.completeRow();
                pdfDocument.add(imagesTable);

            } finally {
                pdfDocument.close();
                outputStream.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            NonFatalCrashTrackerKt.reportNonFatal(e);
        }
    }

    /**
     * Maps the picture-sharing preference to how many images to include: 0 means at most the first
     * image (none when the list is empty), 1 means all of them, and any other value means none.
     */
    private int getTovarSharedImagesCount(int actualImagesCount) {
        int shareTovarImagesTypeValue = AppPrefs.getTovarSharePictureValue().getValue();
        int imagesCount = 0;
        switch (shareTovarImagesTypeValue) {
            case 0:
                imagesCount = Math.min(1, actualImagesCount);
                break;
            case 1:
                imagesCount = actualImagesCount;
                break;
        }
        return imagesCount;
    }
}
