/*
 * Handles the two spinners that define what a print value shows. Mode 0 is the type spinner: it
 * sets predefined, custom text or custom column, clears custom values, adjusts which controls are
 * visible and reloads the value spinner's items asynchronously. Any other mode is the value
 * spinner: it copies the picked item into the value's id, data and title, then resets sorting.
 * Both paths change the PrintValue in place and refresh the preview and options from it.
 */
package com.renvotec.app.ui.activities.editors;

import android.view.View;

import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.beans.PrintValueType;
import com.renvotec.app.data.beans.SortType;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.models.customcolumns.CustomColumn;
import com.renvotec.app.data.models.print.printvalueid.BasePrintValueIdObject;
import com.renvotec.app.mvp.presenters.PrintValuePresenter;
import com.renvotec.app.mvp.presenters.MultiPurposeCallback;
import com.renvotec.app.mvp.presenters.PrintValueStepFunction;
import com.renvotec.app.ui.components.views.TouchableSpinner;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;

public final class PrintValueTypeSpinnerListener implements TouchableSpinner.OnSelectListener {
    public final int mode;
    public final PrintValueActivity activity;
    public final PrintForm form;
    public final PrintValue value;

    public PrintValueTypeSpinnerListener(PrintValueActivity activity, PrintForm form, PrintValue value, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.form = form;
        this.value = value;
    }

    @Override
    public final void onItemSelected2(int i) {
        PrintForm form = this.form;
        PrintValue value = this.value;
        PrintValueActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                // Position 1 gives pvCustom, position 2 gives pvCustomColumn, and 0 or any other
                // position gives pvPredefined.
                value.valueType = i != 1 ? i != 2 ? PrintValueType.pvPredefined : PrintValueType.pvCustomColumn
                        : PrintValueType.pvCustom;
                // Custom text has no predefined id, so the id, the stored title and the title
                // field are cleared. Switching back to another type does not restore them.
                if (value.isCustom()) {
                    value.valueId = PrintValueId.viNone;
                    value.title = "";
                    activity.titleEdit.setText("");
                }
                activity.valueSpinner.setVisibility(value.isCustom() ? View.GONE : View.VISIBLE);
                activity.valueEdit.setVisibility(value.isCustom() ? View.VISIBLE : View.GONE);
                activity.displayTypeSpinner.setVisibility(value.isCustom() ? View.GONE : View.VISIBLE);
                // Summary options are hidden only for custom text in a grid layout.
                activity.summaryLayout.setVisibility(form.isGridView() && value.isCustom() ? View.GONE : View.VISIBLE);
                activity.formatLayout.setVisibility(!value.hasValueFormat() ? View.GONE : View.VISIBLE);
                // Alignment is offered only for table layouts and for values that are not images.
                // After a switch to custom, valueId here is viNone.
                activity.alignmentLayout.setVisibility(!form.isGridView() && !value.valueId.isImageValue() ? View.VISIBLE : View.GONE);
                activity.refreshOptions(form, value);
                PrintValuePresenter printValuePresenter = activity.printValuePresenter;
                // The items depend on the new type and the document type, so they are loaded
                // again. On success the presenter step function runs with code 2, and on error the
                // shared callback runs with code 12.
                Single single = printValuePresenter.loadValueItems(value, activity.documentType);
                PrintValueStepFunction onSuccess = new PrintValueStepFunction(printValuePresenter, value, 2);
                MultiPurposeCallback onError = new MultiPurposeCallback(12);
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                single.subscribe(observer);
                printValuePresenter.addDisposable(observer);
                // updatePreview runs at once, without waiting for the new items, so it shows the
                // value as set above.
                activity.updatePreview(value);
                break;
            }
            default: {
                String valueData;
                String title;
                if (value.isCustomColumn()) {
                    // The selected item is cast by value type: CustomColumn for a custom column,
                    // and BasePrintValueIdObject otherwise. The spinner's items must therefore
                    // match the current type, or the cast throws.
                    BaseCustomColumn selectedItem = (CustomColumn) activity.valueSpinner.getSelectedItem();
                    // For a custom column, the column id as text becomes valueData, and valueId is
                    // left unchanged.
                    valueData = String.valueOf(selectedItem.id);
                    value.valueData = valueData;
                    title = selectedItem.name;
                } else {
                    BasePrintValueIdObject selectedItem = (BasePrintValueIdObject) activity.valueSpinner.getSelectedItem();
                    value.valueId = selectedItem.getValueId();
                    // getValueData receives the value itself, so it is called after valueId has
                    // already been updated.
                    value.valueData = selectedItem.getValueData(value);
                    title = selectedItem.toString();
                    valueData = value.valueData;
                }
                activity.titleEdit.setText(title);
                activity.valueEdit.setText(valueData);
                // For a barcode image, display type position 1 is selected in the spinner, and the
                // handler is also called directly rather than relying on a selection event.
                if (value.valueId.name().equals("viBarcodeImage")) {
                    activity.displayTypeSpinner.setSelection(1);
                    activity.onDisplayTypeSelected(value, 1);
                }
                activity.onValueIdChanged(value);
                activity.formatLayout.setVisibility(!value.hasValueFormat() ? View.GONE : View.VISIBLE);
                activity.alignmentLayout.setVisibility(!form.isGridView() && !value.valueId.isImageValue() ? View.VISIBLE : View.GONE);
                // Choosing a new value clears sorting. stNone is stored, and the sort spinner
                // moves to position 2, which PrintValueSpinnerListener also maps to stNone.
                value.sortType = SortType.stNone;
                activity.sortSpinner.setSelection(2);
                activity.applySortType(value);
                activity.updatePreview(value);
                // refreshOptions runs last, after the id, format, alignment and sort are settled.
                activity.refreshOptions(form, value);
                break;
            }
        }
    }
}
