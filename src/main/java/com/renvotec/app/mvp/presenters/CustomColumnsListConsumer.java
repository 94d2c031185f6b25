/*
 * Handles the results of the custom column list presenter's streams, with the mode choosing the
 * branch. A loaded list goes to the view, an error becomes a toast, and a true flag reloads the
 * list. After a list arrives, a still-set needsLoad flag starts the availability check, whose
 * mode-0 callback may clear that flag.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CustomColumnsListBaseView;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class CustomColumnsListConsumer implements Consumer {
    public final int mode;
    public final CustomColumnsListBasePresenter presenter;

    public CustomColumnsListConsumer(CustomColumnsListBasePresenter customColumnsListBasePresenter, int i) {
        this.mode = i;
        this.presenter = customColumnsListBasePresenter;
    }

    @Override
    public final void accept(Object obj) {
        switch(this.mode) {
            // In the default mode only a true flag reloads, passing true to loadList; false does
            // nothing and leaves loading as it was.
            default: {
                Boolean itr = (Boolean)obj;
                CustomColumnsListBasePresenter presenter = this.presenter;
                boolean itr1 = itr.booleanValue();
                if (itr1) {
                    presenter.loadList(true);
                }
                return;
            }
            case 1: {
                Throwable throwable = (Throwable)obj;
                CustomColumnsListBasePresenter presenter = this.presenter;
                presenter.loading = false;
                GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                ((CustomColumnsListBaseView)presenter.getViewState()).closeProgress();
                return;
            }
            case 0: {
                ArrayList customColumns = (ArrayList)obj;
                CustomColumnsListBasePresenter presenter = this.presenter;
                presenter.loading = false;
                ((CustomColumnsListBaseView)presenter.getViewState()).onDataLoaded(customColumns);
                ((CustomColumnsListBaseView)presenter.getViewState()).closeProgress();
                // The check runs only while needsLoad is set; its mode-0 callback clears the flag
                // when the feature is off, so later list loads skip the check.
                if (presenter.needsLoad) {
                    presenter.checkCustomColumnsAvailability(new CustomColumnsListFunction(presenter, 0));
                    return;
                }
            }
        }
    }
}
