/*
 * Reacts to selections in two spinners of the print form editor by changing the PrintForm it was
 * built with and then the visibility of the related inputs. Mode 0 is the layout spinner, which
 * chooses table or grid; any other mode is the page size spinner. The form field is always set
 * before visibilities are computed, because every visibility test reads the updated form.
 */
package com.renvotec.app.ui.activities.editors;

import android.view.View;

import com.renvotec.app.data.beans.PrintPageSize;
import com.renvotec.app.data.beans.PrintViewType;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.ui.adapters.PrintValuesAdapter;
import com.renvotec.app.ui.components.views.TouchableSpinner;

public final class PrintFormSpinnerListener implements TouchableSpinner.OnSelectListener {
    public final int mode;
    public final PrintFormActivity activity;
    /**
     * This form is changed in place, and the activity's views are then shown or hidden according
     * to the same object.
     */
    public final PrintForm form;

    public PrintFormSpinnerListener(PrintFormActivity activity, PrintForm form, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.form = form;
    }

    @Override
    public final void onItemSelected2(int i) {
        PrintForm form = this.form;
        PrintFormActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                // Position 1 selects grid, and every other position, including 0, selects table.
                form.printViewType = i == 1 ? PrintViewType.pvtGrid : PrintViewType.pvtTable;
                activity.columnsEdit.setVisibility(form.isGridView() ? View.VISIBLE : View.GONE);
                activity.rowsEdit.setVisibility(form.isGridView() ? View.VISIBLE : View.GONE);
                activity.columnsLabel.setVisibility(form.isGridView() ? View.VISIBLE : View.GONE);
                activity.rowsLabel.setVisibility(form.isGridView() ? View.VISIBLE : View.GONE);
                PrintValuesAdapter adapter = activity.bodyAdapter;
                // bodyAdapter can be null, and the check then skips the refresh. Otherwise the
                // grid flag is pushed into the adapter and every row is redrawn at once.
                if (adapter != null) {
                    adapter.hidePercentage = form.isGridView();
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            default: {
                // A4 is the fallback, kept for position 0 and for any position outside 1 to 11.
                // For example, position 4 gives NOTE and position 12 gives A4.
                PrintPageSize size = PrintPageSize.A4;
                switch (i) {
                    case 1:
                        size = PrintPageSize.A3;
                        break;
                    case 2:
                        size = PrintPageSize.A2;
                        break;
                    case 3:
                        size = PrintPageSize.A1;
                        break;
                    case 4:
                        size = PrintPageSize.NOTE;
                        break;
                    case 5:
                        size = PrintPageSize.LEGAL;
                        break;
                    case 6:
                        size = PrintPageSize.TABLOID;
                        break;
                    case 7:
                        size = PrintPageSize.EXECUTIVE;
                        break;
                    case 8:
                        size = PrintPageSize.POSTCARD;
                        break;
                    case 9:
                        size = PrintPageSize.LETTER;
                        break;
                    case 10:
                        size = PrintPageSize.CUSTOM;
                        break;
                    case 11:
                        size = PrintPageSize.USER_DEFINED;
                        break;
                    default:
                        break;
                }
                form.pageSize = size;
                // The custom size layout, units and hidden orientation apply only to a
                // user-defined size. Width and height show when either isCustomPageWidth or
                // isUserDefinedPageWidth holds.
                activity.customSizeLayout.setVisibility(form.isUserDefinedPageWidth() ? View.VISIBLE : View.GONE);
                activity.widthEdit.setVisibility(!form.isCustomPageWidth() && !form.isUserDefinedPageWidth() ? View.GONE : View.VISIBLE);
                activity.heightEdit.setVisibility(!form.isCustomPageWidth() && !form.isUserDefinedPageWidth() ? View.GONE : View.VISIBLE);
                activity.sizeUnitsLayout.setVisibility(form.isUserDefinedPageWidth() ? View.VISIBLE : View.GONE);
                activity.orientationSpinner.setVisibility(form.isUserDefinedPageWidth() ? View.GONE : View.VISIBLE);
                // Formatting shows only when page numbers are printed and the size is not
                // user-defined.
                activity.formattingView.setVisibility(!form.printPageNumber || form.isUserDefinedPageWidth() ? View.GONE : View.VISIBLE);
                // fillMargins runs after pageSize is set, so it sees the new size.
                activity.fillMargins(form);
                break;
            }
        }
    }
}
