/*
 * Runs after the list values have loaded, on completion of the Completable built in
 * TovarCustomColumnView.reloadViews. It builds the column views from the captured values and edit
 * flag, then gives the view the EditText that should follow its last field.
 */
package com.renvotec.app.ui.components.views.customcolumns;

import android.widget.EditText;

import io.reactivex.functions.Action;

import java.util.ArrayList;

/**
 * Holds everything reloadViews knew when it started, so the build uses those same values once the
 * load completes.
 */
public final class ColumnLoadAction implements Action {
    public final TovarCustomColumnView columnView;
    public final ArrayList values;
    public final boolean isEditable;
    public final EditText nextFocusEdit;

    public ColumnLoadAction(TovarCustomColumnView tovarCustomColumnView, ArrayList arrayList, boolean isEditable, EditText editText) {
        this.columnView = tovarCustomColumnView;
        this.values = arrayList;
        this.isEditable = isEditable;
        this.nextFocusEdit = editText;
    }

    @Override
    public final void run() {
        this.columnView.addColumnViews(this.values, this.isEditable);
        this.columnView.setNextFocusView(this.nextFocusEdit);
    }
}
