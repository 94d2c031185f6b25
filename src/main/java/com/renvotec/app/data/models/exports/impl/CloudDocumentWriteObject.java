/*
 * Builds the export table for one cloud document's lines. loadDocLines first checks that the user
 * may view the document type. It then runs one unpaged SQL query for all lines, turns each cursor
 * row into a Tovar with prices chosen by document kind, and works out a row width from the stock
 * column positions and the custom columns. Finally it fills one row per Tovar and writes custom
 * column names into the shared header array values. The overridden amount and total fills and
 * headers run the parent's code only for the owner or a user with the matching price permission.
 * The inherited document must be set before loadDocLines is called.
 */
package com.renvotec.app.data.models.exports.impl;

import android.database.Cursor;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.BackupTable;
import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.data.database.orm.tables.GroupTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.database.orm.tables.params.DocLineParams;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.customcolumns.CustomColumn;
import com.renvotec.app.data.models.customcolumns.values.DocLineColumn;
import com.renvotec.app.data.models.exports.FileWriteValue;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DbUtils;

import java.util.ArrayList;

public class CloudDocumentWriteObject extends DocumentWriteObject {
    /**
     * Runs the parent fill only for the owner or for a user who may view incoming prices.
     * Otherwise the row's slots are left as they were, which is null in the freshly built rows
     * below.
     */
    @Override
    public final void fillTovarAmount(FileWriteValue[] values, Tovar tovar) {
        if(CloudStockApp.getPermissionManager().isOwner() ||
            CloudStockApp.getPermissionManager().permissions.canViewInPrice())
            super.fillTovarAmount(values, tovar);
    }

    /**
     * Same pattern, keyed on permission to view outgoing prices.
     */
    @Override
    public final void fillTovarTotal(FileWriteValue[] values, Tovar tovar) {
        if(CloudStockApp.getPermissionManager().isOwner()||
            CloudStockApp.getPermissionManager().permissions.canViewOutPrice())
            super.fillTovarTotal(values, tovar);
    }

    /**
     * Uses the same condition as fillTovarAmount.
     */
    @Override
    public final void fillAmountHeader() {
        if(CloudStockApp.getPermissionManager().isOwner() ||
            CloudStockApp.getPermissionManager().permissions.canViewInPrice())
            super.fillAmountHeader();
    }

    /**
     * Uses the same condition as fillTovarTotal.
     */
    @Override
    public final void fillTotalHeader() {
        if(CloudStockApp.getPermissionManager().isOwner() ||
            CloudStockApp.getPermissionManager().permissions.canViewOutPrice())
            super.fillTotalHeader();
    }

    /**
     * Returns false and leaves rows and values untouched when the user may not view this document
     * type. Otherwise it replaces both with newly built data and returns true, even when the
     * document has no lines.
     */
    public final boolean loadDocLines() {
        if (CloudStockApp.getPermissionManager().permissions.canViewDoc(document.getTypeCode())) {
            rows = new ArrayList<>();

            ArrayList tovarCustomColumns =
                    tovarCustomColumnRepository.loadColumns(null);
            // These flags follow whether the size and article columns are mapped. Those are the
            // columns that later receive tovar.note, read from the store column, and tovar.extraB,
            // read from the group path column.
            boolean useStore = StockColumnsIndexes.hasSizeColumn();
            boolean useGroupPath = StockColumnsIndexes.hasArticleColumn();
            // Restores the sort column list before getSortColumns is read, so the params carry the
            // restored sort columns.
            document.lines.sortColumnList.restoreColumnList();
            ArrayList<Tovar> resultTovarList = new ArrayList<>();
            // Offset and limit are off, so the single query returns every line of the document
            // rather than a page.
            DocLineParams params = DocLineParams.builder()
                    .setDocId(document.docId)
                    .setDocType(document.getTypeCode())
                    .setUseFilter(false)
                    .setTovarCustomColumns(tovarCustomColumns)
                    .setSortColumns(document.lines.sortColumnList.getSortColumns())
                    .setUseStore(useStore)
                    .setUseGroupPath(useGroupPath)
                    .setUseOffset(false)
                    .setUseLimit(false)
                    .build();
            DocumentLines documentLines = document.lines;
            // Assigned after build() but before the SQL is generated, so the SQL is built with the
            // document lines' current tovarFilter.
            params.filter = documentLines.tovarFilter;
            String fullDocLinesSql = DocLineTable.getFullDocLinesSql(params);
            Cursor cursor = documentLines.dbHelper.execQuery(fullDocLinesSql, null);
            // The finally block closes the cursor even when reading a row throws.
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // Only inventory documents carry a weight, read from the backup quantity
                        // column. All other documents get 0.0.
                        double weight = document.isInventoryDoc()
                                ? DbUtils.getDoubleColumn(cursor, BackupTable.getQuantitySelectColumn())
                                : 0.0;
                        // Documents that are neither inventory nor move take priceIn from the doc
                        // line price. Inventory and move documents use the doc line priceIn when
                        // it is nonzero and fall back to the tovar table's priceIn. For example, a
                        // move line with priceIn 0 and a tovar priceIn of 12.5 yields 12.5.
                        double priceIn = DbUtils.getDoubleColumn(cursor, TovarTable.getPriceInColumn());
                        double docLinePriceIn = DbUtils.getDoubleColumn(cursor, DocLineTable.getPriceInColumn());
                        if (!document.isInventoryDoc() && !document.isMoveDoc()) {
                            priceIn = DbUtils.getDoubleColumn(cursor, DocLineTable.getPriceColumn());
                        } else if (docLinePriceIn != 0.0) {
                            priceIn = docLinePriceIn;
                        }
                        // priceOut is the doc line price, except for move and inner documents,
                        // which read the tovar price-out column. An inner document therefore gets
                        // priceIn from the line price and priceOut from that column.
                        double priceOut = DbUtils.getDoubleColumn(cursor, DocLineTable.getPriceColumn());
                        if (document.isMoveDoc() || document.isInnerDoc()) {
                            priceOut = DbUtils.getDoubleColumn(cursor, DocLineTable.getTovarPriceOutColumn());
                        }
                        // A separate DocumentLines is loaded for every cursor row, keyed by the
                        // row's id column, only to get its customColumns for tovar.extraList. This
                        // adds one load per document line.
                        DocumentLines tovarLines = ModelProvider.createDocumentLines(new CloudTovar());
                        tovarLines.getData(DbUtils.getIntColumn(cursor, BaseTable.getIdColumn()));
                        tovarLines.loadCustomColumns();

                        // extraA holds the group name, extraB the group path and note the store
                        // value. The row fill below reads them back from these fields.
                        Tovar tovar = Tovar.newBuilder().build();
                        tovar.tovarId = DbUtils.getIntColumn(cursor, DocLineTable.getTovarIdColumn());
                        tovar.name = DbUtils.getStringColumn(cursor, TovarTable.getNameColumn());
                        tovar.barcode = DbUtils.getStringColumn(cursor, TovarTable.getBarcodeColumn());
                        tovar.quantity = DbUtils.getDoubleColumn(cursor, TovarTable.getQuantityColumn());
                        tovar.priceIn = priceIn;
                        tovar.priceOut = priceOut;
                        tovar.extraA = DbUtils.getStringColumn(cursor, GroupTable.getNameSelectColumn());
                        tovar.description = DbUtils.getStringColumn(cursor, TovarTable.getDescriptionColumn());
                        tovar.photoPath = DbUtils.getStringColumn(cursor, TovarTable.getImageColumn());
                        tovar.weight = weight;
                        tovar.extraList = tovarLines.customColumns;
                        tovar.note = DbUtils.getStringColumn(cursor, TovarTable.getStoreColumn());
                        tovar.extraB = DbUtils.getStringColumn(cursor, TovarTable.getGroupPathColumn());
                        tovar.measure = DbUtils.getStringColumn(cursor, TovarTable.getMeasureColumn());
                        tovar.loadCustomColumns();
                        resultTovarList.add(tovar);
                    } while (cursor.moveToNext());
                }
            } finally {
                DbUtils.closeCursor(cursor);
            }

            // Inventory rows may write the weight at the price column index, so the width must
            // reach one past it. For example, a price index of 7 and a last index of 5 raise the
            // width to 8.
            int lastColumnIndex = StockColumnsIndexes.getLastColumnIndex();
            if (document.isInventoryDoc() &&
                    StockColumnsIndexes.getPriceColumnIndex() + 1 > lastColumnIndex) {
                lastColumnIndex = StockColumnsIndexes.getPriceColumnIndex() + 1;
            }

            // The first Tovar's custom columns stand for all rows when widening. With no lines,
            // the width stays as computed above.
            if (!resultTovarList.isEmpty()) {
                Tovar templateTovar = resultTovarList.get(0);

                int maxDocLineColumnIndex = 0;

                for (DocLineColumn columnValue : templateTovar.extraList) {
                    CustomColumn customColumn = (CustomColumn) columnValue.column;

                    // An excelName of "-" marks a custom column that is never exported. The row
                    // loop below applies the same skip.
                    if (customColumn.excelName.equals("-")) {
                        continue;
                    }

                    // export only the columns enabled for this document type
                    boolean needExport;
                    // Ordinals 1 to 4 select the moveDoc, inventDoc, innerDoc and outerDoc flags,
                    // and any other ordinal exports the column. The row loop repeats this switch,
                    // so the two must change together.
                    switch (document.docType.ordinal()) {
                        case 1:
                            needExport = customColumn.moveDoc;
                            break;
                        case 2:
                            needExport = customColumn.inventDoc;
                            break;
                        case 3:
                            needExport = customColumn.innerDoc;
                            break;
                        case 4:
                            needExport = customColumn.outerDoc;
                            break;
                        default:
                            needExport = true;
                            break;
                    }
                    if (needExport) {
                        // Adding 1 turns the index from getColumnNumber into a column count. Only
                        // columns past the current width count. An unmapped -1 gives 0, which
                        // cannot exceed a non-negative width.
                        int colNumber = CommonUtils.getColumnNumber(customColumn.excelName) + 1;

                        if (colNumber > lastColumnIndex) {
                            maxDocLineColumnIndex = Math.max(maxDocLineColumnIndex, colNumber);
                        }
                    }
                }

                // The largest such count is added to the width, not substituted for it. For
                // example, a width of 10 with a column count of 12 becomes 22.
                lastColumnIndex += maxDocLineColumnIndex;
            }

            // The tovar custom column figure from getNextCustomColumnIndex is added on top. The
            // sum is the length of every row and of the header array.
            int tovarCustomColumnIndex = StockColumnsIndexes.getNextCustomColumnIndex(
                                            lastColumnIndex, tovarCustomColumns);
            int lastValueIndex = tovarCustomColumnIndex + lastColumnIndex;

            // A fresh header array. This method writes only custom column names into it, so all
            // other slots stay null here.
            values = new FileWriteValue[lastValueIndex];

            for (Tovar tovar : resultTovarList) {
                // Each row starts all null, and only mapped columns receive a value.
                FileWriteValue[] row = new FileWriteValue[lastValueIndex];

                // Written without a has-check, so the code column index must always be a valid
                // slot. It receives the Tovar name.
                int codeColumnNumber = StockColumnsIndexes.getCodeColumnIndex();
                row[codeColumnNumber] = FileWriteValue.newBuilder()
                        .setText(tovar.name)
                        .build();

                // The unit column receives the barcode.
                if (StockColumnsIndexes.hasUnitColumn()) {
                    int unitColumnNumber = StockColumnsIndexes.getUnitColumnIndex();
                    row[unitColumnNumber] = FileWriteValue.newBuilder()
                            .setText(tovar.barcode)
                            .build();
                }

                // For inventory documents the weight goes into the price column index, but only
                // when the old-quantity preference names a column.
                if (document.isInventoryDoc() &&
                        CommonUtils.getColumnNumber(StockApp.getPrefsManager().oldQuantityExcelColumn.getListener.getValue()) != -1) {
                    int colNumber = StockColumnsIndexes.getPriceColumnIndex();
                    row[colNumber] = FileWriteValue.newBuilder()
                            .setText(ConvertUtils.formatAmount(tovar.weight, false))
                            .setNumeric(true)
                            .build();
                }

                // Each mapped column below takes one Tovar field. The mark column gets the
                // quantity, the barcode column the group name, the article column the group path
                // and the total column the measure text. The sale column gets the description, and
                // only when the description preference is also on.
                if (StockColumnsIndexes.hasMarkColumn()) {
                    int colNumber = StockColumnsIndexes.getMarkColumnIndex();
                    row[colNumber] = FileWriteValue.newBuilder()
                            .setText(ConvertUtils.formatAmount(tovar.quantity, false))
                            .setNumeric(true)
                            .build();
                }

                if (StockColumnsIndexes.hasBarcodeColumn()) {
                    int colNumber = StockColumnsIndexes.getBarcodeColumnIndex();
                    row[colNumber] = FileWriteValue.newBuilder()
                            .setText(tovar.extraA)
                            .build();
                }

                if (StockColumnsIndexes.hasArticleColumn()) {
                    int colNumber = StockColumnsIndexes.getArticleColumnIndex();
                    row[colNumber] = FileWriteValue.newBuilder()
                            .setText(tovar.extraB)
                            .build();
                }

                if (StockApp.getPrefsManager().useDescriptionColumn.getListener.getBooleanValue() && StockColumnsIndexes.hasSaleColumn()) {
                    int colNumber = StockColumnsIndexes.getSaleColumnIndex();
                    row[colNumber] = FileWriteValue.newBuilder()
                            .setText(tovar.description)
                            .build();
                }

                if (StockColumnsIndexes.hasTotalColumn()) {
                    int colNumber = StockColumnsIndexes.getTotalColumnIndex();
                    row[colNumber] = FileWriteValue.newBuilder()
                            .setText(tovar.getMeasureText())
                            .build();
                }

                // Amount and total are filled only when extra columns are enabled, and then they
                // still pass through the permission checks above.
                if (StockColumnsIndexes.isExtraColumnsEnabled()) {
                    fillTovarAmount(row, tovar);
                    fillTovarTotal(row, tovar);
                }

                // The photo path and the image URLs are written only for Excel output, and the
                // photo cell is highlighted.
                if (StockWriteObject.isExcelFormat() &&
                        StockColumnsIndexes.hasCountColumn()) {
                    int colNumber = StockColumnsIndexes.getCountColumnIndex();
                    row[colNumber] = FileWriteValue.newBuilder()
                            .setText(tovar.getPhotoFilePath())
                            .setHighlighted(true)
                            .build();
                }

                if (StockWriteObject.isExcelFormat()) {
                    // Fetches the image URLs from the repository once per line.
                    StockWriteObject.fillValuesFromList(tovarRepository.getImageUrls(tovar.tovarId), row);
                }

                // The size column receives the store value held in note.
                if (StockColumnsIndexes.hasSizeColumn()) {
                    int colNumber = StockColumnsIndexes.getSizeColumnIndex();
                    row[colNumber] = FileWriteValue.newBuilder()
                            .setText(tovar.note)
                            .build();
                }

                // For each exported custom column, the value goes into the row and the column name
                // goes into the header at the same zero-based index. No +1 is added here because
                // the index itself is the slot. Every row rewrites the same names, and an unmapped
                // -1 is skipped.
                for (DocLineColumn columnValue : tovar.extraList) {
                    CustomColumn customColumn = (CustomColumn) columnValue.column;
                    if (customColumn.excelName.equals("-")) {
                        continue;
                    }

                    boolean needExport;
                    switch (document.docType.ordinal()) {
                        case 1:
                            needExport = customColumn.moveDoc;
                            break;
                        case 2:
                            needExport = customColumn.inventDoc;
                            break;
                        case 3:
                            needExport = customColumn.innerDoc;
                            break;
                        case 4:
                            needExport = customColumn.outerDoc;
                            break;
                        default:
                            needExport = true;
                            break;
                    }

                    if (needExport) {
                        int columnNumber = CommonUtils.getColumnNumber(customColumn.excelName);
                        if (columnNumber != -1) {
                            row[columnNumber] = FileWriteValue.newBuilder()
                                    .setText(columnValue.getDisplayValue())
                                    .build();
                            values[columnNumber] = FileWriteValue.newBuilder()
                                    .setText(customColumn.columnName)
                                    .build();
                        }
                    }
                }

                // Tovar custom columns are added to the same header array and row after the
                // document's own custom columns.
                StockWriteObject.fillCustomColumns(tovar, values, row);

                rows.add(row);
            }
            // Also reached with an empty rows list when the document has no lines.
            return true;
        } else {
            return false;
        }
    }

}
