/*
 * Turns database cursor rows into Tovar and TovarImage models. populateTovar maps the base columns
 * of the current row, and the list methods walk every row from the first. They close the cursor in
 * a finally block, so the cursor belongs to them once passed in. The custom-column variants also
 * read extra per-row columns whose names come from TovarCustomColumnValueTable and TagTable for
 * each custom column id or tag id, so the query must have selected those columns. An optional
 * SingleEmitter lets long loops stop once the subscriber has disposed.
 */
package com.renvotec.app.data.repos;

import android.database.Cursor;
import android.util.Log;

import com.renvotec.app.data.database.orm.tables.GroupTable;
import com.renvotec.app.data.database.orm.tables.TagTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnValueTable;
import com.renvotec.app.data.database.orm.tables.TovarImageTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.database.orm.tables.params.TovarListParams;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.utils.DbUtils;

import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;

public class TovarPopulator {

    // Group id and name are read only when isParseGroupValues is set; otherwise the path column is read
    private static Tovar populateTovar(Cursor cursor, boolean isParseGroupValues) {
        // getColumnIndex gives -1 when the query did not select the group color, so color falls
        // back to -1 instead of reading a column that is not there.
        int colorColPos = cursor.getColumnIndex(GroupTable.getColorColumn());

        // When group values are not parsed, the group id is set to -1 and the group name to null.
        // The path is read only in that case.
        return Tovar.newBuilder()
                .setId(DbUtils.getIntColumn(cursor, TovarTable.getIdColumn()))
                .setType(DbUtils.getIntColumn(cursor, TovarTable.getTypeColumn()))
                .setGroupId(isParseGroupValues ? DbUtils.getIntColumn(cursor, TovarTable.getGroupIdColumn()) : -1)
                .setName(DbUtils.getStringColumn(cursor, TovarTable.getNameColumn()))
                .setBarcode(DbUtils.getStringColumn(cursor, TovarTable.getBarcodeColumn()))
                .setDecimalQuantity(DbUtils.getDoubleColumn(cursor, TovarTable.getQuantityColumn()))
                .setGroupName(isParseGroupValues ? DbUtils.getStringColumn(cursor, GroupTable.getNameSelectColumn()) : null)
                .setPriceIn(DbUtils.getDoubleColumn(cursor, TovarTable.getPriceInColumn()))
                .setPriceOut(DbUtils.getDoubleColumn(cursor, TovarTable.getPriceOutColumn()))
                .setDescription(DbUtils.getStringColumn(cursor, TovarTable.getDescriptionColumn()))
                .setImagePath(DbUtils.getStringColumn(cursor, TovarTable.getImageColumn()))
                .setPath(!isParseGroupValues ? DbUtils.getStringColumn(cursor, TovarTable.getPathColumn()) : null)
                .setStore(DbUtils.getStringColumn(cursor, TovarTable.getStoreColumn()))
                .setMinQuantity(DbUtils.getDoubleColumn(cursor, TovarTable.getMinQuantityColumn()))
                .setColor(colorColPos >= 0 ? DbUtils.getIntColumn(cursor, GroupTable.getColorColumn()) : -1)
                .setGroupPathName(DbUtils.getStringColumn(cursor, TovarTable.getGroupPathColumn()))
                .setMeasure(DbUtils.getStringColumn(cursor, TovarTable.getMeasureColumn()))
                .build();
    }

    /**
     * Builds one Tovar per row without custom columns or tags. An empty cursor gives an empty
     * list.
     */
    public static ArrayList<Tovar> populateTovars(Cursor aCursor, boolean isParseGroupValues) {
        ArrayList<Tovar> result = new ArrayList<>();
        try {
            // moveToFirst is false on an empty cursor, which skips the do-while so no row is read
            // that does not exist.
            if (aCursor.moveToFirst()) {
                do {
                    Tovar tovar = populateTovar(aCursor, isParseGroupValues);
                    result.add(tovar);
                } while (aCursor.moveToNext());
            }
        } finally {
            // Runs even if a row fails to map, so the cursor is always closed and the exception
            // still reaches the caller.
            DbUtils.closeCursor(aCursor);
        }

        return result;
    }

    /**
     * Same as the four-argument version with no emitter, so it never stops early.
     */
    public static Tovar populateTovarWithCustomColumnValues(List<TovarCustomColumn> customColumns, Cursor cursor, boolean isParseGroupValues) {
        return populateTovarWithCustomColumnValues(customColumns, cursor, isParseGroupValues, null);
    }

    /**
     * Reads the current row only; it does not move or close the cursor. On disposal it returns
     * early, before setTovarCustomColumnValues is called, so the tovar comes back with no custom
     * values attached.
     */
    public static Tovar populateTovarWithCustomColumnValues(List<TovarCustomColumn> customColumns, Cursor cursor, boolean isParseGroupValues, SingleEmitter sourceSingleEmitter) {
        Tovar tovar = populateTovar(cursor, isParseGroupValues);

        // With no custom columns the value list is never set, and the tovar keeps whatever the
        // builder left.
        if (customColumns.isEmpty()) {
            return tovar;
        }

        ArrayList<TovarCustomColumnValue> tovarCustomColumnValues = new ArrayList<>();

        for (TovarCustomColumn customColumn : customColumns) {
            if (sourceSingleEmitter != null && sourceSingleEmitter.isDisposed()) {
                Log.d("tovar_query", "populate tovar custom column disposed");
                return tovar;
            }

            // A new value object is taken for every column before the blank check, so the objects
            // for skipped columns are simply dropped.
            TovarCustomColumnValue customColumnValue = ModelProvider.getTovarCustomColumnValue();
            // Each custom column has its own value column in the row, named from its column id, so
            // the name changes per column id.
            String customColumnRawValue = DbUtils.getStringColumn(cursor, TovarCustomColumnValueTable.getSubqueryValueColumnName(customColumn.getColumnId()));

            // A null or whitespace-only value such as "  " means the tovar has no value for this
            // column; its id and color columns are then not read.
            if (customColumnRawValue == null || customColumnRawValue.trim().isEmpty()) {
                continue;
            }

            int valueId = DbUtils.getIntColumn(cursor, TovarCustomColumnValueTable.getSubqueryIdColumnName(customColumn.getColumnId()));
            int valueColor = DbUtils.getIntColumn(cursor, TovarCustomColumnValueTable.getSubqueryColorColumnName(customColumn.getColumnId()));

            customColumnValue.setId(valueId);
            customColumnValue.setTovarId(tovar.getTovarId());
            customColumnValue.setTovarCustomColumnId(customColumn.getColumnId());
            customColumnValue.setRawValue(customColumnRawValue);
            customColumnValue.setCustomColumn(customColumn);
            customColumnValue.setColor(valueColor);

            tovarCustomColumnValues.add(customColumnValue);
        }

        // Only non-blank values end up here: with three custom columns and one blank, the list
        // holds two entries.
        tovar.setTovarCustomColumnValues(tovarCustomColumnValues);

        return tovar;
    }

    public static ArrayList<Tovar> populateTovarsWithCustomColumnValues(TovarListParams params, Cursor cursor, boolean isParseGroupValues) {
        return populateTovarsWithCustomColumnValues(params, cursor, isParseGroupValues, null);
    }

    /**
     * Disposal is checked before each row, and if set an empty list is returned rather than the
     * rows read so far; the finally block still closes the cursor.
     */
    public static ArrayList<Tovar> populateTovarsWithCustomColumnValues(TovarListParams params, Cursor aCursor, boolean isParseGroupValues, SingleEmitter sourceSingleEmitter) {
        ArrayList<Tovar> result = new ArrayList<>();
        try {
            Log.d("tovar_query", "populate move to first");
            if (aCursor.moveToFirst()) {
                Log.d("tovar_query", "populate end move to first");
                do {
                    if (sourceSingleEmitter != null && sourceSingleEmitter.isDisposed()) {
                        Log.d("tovar_query", "populate tovar disposed");
                        return new ArrayList<>();
                    }

                    // The three-argument overload is used, so the emitter is not passed down and
                    // disposal is not checked inside one row's custom-column loop.
                    Tovar tovar = populateTovarWithCustomColumnValues(params.tovarCustomColumns, aCursor, isParseGroupValues);
                    populateTags(params.tags, tovar, aCursor);
                    result.add(tovar);
                } while (aCursor.moveToNext());
            }
        } finally {
            DbUtils.closeCursor(aCursor);
        }
        Log.d("tovar_query", "end populate tovars");

        return result;
    }

    /**
     * A tag counts as attached when its per-tag column holds non-blank text. Fresh Tag objects
     * copying id, name and color are built, so tovars do not share the instances from the params
     * list.
     */
    private static void populateTags(List<Tag> tags, Tovar tovar, Cursor cursor) {
        ArrayList<Tag> result = new ArrayList<>();
        for (Tag tag : tags) {
            String checked = DbUtils.getStringColumn(cursor, TagTable.getSubqueryValueColumnName(tag.getId()));
            if (checked != null && !checked.trim().isEmpty()) {
                Tag currentTag = Tag.newBuilder()
                        .setId(tag.getId())
                        .setName(tag.getName())
                        .setColor(tag.getColor())
                        .build();
                result.add(currentTag);
            }
            tovar.setTags(result);
        }
    }

    /**
     * Any exception while reading is caught and printed, so the caller gets the images read up to
     * that point, possibly none, instead of an error. The cursor is closed either way.
     */
    public static ArrayList<TovarImage> populateTovarGalleryImages(Cursor cursor) {
        ArrayList<TovarImage> result = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    TovarImage tovarImage = TovarImage.newBuilder()
                            .setId(DbUtils.getIntColumn(cursor, TovarImageTable.getIdColumn()))
                            .setTovarId(DbUtils.getIntColumn(cursor, TovarImageTable.getTovarIdColumn()))
                            .setFilePath(DbUtils.getStringColumn(cursor, TovarImageTable.getFilePathColumn()))
                            .build();
                    result.add(tovarImage);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbUtils.closeCursor(cursor);
        }

        return result;
    }
}
