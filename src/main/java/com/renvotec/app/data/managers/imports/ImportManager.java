/*
 * Base class for imports. It holds the injected group, image and goods models, plus caches that
 * map lower-cased keys to database ids. It also tracks a row counter and builds the error text
 * added to Document.importErrors. loadTovarIds and loadGroupIds must run before rows are matched,
 * and getOrCreateGroupId adds newly created groups to the group cache. The constructor reads two
 * preferences once, so a later change to them does not affect an existing instance.
 */
package com.renvotec.app.data.managers.imports;

import app.text.TextHelper;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.TovarImportData;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.GroupTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.models.CloudTovarGroup;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.repos.mappers.TovarMapper;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

public class ImportManager {

    @Inject
    public TovarGroup tovarGroup;

    @Inject
    public TovarImage tovarImage;

    @Inject
    public Tovar tovar;

    /**
     * Zero-based index of the current data row; subclasses reset it and advance it.
     */
    public int rowIndex = 0;
    public HashMap<String, Integer> tovarIdsByKey = new HashMap<>();
    public HashMap<String, Integer> groupIdsByName = new HashMap<>();
    /**
     * True unless the group-column preference is "-"; when true, goods keys include the group id.
     */
    public final boolean useGroupInKey;
    /**
     * Added to rowIndex to turn it into a row number in the file.
     */
    public final int headerRowCount;
    protected static final int MAX_CHUNK_SIZE = 1000;

    public ImportManager(){
        useGroupInKey = !((String) StockApp.getPrefsManager().groupExcelColumn.getValue()).equals("-");
        headerRowCount = ConvertUtils.parseIntSafe((String) StockApp.getPrefsManager().skipExcelRowsCount.getValue());
    }

    public static void logImportError(Exception e) {
        String error = String.format(ResUtils.getString(R.string.error_import_tovar), "").replace("\"", "");
        String message = e.getLocalizedMessage();
        // The message is the localized import error, a blank line, and then the exception's text.
        Document.importErrors.add(error + "\n\n Error: " + message);
    }

    public static String getDefaultErrorMessage() {
        return String.format(ResUtils.getString(R.string.error_save_tovar_named), "").replace("\"", "");
    }

    /**
     * Empty name, barcode or description fields are left out. A null tovar adds only the error and
     * the exception text, and a null exception adds nothing more.
     */
    public final String buildErrorMessage(String error, Tovar newTovar, Exception e) {
        StringBuilder builder = TextHelper.startBuilder(error);
        if (newTovar != null) {
            if (!TextUtils.isEmpty(newTovar.name)) {
                builder.append("\n  ").append(ResUtils.getString(R.string.name)).append(": ").append(newTovar.name);
            }

            if (!TextUtils.isEmpty(newTovar.barcode)) {
                builder.append("\n  ").append(ResUtils.getString(R.string.barcode)).append(": ").append(newTovar.barcode);
            }

            if (!TextUtils.isEmpty(newTovar.extraA)) {
                builder.append("\n  ").append(ResUtils.getString(R.string.extended_description)).append(": ").append(newTovar.extraA);
            }

            // Example: rowIndex 4 with two header rows reports Row 7.
            builder.append("\n  Row: ").append(this.rowIndex + headerRowCount + 1);
        }

        if (e != null) {
            builder.append("\n  Error: ").append(e.getLocalizedMessage());
        }
        return builder.toString();
    }

    /**
     * Replaces the whole cache. Names are lower-cased with Locale.ENGLISH so that lookups ignore
     * case; when two groups share a name, the later row's id wins. The cursor is closed in finally
     * even if reading fails.
     */
    public final void loadGroupIds() {
        HashMap<String, Integer> map = new HashMap<>();
        Cursor cursor = tovarGroup.dbHelper.execQuery(GroupTable.getCompositeGroupsSql(), null);
        try {
            while (cursor.moveToNext()) {
                int id = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
                map.put(DbUtils.getStringColumn(cursor, GroupTable.getNameColumn()).toLowerCase(Locale.ENGLISH), id);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        groupIdsByName = map;
    }

    public final void loadTovarIds() {
        HashMap<String, Integer> map = new HashMap<>();
        Cursor cursor = tovar.dbHelper.execQuery(TovarTable.getCompositeTovarsSql(), null);
        try {
            while (cursor.moveToNext()) {
                int id = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
                String name = DbUtils.getStringColumn(cursor, TovarTable.getNameColumn());
                String barcode = DbUtils.getStringColumn(cursor, TovarTable.getBarcodeColumn());
                String groupId = DbUtils.getStringColumn(cursor, TovarTable.getGroupIdColumn());
                // key: lower-cased name, barcode and, if enabled, group id
                String key = name.toLowerCase(Locale.ENGLISH) + ":" + barcode + (useGroupInKey ? ":" + groupId : "");
                // When several goods share a key, the last one read keeps its id. The barcode is
                // not lower-cased, so barcode case still matters.
                map.put(key, id);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        tovarIdsByKey = map;
    }

    /**
     * Returns -1 for a null or blank name, or when creating the group fails. The name is not
     * trimmed, so "A " and "a" are treated as different groups.
     */
    public final int getOrCreateGroupId(String groupName) {
        if (groupName == null || groupName.trim().isEmpty()) {
            return -1;
        }

        String groupNameLower = groupName.toLowerCase(Locale.ENGLISH);
        if (groupIdsByName.containsKey(groupNameLower)) {
            Integer id = groupIdsByName.get(groupNameLower);
            if (id != null) {
                return id;
            }
        }

        try {
            CloudTovarGroup group = new CloudTovarGroup();
            group.prepareInsert(-1);
            group.name = groupName;

            if (group.save()) {
                int id = group.groupId;
                // The new group is cached so that later rows with the same name reuse it instead
                // of creating it again.
                groupIdsByName.put(groupName.toLowerCase(Locale.ENGLISH), id);
                return id;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Replaces the stored images of a tovar with those from the row. If the row has no images, the
     * old ones are kept. If reading the old images fails, nothing is deleted and the new images
     * are still added.
     */
    public final void saveTovarImages(TovarImportData newItem, int tovarId) {
        ArrayList<TovarImage> newImages = newItem.items;
        ArrayList<TovarImage> oldImages = new ArrayList<>();

        try {
            oldImages = TovarMapper.readImages(tovarImage.getImagesByTovarCursor(tovarId));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (newImages.size() > 0) {
            Log.d("delete_tovar_image", "delete image count = " + oldImages.size());
            for (TovarImage oldImage : oldImages) {
                if (oldImage.delete()) {
                    // A file is deleted only after its database record has been deleted.
                    oldImage.deleteFile();
                }
            }
        }

        for (int i = 0; i < newImages.size(); i++) {
            TovarImage tovarImage = newImages.get(i);
            tovarImage.prepareInsert(tovarId);
            // Each image gets its position in the row's list as an index, starting at 0.
            tovarImage.saveBitmap(i);
            tovarImage.save();
        }
    }
}
