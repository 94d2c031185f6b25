/*
 * Represents one product row and moves it between the database, the screen state and the file
 * system. Load paths (`loadFromDb` and its wrappers) set `dbState` and fill the fields;
 * `prepareNew` and `copyForNew` put the object into insert state instead. `saveChanges` reads
 * `dbState` to choose between an update and an insert. It then writes the custom column values
 * built by `loadCustomColumns` and any new measure, all inside one transaction. Deletion, barcode
 * lookups, stock minimums, image files and `Bundle` save/restore work on the same fields, and
 * `tovarId` is the key for every query. Static helpers compute list totals, duplicate-barcode
 * messages and group-stock flags.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.SelectableItem;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.BackupTable;
import com.renvotec.app.data.database.orm.tables.CloudTovarTable;
import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.data.database.orm.tables.GroupTable;
import com.renvotec.app.data.database.orm.tables.MeasureTable;
import com.renvotec.app.data.database.orm.tables.StockTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnValueTable;
import com.renvotec.app.data.database.orm.tables.TovarImageTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.database.orm.tables.TovarTagTable;
import com.renvotec.app.data.database.orm.tables.params.TovarListParams;
import com.renvotec.app.data.database.sort.TovarColumnList;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.managers.StockManager;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.values.DocLineColumn;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.models.filters.TovarFilter;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.TagRepository;
import com.renvotec.app.data.repos.mappers.CloudTovarMapper;
import app.text.TextHelper;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.ImageUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import io.reactivex.CompletableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import lombok.SneakyThrows;

/**
 * `getId` returns `tovarId`, so any code working through `SelectableItem` or `DbObject` sees the
 * database id.
 */
public class Tovar extends DbObject implements SelectableItem
{
    /**
     * Shared by every instance. `savePhoto` appends an error text here when an image cannot be
     * written, and nothing in this class removes entries.
     */
    public static final ArrayList<String> messages;
    /**
     * In-memory image. `savePhoto` writes it to disk only while it is non-null.
     */
    public Bitmap photo;
    /**
     * Set to -2 by `prepareNew` and `copyForNew`. An insert replaces it with the id the database
     * returns, and a result of 0 or less makes the save fail.
     */
    public int tovarId;
    public String name;
    public String barcode;
    public String description;
    /**
     * Left out of `getContentValues`, so a normal save does not write it; `updateQuantity` is the
     * path that stores it.
     */
    public double quantity;
    /**
     * Also absent from `getContentValues`; `updateMinQuantity` writes it either to the product row
     * or to a per-store stock row.
     */
    public double minQuantity;
    /**
     * For local objects the price is saved as entered; otherwise it is rounded with
     * `CommonUtils.roundQuantity` first, in `getContentValues`.
     */
    public double priceIn;
    public double priceOut;
    /**
     * -1 is the default and means no group. `validate` rejects every other value that is 0 or
     * less.
     */
    public int groupId;
    /**
     * Trimmed when saved. `saveMeasure` adds a measure row when this text is not yet in the
     * measure table.
     */
    public String measure;
    /**
     * Holds only a base file name, with no directory or extension. For "17", the image is images
     * dir + "17.png" and the thumbnail is images dir + "17thumb.png".
     */
    public String photoPath;
    public String label;
    public String note;
    public int position;
    public String caption;
    public String remark;
    /**
     * `isGroupItem` is true only while this equals 1.
     */
    public int mode = 1;
    public double weight = 0;
    /**
     * Printed by `formatQuantity`; reset to 0 by `prepareNew` and `copyForNew`.
     */
    public double amount;

    /**
     * Created once in the constructor; `hasFiltered` asks it whether any filter is active.
     */
    public final TovarFilter filter;

    /**
     * The constructor leaves this and the next two references unset; `inject()` passes the object
     * to the app component.
     */
    public StockManager stockManager;

    public PriceManager priceManager;

    public TagRepository tagRepository;

    /**
     * Starts true and is set true again by every save attempt that reaches a write and by
     * `cancel`; no code in this class sets it to false.
     */
    public boolean dirty;

    public boolean marked;
    public boolean visited;
    /**
     * After `loadCustomColumns` there is one entry per defined custom column, in column-list
     * order. `saveState` and `restoreState` use the list index to build `Bundle` key prefixes.
     */
    public ArrayList<TovarCustomColumnValue> customColumnValues;

    public ArrayList extraValues;
    /**
     * Filled from `TovarCustomColumnCache` at construction; `hasSorted` delegates to it.
     */
    public final TovarColumnList columns;
    public boolean selected;
    public ArrayList<DocLineColumn> extraList;


    /**
     * Starts with no group (-1), empty lists and a fresh filter. `dbState` is not set here, so
     * callers must call a load or prepare method before saving.
     */
    public Tovar(){
        dirty = true;
        marked = false;
        visited = false;
        groupId = -1;
        filter = new TovarFilter();
        customColumnValues = new ArrayList<>();
        extraValues = new ArrayList();
        selected = false;
        extraList = new ArrayList<DocLineColumn>();
        columns = new TovarColumnList();
        columns.add(TovarCustomColumnCache.getCustomColumns());
    }

    /**
     * Runs this class's injection before the parent's, so both sets of dependencies are present
     * once the call returns.
     */
    @Override
    public final void inject() {
        StockApp.getInstance().getAppComponent().injectTovar(this);
        super.inject();
    }

    /**
     * Returns a builder around a new `CloudTovar`, not a `Tovar` with its own state.
     */
    public static Builder newBuilder() {
        return new Builder(new CloudTovar());
    };

    /**
     * Each setter writes straight into the wrapped object and returns the builder. `build` returns
     * that same instance, so setters called after `build` still change the returned object.
     */
    public static class Builder {
        private final CloudTovar cloudTovar;

        public Builder(CloudTovar cloudTovar) {
            this.cloudTovar = cloudTovar;
        }

        public CloudTovar build() {
            return cloudTovar;
        }

        public Builder setName(String name) {
            cloudTovar.name = name;
            return this;
        }

        public Builder setBarcode(String barcode) {
            cloudTovar.barcode = barcode;
            return this;
        }

        public Builder setDescription(String description) {
            cloudTovar.description = description;
            return this;
        }

        public Builder setQuantity(double quantity) {
            cloudTovar.quantity = quantity;
            return this;
        }

        /**
         * Sets `priceIn`; `setTovarOutPrice` below sets `priceOut` the same way.
         */
        public Builder setTovarInPrice(double priceIn) {
            cloudTovar.priceIn = priceIn;
            return this;
        }

        public Builder setTovarOutPrice(double priceOut) {
            cloudTovar.priceOut = priceOut;
            return this;
        }
    }

    static {
        messages = new ArrayList<>();
    }

    /**
     * Two `Tovar` objects get the full field comparison with prices and quantity included;
     * anything else falls back to `DbObject` equality.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof Tovar){
            return equals(o, false);
        }
        return super.equals(o);
    }

    /**
     * With `skipPriceCheck` set, `quantity`, `priceIn` and `priceOut` are ignored, while barcode,
     * photo name, min quantity, ids, group, measure, name and description always count. Numbers
     * are compared after rounding, so differences below the rounding step do not make two products
     * unequal. Photo names go through `getPhotoName`, so a null path and "" compare as equal.
     */
    public final boolean equals(Object o, boolean skipPriceCheck) {
        if (o instanceof Tovar){
            Tovar cloudTovar = (Tovar)o;
            return StringUtils.isEqual(barcode, cloudTovar.barcode)
                    && StringUtils.isEqual(getPhotoName(), cloudTovar.getPhotoName())
                    && (skipPriceCheck || CommonUtils.roundPrice(quantity) == CommonUtils.roundPrice(cloudTovar.quantity))
                    && CommonUtils.roundPrice(minQuantity) == CommonUtils.roundPrice(cloudTovar.minQuantity)
                    && tovarId == cloudTovar.tovarId
                    && groupId == cloudTovar.groupId
                    && (skipPriceCheck || CommonUtils.roundQuantity(priceIn) == CommonUtils.roundQuantity(cloudTovar.priceIn))
                    && (skipPriceCheck || CommonUtils.roundQuantity(priceOut) == CommonUtils.roundQuantity(cloudTovar.priceOut))
                    && StringUtils.isEqual(measure, cloudTovar.measure)
                    && StringUtils.isEqual(name, cloudTovar.name)
                    && StringUtils.isEqual(description, cloudTovar.description)
                    ;
        }
        return super.equals(o);
    }

    public final String getKey(boolean withGroup) {
        // name must not be null. For name "Milk", barcode "123", groupId 5: "milk:123:5" with
        // withGroup, otherwise "milk:123".
        return name.toLowerCase(Locale.ENGLISH) + ":" + barcode + (withGroup ? ":" + groupId : "");
    }

    /**
     * Normalises the object's own `name` and `barcode` fields as a side effect: null becomes ""
     * and spaces are trimmed. The id, quantity and min quantity are not included, so `saveChanges`
     * adds the id itself for updates and stock figures stay untouched.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        if (name == null) {
            name = "";
        }
        name = name.trim();
        if (barcode == null) {
            barcode = "";
        }
        barcode = barcode.trim();
        contentValues.put(TovarTable.getNameColumn(), name);
        // Lower-cased with the default locale, unlike `getKey`, which uses English rules.
        contentValues.put(TovarTable.getNameLowerColumn(), name.toLowerCase());
        contentValues.put(TovarTable.getBarcodeColumn(), barcode);
        contentValues.put(TovarTable.getImageColumn(), photoPath);
        contentValues.put(TovarTable.getPriceInColumn(), isLocalObject() ? priceIn : CommonUtils.roundQuantity(priceIn));
        contentValues.put(TovarTable.getPriceOutColumn(), isLocalObject() ? priceOut : CommonUtils.roundQuantity(priceOut));
        contentValues.put(TovarTable.getGroupIdColumn(), groupId);
        // The null-to-empty and trim apply only to the stored value; the `measure` field keeps its
        // current text.
        contentValues.put(TovarTable.getMeasureColumn(), (measure == null ? "" : measure).trim());
        contentValues.put(TovarTable.getDescriptionColumn(), description);
        return contentValues;
    }

    /**
     * Checks that the thumbnail file exists, not the full-size image, and returns false without
     * touching the disk when there is no photo name.
     */
    public boolean hasPhotoFile() {
        if (TextUtils.isEmpty(photoPath)) {
            return false;
        }
        String thumbPath = getThumbPath();
        if (TextUtils.isEmpty(thumbPath)) {
            return false;
        }
        return new File(thumbPath).exists();
    }

    /**
     * Returns "" when there is no photo name; otherwise images dir + name + ".png".
     */
    public String getPhotoFilePath() {
        if (TextUtils.isEmpty(photoPath)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(FileUtils.getImagesDir());
        builder.append(photoPath);
        builder.append(".png");
        return builder.toString();
    }

    public String getImagePath() {
        return getPhotoFilePath();
    }

    /**
     * Reads the quantity column of the first row returned for this product id, or 0 when no row
     * comes back; the cursor is closed in all cases.
     */
    public final double getStockQuantity() {
        Cursor execQuery = dbHelper.execQuery(StockTable.getTovarQuantitySql(tovarId), null);
        try {
            if (execQuery.moveToFirst()) {
                return DbUtils.getDoubleColumn(execQuery, StockTable.getQuantityColumn());
            }
        } finally {
            DbUtils.closeCursor(execQuery);
        }
        return 0;
    }

    /**
     * Totals for the product list. Every numeric field starts at 0 whether or not the constructor
     * sets it.
     */
    public static class Summary {
        public int count;
        public double priceIn;
        public double priceOut;
        public double quantity;

        public Summary() {
            this.quantity = 0;
            this.priceIn = 0;
        }
    }

    /**
     * Builds parameters for the whole list of the selected store: group mode on with group -1 and
     * no filter. A throwaway `CloudTovar` is made only to borrow its database helper. When the
     * query returns no row, all totals stay 0.
     */
    public static Summary getSummary() {
        CloudTovar cloudTovar = new CloudTovar();
        TovarListParams build = TovarListParams.builder()
                .setUseGroup(true)
                .setGroupId(-1)
                .setStoreId(AppPrefs.getSelectedStore().getValue())
                .setUseFilter(false)
                .setFilter(new TovarFilter())
                .build();
        String tovarsSummarySql = new CloudTovarTable().getTovarsSummarySql(build);
        Summary summary = new Summary();
        Cursor cursor = null;
        try {
            cursor = cloudTovar.dbHelper.execQuery(tovarsSummarySql, null);
            if (cursor.moveToFirst()) {
                readSummary(summary, cursor);
            }
        } finally {
            if (cursor != null) {
                DbUtils.closeCursor(cursor);
            }
        }
        return summary;
    }

    /**
     * The cursor must already be on a row. Quantity and both prices come from product-table
     * columns, and the row count from the shared count column.
     */
    public static void readSummary(Summary summary, Cursor cursor) {
        summary.quantity = DbUtils.getDoubleColumn(cursor, TovarTable.getQuantityColumn());
        summary.priceIn = DbUtils.getDoubleColumn(cursor, TovarTable.getPriceInColumn());
        summary.priceOut = DbUtils.getDoubleColumn(cursor, TovarTable.getPriceOutColumn());
        summary.count = DbUtils.getIntColumn(cursor, BaseTable.getCountColumn());
    }

    /**
     * When the emitter is already disposed, it neither loads nor signals completion. Otherwise it
     * loads, switches to edit state, and only then completes.
     */
    public static void loadForEditAsync(Tovar tovar, int storeId, int id, CompletableEmitter emitter) {
        if (!emitter.isDisposed()) {
            tovar.loadFromDb(storeId, id);
            tovar.dbState = DbState.dsEdit;
            emitter.onComplete();
        }
    }

    /**
     * Passes -2 as the store id to `loadForEditInStore`.
     */
    public final void loadForEdit(int i) {
        loadForEditInStore(-2, i);
    }

    /**
     * Loading sets browse state, so edit state has to be set after it, not before.
     */
    public final void loadForEditInStore(int storeId, int id) {
        loadFromDb(storeId, id);
        dbState = DbState.dsEdit;
    }

    /**
     * Returns "" when there is no photo name; otherwise images dir + name + "thumb.png".
     */
    public final String getThumbPath() {
        if (TextUtils.isEmpty(photoPath)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(FileUtils.getImagesDir());
        builder.append(photoPath);
        builder.append("thumb.png");
        return builder.toString();
    }

    /**
     * Maps both null and "" to "", so callers and `equals` never see null.
     */
    public final String getPhotoName() {
        if (TextUtils.isEmpty(photoPath)) {
            return "";
        }
        return photoPath;
    }

    /**
     * For measure "kg" this returns " kg", with a leading space so it can follow a number. An
     * empty measure falls back to the default-measure preference, and the result is "" while the
     * measure column is hidden.
     */
    public final String getMeasureText() {
        if (!AppPrefs.getShowMeasureColumn().getValue()) {
            return "";
        }
        return " " + (TextUtils.isEmpty(measure) ? StockApp.getPrefsManager().defaultMeasure.getListener.getValue() : measure);
    }

    /**
     * The resource string receives a single argument: the formatted `amount` joined with the
     * measure text from `getMeasureText`.
     */
    public final String formatQuantity() {
        return String.format(ResUtils.getString(R.string.settings_measure_hint), ConvertUtils.formatAmount(amount, true) + getMeasureText());
    }

    /**
     * `ids` goes straight into the generated SQL. Names are joined with bare commas and no spaces,
     * and "" is returned when nothing matches.
     */
    public final String getNamesList(String ids) {
        String names = "";
        String separator = "";
        Cursor execQuery = dbHelper.execQuery(TovarTable.getNamesListSql(ids), null);
        if (execQuery.moveToFirst()) {
            do {
                names = names.concat(separator).concat(DbUtils.getStringColumn(execQuery, TovarTable.getNameColumn()));
                separator = ",";
            } while (execQuery.moveToNext());
        }
        DbUtils.closeCursor(execQuery);
        return names;
    }

    /**
     * Starts with the name and a newline; the optional extra text and the description are added
     * after it, each only when non-empty.
     */
    public final String buildSummaryText(String string) {
        StringBuilder builder = new StringBuilder();
        builder.append(name);
        String newline = "\n";
        builder.append(newline);
        StringBuilder builder2 = new StringBuilder();
        builder2.append(!TextUtils.isEmpty(string) ? TextHelper.plus(string, newline) : "");
        builder2.append(!TextUtils.isEmpty(description) ? TextHelper.appendTwo(new StringBuilder(), description, newline) : "");
        builder.append(builder2.toString());
        return builder.toString();
    }

    /**
     * The file is named after `tovarId`, so this has to run after the insert has assigned a real
     * id. On failure `photoPath` is cleared and a message is queued in `messages`.
     */
    public void savePhoto() {
        if (!hasBitmap()) {
            return;
        }
        if (ImageUtils.saveImage(photo, FileUtils.getImagesDir(), String.valueOf(tovarId))) {
            photoPath = String.valueOf(tovarId);
        } else {
            photoPath = null;
            messages.add(ResUtils.getString(R.string.message_error_save_image));
        }
    }

    public final boolean hasBitmap() {
        return photo != null;
    }

    /**
     * True when the search returns no row. The lookup does not exclude this product's own id.
     */
    public final boolean isBarcodeUnique(String searchBarcode) {
        Cursor cursor = null;
        try {
            cursor = dbHelper.execQuery(TovarTable.searchByBarcode(searchBarcode), null);
            boolean unique = true;
            if (cursor.moveToFirst()) {
                unique = false;
            }
            return unique;
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * New records always count as changed, and so does any modified custom value. Otherwise a
     * fresh copy is read by `tovarId` and compared with price and quantity differences ignored.
     */
    public final boolean hasChanges() {
        if (isInserted()) {
            return true;
        }
        Iterator<TovarCustomColumnValue> it = customColumnValues.iterator();
        while (it.hasNext()) {
            if (it.next().isModified()) {
                return true;
            }
        }
        CloudTovar cloudTovar = new CloudTovar();
        cloudTovar.getData(tovarId);
        return !equals(cloudTovar, true);
    }

    public final boolean isGroupItem() {
        return mode == 1;
    }

    /**
     * When the name is empty but a barcode exists, the barcode becomes the name; when both are
     * empty a `ModelException` is thrown. For `groupId`, -1 and 5 pass while 0 and -7 throw.
     */
    public boolean validate() {
        if (TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(barcode)) {
                throw new ModelException(ResUtils.getString(R.string.message_tovar_name_not_empty));
            }
            name = barcode;
        }
        // Duplicate barcodes are checked only while the uniqueBarcode setting is on.
        if (SettingProvider.uniqueBarcode.getBool()) {
            checkDuplicate();
        }
        if (groupId != -1 && groupId <= 0) {
            throw new ModelException(ResUtils.getString(R.string.message_invalid_id_column));
        }
        return true;
    }

    /**
     * Moves every product listed in `ids` to `newGroupId` with one statement. `commitTransaction`
     * receives false when the statement fails or throws.
     */
    public boolean updateGroup(int newGroupId, String ids) {
        String updateGroupSql = TovarTable.getUpdateGroupSql(ids, newGroupId);
        beginTransaction();
        boolean zExecQuery = false;
        try {
            zExecQuery = dbHelper.execQuery(updateGroupSql);
            return zExecQuery;
        } finally {
            commitTransaction(zExecQuery);
        }
    }

    /**
     * Works in two passes. First, the stored values of this product are indexed by column id. Then
     * every defined column is walked in list order: a stored value is reused when one exists,
     * otherwise a new insert-state value with a null value is created. Stored values whose column
     * is no longer in the column list do not end up in the result.
     */
    public final void loadCustomColumns() {
        Cursor cursor = null;
        Cursor cursor2 = null;
        try {
            // Cleared first so that a repeated call does not append a second set of entries.
            customColumnValues.clear();
            cursor = dbHelper.execQuery(TovarCustomColumnValueTable.getColumnValuesListByTovarSql(tovarId), null);
            HashMap hashMap = new HashMap();
            if (cursor.moveToFirst()) {
                do {
                    TovarCustomColumnValue cloudTovarCustomColumnValue = new CloudTovarCustomColumnValue();
                    cloudTovarCustomColumnValue.prepareEdit(DbUtils.getIntColumn(cursor, BaseTable.getIdColumn()));
                    hashMap.put(cloudTovarCustomColumnValue.tovarColumnId, cloudTovarCustomColumnValue);
                } while (cursor.moveToNext());
            }
            cursor2 = dbHelper.execQuery(TovarCustomColumnTable.getColumnListSql(), null);
            if (cursor2.moveToFirst()) {
                do {
                    CloudTovarCustomColumn cloudTovarCustomColumn = new CloudTovarCustomColumn();
                    cloudTovarCustomColumn.loadFromCursor(cursor2);
                    TovarCustomColumnValue cloudTovarCustomColumnValue2 = (TovarCustomColumnValue) hashMap.get(cloudTovarCustomColumn.columnId);
                    if (cloudTovarCustomColumnValue2 == null) {
                        CloudTovarCustomColumnValue newColumnValue = new CloudTovarCustomColumnValue();
                        cloudTovarCustomColumnValue2 = newColumnValue;
                        // For a new product this is still -2; `saveCustomColumnValues` overwrites
                        // the product id with the real one before saving.
                        newColumnValue.prepareInsert(tovarId);
                        cloudTovarCustomColumnValue2.tovarColumnId = cloudTovarCustomColumn.columnId;
                        cloudTovarCustomColumnValue2.value = null;
                        cloudTovarCustomColumnValue2.column = cloudTovarCustomColumn;
                        Log.d("custom_column", "populate column state = " + cloudTovarCustomColumnValue2.getDbState().name());
                    }
                    customColumnValues.add(cloudTovarCustomColumnValue2);
                } while (cursor2.moveToNext());
            }
        } finally {
            DbUtils.closeCursor(cursor2);
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * A plain save always includes the custom column values.
     */
    @Override
    public final boolean save() {
        return saveChanges(true);
    }

    /**
     * In edit state the stored row is read back, replacing any unsaved edits on the fields. A new
     * record keeps its fields as they are.
     */
    @Override
    public final void cancel() {
        if (dbState == DbState.dsEdit) {
            getData(tovarId);
        }
        dirty = true;
        super.cancel();
    }

    @SneakyThrows
    public boolean saveChanges(boolean withCustomColumns) {
        beginTransaction();
        boolean zInsertToTable = true;
        try {
            validate();
            switch (dbState) {
                case dsEdit:

                    String where = TovarTable.sqlBuilder().getIdColumn().equal("?").build();
                    String[] arg = {String.valueOf(tovarId)};
                    ContentValues contentValues = getContentValues();
                    contentValues.put(BaseTable.getIdColumn(), tovarId);
                    // Counts as success only when at least one row changed.
                    zInsertToTable = dbHelper.updateTable(TovarTable.getTableName(), contentValues, where, arg) > 0;
                    break;
                case dsInsert:
                    ContentValues contentValues2 = getContentValues();
                    // The new id is stored right away, because the custom values, the measure and
                    // later photo saving all depend on it.
                    tovarId = dbHelper.insertToTable(TovarTable.getTableName(), contentValues2);
                    if (tovarId <= 0) {
                        zInsertToTable = false;
                    }
                    break;
            }
            // custom column values and the measure are only written after an update or insert
            if (dbState == DbState.dsEdit || dbState == DbState.dsInsert) {
                dirty = true;
                // Each later step runs only while every earlier step has succeeded.
                if (zInsertToTable && withCustomColumns) {
                    zInsertToTable = saveCustomColumnValues();
                }
                if (zInsertToTable) {
                    zInsertToTable = saveMeasure();
                }
            }
        } finally {
            commitTransaction(zInsertToTable);
        }

        // `super.save()` is reached only after a successful commit, because `&&` stops at a false
        // result.
        return zInsertToTable && super.save();
    }

    /**
     * Attaches every value to the current product id. A stored value is read back and skipped when
     * nothing has changed, while a new value is always saved. After a save the value is switched
     * to edit state, so the next save updates it instead of inserting it again. Returns false at
     * the first failed save, leaving the later values unsaved.
     */
    public final boolean saveCustomColumnValues() {
        for (TovarCustomColumnValue next : customColumnValues) {
            next.tovarId = tovarId;
            boolean not_equal = true;
            if (!next.isInserted()) {
                TovarCustomColumnValue readFromDb = new CloudTovarCustomColumnValue();
                readFromDb.getData(next.valueId);
                not_equal = !next.equals(readFromDb);
            }
            if (not_equal) {
                if (!next.save()) {
                    return false;
                }
                next.setDbState(DbState.dsEdit);
            }
        }
        return true;
    }

    /**
     * An empty measure needs nothing and counts as success. A measure row is added only when the
     * count query returns a row with a count of 0 or less; when the query returns no row at all,
     * nothing is inserted.
     */
    public final boolean saveMeasure() {
        if (TextUtils.isEmpty(measure)) {
            return true;
        }
        CloudMeasure cloudMeasure = new CloudMeasure();
        Cursor cursor = cloudMeasure.dbHelper.execQuery(MeasureTable.getCountSql(measure), null);
        boolean isNewMeasure = cursor.moveToFirst() && DbUtils.getIntColumn(cursor, BaseTable.getCountColumn()) <= 0;
        DbUtils.closeCursor(cursor);
        if (isNewMeasure) {
            cloudMeasure.initAsNew();
            cloudMeasure.name = measure;
            return cloudMeasure.save();
        }
        return true;
    }

    /**
     * `checkNotInDocs` throws while any document line still references this product, so nothing is
     * deleted in that case. The result and the commit flag come from the stock delete alone.
     */
    @Override
    public final boolean delete() {
        beginTransaction();
        boolean zExecQuery = false;
        try {
            checkNotInDocs();
            String where = TovarTable.sqlBuilder().getIdColumn().equal("?").build();
            String[] arg = {String.valueOf(tovarId)};
            dbHelper.deleteFromTable(TovarTable.getTableName(), where, arg);
            zExecQuery = dbHelper.execQuery(StockTable.getDeleteTovarStockSql(tovarId));
            return zExecQuery;
        } finally {
            commitTransaction(zExecQuery);
        }
    }

    /**
     * Each custom value gets the key prefix "column0", "column1" and so on, so its keys do not
     * overwrite another value's. The stored count lets `restoreState` rebuild the same number of
     * entries. `tovarId`, `groupId` and `dbState` are added only by `saveTovarState`.
     */
    @Override
    public final void saveState(Bundle bundle) {
        super.saveState(bundle);
        bundle.putString("PHOTO_PATH", getPhotoName());
        bundle.putString("TOVAR_NAME", name);
        bundle.putString("BARCODE", barcode);
        bundle.putString("TOVAR_DESCRIPTION", description);
        bundle.putDouble("PRICE_IN", priceIn);
        bundle.putDouble("PRICE_OUT", priceOut);
        bundle.putDouble("MIN_QUANTITY", minQuantity);
        bundle.putString("MEASURE", measure);
        bundle.putInt("CUSTOM_COLUMN_COUNT", customColumnValues.size());
        for (int i = 0; i < customColumnValues.size(); i++) {
            TovarCustomColumnValue tovarCustomColumnValue = customColumnValues.get(i);
            tovarCustomColumnValue.keyPrefix = "column" + i;
            tovarCustomColumnValue.saveState(bundle);
        }
    }

    public final void saveTovarState(Bundle bundle) {
        saveState(bundle);
        bundle.putInt("TOVAR_ID", tovarId);
        bundle.putInt("GROUP_ID", groupId);
        bundle.putString("DB_STATE", dbState.name());
    }

    /**
     * With a null bundle only the parent state is restored. The custom values are rebuilt as new
     * objects read under the same "column" + index prefixes, and a missing count means none.
     */
    @Override
    public final void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        if (bundle != null) {
            photoPath = bundle.getString("PHOTO_PATH");
            name = bundle.getString("TOVAR_NAME");
            barcode = bundle.getString("BARCODE");
            priceIn = bundle.getDouble("PRICE_IN");
            priceOut = bundle.getDouble("PRICE_OUT");
            description = bundle.getString("TOVAR_DESCRIPTION");
            minQuantity = bundle.getDouble("MIN_QUANTITY");
            measure = bundle.getString("MEASURE");
            int i = bundle.getInt("CUSTOM_COLUMN_COUNT", 0);
            customColumnValues.clear();
            for (int index = 0; index < i; index++) {
                TovarCustomColumnValue cloudTovarCustomColumnValue = new CloudTovarCustomColumnValue();
                cloudTovarCustomColumnValue.keyPrefix = "column" + index;
                cloudTovarCustomColumnValue.restoreState(bundle);
                customColumnValues.add(cloudTovarCustomColumnValue);
            }
        }
    }

    /**
     * Writes only the in-memory `quantity` for this id; none of the other fields are touched.
     */
    public final boolean updateQuantity() {
        Log.d("stock_movement", "[tovar] tovar id: " + tovarId + " update quantity: " + quantity);
        return dbHelper.execQuery(TovarTable.getUpdateQuantitySql(tovarId, quantity));
    }

    /**
     * Removes stock, backup, document lines, the product row, images, custom values and tags for
     * id `i`, in that order. `&&` stops at the first failed statement, so the remaining ones are
     * skipped. No transaction is opened here; `deleteByIds` wraps the calls in one.
     */
    public final boolean deleteAllData(int i) {
        return dbHelper.execQuery(StockTable.getDeleteTovarStockSql(i)) 
                && dbHelper.execQuery(BackupTable.getDeleteTovarBackupSql(i)) 
                && dbHelper.execQuery(DocLineTable.getDeleteTovarLinesSql(i))
                && dbHelper.execQuery(TovarTable.getDeleteTovarSql(i))
                && dbHelper.execQuery(TovarImageTable.getDeleteImagesByTovarSql(i))
                && dbHelper.execQuery(TovarCustomColumnValueTable.getDeleteByTovarId(i))
                && dbHelper.execQuery(TovarTagTable.deleteByTovarIdSql(i));
    }

    /**
     * Removes only the backup rows that match both the document id and the document line id.
     */
    public final void deleteBackup(int docId, int docLineId) {
        String where = BackupTable.sqlBuilder().getDocIdColumn().equal("?").and().getDocLineIdColumn().equal("?").build();
        String[] arg = {String.valueOf(docId), String.valueOf(docLineId)};
        dbHelper.deleteFromTable(BackupTable.getTableName(), where, arg);
    }

    // returns -2 when nothing is found and -3 when more than one item matches
    public final int findIdByBarcode(String searchBarcode, List list) {
        Cursor cursor = null;
        try {
            cursor = dbHelper.execQuery(TovarTable.searchByBarcode(searchBarcode, list), null);
            int iCount = 0;
            if (cursor.moveToFirst()) {
                // The row count is checked before any id is read. Two matches give -3 even though
                // the first row holds a valid id.
                if (cursor.getCount() > 1) {
                    iCount = -3;
                } else {
                    iCount = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
                }
            } else {
                iCount = -2;
            }
            return iCount;
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    // returns -2 when nothing is found and -3 when more than one item matches
    public final int findIdByBarcodeAndName(String searchName, String searchBarcode) {
        Cursor cursor = null;
        int iCount = -2;
        if (searchName == null) {
            searchName = "";
        }
        try {
            String[] arg = {StringUtils.toSearchArg(searchName.trim()), StringUtils.toSearchArg(((searchBarcode == null) ? "" : searchBarcode).trim())};
             String searchTovarSql = TovarTable.getSearchTovarSql();
            cursor = dbHelper.execQuery(searchTovarSql, arg);
            if (cursor.moveToFirst()) {
                if (cursor.getCount() > 1) {
                    iCount = -3;
                } else {
                    iCount = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
                }
            } else {
                iCount = -2;
            }
            return iCount;
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    @Override
    public final int getId() {
        return tovarId;
    }

    /**
     * Returns 0 when the count query returns no row.
     */
    @Override
    public final int getItemCount() {
        Cursor cursor = dbHelper.execQuery(TovarTable.getCountSql(), null);
        int count = cursor.moveToFirst() ? DbUtils.getIntColumn(cursor, BaseTable.getCountColumn()) : 0;
        DbUtils.closeCursor(cursor);
        return count;
    }

    /**
     * Same checks as `hasChanges`, except the final comparison also includes quantity and both
     * prices.
     */
    @Override
    public final boolean isModified() {
        if (isInserted()) {
            return true;
        }
        Iterator<TovarCustomColumnValue> it = customColumnValues.iterator();
        while (it.hasNext()) {
            if (it.next().isModified()) {
                return true;
            }
        }
        CloudTovar cloudTovar = new CloudTovar();
        cloudTovar.getData(tovarId);
        return !equals(cloudTovar);
    }

    /**
     * Loads from the store currently selected in app preferences.
     */
    @Override
    public final void getData(int i) {
        loadFromDb(AppPrefs.getSelectedStore().getValue(), i);
    }

    /**
     * Store -3 writes the minimum to the product row. Any other store updates the matching stock
     * row when one exists and inserts one when none does. Any exception is printed, committed as
     * false, and turned into a false return value.
     */
    public boolean updateMinQuantity(int storeId, int id, double newMinQuantity) {
        if (storeId == -3) {
            beginTransaction();
            boolean updated;
            try {
                updated = dbHelper.execQuery(TovarTable.getUpdateMinQuantitySql(id, newMinQuantity));
            } catch (Exception e) {
                e.printStackTrace();
                commitTransaction(false);
                return false;
            } catch (Throwable th) {
                commitTransaction(false);
                throw th;
            }
            commitTransaction(updated);
            return updated;
        }

        boolean saved = false;
        beginTransaction();
        Cursor cursor = null;
        try {
            String where = StockTable.sqlBuilder().getStoreIdColumn().equal("?").and().getTovarIdColumn().equal("?").build();
            String[] arg = {String.valueOf(storeId), String.valueOf(id)};
            cursor = dbHelper.queryTable(StockTable.getTableName(), where, arg);
            // The `ModelException` thrown here is unchecked, so the `catch (Exception)` below
            // catches it and the method returns false.
            if (cursor.getCount() > 1) {
                throw new ModelException(ResUtils.getString(R.string.message_less_remain_expected));
            }
            saved = cursor.moveToFirst()
                    ? dbHelper.execQuery(StockTable.getUpdateMinQuantitySql(storeId, id, newMinQuantity))
                    : dbHelper.execQuery(StockTable.getInsertMinQuantitySql(storeId, id, newMinQuantity));
        } catch (Exception e2) {
            e2.printStackTrace();
            if (cursor != null) {
                DbUtils.closeCursor(cursor);
            }
            commitTransaction(false);
            return saved;
        } catch (Throwable th) {
            if (cursor != null) {
                DbUtils.closeCursor(cursor);
            }
            commitTransaction(false);
            throw th;
        }
        DbUtils.closeCursor(cursor);
        commitTransaction(saved);
        return saved;
    }

    /**
     * Updates the row with the given `id`, which need not be `tovarId`, and also sets this
     * object's `photoPath`.
     */
    public boolean updateImage(int id, String imagePath) {
        photoPath = imagePath;
        String updateImageSql = TovarTable.getUpdateImageSql(id, imagePath);
        return dbHelper.execQuery(updateImageSql);
    }

    /**
     * Writes only `priceIn` for this id; `updatePriceOut` below does the same for `priceOut`.
     */
    public final boolean updatePriceIn() {
        Log.d("stock_movement", "[tovar] tovar id: " + tovarId + " update price in: " + priceIn);
        return dbHelper.execQuery(TovarTable.getUpdatePriceInSql(tovarId, priceIn));
    }

    public final boolean updatePriceOut() {
        Log.d("stock_movement", "[tovar] tovar id: " + tovarId + " update price out: " + priceOut);
        return dbHelper.execQuery(TovarTable.getUpdatePriceOutSql(tovarId, priceOut));
    }

    /**
     * Browse state is set even when no row matches. In that case `tovarId` and every other field
     * keep their previous values, and the mapper is not called.
     */
    public final void loadFromDb(int storeId, int id){
        dbState = DbState.dsBrowse;
        Cursor cursor = null;
        try {
            String where = TovarTable.sqlBuilder().getIdColumn().equal("?").build();
            String[] args = { String.valueOf(id) };
            cursor = dbHelper.queryTable(TovarTable.getTableName(), where, args);

            if(cursor.moveToFirst()){
                tovarId = id;
                new CloudTovarMapper<>().fillFromCursor(this, storeId, id, cursor);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Resets the main fields for a new product in group `i`. The measure is taken from the
     * last-measure preference, which defaults to "". `minQuantity` and `customColumnValues` are
     * left unchanged.
     */
    public void prepareNew(int i) {
        dbState = DbState.dsInsert;
        photoPath = "";
        name = "";
        barcode = "";
        quantity = 0;
        priceOut = 0;
        priceIn = 0;
        tovarId = -2;
        groupId = i;
        description = "";
        amount = 0;
        StringPreference.Builder builder = StringPreference.builder("preferences_last_measure");
        builder.setDefaultValue("");
        measure = builder.build().getValue();
    }

    /**
     * Copies the descriptive fields of `tovar` but starts with zero quantity, prices and amount.
     * The copy shares the source's photo name, so both point to the same file until
     * `saveImageFile` gives the copy its own.
     */
    public void copyForNew(Tovar tovar) {
        dbState = DbState.dsInsert;
        tovarId = -2;
        photoPath = tovar.getPhotoName();
        name = tovar.name;
        barcode = tovar.barcode;
        groupId = tovar.groupId;
        description = tovar.description;
        measure = tovar.measure;
        quantity = 0;
        priceOut = 0;
        priceIn = 0;
        amount = 0;
    }

    /**
     * The list is stored by reference, not copied. Prices are copied only while the prices setting
     * is on.
     */
    public final void copyFields(Tovar tovar, ArrayList<TovarCustomColumnValue> arrayList) {
        name = tovar.name;
        barcode = tovar.barcode;
        description = tovar.description;
        minQuantity = tovar.minQuantity;
        measure = tovar.measure;
        customColumnValues = arrayList;
        if (SettingProvider.usePrices.getBool()) {
            priceIn = tovar.priceIn;
            priceOut = tovar.priceOut;
        }
    }

    @Override
    public final boolean hasFiltered() {
        return filter.isFiltered();
    }

    /**
     * Copies the current image to a new file named after the current time in milliseconds.
     * Example: "17" becomes something like "1700000000000". `photoPath` switches to the new name
     * only when the copy returns a non-empty result; on an exception or an empty result it keeps
     * the old name.
     */
    public void saveImageFile() {
        if (TextUtils.isEmpty(photoPath)) {
            return;
        }
        String imagePath = getPhotoFilePath();
        String timeName = String.valueOf(System.currentTimeMillis());
        String shrinkToFile;
        try {
            shrinkToFile = ImageUtils.copyImage(imagePath, FileUtils.getImagesDir(), timeName, true, true);

        } catch (Exception e) {
            e.printStackTrace();
            shrinkToFile = "";
        }
        if (!TextUtils.isEmpty(shrinkToFile)) {
            photoPath = timeName;
        }
    }

    /**
     * Each incoming value is matched to this product's values by column id, and its value is
     * copied over. Incoming values with no matching column are ignored. Stored values are moved to
     * edit state, while new ones keep their insert state.
     */
    public final void applyCustomColumnValues(ArrayList arrayList) {
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            TovarCustomColumnValue cloudTovarCustomColumnValue = (TovarCustomColumnValue) it.next();
            Iterator it2 = this.customColumnValues.iterator();
            while (it2.hasNext()) {
                TovarCustomColumnValue cloudTovarCustomColumnValue2 = (TovarCustomColumnValue) it2.next();
                if (((TovarCustomColumn) cloudTovarCustomColumnValue2.column).columnId == ((TovarCustomColumn) cloudTovarCustomColumnValue.column).columnId) {
                    cloudTovarCustomColumnValue2.value = cloudTovarCustomColumnValue.value;
                    if (!cloudTovarCustomColumnValue2.isInserted()) {
                        cloudTovarCustomColumnValue2.setDbState(DbState.dsEdit);
                    }
                }
            }
        }
    }

    @Override
    public final boolean hasSorted() {
        return columns.hasSorted();
    }

    /**
     * Each comma-separated id is parsed with `parseIntSafe` and fully deleted; the result is true
     * only when every delete succeeds. A string of only commas, such as ",", splits into an empty
     * array and throws. Any failure or exception leaves the commit flag false.
     */
    public boolean deleteByIds(String ids) {
        beginTransaction();
        boolean booleanValue = false;
        try {
            String[] split = ids.split(",");
            if (split.length > 0) {
                int length = split.length;
                int i = 0;
                while (true) {
                    if (i < length) {
                        if (!deleteAllData(ConvertUtils.parseIntSafe(split[i]))) {
                            break;
                        }
                        i++;
                    } else {
                        booleanValue = true;
                        break;
                    }
                }
                return booleanValue;
            }
            throw new ModelException(ResUtils.getString(R.string.message_operation_not_allowed));
        } finally {
            commitTransaction(booleanValue);
        }
    }

    /**
     * Does nothing for an empty barcode or in browse state. In edit state the query excludes this
     * product's own id; in insert state it searches all products. A match throws a message that
     * names the group of the duplicate.
     */
    public void checkDuplicate() {
        Cursor cursor = null;
        if (TextUtils.isEmpty(barcode)) {
            return;
        }
        try {
            switch (dbState) {
                case dsEdit:
                    String duplicateWithGroupQuery = TovarTable.getDuplicateWithGroupQuery(tovarId);
                    String[] duplicateQueryArgs = TovarTable.getDuplicateQueryArgs(barcode, tovarId);
                    cursor = dbHelper.execQuery(duplicateWithGroupQuery, duplicateQueryArgs);

                    if (cursor.moveToFirst()) {
                        throw new ModelException(duplicateMessage(DbUtils.getStringColumn(cursor, GroupTable.getNameColumn())));
                    }
                    break;
                case dsInsert:
                    String duplicateWithGroupQuery2 = TovarTable.getDuplicateWithGroupQuery(null);
                    String[] duplicateQueryArgs2 = TovarTable.getDuplicateQueryArgs(barcode, null);
                    cursor = dbHelper.execQuery(duplicateWithGroupQuery2, duplicateQueryArgs2);
                    if (cursor.moveToFirst()) {
                        throw new ModelException(duplicateMessage(DbUtils.getStringColumn(cursor, GroupTable.getNameColumn())));
                    }
                    break;
                default:
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Adds a group-specific sentence after the base duplicate text, or the empty-group text when
     * the group name is null or blank.
     */
    public static String duplicateMessage(String group) {
        StringBuilder builder = TextHelper.startBuilderPair(ResUtils.getString(R.string.message_duplicate_barcode), " ");
        if (group == null || group.trim().isEmpty()) {
            builder.append(ResUtils.getString(R.string.message_barcode_duplicate_group_empty));
        } else {
            builder.append(StockApp.getInstance().getApplicationContext().getResources().getString(R.string.message_barcode_duplicate_group, group));
        }
        return builder.toString();
    }

    /**
     * Throws when at least one document line references `tovarId`; the cursor is closed either
     * way.
     */
    public final void checkNotInDocs() {
        Cursor cursor = null;
        try {
            String where = DocLineTable.sqlBuilder().getTovarIdColumn().equal("?").build();
            String[] arg = {String.valueOf(tovarId)};
            cursor = dbHelper.queryTable(DocLineTable.getTableName(), where, arg);
            if (cursor.getCount() > 0) {
                throw new ModelException(ResUtils.getString(R.string.message_tovar_used_in_docs));
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Gives "name barcode", a newline, then the description when present and "in/out" prices while
     * the prices setting is on.
     */
    @Override
    public final String toString() {
        return name + " " + barcode + "\n"
                + (TextUtils.isEmpty(description) ? "" : TextHelper.appendTwo(new StringBuilder(), description, "\n"))
                + (SettingProvider.usePrices.getBool().booleanValue()
                        ? ConvertUtils.formatPrice(priceIn) + "/" + ConvertUtils.formatPrice(priceOut) : "");
    }

    /**
     * Store -3 is left unchanged. For any other store, the flag becomes true when at least one
     * group-store settings row exists.
     */
    public static void updateGroupSettings(TovarListParams tovarListParams) {
        if (tovarListParams.storeId != -3) {
            int itemCount = new CloudGroupStore().getItemCount();
            tovarListParams.hasGroupStockSettings = itemCount > 0;
            Log.d("group_settings", "store id = " + tovarListParams.storeId + " settings count = " + itemCount);
        }
    }

    /** Tags of a list row. */
    public ArrayList<Tag> tags;
    /** Group name and group path of a list or export row. */
    public String extraA;
    public String extraB;
    /** Path of a row found by a search over all groups. */
    public String path;
    /** Store name of a row of the stock list. */
    public String store;
    public int groupColor = -1;
    /** Quantity before an inventory changed it. */
    public double previousQuantity;
    /** The import row holds purchase and sale prices. */
    public boolean hasPriceIn;
    public boolean hasPriceOut;
}
