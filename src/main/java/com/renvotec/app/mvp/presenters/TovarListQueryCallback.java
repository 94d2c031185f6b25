/*
 * Holds one query string for two TovarListPresenter stream steps. As a Function, apply builds a
 * Single from the repository's current tovar and the query. As a Consumer, accept takes the
 * resulting Boolean and either asks the view about deleting with dependencies or runs a search
 * with the same query.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.models.Tovar;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

public final class TovarListQueryCallback implements Consumer, Function {
    public final TovarListPresenter presenter;
    public final String query;

    public TovarListQueryCallback(TovarListPresenter tovarListPresenter, String query) {
        this.presenter = tovarListPresenter;
        this.query = query;
    }

    @Override
    public final void accept(Object obj) {
        TovarListPresenter tovarListPresenter = this.presenter;
        // False runs a search for the query; true instead asks the view about deletion with
        // dependencies, passing the query along.
        if (!((Boolean) obj).booleanValue()) {
            tovarListPresenter.searchTovars(this.query);
        } else {
            tovarListPresenter.getViewState().askForDeleteWithDependencies(this.query);
        }
    }

    @Override
    public final Object apply(Object obj) {
        Tovar tovar = this.presenter.tovarRepository.tovar;
        com.google.firebase.remoteconfig.internal.SingleTaskDispatcher onSubscribe = new com.google.firebase.remoteconfig.internal.SingleTaskDispatcher(6, tovar, this.query);
        return new SingleCreate(onSubscribe);
    }
}
