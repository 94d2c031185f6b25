/*
 * Handles two spinners of the print value editor, both acting on the PrintValue given at
 * construction. Mode 0 passes the position on as the barcode image setting, and any other mode
 * turns it into a sort order.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.data.beans.SortType;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.ui.components.views.TouchableSpinner;

public final class PrintValueSpinnerListener implements TouchableSpinner.OnSelectListener {
    public final int mode;
    public final PrintValueActivity activity;
    public final PrintValue value;

    public PrintValueSpinnerListener(PrintValueActivity activity, PrintValue value, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void onItemSelected2(int i) {
        PrintValue value = this.value;
        PrintValueActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                activity.setBarcodeImageValue(value, i);
                break;
            default:
                // Position 0 gives ascending, 1 gives descending, and anything else, such as 2,
                // gives no sorting. setSortVisible runs after the value has been updated.
                value.sortType = i != 0 ? i != 1 ? SortType.stNone : SortType.stDescending : SortType.stAscending;
                activity.setSortVisible(value);
                break;
        }
    }
}
