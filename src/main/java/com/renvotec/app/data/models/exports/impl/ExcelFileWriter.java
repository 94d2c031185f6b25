/*
 * Renders a FileWriteObject into one sheet of an HSSF (.xls) workbook and writes the whole
 * workbook to a content URI. writeSheet first rebuilds the shared cell-style fields for the given
 * workbook. It then lays out optional title lines, a header row, the data rows and a footer row,
 * calling writeCell for ordinary values and embedding pictures for highlighted ones. writeCell
 * reads those style fields, so it relies on writeSheet having set them for the same workbook.
 * While rows are written, progress events are posted and the inherited active flag is polled, so
 * an export can stop part-way.
 */
package com.renvotec.app.data.models.exports.impl;

import app.data.tasks.CallbackDispatcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.remoteconfig.internal.SingleTaskDispatcher;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.exports.FileWriteBatch;
import com.renvotec.app.data.models.exports.FileWriteObject;
import com.renvotec.app.data.models.exports.FileWriteValue;
import com.renvotec.app.data.models.exports.FileWriter;
import com.renvotec.app.events.ui.ExportProgressEvent;
import com.renvotec.app.system.LocaleHelper;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.ImageUtils;
import com.renvotec.app.utils.StringUtils;

import io.reactivex.internal.operators.single.SingleCreate;

import java.awt.image.Raster;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

import javax.imageio.ImageIO;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Picture;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.greenrobot.eventbus.EventBus;

public class ExcelFileWriter extends FileWriter {

    /**
     * Extra width units that toColumnWidth adds for the remainder of pixels divided by 7; it is
     * indexed by pixels % 7, so it must keep exactly seven entries.
     */
    public static final int[] COLUMN_WIDTH_STEPS = {0,36,73,109,146,182,219};

    /**
     * Shared between writeSheet, which recreates them on each workbook, and writeCell, which
     * applies them; POI styles belong to the workbook that created them, so they must not be
     * applied to cells of another workbook.
     */
    public CellStyle textStyle;
    public CellStyle dateStyle;
    public CellStyle priceStyle;
    public CellStyle sumStyle;
    public CellStyle quantityStyle;

    /**
     * SingleCreate only calls its source when subscribed, so none of these three methods writes
     * anything until the returned Single is subscribed to.
     */
    @Override
    public final SingleCreate writeBatchToStream(FileWriteBatch writeBatch) {
        return new SingleCreate<>(new SingleTaskDispatcher(8, this, writeBatch));
    }

    @Override
    public final SingleCreate writeBatchToFile(FileWriteBatch writeBatch, Uri destinationUri) {
        return new SingleCreate<>(new CallbackDispatcher(this, destinationUri, writeBatch, 21));
    }

    @Override
    public final SingleCreate writeObjectToFile(FileWriteObject object, Uri destinationUri) {
        return new SingleCreate<>(new CallbackDispatcher(this, object, destinationUri, 20));
    }

    /**
     * Builds a style that shows exactly digits decimals, e.g. digits 3 gives the pattern "0.000"
     * and 2.5 shows as 2.500; for digits of zero or less no format is set and the workbook default
     * applies.
     */
    public static CellStyle createDecimalStyle(HSSFWorkbook workbook, int digits) {
        CellStyle decimalStyle = workbook.createCellStyle();
        if (digits > 0) {
            String decimals = "";
            for (int i = 0; i < digits; i++) {
                decimals += "0";
            }
            decimalStyle.setDataFormat(workbook.createDataFormat().getFormat("0." + decimals));
        }
        return decimalStyle;
    }

    /**
     * Picks cell type, style and value by the first matching case in this order: empty text,
     * underlined, numeric, wrap-text, plain text; a parse failure in a numeric or date branch is
     * printed and the cell gets 0 instead of aborting the export.
     */
    public final void writeCell(Cell cell, FileWriteValue value) {
        if (TextUtils.isEmpty(value.getText())) {
            cell.setCellType(CellType.STRING);
            cell.setCellStyle(textStyle);
            cell.setCellValue(value.getText() == null ? "" : value.getText().trim());
        } else {
            // Underlined values become numbers parsed by parsePriceDouble and shown with
            // quantityStyle, which writeSheet builds from the price-digits preference.
            if (value.isUnderlined()) {
                try {
                    cell.setCellType(CellType.NUMERIC);
                    cell.setCellStyle(quantityStyle);
                    double dVal = ConvertUtils.parsePriceDouble(value.getText());
                    cell.setCellValue(dVal);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    cell.setCellValue(0);
                }
            } else if (value.isNumeric()) {
                try {
                    cell.setCellType(CellType.NUMERIC);
                    cell.setCellStyle(value.visible ? priceStyle : sumStyle);
                    double val = value.visible ? ConvertUtils.parseAmountDouble(value.getText()) : Double.parseDouble(value.getText());
                    cell.setCellValue(val);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    cell.setCellValue(0);
                }
            } else if (value.isWrapText()) {
                try {
                    cell.setCellType(CellType.STRING);
                    if (!value.getText().trim().isEmpty()) {
                        cell.setCellStyle(dateStyle);
                        cell.setCellValue(ConvertUtils.parseDate(value.getText()));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    cell.setCellValue(0);
                }
            } else {
                cell.setCellType(CellType.STRING);
                cell.setCellStyle(textStyle);
                cell.setCellValue(value.getText() == null ? "" : value.getText().trim());
            }
        }
    }

    /**
     * Builds styles, one sheet and every row in wb, then writes the whole workbook to
     * appendToFile; an IOException from opening or writing the stream reaches the caller.
     */
    public final void writeSheet(FileWriteObject object, Uri appendToFile, HSSFWorkbook wb) throws IOException {
        // Digit counts are read from preferences on every call, so a changed setting applies from
        // the next export on.
        quantityStyle = createDecimalStyle(wb, StockApp.getPrefsManager().getPriceDigits());

        sumStyle = wb.createCellStyle();
        DataFormat format = wb.createDataFormat();
        // Up to fifteen optional decimals and no fixed ones, so 2.5 stays 2.5 instead of being
        // padded.
        sumStyle.setDataFormat(format.getFormat("#.###############"));

        priceStyle = createDecimalStyle(wb,StockApp.getPrefsManager().getQuantityDigits());

        textStyle = wb.createCellStyle();
        textStyle.setWrapText(false);
        priceStyle.setWrapText(false);
        quantityStyle.setWrapText(false);
        sumStyle.setWrapText(false);
        textStyle.setAlignment(HorizontalAlignment.LEFT);
        sumStyle.setAlignment(HorizontalAlignment.RIGHT);
        priceStyle.setAlignment(HorizontalAlignment.RIGHT);
        quantityStyle.setAlignment(HorizontalAlignment.RIGHT);

        dateStyle = wb.createCellStyle();
        CreationHelper createHelper = wb.getCreationHelper();
        String datePattern = "";
        // The short date pattern follows the app's current locale; if the platform does not return
        // a SimpleDateFormat, the cast throws and the app-wide pattern is used instead.
        try {
            datePattern = ((SimpleDateFormat) SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT, LocaleHelper.getCurrentLocale().getLocale())).toLocalizedPattern();
        } catch (Exception e) {
            e.printStackTrace();
            datePattern = StockApp.getDateFormatPattern();
        }
        dateStyle.setDataFormat(createHelper.createDataFormat().getFormat(datePattern));

        CreationHelper helper = wb.getCreationHelper();
        String sheetName = StringUtils.sanitizeSheetName(object.getTitle());
        Sheet sheet = wb.createSheet(sheetName);
        Row row;
        Cell cell;
        int rownum = 0;

        // With the summary shown, each title line gets its own row in column A, then one blank
        // row, then the header row: title "Stock\nStore 1" puts text in rows 0 and 1, a blank at
        // row 2, headers at row 3 and data from row 4.
        if (object.getHeaderValues() != null && object.getHeaderValues().length > 0) {
            FileWriteValue[] headerRow = object.getHeaderValues();
            row = sheet.createRow(rownum);
            if (object.isSummaryVisible() && !TextUtils.isEmpty(object.getTitle())) {
                String[] header = object.getTitle().split("\n");
                for (String headerPart : header) {
                    cell = row.createCell(0);
                    cell.setCellStyle(textStyle);
                    cell.setCellType(CellType.STRING);
                    cell.setCellValue(headerPart);
                    rownum++;
                    row = sheet.createRow(rownum);
                }
                cell = row.createCell(0);
                cell.setCellStyle(textStyle);
                cell.setCellType(CellType.STRING);
                cell.setCellValue("");

                rownum++;
                row = sheet.createRow(rownum);
            }
            for (int i = 0; i < headerRow.length; i++) {
                FileWriteValue value = headerRow[i];
                cell = row.createCell(i);

                // The cell is created before the null check, so a null header still leaves an
                // empty cell and later headers keep their columns.
                if (value == null) {
                    continue;
                }
                writeCell(cell, value);
            }
            // Moves past the header row; without header values, data starts at row 0.
            rownum++;
        }

        // imageScale is used as a pixel size: photo columns get toColumnWidth(imageScale), and
        // rows holding a picture get imageScale * 15 twentieths of a point, e.g. 100 gives column
        // width 3657 and row height 1500, which is 75 points.
        int imageScale = ConvertUtils.parseIntSafe(StockApp.getPrefsManager().excelImageSize.getListener.getValue());
        int width = imageScale * 20;
        short photoColumnWidth = toColumnWidth(imageScale);
        short defaultRowHeight = sheet.getDefaultRowHeight();
        short photoRowHeight = (short) (width * 0.75);

        int listSize = object.getRows().size();
        int percent;
        // write data to sheet
        for (FileWriteValue[] datatype : object.getRows()) {
            Log.d("export_excel", "write value to excel file");
            FileWriteValue value;
            row = sheet.createRow(rownum);
            // Every row starts at the default height and is raised only when a picture is actually
            // placed in it.
            row.setHeight(defaultRowHeight);
            for (int i = 0; i < datatype.length; i++) {
                value = datatype[i];
                cell = row.createCell(i);

                if (value != null) {
                    // The text of a highlighted value is the image file name; the column is
                    // widened even if no bitmap loads, and the cell itself stays empty.
                    if (value.isHighlighted()) {
                        sheet.setColumnWidth(i, photoColumnWidth);
                        Bitmap p = loadPreviewBitmap(imageScale, value.getText(), String.valueOf(i));
                        if (p != null) {
                            row.setHeight(photoRowHeight);
                            byte[] bitmapdata = ImageUtils.toByteArray(p);

                            // The picture is anchored to this one cell, then resized by real size
                            // divided by imageScale: a 200 x 100 bitmap with imageScale 100
                            // resizes by 2.0 wide and 1.0 high; if reading the size fails, both
                            // factors stay 1.
                            double scaleHeight = 1;
                            double scaleWidth = 1;
                            try {
                                Raster raster = ImageIO.read(new ByteArrayInputStream(bitmapdata)).getRaster();
                                int realImageWidth = raster.getWidth();
                                int realImageHeight = raster.getHeight();
                                scaleHeight = 1.0f * realImageHeight / imageScale;
                                scaleWidth = 1.0f * realImageWidth / imageScale;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            int pictureIdx = wb.addPicture(bitmapdata, Workbook.PICTURE_TYPE_JPEG);
                            Drawing<?> drawing = sheet.createDrawingPatriarch();
                            ClientAnchor anchor = helper.createClientAnchor();
                            anchor.setCol1(i);
                            anchor.setCol2(i + 1);
                            anchor.setRow1(rownum);
                            anchor.setRow2(rownum + 1);
                            Picture pict = drawing.createPicture(anchor, pictureIdx);
                            pict.resize(scaleWidth, scaleHeight);
                        }
                    } else {
                        writeCell(cell, value);
                        // Width is set per cell, so the last value written in a column decides its
                        // width: 80 pixels (2925 units) for underlined or numeric values, 150
                        // pixels (5485 units) otherwise.
                        sheet.setColumnWidth(i, toColumnWidth(value.isUnderlined() || value.isNumeric() ? 80 : 150));
                    }
                }
                // Checked after each cell and again after each row, so cancelling stops within the
                // current row; that row's progress is still posted, and the footer and file write
                // still run on the rows written so far.
                if (!active) {
                    Log.d("export_excel", "break write value");
                    break;
                }
            }
            // rownum also counts title and header rows, so the raw value can pass 100 and is
            // capped: with one header row and 4 data rows, the rows at 1 to 4 report 25, 50, 75
            // and 100.
            percent = Math.round(1f * rownum / listSize * 100);
            EventBus.getDefault().post(new ExportProgressEvent(Math.min(percent, 100)));
            // The 10 ms pause per row means 1000 rows spend at least ten seconds sleeping.
            CommonUtils.sleepFor(10);
            rownum++;

            if (!active) {
                Log.d("export_excel", "break write value");
                break;
            }
        }

        if (object.getFooterValues() != null && object.getFooterValues().length > 0) {
            FileWriteValue[] footerRow = object.getFooterValues();
            row = sheet.createRow(rownum);
            for (int i = 0; i < footerRow.length; i++) {
                FileWriteValue value = footerRow[i];
                cell = row.createCell(i);

                if (value == null) {
                    continue;
                }

                writeCell(cell, value);
            }
        }

        Context ctx = StockApp.getInstance();
        try {
            // The nested finally blocks close the stream even if writing or flushing throws.
            OutputStream fileOut = ctx.getContentResolver().openOutputStream(appendToFile);
            try {
                wb.write(fileOut);
            } finally {
                try {
                    fileOut.flush();
                } finally {
                    fileOut.close();
                }
            }
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex.getLocalizedMessage());
        }
    }

    /**
     * fileType is not used; the bitmap depends on imageScale and fileName alone, and the method is
     * not final, so a subclass can load previews another way.
     */
    public Bitmap loadPreviewBitmap(int imageScale, String fileName, String fileType) {
        return ImageUtils.loadBitmap(imageScale, fileName);
    }

    /**
     * Converts pixels to POI column-width units (1/256 of a character): each whole 7 pixels adds
     * 256 and the remainder adds a table step, e.g. 100 gives 14 * 256 + 73 = 3657; pixels must
     * not be negative because pixels % 7 indexes the table.
     */
    public static short toColumnWidth(int pixels) {
        return (short)(pixels / 7 * 256 + COLUMN_WIDTH_STEPS[pixels % 7]);
    }

}
