/*
 * Reads the fields of one spreadsheet row for a product import. TovarLoader.createInstance builds
 * one instance per row, reads the row's cells through its methods, and then copies the messages
 * gathered in errors into its own list. A cell is read only when its StockColumnsIndexes position
 * is present and below the bound in columnIndexes. A failure while reading a field becomes a
 * localized message naming the field and the row code instead of an exception, except in
 * createCustomColumnValue, whose caller catches.
 */
package com.renvotec.app.data.models.imports.stock;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.util.Executors;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomListValueTable;
import com.renvotec.app.data.models.CloudTovarCustomColumnValue;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.models.exports.impl.StockColumnsIndexes;
import com.renvotec.app.data.repos.TovarCustomListColumnRepository;
import com.renvotec.app.data.repos.customcolumns.CustomColumnRepository;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.helpers.ExcelImagePathParser;

import java.util.ArrayList;

public class ExcelTovarDataLoader {
    /**
     * TovarLoader.createInstance reads this repository without a null check to load the custom
     * columns copied as raw text.
     */
    public CustomColumnRepository customColumnRepository;

    public final StockExcelRow row;
    /**
     * Per-row messages; createInstance appends them to the loader's own list after the row is
     * built, even when the row is then rejected.
     */
    public final ArrayList<String> errors = new ArrayList<>();
    public final boolean importPrice;
    /**
     * Its index is an exclusive upper bound, so a column at position p is read only when p <
     * index.
     */
    public final ImportStockColumnsIndexes columnIndexes;
    public TovarCustomColumnRepository tovarCustomColumnRepository;
    /**
     * Its columnValue DbObject supplies the database helper and cursor closing used by
     * createCustomColumnValue.
     */
    public TovarCustomListColumnRepository tovarCustomListColumnRepository;

    public ExcelTovarDataLoader(StockExcelRow excelRow, boolean importPrice, ImportStockColumnsIndexes columnIndexes) {
        // Injection runs before the fields below are set; the repository fields are later
        // dereferenced without null checks.
        StockApp.getInstance().getAppComponent().injectExcelTovarDataLoader(this);
        this.row = excelRow;
        this.importPrice = importPrice;
        this.columnIndexes = columnIndexes;
    }

    /**
     * True only when the group column lies below the bound and its cell is neither null nor "-".
     * The value read from that cell becomes priceIn, which is why failures carry the
     * incoming-price label.
     */
    public final boolean hasBarcode() {
        try {
            if (!this.columnIndexes.isBarcodeEnabled()) {
                return false;
            }
            if (this.row.getBarcode() != null && !this.row.getBarcode().equals("-")) {
                return true;
            }
            return false;
        } catch (Exception e) {
            this.errors.add(formatError(e, ResUtils.getString(R.string.price_in)));
            return false;
        }
    }

    /**
     * Same test on the sort column, whose cell becomes priceOut; failures carry the outgoing-price
     * label.
     */
    public final boolean hasArticle() {
        try {
            if (!this.columnIndexes.isArticleEnabled()) {
                return false;
            }
            if (this.row.getArticle() != null && !this.row.getArticle().equals("-")) {
                return true;
            }
            return false;
        } catch (Exception e) {
            this.errors.add(formatError(e, ResUtils.getString(R.string.price_out)));
            return false;
        }
    }

    /**
     * Returns the code column's cell when that column is set (not -1) and below the bound,
     * otherwise "". With bound 6 and code column 2 it returns cells[2]. If the row has fewer cells
     * than that position, the exception is recorded with an empty code and "" is returned. The
     * result becomes the product name and appears in every formatError message.
     */
    public final String getRowCode() {
        String rowCode = "";
        try {
            if (this.columnIndexes.index > StockColumnsIndexes.getCodeColumnIndex() && StockColumnsIndexes.getCodeColumnIndex() != -1) {
                rowCode = StockColumnsIndexes.getCodeColumnIndex() != -1 ? this.row.cells[StockColumnsIndexes.getCodeColumnIndex()] : "-";
            }
        } catch (Exception e) {
            this.errors.add(String.format(ResUtils.getString(R.string.import_tovar_row_error), ResUtils.getString(R.string.column_code), rowCode, e.getLocalizedMessage()));
        }
        return rowCode;
    }

    /**
     * Returns null when no picture is found or loading fails.
     */
    public final Bitmap loadImage() {
        Bitmap bitmapCreateBitmap = null;
        // The note column may hold an image link; otherwise an embedded picture is used
        if (this.columnIndexes.index > StockColumnsIndexes.getNoteColumnIndex() && StockColumnsIndexes.hasNoteColumn() && StockColumnsIndexes.hasNoteColumn()) {
            RequestFutureTarget futureTarget = null;
            try {
                // When the note column is in range, this branch always returns, so the embedded
                // picture further down is never tried even if the note cell holds no link.
                String strExtractImageUrl = ExcelImagePathParser.extractImageUrl(StockColumnsIndexes.hasNoteColumn()
                        ? this.row.cells[StockColumnsIndexes.getNoteColumnIndex()] : "-");
                if (strExtractImageUrl == null) {
                    return bitmapCreateBitmap;
                }
                RequestBuilder requestBuilder = Glide.with(StockApp.getInstance()).asBitmap().load(strExtractImageUrl);
                RequestFutureTarget newTarget = (RequestFutureTarget) requestBuilder.submit();
                futureTarget = newTarget;
                // get() blocks until Glide finishes; any load failure lands in the catch and is
                // recorded under the image-path label.
                bitmapCreateBitmap = Bitmap.createBitmap((Bitmap) futureTarget.get());
            } catch (Exception e) {
                this.errors.add(formatError(e, ResUtils.getString(R.string.caption_image_path)));
            } finally {
                if (futureTarget != null) {
                    // Clearing the target releases the request after success and after failure.
                    Glide.with(StockApp.getInstance()).clear(futureTarget);
                }
            }
            return bitmapCreateBitmap;
        }
        // Embedded pictures are looked up by the count column's position in row.images, which
        // StockExcelImportData.loadFile keys by column index.
        if (this.columnIndexes.index > StockColumnsIndexes.getCountColumnIndex() && StockColumnsIndexes.hasCountColumn() && StockColumnsIndexes.hasCountColumn()) {
            if (StockColumnsIndexes.hasCountColumn()) {
                Integer columnIndex = StockColumnsIndexes.getCountColumnIndex();
                byte[] image = this.row.images.get(columnIndex);
                if (image != null) {
                    try {
                        // decodeByteArray returns null for bytes it cannot decode; exceptions here
                        // are only logged and never reach errors.
                        bitmapCreateBitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        return bitmapCreateBitmap;
    }

    /**
     * Fills the row-error template with the field label, the row code and the exception text. It
     * calls getRowCode, which can itself add a message when the code cell cannot be read.
     */
    public final String formatError(Exception exc, String fieldName) {
        return String.format(ResUtils.getString(R.string.import_tovar_row_error), fieldName, getRowCode(), exc.getLocalizedMessage());
    }

    /**
     * For list columns, the cell text is matched against the column's stored list entries and the
     * matching entry id becomes the value, or null when nothing matches. Other column types keep
     * the raw cell text. The result is marked dsInsert. An excel name whose column number lies
     * outside cells throws to the caller, which records it.
     */
    public final CloudTovarCustomColumnValue createCustomColumnValue(TovarCustomColumn tovarCustomColumn) {
        String value;
        int columnNumber = CommonUtils.getColumnNumber(tovarCustomColumn.excelName);
        int tovarColumnId = tovarCustomColumn.columnId;
        if (tovarCustomColumn.columnType.isList()) {
            String cell = this.row.cells[columnNumber];
            DbObject dbObject = this.tovarCustomListColumnRepository.columnValue;
            String query = TovarCustomListValueTable.getFieldIdByValue(tovarColumnId, cell);
            StockDbHelper dbHelper = dbObject.dbHelper;
            value = null;
            Cursor cursor = dbHelper.execQuery(query, null);
            try {
                if (cursor.moveToFirst()) {
                    value = DbUtils.getStringColumn(cursor, BaseTable.getIdColumn());
                }
            } finally {
                // The cursor is closed through the DbObject even when reading it fails.
                dbObject.closeCursor(cursor);
            }
        } else {
            value = this.row.cells[columnNumber];
        }
        CloudTovarCustomColumnValue cloudTovarCustomColumnValue = new CloudTovarCustomColumnValue();
        cloudTovarCustomColumnValue.tovarColumnId = tovarColumnId;
        cloudTovarCustomColumnValue.column = tovarCustomColumn;
        cloudTovarCustomColumnValue.setDbState(DbState.dsInsert);
        cloudTovarCustomColumnValue.setValue(value);
        return cloudTovarCustomColumnValue;
    }
}
