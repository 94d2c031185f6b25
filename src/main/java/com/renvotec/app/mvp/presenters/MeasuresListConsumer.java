/*
 * Handles results for a MeasuresListPresenter, chosen by id. Ids 0 and 1 are the success and error
 * handlers of loadMeasures, and both clear the presenter's loading flag. Ids 2, 3 and any other id
 * take a Boolean from some other operation and reload the list only when it is true.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class MeasuresListConsumer implements Consumer {
    public final int id;
    public final MeasuresListPresenter presenter;

    public MeasuresListConsumer(MeasuresListPresenter measuresListPresenter, int i) {
        this.id = i;
        this.presenter = measuresListPresenter;
    }

    @Override
    public final void accept(Object obj) {
        MeasuresListPresenter measuresListPresenter = this.presenter;
        switch (this.id) {
            case 0:
                ArrayList arrayList = (ArrayList) obj;
                // Loading must be cleared here, because loadMeasures returns at once while the
                // flag is set. Without this the list could never be reloaded.
                measuresListPresenter.loading = false;
                measuresListPresenter.getViewState().onGetDataFinished(arrayList);
                measuresListPresenter.getViewState().closeProgress();
                return;
            case 1:
                Throwable th = (Throwable) obj;
                // The error path also clears the flag, so a failed load does not block later
                // reloads.
                measuresListPresenter.loading = false;
                measuresListPresenter.getViewState().closeProgress();
                GuiUtils.showToastOrDefault(th.getLocalizedMessage());
                return;
            // The reload goes through loadMeasures' loading guard, so a true that arrives while a
            // load is still running is dropped rather than queued.
            case 2:
                Boolean bool = (Boolean) obj;
                if (bool.booleanValue()) {
                    measuresListPresenter.loadMeasures();
                    return;
                }
                return;
            case 3:
                Boolean bool2 = (Boolean) obj;
                if (bool2.booleanValue()) {
                    measuresListPresenter.loadMeasures();
                    return;
                }
                return;
            default:
                Boolean bool3 = (Boolean) obj;
                if (bool3.booleanValue()) {
                    measuresListPresenter.loadMeasures();
                    return;
                }
                return;
        }
    }
}
