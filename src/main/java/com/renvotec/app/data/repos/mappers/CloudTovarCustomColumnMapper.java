/*
 * Fills an existing custom product column, which must be a CloudTovarCustomColumn, from a cursor
 * row: name, type, export name, sort order and cloud id. When JsonParamsFactory returns a params
 * object for the column's type, the stored JSON text is parsed with the shared Gson instance into
 * that object's runtime class and kept as jsonParams. Otherwise jsonParams is left untouched.
 */
package com.renvotec.app.data.repos.mappers;

import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;
import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.database.orm.tables.CloudTovarCustomColumnTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnTable;
import com.renvotec.app.data.models.CloudTovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.params.DateJsonParams;
import com.renvotec.app.data.models.customcolumns.params.JsonParams;
import com.renvotec.app.data.models.customcolumns.params.JsonParamsFactory;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.JsonConverter;

public class CloudTovarCustomColumnMapper<C extends CloudTovarCustomColumn> extends TovarCustomColumnMapper<C> {

    public final void fillFromCursor(TovarCustomColumn tovarCustomColumn, Cursor cursor) {
        CloudTovarCustomColumn cloudTovarCustomColumn = (CloudTovarCustomColumn)tovarCustomColumn;
        cloudTovarCustomColumn.columnName = DbUtils.getStringColumn(cursor, TovarCustomColumnTable.getNameColumn());
        // The type column text must exactly match a CustomColumnType constant name, or valueOf
        // throws IllegalArgumentException.
        cloudTovarCustomColumn.columnType = CustomColumnType.valueOf(DbUtils.getStringColumn(cursor, TovarCustomColumnTable.getTypeColumn()));
        cloudTovarCustomColumn.excelName = DbUtils.getStringColumn(cursor, TovarCustomColumnTable.getExcelColumn());
        cloudTovarCustomColumn.sortOrder = DbUtils.getIntColumn(cursor, TovarCustomColumnTable.getSortColumn());

        // The factory reads the type assigned just above, so columnType must be set before this
        // call.
        DateJsonParams jsonParams = JsonParamsFactory.createDateParams(cloudTovarCustomColumn.getColumnType());
        String jsonParamsJson = DbUtils.getStringColumn(cursor, TovarCustomColumnTable.getJsonParamsColumn());
        if(jsonParams != null) {
            // parse the stored json into the runtime class of the params
            Class paramsClass = jsonParams.getClass();
            Gson gson = JsonConverter.gson;
            // TypeToken.get on the runtime class makes Gson build that exact class, which may be a
            // subclass of the declared DateJsonParams type.
            Object parsed = gson.fromJson(jsonParamsJson, TypeToken.get(paramsClass));
            // Primitives.wrap returns a non-primitive class unchanged, so the cast checks that the
            // parsed value is an instance of the params' runtime class before it is stored as
            // JsonParams.
            cloudTovarCustomColumn.jsonParams = (JsonParams) Primitives.wrap(paramsClass).cast(parsed);
        }

        cloudTovarCustomColumn.cloudId = DbUtils.getStringColumn(cursor, CloudTovarCustomColumnTable.getCloudIdColumn());
    }
}
