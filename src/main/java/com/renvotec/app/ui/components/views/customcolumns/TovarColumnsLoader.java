/*
 * Plays two roles depending on how it was built. As a CompletableOnSubscribe, given a
 * TovarCustomColumnView and its column values, it queries the list items of each list-type column
 * and stores them in the view's valueListsByValue before completing. As a Consumer, given a
 * settings view and a container layout, it receives the loaded columns and passes them to
 * fillVisibilitySwitches. The fields are typed loosely so one class fits both roles.
 */
package com.renvotec.app.ui.components.views.customcolumns;

import android.widget.LinearLayout;

import com.renvotec.app.data.database.orm.tables.TovarCustomListValueTable;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.data.repos.TovarCustomListColumnRepository;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class TovarColumnsLoader implements CompletableOnSubscribe, Consumer {
    public final LinearLayout columnView;
    /**
     * The column value list in the subscribe role, and the container layout in the consumer role.
     */
    public final Object values;

    public TovarColumnsLoader(LinearLayout columnView, Object values) {
        this.columnView = columnView;
        this.values = values;
    }

    @Override
    public void accept(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        TovarCustomColumnsVisibilitySettingsView.fillVisibilitySwitches((TovarCustomColumnsVisibilitySettingsView) this.columnView, (LinearLayout) this.values, arrayList);
    }

    // loads the list values of every list column
    @Override
    public void subscribe(CompletableEmitter completableEmitter) {
        TovarCustomColumnView tovarCustomColumnView = (TovarCustomColumnView) this.columnView;
        for (Object item : (ArrayList) this.values) {
            TovarCustomColumnValue value = (TovarCustomColumnValue) item;
            if (value.column.columnType.isList()) {
                TovarCustomListColumnRepository tovarCustomListColumnRepository = tovarCustomColumnView.tovarCustomListColumnRepository;
                int columnId = value.column.columnId;
                // The repository's single columnValue, with its filter and database helper, serves
                // every column, so only the column id changes the query.
                TovarCustomListColumnValue columnValue = tovarCustomListColumnRepository.columnValue;
                String fieldsForList = TovarCustomListValueTable.getFieldsForList(columnId, columnValue.filter);
                ArrayList listFromCursor = tovarCustomListColumnRepository.readValues(columnValue.dbHelper.execQuery(fieldsForList, null));
                // Keyed by the value object itself, so lookups must use the same instance that
                // reloadViews passed in.
                tovarCustomColumnView.valueListsByValue.put(value, listFromCursor);
            }
        }
        // Skipped once disposed, so no completion reaches a dropped subscriber.
        if (!completableEmitter.isDisposed()) {
            completableEmitter.onComplete();
        }
    }
}
