/*
 * Holds the callbacks of the print value edit screen, which share the presenter's printForm and
 * printValue. subscribe prepares them first: it puts the form into edit mode, then either resets a
 * new value for the presenter's form and section or loads an existing one, and sets the matching
 * title. apply decides whether a save happens. accept then handles, by mode, the save outcome,
 * errors and the close request.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.R;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class PrintValueCallbacks implements Function<Boolean, Single<Boolean>>, Consumer, CompletableOnSubscribe {
    public final int mode;
    public final PrintValuePresenter presenter;

    public PrintValueCallbacks(PrintValuePresenter printValuePresenter, int i) {
        this.mode = i;
        this.presenter = printValuePresenter;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        PrintValuePresenter presenter = this.presenter;
        PrintForm form = presenter.printForm;
        // The form is opened for editing before the value is prepared, for both a new and an
        // existing value.
        form.editPrintForm(form.getFormId());
        PrintValue value = presenter.printValue;
        // An id of -2 means a new value: it is reset for the presenter's formId and printSection,
        // and the add title is used.
        if (value.getId() == -2) {
            value.resetForForm(presenter.formId, presenter.printSection);
            presenter.viewTitle = ResUtils.getString(R.string.print_value_add_title);
        } else {
            presenter.viewTitle = ResUtils.getString(R.string.print_value_edit_title);
            PrintValue value1 = presenter.printValue;
            value1.loadForEdit(value1.getId());
        }
        // onComplete is skipped once the subscriber has disposed.
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    @Override
    public final Single<Boolean> apply(Boolean canSave) {
        PrintValuePresenter presenter = this.presenter;
        // Without permission to save, the chain gets true directly, so the next step still
        // receives a value without a save.
        return canSave
            ? presenter.printValue.saveAsync()
            : Single.just(Boolean.TRUE);
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            // Mode 6 also prints the stack trace and reaches loading through the BasePresenter
            // type; unlike mode 5, it leaves the db state alone.
            case 6: {
                Throwable throwable = (Throwable)obj;
                BasePresenter presenter = this.presenter;
                throwable.printStackTrace();
                GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                presenter.loading = false;
                return;
            }
            case 5: {
                Throwable throwable = (Throwable)obj;
                PrintValuePresenter presenter = this.presenter;
                presenter.printValue.restoreDbState();
                presenter.loading = false;
                GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                return;
            }
            // Mode 4 restores the db state before acting; on true the view closes with the value's
            // id, and on false only loading is cleared.
            case 4: {
                Boolean isChanged = (Boolean)obj;
                PrintValuePresenter presenter = this.presenter;
                presenter.printValue.restoreDbState();
                boolean itr = isChanged.booleanValue();
                presenter.loading = false;
                if (itr) {
                    presenter.getViewState().saveClose(presenter.printValue.getId());
                }

                return;
            }
            // Mode 3 neither restores the db state nor clears loading; on true it only closes the
            // view with the value's id.
            case 3: {
                Boolean isSaved = (Boolean)obj;
                PrintValuePresenter presenter = this.presenter;
                boolean prevSaved = isSaved.booleanValue();
                if (prevSaved) {
                    presenter.getViewState().saveClose(presenter.printValue.getId());
                }
                return;
            }
            // True goes to requestClose and false to cancelClose with false; loading is left
            // alone.
            case 2: {
                Boolean isChanged = (Boolean)obj;
                PrintValuePresenter printValuePresenter = this.presenter;
                if (isChanged.booleanValue()) {
                    printValuePresenter.getViewState().requestClose(printValuePresenter.printValue.getId());
                } else {
                    printValuePresenter.getViewState().cancelClose(printValuePresenter.printValue.getId(), false);
                }
                return;
            }
            // Other modes only clear loading and show the message.
            default: {
                Throwable throwable = (Throwable)obj;
                this.presenter.loading = false;
                GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                return;
            }
        }
    }
}
