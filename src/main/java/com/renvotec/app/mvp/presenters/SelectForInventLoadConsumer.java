/*
 * Consumer for the SelectForInvent presenter's load results and errors, branching on the kind
 * given at construction. Kind 1 takes an ArrayList of results; kind 0 and every other kind take a
 * Throwable and show its localized message. Each branch clears the loading flag and closes the
 * view's progress.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class SelectForInventLoadConsumer implements Consumer {
    /**
     * Selects the branch in accept: 1 is the success path, and any other value treats the argument
     * as an error.
     */
    public final int kind;
    public final SelectForInventPresenter presenter;

    public SelectForInventLoadConsumer(SelectForInventPresenter selectForInventPresenter, int i) {
        this.kind = i;
        this.presenter = selectForInventPresenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                SelectForInventPresenter selectForInventPresenter = this.presenter;
                selectForInventPresenter.loading = false;
                GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
                selectForInventPresenter.getViewState().closeProgress();
                return;
            case 1:
                ArrayList arrayList = (ArrayList) obj;
                SelectForInventPresenter selectForInventPresenter2 = this.presenter;
                selectForInventPresenter2.loading = false;
                selectForInventPresenter2.getViewState().closeProgress();
                // An empty list clears the view instead of being passed on, so getDataFinished
                // receives only non-empty lists.
                if (arrayList.size() == 0) {
                    selectForInventPresenter2.getViewState().clearList();
                    return;
                } else {
                    selectForInventPresenter2.getViewState().getDataFinished(arrayList);
                    return;
                }
            default:
                SelectForInventPresenter selectForInventPresenter3 = this.presenter;
                selectForInventPresenter3.loading = false;
                GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
                selectForInventPresenter3.getViewState().closeProgress();
                return;
        }
    }
}
