/*
 * Imports products from spreadsheet rows. initColumns sets columnIndexes, the bound below which a
 * column counts as present, and stops at once when the code column falls outside it; prepareData
 * and createInstance dereference that field, so they rely on initColumns having run first.
 * prepareData records a message for every configured column that lies at or beyond the bound.
 * createInstance turns each row into a TovarImportData through an ExcelTovarDataLoader, using
 * defaults for unreadable fields and rejecting rows without a name. handleTrailingErrors appends a
 * reminder to check the columns.
 */
package com.renvotec.app.data.models.imports.stock;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.TovarImportData;
import com.renvotec.app.data.models.CloudTovarImage;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.models.customcolumns.CustomColumn;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.values.DocLineColumn;
import com.renvotec.app.data.models.exports.impl.StockColumnsIndexes;
import com.renvotec.app.data.models.imports.ExcelRow;
import com.renvotec.app.data.models.imports.ImportDataLoader;
import com.renvotec.app.data.models.imports.exceptions.RowDataNotCorrectException;
import com.renvotec.app.data.repos.customcolumns.CustomColumnRepository;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class TovarLoader extends ImportDataLoader<TovarImportData, StockExcelRow, StockExcelImportData> {
    public CustomColumnRepository customColumnRepository;
    /**
     * Null until initColumns assigns it.
     */
    public ImportStockColumnsIndexes columnIndexes;
    /**
     * When false, the quantity column is neither required nor read.
     */
    public boolean importPrice;
    public TovarCustomColumnRepository tovarCustomColumnRepository;

    @Override
    public final void prepareData() {
        // Each check pairs a configured column with the label of the field createInstance fills
        // from it, and reports it when its position is not below the bound. For example, with
        // bound 5 and the mark column at 7, the quantity message is added, but only when
        // importPrice is set.
        if (this.importPrice && StockColumnsIndexes.hasMarkColumn() && (this.columnIndexes.index <= StockColumnsIndexes.getMarkColumnIndex() || !StockColumnsIndexes.hasMarkColumn())) {
            this.errors.add(String.format(ResUtils.getString(R.string.column_missing), ResUtils.getString(R.string.quantity)));
        }
        if (StockColumnsIndexes.hasUnitColumn() && (this.columnIndexes.index <= StockColumnsIndexes.getUnitColumnIndex() || !StockColumnsIndexes.hasUnitColumn())) {
            this.errors.add(String.format(ResUtils.getString(R.string.column_missing), ResUtils.getString(R.string.barcode)));
        }
        if (StockColumnsIndexes.hasBarcodeColumn() && (this.columnIndexes.index <= StockColumnsIndexes.getBarcodeColumnIndex() || !StockColumnsIndexes.hasBarcodeColumn())) {
            this.errors.add(String.format(ResUtils.getString(R.string.column_missing), ResUtils.getString(R.string.extended_description)));
        }
        // The group and sort columns use isBarcodeEnabled and isArticleEnabled, which combine the
        // same bound test with the presence check.
        if (StockColumnsIndexes.hasGroupColumn() && !this.columnIndexes.isBarcodeEnabled()) {
            this.errors.add(String.format(ResUtils.getString(R.string.column_missing), ResUtils.getString(R.string.price_in)));
        }
        if (StockColumnsIndexes.hasSortColumn() && !this.columnIndexes.isArticleEnabled()) {
            this.errors.add(String.format(ResUtils.getString(R.string.column_missing), ResUtils.getString(R.string.price_out)));
        }
        if (StockColumnsIndexes.hasSaleColumn() && (this.columnIndexes.index <= StockColumnsIndexes.getSaleColumnIndex() || !StockColumnsIndexes.hasSaleColumn())) {
            this.errors.add(String.format(ResUtils.getString(R.string.column_missing), ResUtils.getString(R.string.description)));
        }
        if (StockColumnsIndexes.hasCountColumn() && (this.columnIndexes.index <= StockColumnsIndexes.getCountColumnIndex() || !StockColumnsIndexes.hasCountColumn())) {
            this.errors.add(String.format(ResUtils.getString(R.string.column_missing), ResUtils.getString(R.string.image_column_name)));
        }
        if (StockColumnsIndexes.hasPhotoColumn() && (this.columnIndexes.index <= StockColumnsIndexes.getPhotoColumnIndex() || !StockColumnsIndexes.hasPhotoColumn())) {
            this.errors.add(String.format(ResUtils.getString(R.string.column_missing), ResUtils.getString(R.string.settings_minimum_qnt)));
        }
        ArrayList<String> missingGalleryColumnErrors = new ArrayList<>();
        int lastIndex = this.columnIndexes.index;
        // Gallery columns at -1 are unset and skipped. Messages number the columns from 1, so with
        // bound 4 and the first gallery column at position 6 the message carries 1.
        for (int i = 0; i < StockColumnsIndexes.getGalleryColumns().columns.size(); i++) {
            int galleryColumnIndex = StockColumnsIndexes.getGalleryColumn(i).columnIndex;
            if (galleryColumnIndex != -1 && (lastIndex <= galleryColumnIndex || galleryColumnIndex == -1)) {
                missingGalleryColumnErrors.add(String.format(ResUtils.getString(R.string.gallery_column_missing), Integer.valueOf(i + 1)));
            }
        }
        if (missingGalleryColumnErrors.size() > 0) {
            this.errors.addAll(missingGalleryColumnErrors);
        }
        // Custom columns without an excel name are ignored; one whose converted column number is
        // not below the bound is reported by its column name.
        Iterator it = this.customColumnRepository.loadColumns(null).iterator();
        while (it.hasNext()) {
            BaseCustomColumn baseCustomColumn = (CustomColumn) it.next();
            int columnNumber = CommonUtils.getColumnNumber(baseCustomColumn.excelName);
            boolean columnExists = this.columnIndexes.index > columnNumber;
            if (!baseCustomColumn.hasExcelName() || columnExists) {
                continue;
            }
            this.errors.add(String.format(ResUtils.getString(R.string.custom_column_not_found), baseCustomColumn.columnName));
        }
        // The product custom columns get the same test and the same message.
        Iterator tovarIterator = this.tovarCustomColumnRepository.loadColumns(null).iterator();
        while (tovarIterator.hasNext()) {
            BaseCustomColumn tovarCustomColumn = (TovarCustomColumn) tovarIterator.next();
            if (tovarCustomColumn.hasExcelName()) {
                int columnNumber = CommonUtils.getColumnNumber(tovarCustomColumn.excelName);
                boolean columnExists = this.columnIndexes.index > columnNumber;
                if (tovarCustomColumn.hasExcelName() && columnExists) {
                    continue;
                }
                this.errors.add(String.format(ResUtils.getString(R.string.custom_column_not_found), tovarCustomColumn.columnName));
            }
        }
    }

    @Override
    public final TovarImportData createInstance(StockExcelRow row) throws RowDataNotCorrectException {
        StockExcelRow excelRow = row;
        ExcelTovarDataLoader excelTovarDataLoader = new ExcelTovarDataLoader(excelRow, this.importPrice, this.columnIndexes);
        StockExcelRow loaderRow = excelTovarDataLoader.row;
        ImportStockColumnsIndexes indexes = excelTovarDataLoader.columnIndexes;
        ArrayList<String> loaderErrors = excelTovarDataLoader.errors;
        Tovar.Builder builder = Tovar.newBuilder();
        String code = excelTovarDataLoader.getRowCode();
        Tovar tovar = builder.build();
        tovar.name = code;
        String barcode;
        try {
            // The barcode comes from the unit column's cell.
            if (indexes.index > StockColumnsIndexes.getUnitColumnIndex() && StockColumnsIndexes.hasUnitColumn()) {
                barcode = StockColumnsIndexes.hasUnitColumn() ? loaderRow.cells[StockColumnsIndexes.getUnitColumnIndex()] : "-";
            } else {
                barcode = "";
            }
        } catch (Exception e) {
            loaderErrors.add(excelTovarDataLoader.formatError(e, ResUtils.getString(R.string.barcode)));
            barcode = "";
        }
        tovar.barcode = barcode;
        double quantity;
        try {
            // The quantity is parsed from the mark column only when importPrice is set.
            if (excelTovarDataLoader.importPrice && indexes.index > StockColumnsIndexes.getMarkColumnIndex() && StockColumnsIndexes.hasMarkColumn()) {
                quantity = ConvertUtils.parseAmountDouble(StockColumnsIndexes.hasMarkColumn() ? loaderRow.cells[StockColumnsIndexes.getMarkColumnIndex()] : "-");
            } else {
                quantity = 0.0d;
            }
        } catch (Exception e2) {
            loaderErrors.add(excelTovarDataLoader.formatError(e2, ResUtils.getString(R.string.quantity)));
            quantity = 0.0d;
        }
        tovar.quantity = quantity;
        String description;
        try {
            // The description comes from the sale column's cell.
            if (indexes.index > StockColumnsIndexes.getSaleColumnIndex() && StockColumnsIndexes.hasSaleColumn()) {
                description = StockColumnsIndexes.hasSaleColumn() ? loaderRow.cells[StockColumnsIndexes.getSaleColumnIndex()] : "-";
            } else {
                description = "";
            }
        } catch (Exception e3) {
            loaderErrors.add(excelTovarDataLoader.formatError(e3, ResUtils.getString(R.string.description)));
            description = "";
        }
        tovar.description = description;
        String extendedDescription = "";
        try {
            // The extended description comes from getDescription, that is, the barcode column; a
            // "-" cell leaves it empty.
            if (indexes.index > StockColumnsIndexes.getBarcodeColumnIndex() && StockColumnsIndexes.hasBarcodeColumn() && loaderRow.getDescription() != null && !loaderRow.getDescription().equals("-")) {
                extendedDescription = loaderRow.getDescription();
            }
        } catch (Exception e4) {
            loaderErrors.add(excelTovarDataLoader.formatError(e4, ResUtils.getString(R.string.extended_description)));
        }
        tovar.extraA = extendedDescription;
        double priceIn = 0.0d;
        // The incoming price also needs isExtraColumnsEnabled and is parsed from the group cell
        // only when hasBarcode is true; the outgoing price below does the same with the sort cell
        // and hasArticle.
        if (indexes.isBarcodeEnabled() && StockColumnsIndexes.isExtraColumnsEnabled()) {
            try {
                if (excelTovarDataLoader.hasBarcode()) {
                    priceIn = ConvertUtils.parsePriceDouble(loaderRow.getBarcode());
                }
            } catch (Exception e5) {
                loaderErrors.add(excelTovarDataLoader.formatError(e5, ResUtils.getString(R.string.price_in)));
                priceIn = 0.0d;
            }
        }
        tovar.priceIn = priceIn;
        double priceOut = 0.0d;
        if (indexes.isArticleEnabled() && StockColumnsIndexes.isExtraColumnsEnabled()) {
            try {
                if (excelTovarDataLoader.hasArticle()) {
                    priceOut = ConvertUtils.parsePriceDouble(loaderRow.getArticle());
                }
            } catch (Exception e6) {
                loaderErrors.add(excelTovarDataLoader.formatError(e6, ResUtils.getString(R.string.price_out)));
                priceOut = 0.0d;
            }
        }
        tovar.priceOut = priceOut;
        Bitmap bitmapLoadImage = null;
        try {
            // loadImage records its own failures; this catch covers anything that still escapes
            // it.
            bitmapLoadImage = excelTovarDataLoader.loadImage();
        } catch (Exception e7) {
            loaderErrors.add(excelTovarDataLoader.formatError(e7, ResUtils.getString(R.string.image_column_name)));
        }
        tovar.photo = bitmapLoadImage;
        double minQuantity = 0.0d;
        try {
            // The minimum quantity is parsed from the photo column's cell.
            if (indexes.index > StockColumnsIndexes.getPhotoColumnIndex() && StockColumnsIndexes.hasPhotoColumn()) {
                minQuantity = ConvertUtils.parseAmountDouble(StockColumnsIndexes.hasPhotoColumn() ? loaderRow.cells[StockColumnsIndexes.getPhotoColumnIndex()] : "-");
            }
        } catch (Exception e8) {
            loaderErrors.add(excelTovarDataLoader.formatError(e8, ResUtils.getString(R.string.settings_minimum_qnt)));
        }
        tovar.minQuantity = minQuantity;
        // Document-line custom columns are stored as raw cell text in DocLineColumn entries in
        // extraList; an unreadable cell is recorded under that column's name.
        ArrayList customColumns = excelTovarDataLoader.customColumnRepository.loadColumns(null);
        ArrayList<DocLineColumn> customColumnValues = new ArrayList<>();
        Iterator it = customColumns.iterator();
        while (it.hasNext()) {
            BaseCustomColumn baseCustomColumn = (CustomColumn) it.next();
            int columnNumber = CommonUtils.getColumnNumber(baseCustomColumn.excelName);
            boolean columnExists = indexes.index > columnNumber;
            if (baseCustomColumn.hasExcelName() && columnExists) {
                try {
                    int cellIndex = CommonUtils.getColumnNumber(baseCustomColumn.excelName);
                    String cell = loaderRow.cells[cellIndex];
                    DocLineColumn docLineColumn = new DocLineColumn();
                    docLineColumn.setValue(cell);
                    docLineColumn.columnId = baseCustomColumn.columnId;
                    docLineColumn.column = baseCustomColumn;
                    customColumnValues.add(docLineColumn);
                } catch (Exception e) {
                    loaderErrors.add(excelTovarDataLoader.formatError(e, baseCustomColumn.columnName));
                }
            }
        }
        tovar.extraList = customColumnValues;
        // Product custom columns go through createCustomColumnValue, so list values are resolved
        // to entry ids.
        ArrayList tovarCustomColumns = excelTovarDataLoader.tovarCustomColumnRepository.loadColumns(null);
        ArrayList tovarCustomColumnValues = new ArrayList<>();
        for (TovarCustomColumn tovarCustomColumn : (ArrayList<TovarCustomColumn>) tovarCustomColumns) {
            int columnNumber = CommonUtils.getColumnNumber(tovarCustomColumn.excelName);
            boolean columnExists = indexes.index > columnNumber;
            if (tovarCustomColumn.hasExcelName() && columnExists) {
                try {
                    tovarCustomColumnValues.add(excelTovarDataLoader.createCustomColumnValue(tovarCustomColumn));
                } catch (Exception e) {
                    loaderErrors.add(excelTovarDataLoader.formatError(e, tovarCustomColumn.columnName));
                }
            }
        }
        tovar.customColumnValues = tovarCustomColumnValues;
        tovar.dirty = false;
        // These flags depend only on the cell holding something other than null or "-". A cell
        // reading "0" gives a price of 0.0 with the flag still true.
        tovar.hasPriceIn = excelTovarDataLoader.hasBarcode();
        tovar.hasPriceOut = excelTovarDataLoader.hasArticle();
        String measure = "-";
        try {
            // The measure comes from the total column, and is "" when that column is absent or
            // beyond the bound.
            if (indexes.index > StockColumnsIndexes.getTotalColumnIndex() && StockColumnsIndexes.hasTotalColumn()) {
                if (StockColumnsIndexes.hasTotalColumn()) {
                    measure = loaderRow.cells[StockColumnsIndexes.getTotalColumnIndex()];
                }
            } else {
                measure = "";
            }
        } catch (Exception e9) {
            loaderErrors.add(excelTovarDataLoader.formatError(e9, ResUtils.getString(R.string.measure)));
            measure = "";
        }
        tovar.measure = measure;
        ArrayList<Bitmap> galleryImages = new ArrayList<>();
        // Gallery pictures are looked up by each gallery column's position in the row's pictures.
        // Bytes that fail to decode give a null bitmap, which is still added.
        for (int i = 0; i < StockColumnsIndexes.getGalleryColumns().columns.size(); i++) {
            Integer columnIndex = StockColumnsIndexes.getGalleryColumn(i).columnIndex;
            byte[] bytes = excelRow.images.get(columnIndex);
            if (bytes != null) {
                Bitmap galleryBitmap;
                try {
                    galleryBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (Exception e) {
                    e.printStackTrace();
                    galleryBitmap = null;
                }
                galleryImages.add(galleryBitmap);
            }
        }
        // Messages are merged before the name check, so a rejected row still reports its field
        // errors.
        if (!loaderErrors.isEmpty()) {
            this.errors.addAll(loaderErrors);
        }
        // A name that is empty or only whitespace rejects the row. With no usable code column,
        // getRowCode returns "" and every row is rejected here.
        if (tovar.name.trim().isEmpty()) {
            throw new RowDataNotCorrectException();
        }
        TovarImportData tovarImportData = new TovarImportData();
        ArrayList images = new ArrayList<>();
        tovarImportData.items = images;
        tovarImportData.tovar = tovar;
        String tovarCode = tovar.name;
        // Name and barcode are stored trimmed, so " A-12 " becomes "A-12".
        tovar.name = (tovarCode == null ? "" : tovarCode).trim();
        String tovarBarcode = tovar.barcode;
        tovar.barcode = (tovarBarcode != null ? tovarBarcode : "").trim();
        images.clear();
        // Each gallery bitmap is wrapped in a CloudTovarImage in the result's items.
        for (Bitmap galleryBitmap : galleryImages) {
            TovarImage image = new CloudTovarImage();
            image.bitmap = galleryBitmap;
            images.add(image);
        }
        return tovarImportData;
    }

    @Override
    public final void initColumns(int baseIndex) {
        try {
            int lastIndex = StockColumnsIndexes.getNextCustomColumnIndex(baseIndex, this.tovarCustomColumnRepository.loadColumns(null)) + baseIndex;
            ImportStockColumnsIndexes importStockColumnsIndexes = new ImportStockColumnsIndexes();
            importStockColumnsIndexes.index = lastIndex;
            this.columnIndexes = importStockColumnsIndexes;
            if (StockColumnsIndexes.getCodeColumnIndex() != -1 && (this.columnIndexes.index <= StockColumnsIndexes.getCodeColumnIndex() || StockColumnsIndexes.getCodeColumnIndex() == -1)) {
                this.errors.add(String.format(ResUtils.getString(R.string.column_missing), ResUtils.getString(R.string.name_column)));
                throw new Exception();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void handleTrailingErrors() {
        // Adds a general reminder to check the column layout.
        this.errors.add(ResUtils.getString(R.string.import_check_columns));
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Counts reported for a cancelled and a failed import.
    public static final int LOAD_CANCELLED = -1;
    public static final int LOAD_ERROR = -2;
}
