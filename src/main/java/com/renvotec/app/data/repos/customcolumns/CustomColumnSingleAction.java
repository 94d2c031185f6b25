/*
 * Subscription callback that runs one custom column job for a repository and emits its result
 * once: a deletion flag, or the Excel column stored for a column. It reaches the model object and
 * the query strings only through the repository's abstract methods, so it works with either
 * repository subclass. If the subscriber has already disposed, nothing runs and nothing is
 * emitted.
 */
package com.renvotec.app.data.repos.customcolumns;

import android.database.Cursor;

import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.models.filters.TovarCustomColumnFilter;
import com.renvotec.app.data.models.filters.TovarFilter;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.DbUtils;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Runs one custom column operation against any repository. In mode 0, columnId is passed to
 * getData. In other modes it selects the column whose Excel name is read.
 */
public final class CustomColumnSingleAction implements SingleOnSubscribe {

    /**
     * Zero selects the delete branch, and every other value selects the Excel read.
     */
    public final int mode;
    public final CustomColumnBaseRepository repository;
    /**
     * In mode 0 this is the row id to load and delete. Otherwise it is the id the Excel query is
     * built for.
     */
    public final int columnId;

    public CustomColumnSingleAction(CustomColumnBaseRepository customColumnBaseRepository, int columnId, int mode) {
        this.mode = mode;
        this.repository = customColumnBaseRepository;
        this.columnId = columnId;
    }

    // Mode 0 deletes the column and resets the filters bound to it; any other mode reads its Excel column.
    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (mode) {
            case 0:
                CustomColumnBaseRepository customColumnBaseRepository = this.repository;
                int intValue = this.columnId;
                if (!singleEmitter.isDisposed()) {
                    BaseCustomColumn column = customColumnBaseRepository.getColumn();
                    // getData loads the row into the repository's shared model object, so the
                    // delete and the name check below act on that row.
                    column.getData(intValue);
                    boolean delete = column.delete();
                    // The preference reset runs only when the delete succeeded and the deleted
                    // column's name equals the value stored under getTovarFilterCustomColumn.
                    // Otherwise only the flag is emitted.
                    if (delete && column.columnName.equals(AppPrefs.getTovarFilterCustomColumn().d())) {
                        new TovarCustomColumnFilter();
                        BooleanPreference.Builder booleanBuilder = BooleanPreference.c("preferences_is_list_field_filter");
                        booleanBuilder.b(false);
                        booleanBuilder.a().e(false);
                        AppPrefs.getTovarFilterCustomColumn().e("");
                        AppPrefs.getTovarDateFieldFilter().e(false);
                        new TovarFilter().filterType = TovarFilter.FilterType.ftAll;
                        StringPreference.Builder stringBuilder = StringPreference.c("TOVAR_TYPE_FILTER");
                        stringBuilder.b("ftAll");
                        stringBuilder.a().e("ftAll");
                    }
                    // Emits the delete result whether or not the preferences were touched.
                    singleEmitter.onSuccess(delete);
                    return;
                }
                return;
            default:
                CustomColumnBaseRepository customColumnBaseRepository2 = this.repository;
                int columnId = this.columnId;
                if (!singleEmitter.isDisposed()) {
                    String excelColumn = customColumnBaseRepository2.getExcelColumn();
                    String excelColumnName = customColumnBaseRepository2.getExcelColumnName(columnId);
                    BaseCustomColumn column2 = customColumnBaseRepository2.getColumn();
                    // Runs the same query as getExcelColumnCurrentValueAsync through the model's
                    // dbHelper. No row gives an empty string, and the cursor is closed before the
                    // result is emitted.
                    Cursor execQuery = column2.dbHelper.execQuery(excelColumnName, null);
                    String result;
                    try {
                        result = execQuery.moveToFirst() ? DbUtils.getStringColumn(execQuery, excelColumn) : "";
                    } finally {
                        execQuery.close();
                    }
                    singleEmitter.onSuccess(result);
                    return;
                }
                return;
        }
    }
}
