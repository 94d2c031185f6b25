/*
 * Groups TovarListPresenter's RxJava Consumer and Function callbacks in one class, with mode
 * choosing the behaviour and id passed on to the view or to the next task. As a Consumer it
 * forwards a result to the view. As a Function, mode 2 and the default branch store a loaded item
 * or list in presenter.tovarCache before returning the next Single, and mode 3 wraps the list in
 * an ActionDispatcher.
 */
package com.renvotec.app.mvp.presenters;

import app.data.tasks.ActionDispatcher;
import app.data.tasks.TagSingleTask;
import app.data.tasks.TovarQueryTask;

import com.renvotec.app.data.models.Tovar;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.HashMap;

public final class TovarListFunctions implements Consumer, Function {
    // selects which callback this instance performs
    public final int mode;
    public final TovarListPresenter presenter;
    public final int id;

    /**
     * This constructor fixes mode 5 and id 55, so as a Consumer the instance asks the view for
     * load quantities, and as a Function it takes the default branch.
     */
    public TovarListFunctions(TovarListPresenter presenter) {
        mode = 5;
        this.presenter = presenter;
        id = 55;
    }

    @Override
    public void accept(Object value) {
        switch (mode) {
            case 0: {
                HashMap result = (HashMap) value;
                presenter.getViewState().openParent(id, result);
                return;
            }
            case 1: {
                ArrayList list = (ArrayList) value;
                // An empty list shows nothing, and so does a list of any size in the other
                // Consumer branches.
                if (list.size() > 0) {
                    presenter.getViewState().showImages(id);
                }
                return;
            }
            case 5: {
                ArrayList list = (ArrayList) value;
                presenter.getViewState().askLoadQuantity(id, list);
                return;
            }
            // Every mode other than 0, 1 and 5, including 2 and 3, expects an Integer here.
            default: {
                presenter.getViewState().editGroup((Integer) value, id);
                return;
            }
        }
    }

    @Override
    public Object apply(Object value) {
        switch (mode) {
            case 2: {
                Tovar t = (Tovar) value;
                presenter.tovarCache.tovar = t;
                return new SingleCreate<>(new TovarQueryTask(presenter.tovarRepository, id, 4));
            }
            case 3: {
                ArrayList list = (ArrayList) value;
                return new SingleCreate<>(new ActionDispatcher(list, id, 3));
            }
            default: {
                ArrayList list = (ArrayList) value;
                presenter.tovarCache.tovarList = list;
                return new SingleCreate<>(new TagSingleTask(presenter.tagRepository, id, 0));
            }
        }
    }

    public TovarListFunctions(TovarListPresenter presenter, int id, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.id = id;
    }
}
