/*
 * Turns cursor rows from product queries into Tovar objects, optionally with custom column values
 * and tags. mapTovar reads the base columns of one row, and mapTovarWithCustomValues adds
 * per-column values through CLoudTovarCustomColumnValueMapper. populateTovars walks every row and
 * adds tags after each mapped product. The list methods and readImages take ownership of the
 * cursor: they start from the first row and close it in a finally block, so callers must not reuse
 * it afterwards. The select flag switches between two query shapes that expose different
 * group-related columns.
 */
package com.renvotec.app.data.repos.mappers;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.GroupTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnValueTable;
import com.renvotec.app.data.database.orm.tables.TovarImageTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.database.orm.tables.params.TovarListParams;
import com.renvotec.app.data.models.CloudTag;
import com.renvotec.app.data.models.CloudTovarCustomColumnValue;
import com.renvotec.app.data.models.CloudTovarImage;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.utils.DbUtils;

import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;

public class TovarMapper<T extends Tovar> {

    /**
     * Fills tovar.tags from the tag-values column of the current row, but only when isGroupItem()
     * returns true. For any other product the method returns at once and leaves tags as they were.
     */
    public static void loadTags(Tovar tovar, Cursor cursor) {
        if (!tovar.isGroupItem()){
            return;
        }

        ArrayList<Tag> tags = new ArrayList<>();
        String tagValues = DbUtils.getStringColumn(cursor, TovarTable.tagValuesColumn());
        // A null or blank column still replaces tags with an empty list rather than leaving it
        // null.
        if (tagValues == null || tagValues.trim().isEmpty()) {
            tovar.tags = tags;
            return;
        }
        try {
            // tags are stored as "name::color" entries separated by "//"
            String[] values = tagValues.split("//");
            for (String val : values) {
                // String.split drops trailing empty parts, so "b::" yields only ["b"]. An entry
                // without a color therefore gets color -1. For example, "a::5//b" gives two
                // tags, a with color 5 and b with color -1.
                String[] props = val.split("::");
                String name = props[0];
                String colorStr = props.length > 1 ? props[1] : null;
                Tag tag = new CloudTag();
                tag.name = name;
                int color = -1;
                // A color part that is not an integer, such as "a::red", is logged and leaves the
                // tag at color -1 while its name is kept.
                if (!TextUtils.isEmpty(colorStr)) {
                    try {
                        color = Integer.parseInt(colorStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                tag.color = color;
                tags.add(tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tovar.tags = tags;
    }

    /**
     * Reads every row, from the first, into CloudTovarImage objects that hold id, product id and
     * file path, then closes the cursor. An exception is printed and the images read before it are
     * returned, so a failed read can yield a partial or empty list.
     */
    public static ArrayList<TovarImage> readImages(Cursor cursor) {
        ArrayList<TovarImage> images = new ArrayList<>();

        try {
            if (cursor.moveToFirst()){
                do {
                    TovarImage tovarImage = new CloudTovarImage();
                    tovarImage.id = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
                    tovarImage.tovarId = DbUtils.getIntColumn(cursor, TovarImageTable.getTovarIdColumn());
                    tovarImage.filePath = DbUtils.getStringColumn(cursor, TovarImageTable.getFilePathColumn());
                    images.add(tovarImage);
                }
                while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return images;
    }

    /**
     * Builds a fresh Tovar from the current row without moving the cursor. With select true,
     * groupId and extraA come from the group columns and path stays null. With select false,
     * groupId is -1, extraA is null and path is read.
     */
    public Tovar mapTovar(Cursor cursor, boolean select) {
        // getColumnIndex returns -1 when the query has no group color column, which makes
        // groupColor default to -1 below instead of reading a column that is not there.
        int tovarColorColumn = cursor.getColumnIndex(GroupTable.getColorColumn());

        Tovar tovar = Tovar.newBuilder().build();
        tovar.tovarId = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
        tovar.mode = DbUtils.getIntColumn(cursor, TovarTable.getTypeColumn());
        tovar.groupId = select ? DbUtils.getIntColumn(cursor, TovarTable.getGroupIdColumn()) : -1;
        tovar.name = DbUtils.getStringColumn(cursor, TovarTable.getNameColumn());
        tovar.barcode = DbUtils.getStringColumn(cursor, TovarTable.getBarcodeColumn());
        tovar.quantity = DbUtils.getDoubleColumn(cursor, TovarTable.getQuantityColumn());
        tovar.extraA = select ? DbUtils.getStringColumn(cursor, GroupTable.getNameSelectColumn()) : null;
        tovar.priceIn = DbUtils.getDoubleColumn(cursor, TovarTable.getPriceInColumn());
        tovar.priceOut = DbUtils.getDoubleColumn(cursor, TovarTable.getPriceOutColumn());
        tovar.description = DbUtils.getStringColumn(cursor, TovarTable.getDescriptionColumn());
        tovar.photoPath = DbUtils.getStringColumn(cursor, TovarTable.getImageColumn());
        tovar.path = select ? null : DbUtils.getStringColumn(cursor, TovarTable.getPathColumn());
        tovar.store = DbUtils.getStringColumn(cursor, TovarTable.getStoreColumn());
        tovar.minQuantity = DbUtils.getDoubleColumn(cursor, TovarTable.getMinQuantityColumn());
        tovar.groupColor = tovarColorColumn >= 0 ? DbUtils.getIntColumn(cursor, GroupTable.getColorColumn()) : -1;
        tovar.extraB = DbUtils.getStringColumn(cursor, TovarTable.getGroupPathColumn());
        tovar.measure = DbUtils.getStringColumn(cursor, TovarTable.getMeasureColumn());
        return tovar;
    }

    /**
     * tovarCustomColumns must be non-null, because isEmpty is called on it. With an empty list the
     * base Tovar is returned and customColumnValues is not assigned.
     */
    public Tovar mapTovarWithCustomValues(List<TovarCustomColumn> tovarCustomColumns,
                                          Cursor cursor,
                                          boolean select) {
        Tovar tovar = mapTovar(cursor, select);

        if (tovarCustomColumns.isEmpty()) {
            return tovar;
        }

        ArrayList<TovarCustomColumnValue> customColumnValues = new ArrayList<>();
        CloudTovarCustomColumnValue columnValue;

        for (TovarCustomColumn column : tovarCustomColumns) {
            columnValue = new CloudTovarCustomColumnValue();
            // Each custom column arrives as its own subquery column, named from its columnId. Null
            // or blank values are skipped, so the result holds entries only for columns this
            // product has a value for.
            String value = DbUtils.getStringColumn(cursor, TovarCustomColumnValueTable.getSubqueryValueColumnName(column.columnId));

            if (value == null || value.trim().isEmpty()) {
                continue;
            }
            new CLoudTovarCustomColumnValueMapper<>().fillFromSubquery(
                    tovar.tovarId,
                    column,
                    columnValue,
                    value,
                    cursor
            );
            // The value is added only after fillFromSubquery returns; if it throws, the exception
            // leaves this method and no Tovar is returned.
            customColumnValues.add(columnValue);
        }
        tovar.customColumnValues = customColumnValues;

        return tovar;
    }

    public Tovar mapTovarFromCursor(List<TovarCustomColumn> tovarCustomColumns, Cursor cursor, boolean isSelect) {
        Tovar tovar;
        tovar = mapTovarWithCustomValues(tovarCustomColumns, cursor, isSelect);
        return tovar;
    }

    /**
     * Maps every row with mapTovar alone, so the results carry no custom column values or tags.
     * Exceptions are not caught here, but the finally block still closes the cursor.
     */
    public final ArrayList<Tovar> mapTovarList(Cursor cursor, boolean isSelect) {
        ArrayList<Tovar> tovars = new ArrayList<>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    tovars.add(mapTovar(cursor, isSelect));
                }
                while (cursor.moveToNext());
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }

        return tovars;
    }

    /**
     * Maps each row with its custom column values first and its tags second. The emitter may be
     * null, which turns off the cancellation check.
     */
    public final ArrayList<Tovar> populateTovars(TovarListParams params,
                                                 Cursor cursor,
                                                 boolean isSelect,
                                                 SingleEmitter<List<Tovar>> emitter) {
        ArrayList<Tovar> tovars = new ArrayList<>();
        try {
            Log.d("tovar_query", "populate move to first");
            if (cursor.moveToFirst()) {
                Log.d("tovar_query", "populate end move to first");
                do {
                    // This check runs before every row. Once the subscriber has disposed, an empty
                    // list is returned instead of the partial one, and the finally block still
                    // closes the cursor.
                    if (emitter != null && emitter.isDisposed()) {
                        Log.d("tovar_query", "populate tovar disposed");
                        return new ArrayList<>();
                    }
                    Tovar tovar = mapTovarFromCursor(params.tovarCustomColumns, cursor, isSelect);
                    // Tags are read from the same cursor row after mapping, and loadTags sets them
                    // only for group items.
                    loadTags(tovar, cursor);
                    tovars.add(tovar);
                }
                while (cursor.moveToNext());
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        Log.d("tovar_query", "end populate tovars");
        return tovars;
    }
}
