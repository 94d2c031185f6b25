/*
 * Supplies steps of the print value screen's setup chain, with the mode choosing the branch in
 * both apply and accept. apply sets the value type choices, clears the value field for custom
 * values, or starts a TaskDispatcher task for the form, the value's section and the custom
 * columns. accept either shows the sort options or finishes the data init and clears loading.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.beans.PrintSection;
import com.renvotec.app.data.beans.PrintValueType;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.print.printvalueid.PrintValueIdObjectsFactory;
import com.renvotec.app.mvp.views.PrintValueView;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.List;

import app.attachments.tasks.TaskDispatcher;

public final class PrintValueStepFunction implements Function, Consumer {
    public final int mode;
    public final PrintValuePresenter presenter;
    public final PrintValue value;

    public PrintValueStepFunction(PrintValuePresenter presenter, PrintValue printValue, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.value = printValue;
    }

    @Override
    public final void accept(Object value) {
        // The value is cast to Boolean before the mode is checked, so every mode needs a Boolean
        // input.
        Boolean showSwitch = (Boolean)value;
        switch (this.mode) {
            case 2: {
                this.presenter.getViewState().setSortVisible(this.value);
                return;
            }
            // The view gets the presenter's printForm together with this value, and then loading
            // is cleared, which ends the setup.
            default: {
                PrintValuePresenter presenter = this.presenter;
                presenter.getViewState().finishDataInit(presenter.printForm, this.value);
                presenter.loading = false;
                return;
            }
        }
    }

    @Override
    public final Single<?> apply(Object obj) {
        PrintValueView printValueView;
        switch (this.mode) {
            // In the default mode, the task is built from this value's section rather than the
            // presenter's, and its Single is returned in place of the true that the other modes
            // give.
            default: {
                List<?> customColumns = (List<?>)obj;
                PrintValuePresenter presenter = this.presenter;
                PrintValueIdObjectsFactory factory = presenter.printValueIdObjectsFactory;
                PrintForm form = presenter.printForm;
                PrintValue printValue = this.value;
                PrintSection printSection = printValue.section;
                TaskDispatcher task = new TaskDispatcher(
                        factory,
                        form,
                        printSection,
                        customColumns,
                        11
                );
                return new SingleCreate<>(task);
            }
            case 1: {
                Boolean isCustom = (Boolean)obj;
                printValueView = presenter.getViewState();
                // The field is cleared only when both the incoming flag and the value's own
                // isCustom are true.
                if (isCustom.booleanValue() && this.value.isCustom()) {
                    printValueView.clearValueField();
                }
                break;
            }
            case 0: {
                PrintValueType[] valueTypes = (PrintValueType[])obj;
                printValueView = this.presenter.getViewState();
                int selectedIndex = this.value.valueType.ordinal();
                // Ordinals 1 and 2 keep their number, and any other ordinal maps to 0; for
                // example, ordinal 3 selects index 0 and ordinal 2 selects index 2.
                selectedIndex = selectedIndex != 1 ? (selectedIndex != 2 ? 0 : 2) : 1;
                printValueView.setValueTypesAdapter(valueTypes, selectedIndex);
            }
        }
        return Single.just(Boolean.TRUE);
    }
}
