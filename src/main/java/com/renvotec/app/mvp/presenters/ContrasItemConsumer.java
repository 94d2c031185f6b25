package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.mvp.views.ContrasListView;

import io.reactivex.functions.Consumer;

/**
 * Receives one loaded contragent from the list. Kind 0 (the only kind) opens it in the editor: as a
 * new entry of the same type when copy is set, otherwise for editing.
 */
public final class ContrasItemConsumer implements Consumer<Contragent> {
    public final ContrasListPresenter presenter;
    public final boolean copy;
    public final int kind;

    public ContrasItemConsumer(ContrasListPresenter presenter, boolean copy, int kind) {
        this.presenter = presenter;
        this.copy = copy;
        this.kind = kind;
    }

    @Override
    public void accept(Contragent contragent) {
        ContrasListView view = presenter.getViewState();
        if (copy) {
            view.addContras(contragent);
        } else {
            view.editContras(contragent);
        }
    }
}
