/*
 * Serves as several Rx callbacks for PrintFormPresenter, with kind choosing the branch in accept.
 * subscribe prepares the presenter's form on whatever thread subscribes: it adds a new form or
 * loads an existing one by id, and it sets the view title. onComplete then clears loading and
 * closes the view with the form id. apply turns a Boolean into the next step and saves only on
 * true, while accept covers errors, a refresh of the shown values and the final save-or-cancel
 * close.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class PrintFormCallback implements CompletableOnSubscribe, Consumer, BaseCallback, Function {
    public final int kind;
    public final PrintFormPresenter presenter;

    public PrintFormCallback(PrintFormPresenter printFormPresenter, int kind) {
        this.kind = kind;
        this.presenter = printFormPresenter;
    }

    @Override
    public void accept(Object obj) {
        PrintFormPresenter printFormPresenter;
        switch (this.kind) {
            case 1:
                Throwable error = (Throwable) obj;
                printFormPresenter = this.presenter;
                // restoreDbState runs before handleError, so handleError sees the form after the
                // restore call.
                printFormPresenter.printForm.restoreDbState();
                printFormPresenter.handleError(error);
                return;
            case 2:
                Boolean saved = (Boolean) obj;
                printFormPresenter = this.presenter;
                // On false nothing reaches the view.
                if (saved) {
                    // The return value of getValues is not kept; the view gets the whole form
                    // object.
                    printFormPresenter.printForm.getValues();
                    printFormPresenter.getViewState().setValuesData(printFormPresenter.printForm);
                    return;
                }
                return;
            case 3:
                Throwable throwable = (Throwable) obj;
                this.presenter.handleError(throwable);
                return;
            default:
                // Kind 0 and any kind other than 1, 2 and 3 land here. true closes as saved, and
                // false cancels with false as the second argument.
                boolean result = (Boolean) obj;
                printFormPresenter = this.presenter;
                if (result) {
                    printFormPresenter.getViewState().saveClose(printFormPresenter.printForm.formId);
                    return;
                } else {
                    printFormPresenter.getViewState().cancelClose(printFormPresenter.printForm.formId, false);
                    return;
                }
        }
    }

    @Override
    public Object apply(Object obj) {
        Boolean bool = (Boolean) obj;
        PrintFormPresenter printFormPresenter = this.presenter;
        // false skips the save and emits TRUE, so downstream steps run the same way as after a
        // save.
        if (bool.booleanValue()) {
            return printFormPresenter.printForm.saveAsync();
        }
        return Single.just(Boolean.TRUE);
    }

    @Override
    public void onComplete() {
        // Clears loading before the view closes with the saved form's id.
        PrintFormPresenter printFormPresenter = this.presenter;
        printFormPresenter.loading = false;
        printFormPresenter.getViewState().saveClose(printFormPresenter.printForm.formId);
    }

    @Override
    public void subscribe(CompletableEmitter completableEmitter) {
        PrintFormPresenter printFormPresenter = this.presenter;
        PrintForm printForm = printFormPresenter.printForm;
        // id -2 marks a form that is not stored yet
        if (printForm.formId == -2) {
            // addForm() runs before docType is copied from the presenter, so the presenter's type is
            // the one that stays.
            printForm.addForm();
            printFormPresenter.printForm.docType = printFormPresenter.docType;
            printFormPresenter.viewTitle = ResUtils.getString(R.string.new_print_form);
        } else {
            printFormPresenter.viewTitle = ResUtils.getString(R.string.edit_print_form);
            PrintForm currentForm = printFormPresenter.printForm;
            // Loads the stored form by its own id, which on this branch is not -2.
            currentForm.getData(currentForm.formId);
        }
        // Completion is signalled only while a subscriber still listens; a disposed one gets
        // nothing.
        if (!completableEmitter.isDisposed()) {
            completableEmitter.onComplete();
        }
    }
}
