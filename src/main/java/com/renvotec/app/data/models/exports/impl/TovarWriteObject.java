/*
 * Builds the item export table for one group. loadData queries the items, sorts them by the
 * exported columns, and turns each item into an array of FileWriteValue cells placed at indexes
 * from StockColumnsIndexes, while getHeaderValues fills the matching title row. loadData must run
 * before getHeaderValues, because it creates headerRow and already writes the custom column titles
 * into it; the header method then adds the fixed titles to that same array. Image and gallery
 * cells are written only when the external file type is Excel, and a PopulateItemListener, if set,
 * can stop the row loop early.
 */
package com.renvotec.app.data.models.exports.impl;

import android.database.Cursor;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.orm.tables.GroupTable;
import com.renvotec.app.data.database.orm.tables.TagTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.database.orm.tables.params.TovarListParams;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.exports.FileWriteValue;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.data.repos.TagRepository;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.data.repos.mappers.CloudTovarMapper;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

public class TovarWriteObject extends StockWriteObject {
    /**
     * Filled by loadData, which replaces the list on each run; every row has one slot more than
     * headerRow.
     */
    public ArrayList<FileWriteValue[]> rows = new ArrayList<>();
    /**
     * Null until loadData creates it, sized from the last fixed column index plus the result of
     * getNextCustomColumnIndex.
     */
    public FileWriteValue[] headerRow;
    /**
     * Group whose items are exported; passed into the query parameters through setGroupId.
     */
    public final int groupId;
    /**
     * Polled after each row in loadData; when left null the loop runs over every item.
     */
    public PopulateItemListener listener;

    @Inject
    public StoreRepository storeRepository;

    @Inject
    public TovarRepository tovarRepository;

    @Inject
    public TovarCustomColumnRepository customColumnRepository;

    /**
     * Field injection runs first, so storeRepository, tovarRepository and customColumnRepository
     * are set once the constructor returns.
     */
    public  TovarWriteObject(int groupId) {
        StockApp.getInstance().getDirectoriesComponent().injectTovarWriteObject(this);
        this.groupId = groupId;
    }

    @Override
    public final String getFileName() {
        // Timestamp, then "_tovars_", then the store name, with the whole string passed through
        // toValidFileName.
        return StringUtils.toValidFileName(FileUtils.getFormattedTimestamp() + "_tovars_" + storeRepository.getStoreName());
    }

    @Override
    public final String getTitle() {
        return ResUtils.getString(R.string.menu_goods);
    }

    @Override
    public final boolean isSummaryVisible() {
        return false;
    }

    @Override
    public final ArrayList<FileWriteValue[]> getRows() {
        return rows;
    }

    @Override
    public final FileWriteValue[] getHeaderValues() {
        // Read once so the count column title and the gallery titles below use the same file-type
        // answer.
        boolean excel = isExcelFormat();

        FileWriteValue codeValue = FileWriteValue.newBuilder().build();
        codeValue.setText(ResUtils.getString(R.string.tovar_name));
        // The code column title is written without a presence check, so the code column index must
        // be a valid slot of headerRow.
        headerRow[StockColumnsIndexes.getCodeColumnIndex()] = codeValue;

        if (StockColumnsIndexes.hasUnitColumn()) {
            FileWriteValue value = FileWriteValue.newBuilder().build();
            value.setText(ResUtils.getString(R.string.barcode));
            headerRow[StockColumnsIndexes.getUnitColumnIndex()] = value;
        }
        if (StockColumnsIndexes.hasMarkColumn()) {
            FileWriteValue value = FileWriteValue.newBuilder().build();
            value.setText(ResUtils.getString(R.string.quantity));
            headerRow[StockColumnsIndexes.getMarkColumnIndex()] = value;
        }
        if (StockColumnsIndexes.hasBarcodeColumn()) {
            FileWriteValue value = FileWriteValue.newBuilder().build();
            value.setText(ResUtils.getString(R.string.extended_description));
            headerRow[StockColumnsIndexes.getBarcodeColumnIndex()] = value;
        }
        if (StockColumnsIndexes.hasArticleColumn()) {
            FileWriteValue value = FileWriteValue.newBuilder().build();
            value.setText(ResUtils.getString(R.string.caption_old_quantity_column));
            headerRow[StockColumnsIndexes.getArticleColumnIndex()] = value;
        }
        // This title needs both the useDescriptionColumn setting and the column. The row cells in loadData follow
        // the same rule.
        if (StockApp.getPrefsManager().useDescriptionColumn.getListener.getBooleanValue() && StockColumnsIndexes.hasSaleColumn()) {
            FileWriteValue value = FileWriteValue.newBuilder().build();
            value.setText(ResUtils.getString(R.string.description));
            headerRow[StockColumnsIndexes.getSaleColumnIndex()] = value;
        }
        if (StockColumnsIndexes.hasTotalColumn()) {
            FileWriteValue value = FileWriteValue.newBuilder().build();
            value.setText(ResUtils.getString(R.string.measure));
            headerRow[StockColumnsIndexes.getTotalColumnIndex()] = value;
        }
        // The price titles appear only when extra columns are enabled, and each one also needs its
        // own column (group index for price in, sort index for price out); loadData applies the
        // same two conditions to the price cells.
        if (StockColumnsIndexes.isExtraColumnsEnabled()) {
            fillPriceInHeader(headerRow);
            fillPriceOutHeader(headerRow);
        }
        // Excel only, matching the photo path cell that loadData writes into the count column.
        if (excel && StockColumnsIndexes.hasCountColumn()) {
            FileWriteValue value = FileWriteValue.newBuilder().build();
            value.setText(ResUtils.getString(R.string.image_column_name));
            headerRow[StockColumnsIndexes.getCountColumnIndex()] = value;
        }
        if (StockColumnsIndexes.hasNoteColumn()) {
            FileWriteValue value = FileWriteValue.newBuilder().build();
            value.setText(ResUtils.getString(R.string.caption_image_path));
            headerRow[StockColumnsIndexes.getNoteColumnIndex()] = value;
        }

        if (excel) {
            // Gallery titles are Excel only, like the gallery cells that fillValuesFromList writes
            // in loadData.
            fillIndexedColumnTitles(headerRow);
        }

        if (StockColumnsIndexes.hasPhotoColumn()) {
            FileWriteValue value = FileWriteValue.newBuilder().build();
            value.setText(ResUtils.getString(R.string.min_quantity_header));
            headerRow[StockColumnsIndexes.getPhotoColumnIndex()] = value;
        }
        if (StockColumnsIndexes.hasSizeColumn()) {
            FileWriteValue value = FileWriteValue.newBuilder().build();
            value.setText(ResUtils.getString(R.string.caption_fast_report_columns_name_note));
            headerRow[StockColumnsIndexes.getSizeColumnIndex()] = value;
        }
        // The tags column is tested by index rather than by a has method; loadData uses the same
        // -1 test before reading tags.
        if (StockColumnsIndexes.getImageColumnIndex() != -1) {
            FileWriteValue value = FileWriteValue.newBuilder().build();
            value.setText(ResUtils.getString(R.string.caption_tags));
            headerRow[StockColumnsIndexes.getImageColumnIndex()] = value;
        }

        // Returns the array loadData created, so custom column titles written there stay unless a
        // fixed title above was written to the same index.
        return headerRow;
    }

    /**
     * Writes the price-in title at the group column index; getHeaderValues calls it only when
     * extra columns are enabled.
     */
    public void fillPriceInHeader(FileWriteValue[] values) {
        if (StockColumnsIndexes.hasGroupColumn()) {
            FileWriteValue value = FileWriteValue.newBuilder().build();
            value.setText(ResUtils.getString(R.string.price_in));
            values[StockColumnsIndexes.getGroupColumnIndex()] = value;
        }
    }

    /**
     * Price-out title, placed at the sort column index.
     */
    public void fillPriceOutHeader(FileWriteValue[] values) {
        if (StockColumnsIndexes.hasSortColumn()) {
            FileWriteValue value = FileWriteValue.newBuilder().build();
            value.setText(ResUtils.getString(R.string.price_out));
            values[StockColumnsIndexes.getSortColumnIndex()] = value;
        }
    }

    @Override
    public final FileWriteValue[] getFooterValues() {
        // No footer and no column widths are supplied for this export; both methods return empty
        // arrays.
        return new FileWriteValue[0];
    }

    @Override
    public final int[] getColumnWidths() {
        return new int[0];
    }

    public final boolean loadData() {
        // Custom column definitions are loaded here for the query parameters and loaded again
        // below to size the arrays.
        TovarListParams.Builder paramsBuilder = TovarListParams.builder()
                .setTovarCustomColumns(customColumnRepository.loadColumns(null))
                .setGroupId(groupId);

        // Sort order follows the order of the exported columns
        StringBuilder sortColumns = new StringBuilder();
        // Collects the index of each exported fixed column; sorting them gives the left-to-right
        // order used as the sort order. Unlike the cells, the sale, group and sort columns become
        // sort keys whenever present, whatever the description setting or extra columns flag; the
        // count, note and image columns never do.
        ArrayList<Integer> columnIndexes = new ArrayList<>();
        if (StockColumnsIndexes.getCodeColumnIndex() != -1) {
            columnIndexes.add(StockColumnsIndexes.getCodeColumnIndex());
        }
        if (StockColumnsIndexes.hasUnitColumn()) {
            columnIndexes.add(StockColumnsIndexes.getUnitColumnIndex());
        }
        if (StockColumnsIndexes.hasMarkColumn()) {
            columnIndexes.add(StockColumnsIndexes.getMarkColumnIndex());
        }
        if (StockColumnsIndexes.hasBarcodeColumn()) {
            columnIndexes.add(StockColumnsIndexes.getBarcodeColumnIndex());
        }
        if (StockColumnsIndexes.hasArticleColumn()) {
            columnIndexes.add(StockColumnsIndexes.getArticleColumnIndex());
        }
        if (StockColumnsIndexes.hasGroupColumn()) {
            columnIndexes.add(StockColumnsIndexes.getGroupColumnIndex());
        }
        if (StockColumnsIndexes.hasSortColumn()) {
            columnIndexes.add(StockColumnsIndexes.getSortColumnIndex());
        }
        if (StockColumnsIndexes.hasSaleColumn()) {
            columnIndexes.add(StockColumnsIndexes.getSaleColumnIndex());
        }
        if (StockColumnsIndexes.hasTotalColumn()) {
            columnIndexes.add(StockColumnsIndexes.getTotalColumnIndex());
        }
        if (StockColumnsIndexes.hasPhotoColumn()) {
            columnIndexes.add(StockColumnsIndexes.getPhotoColumnIndex());
        }
        if (StockColumnsIndexes.hasSizeColumn()) {
            columnIndexes.add(StockColumnsIndexes.getSizeColumnIndex());
        }
        // Example: code at 0, unit at 1 and mark at 2 sort to [0, 1, 2], so the sort keys follow
        // as the getNameColumn, getBarcodeColumn and getQuantityColumn values from TovarTable.
        Collections.sort(columnIndexes);
        for (int columnIndex : columnIndexes) {
            String columnName;
            // The first matching branch wins, so if two column kinds share an index, that index is
            // in the list twice and the same table column is appended twice.
            if (columnIndex == StockColumnsIndexes.getCodeColumnIndex()) {
                columnName = TovarTable.getNameColumn();
            } else if (columnIndex == StockColumnsIndexes.getUnitColumnIndex()) {
                columnName = TovarTable.getBarcodeColumn();
            } else if (columnIndex == StockColumnsIndexes.getMarkColumnIndex()) {
                columnName = TovarTable.getQuantityColumn();
            } else if (columnIndex == StockColumnsIndexes.getBarcodeColumnIndex()) {
                columnName = GroupTable.getNameSelectColumn();
            } else if (columnIndex == StockColumnsIndexes.getArticleColumnIndex()) {
                columnName = TovarTable.getGroupPathColumn();
            } else if (columnIndex == StockColumnsIndexes.getGroupColumnIndex()) {
                columnName = TovarTable.getPriceInColumn();
            } else if (columnIndex == StockColumnsIndexes.getSortColumnIndex()) {
                columnName = TovarTable.getPriceOutColumn();
            } else if (columnIndex == StockColumnsIndexes.getSaleColumnIndex()) {
                columnName = TovarTable.getDescriptionColumn();
            } else if (columnIndex == StockColumnsIndexes.getTotalColumnIndex()) {
                columnName = TovarTable.getMeasureColumn();
            } else if (columnIndex == StockColumnsIndexes.getPhotoColumnIndex()) {
                columnName = TovarTable.getMinQuantityColumn();
            } else if (columnIndex == StockColumnsIndexes.getSizeColumnIndex()) {
                columnName = TovarTable.getStoreColumn();
            } else {
                continue;
            }
            // Every key is prefixed with ", ", so the string starts with a comma and stays empty
            // when no column is exported.
            sortColumns.append(", ");
            sortColumns.append(columnName);
        }

        // Store and group path data are requested only when the size and article columns are
        // exported, the same columns that add getStoreColumn and getGroupPathColumn as sort keys.
        TovarListParams params = paramsBuilder
                .setSortColumns(sortColumns.toString())
                .setUseStore(StockColumnsIndexes.hasSizeColumn())
                .setUseGroupPath(StockColumnsIndexes.hasArticleColumn())
                .setStoreId(AppPrefs.getSelectedStore().getValue())
                .build();
        Tovar.updateGroupSettings(params);

        DbObject dbObject = tovarRepository.tovar;
        Cursor cursor = dbObject.dbHelper.execQuery(TovarTable.getTovarForExportSql(params), null);

        // Maps the cursor rows into item objects using the same params that built the query.
        ArrayList<Tovar> tovars = new CloudTovarMapper<>().populateTovars(params, cursor, true, null);

        // Replaces any rows from an earlier call rather than appending to them.
        rows = new ArrayList<>();
        int columnLastIndex = StockColumnsIndexes.getLastColumnIndex();
        // Example: if the last fixed index is 12 and getNextCustomColumnIndex returns 4, headerRow
        // gets 16 slots and each row gets 17.
        int headerSize = columnLastIndex + StockColumnsIndexes.getNextCustomColumnIndex(columnLastIndex, customColumnRepository.loadColumns(null));

        headerRow = new FileWriteValue[headerSize];

        // Read once for the whole loop so every row follows the same file type.
        boolean excel = isExcelFormat();

        for (Tovar tovar : tovars) {
            FileWriteValue[] rowValues = new FileWriteValue[headerSize + 1];

            FileWriteValue nameValue = FileWriteValue.newBuilder().build();
            nameValue.setText(tovar.name);
            // Written without a presence check, the same as the code column title in the header.
            rowValues[StockColumnsIndexes.getCodeColumnIndex()] = nameValue;
            if (StockColumnsIndexes.hasUnitColumn()) {
                FileWriteValue writeValue = FileWriteValue.newBuilder().build();
                writeValue.setText(tovar.barcode);
                rowValues[StockColumnsIndexes.getUnitColumnIndex()] = writeValue;
            }
            if (StockColumnsIndexes.hasMarkColumn()) {
                FileWriteValue writeValue = FileWriteValue.newBuilder().build();
                writeValue.setText(ConvertUtils.formatAmount(tovar.quantity, false));
                writeValue.numeric = true;
                rowValues[StockColumnsIndexes.getMarkColumnIndex()] = writeValue;
            }
            if (StockColumnsIndexes.hasBarcodeColumn()) {
                FileWriteValue writeValue = FileWriteValue.newBuilder().build();
                writeValue.setText(tovar.extraA);
                rowValues[StockColumnsIndexes.getBarcodeColumnIndex()] = writeValue;
            }
            if (StockColumnsIndexes.hasArticleColumn()) {
                FileWriteValue writeValue = FileWriteValue.newBuilder().build();
                writeValue.setText(tovar.extraB);
                rowValues[StockColumnsIndexes.getArticleColumnIndex()] = writeValue;
            }
            // Same useDescriptionColumn rule as the header.
            if (StockApp.getPrefsManager().useDescriptionColumn.getListener.getBooleanValue() && StockColumnsIndexes.hasSaleColumn()) {
                FileWriteValue writeValue = FileWriteValue.newBuilder().build();
                writeValue.setText(tovar.description);
                rowValues[StockColumnsIndexes.getSaleColumnIndex()] = writeValue;
            }
            if (StockColumnsIndexes.hasTotalColumn()) {
                FileWriteValue value = FileWriteValue.newBuilder().build();
                value.setText(tovar.getMeasureText());
                rowValues[StockColumnsIndexes.getTotalColumnIndex()] = value;
            }

            // Same condition as the price titles in getHeaderValues.
            if (StockColumnsIndexes.isExtraColumnsEnabled()) {
                fillPriceInValue(rowValues, tovar);
                fillPriceOutValue(rowValues, tovar);
            }

            // Excel only: the count column gets the main photo path, highlighted, and the gallery
            // columns get the item's image URLs from tovarRepository.
            if (excel) {
                if (StockColumnsIndexes.hasCountColumn()) {
                    FileWriteValue writeValue = FileWriteValue.newBuilder().build();
                    writeValue.setText(tovar.getPhotoFilePath());
                    writeValue.highlighted = true;
                    rowValues[StockColumnsIndexes.getCountColumnIndex()] = writeValue;
                }
                fillValuesFromList(tovarRepository.getImageUrls(tovar.tovarId), rowValues);
            }

            if (StockColumnsIndexes.hasNoteColumn()) {
                FileWriteValue writeValue = FileWriteValue.newBuilder().build();
                writeValue.setText(getTovarExportName(tovar));
                rowValues[StockColumnsIndexes.getNoteColumnIndex()] = writeValue;
            }
            // Минимальное количество
            if (StockColumnsIndexes.hasPhotoColumn()) {
                FileWriteValue value = FileWriteValue.newBuilder().build();
                value.setText(ConvertUtils.formatAmount(tovar.minQuantity, false));
                value.numeric = true;
                rowValues[StockColumnsIndexes.getPhotoColumnIndex()] = value;
            }
            if (StockColumnsIndexes.hasSizeColumn()) {
                FileWriteValue writeValue = FileWriteValue.newBuilder().build();
                writeValue.setText(tovar.note);
                rowValues[StockColumnsIndexes.getSizeColumnIndex()] = writeValue;
            }
            // Теги
            if (StockColumnsIndexes.getImageColumnIndex() != -1) {
                // Tags are read with one query per item and stored in tovar.extraValues, which
                // changes the item object; the cell text joins them with the "|" separator.
                TagRepository tagRepository = tovar.tagRepository;
                int tovarId = tovar.tovarId;
                DbObject tagDbObject = tagRepository.tag;
                tovar.extraValues = tagRepository.readTags(tagDbObject.dbHelper.execQuery(TagTable.getTagsForTovar(tovarId), null));
                FileWriteValue writeValue = FileWriteValue.newBuilder().build();
                writeValue.setText(StringUtils.join("|", tovar.extraValues));
                rowValues[StockColumnsIndexes.getImageColumnIndex()] = writeValue;
            }

            // Runs after all fixed cells, so a custom column whose Excel name resolves to a fixed
            // column's index replaces that cell; it also writes the custom titles into headerRow.
            fillCustomColumns(tovar, headerRow, rowValues);

            rows.add(rowValues);
            // Cancellation is checked after the row is added, so the current item is kept and rows
            // holds a partial list; loadData still returns true, as it does on every path.
            if (listener != null) {
                if (listener.isCancelled()) {
                    break;
                }
            }
        }

        return true;
    }

    /**
     * Text for the image path column. Kept as a method so subclasses can change it.
     */
    public String getTovarExportName(Tovar tovar) {
        return tovar.getPhotoName();
    }

    /**
     * Price-in cell at the group column index, formatted with formatQuantity and marked numeric
     * and underlined.
     */
    public void fillPriceInValue(FileWriteValue[] values, Tovar tovar) {
        if (StockColumnsIndexes.hasGroupColumn()) {
            FileWriteValue value = FileWriteValue.newBuilder().build();
            value.setText(ConvertUtils.formatQuantity(tovar.priceIn));
            value.numeric = true;
            value.underlined = true;
            values[StockColumnsIndexes.getGroupColumnIndex()] = value;
        }
    }

    /**
     * Lets the caller stop loadData between items; isCancelled is called once after each exported
     * item.
     */
    public interface PopulateItemListener {
        boolean isCancelled();
    }

    /**
     * Price-out counterpart of fillPriceInValue, written at the sort column index.
     */
    public void fillPriceOutValue(FileWriteValue[] values, Tovar tovar) {
        if (StockColumnsIndexes.hasSortColumn()) {
            FileWriteValue value = FileWriteValue.newBuilder().build();
            value.setText(ConvertUtils.formatQuantity(tovar.priceOut));
            value.numeric = true;
            value.underlined = true;
            values[StockColumnsIndexes.getSortColumnIndex()] = value;
        }
    }
}
