/*
 * Bundles the callbacks of a contragent edit screen into one object whose integer mode picks the
 * branch of accept, while apply and subscribe ignore the mode. subscribe prepares the shared
 * presenter.contragent, either blank or loaded by id. apply turns the can-save flag into either a
 * save or a ready true. accept then handles the save result, errors, the changed check and a
 * documents summary. Every accept branch except mode 5 clears presenter.loading.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class ContrasCallbacks implements Function<Boolean, Single<Boolean>>, Consumer, CompletableOnSubscribe {
    public final int mode;
    public final ContrasPresenter presenter;

    public ContrasCallbacks(ContrasPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final Single<Boolean> apply(Boolean canSave) {
        ContrasPresenter presenter = this.presenter;
        // When saving isn't allowed, the chain still gets true, so the next step runs without a
        // save.
        return canSave
                ? presenter.contragent.saveAsync()
                : Single.just(Boolean.TRUE);
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        ContrasPresenter presenter = this.presenter;
        Contragent contragent = presenter.contragent;
        int id = contragent.id;
        // An id of -2 marks a new record: it is initialised fresh and given the presenter's
        // contrasType instead of being loaded by id.
        if (id == -2) {
            contragent.initNew();
            presenter.contragent.type =
                    presenter.contrasType;
        } else {
            contragent.loadForEdit(id);
        }

        // Completion is only signalled to a subscriber that hasn't disposed.
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    @Override
    public void accept(Object value) {
        switch (this.mode) {
            // Mode 2 restores the db state before the flag is read; the view is closed with the
            // record's id only on true, and on false only loading is cleared.
            case 2: {
                Boolean isSaved = (Boolean)value;
                ContrasPresenter presenter = this.presenter;
                presenter.contragent.restoreDbState();
                boolean itr = isSaved.booleanValue();
                presenter.loading = false;
                if (itr) {
                    presenter.getViewState().saveClose(presenter.contragent.id);
                }

                return;
            }
            // Mode 3 differs from mode 4 only in restoring the record's db state before the error
            // toast.
            case 3: {
                Throwable throwable = (Throwable)value;
                ContrasPresenter presenter = this.presenter;
                presenter.contragent.restoreDbState();
                presenter.loading = false;
                GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                return;
            }
            case 4: {
                Throwable throwable = (Throwable)value;
                this.presenter.loading = false;
                GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                return;
            }
            // Mode 5 leaves loading untouched: true goes to requestClose and false to cancelClose
            // with false, both with the record's id.
            case 5: {
                Boolean isChanged = (Boolean)value;
                ContrasPresenter presenter = this.presenter;
                int id = presenter.contragent.id;
                if (isChanged.booleanValue()) {
                    presenter.getViewState().requestClose(id);
                } else {
                    presenter.getViewState().cancelClose(id, false);
                }
                return;
            }
            // Any other mode treats the value as a documents summary, and the view gets it before
            // loading is cleared.
            default: {
                Document.DocSummary summary = (Document.DocSummary)value;
                ContrasPresenter presenter = this.presenter;
                presenter.getViewState().showDocsSummary(summary);
                presenter.loading = false;
            }
        }
    }
}
