/*
 * Consumer that finishes a SelectListFieldsPresenter load of custom list column values, with kind
 * choosing the success or error path. On success, each value's hidden flag is recomputed from the
 * presenter's selectedIds. When no filter is active, selectedIds is rebuilt from the values found,
 * using columnSet as scratch space. Both paths clear loading and close progress before updating
 * the view, and the error path also sets the empty layout with false and shows the message.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class SelectListFieldsHandler implements Consumer {
    public final int kind;
    public final SelectListFieldsPresenter presenter;

    public SelectListFieldsHandler(SelectListFieldsPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object fields) {
        switch (this.kind) {
            case 0:
                List<TovarCustomListColumnValue> data = (List<TovarCustomListColumnValue>) fields;
                SelectListFieldsPresenter sp = this.presenter;
                for (TovarCustomListColumnValue value : data) {
                    // hidden is reset first, so a flag left over from an earlier load does not
                    // stay set when the id is no longer selected.
                    value.hidden = false;
                    for (Integer id : sp.selectedIds) {
                        if (value.id == id) {
                            value.hidden = true;
                        }
                    }
                }
                // With no search filter, selectedIds is reduced to the ids actually present in
                // data. For example, selectedIds {3, 9} with data ids 3 and 5 becomes {3}. While
                // filtered, stale ids are kept.
                if (!sp.columnRepository.columnValue.filter.isFiltered()) {
                    sp.columnSet.clear();
                    for (TovarCustomListColumnValue value : data) {
                        if (value.hidden) {
                            sp.columnSet.add(value.id);
                        }
                    }
                    sp.selectedIds.clear();
                    sp.selectedIds.addAll(sp.columnSet);
                }
                // Progress is closed before the data is handed to the view.
                sp.loading = false;
                sp.getViewState().closeProgress();
                sp.getViewState().getDataFinished(data);
                // The empty layout is updated whether or not a filter is set, and it receives true
                // when data has items.
                sp.getViewState().setEmptyLayout(!data.isEmpty());
                return;
            default:
                Throwable e = (Throwable) fields;
                SelectListFieldsPresenter p = this.presenter;
                p.loading = false;
                p.getViewState().closeProgress();
                p.getViewState().setEmptyLayout(false);
                GuiUtils.showToastOrDefault(e.getLocalizedMessage());
        }
    }
}
