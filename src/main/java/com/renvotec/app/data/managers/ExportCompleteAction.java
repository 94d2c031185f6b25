/*
 * Runs one of three unrelated completion steps chosen by an index, holding its inputs as untyped
 * objects that each branch casts to the type it needs. Index 0 reports a finished single-file
 * export to an ExportManager, index 1 copies a group into a presenter and then signals a callback,
 * and any other index ends a list load on a TovarListPresenter. The meaning of target, firstArg
 * and secondArg therefore depends on the index passed to the constructor, and a mismatch shows up
 * only as a ClassCastException when run is called.
 */
package com.renvotec.app.data.managers;

import android.net.Uri;

import com.renvotec.app.data.beans.DataSource;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.events.ui.ExportCompleteEvent;
import com.renvotec.app.mvp.presenters.TovarGroupPresenter;
import com.renvotec.app.mvp.presenters.TovarListPresenter;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class ExportCompleteAction implements Action {
    public final int caseIndex;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public ExportCompleteAction(Object target, Object firstArg, Object secondArg, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                // On this path firstArg must be the file name and secondArg the Uri, and the error
                // slot is left null.
                ExportManager exportManager = (ExportManager) this.target;
                DataSource dataSource = exportManager.dataSource;
                exportManager.handleExportResult(new ExportCompleteEvent(dataSource, (Uri) this.secondArg, (String) this.firstArg, exportManager.exportAction, null, exportManager.docType));
                return;
            // The group is copied before the callback's onComplete runs.
            case 1:
                ((TovarGroupPresenter) this.target).copyFrom((TovarGroup) this.firstArg);
                ((BaseCallback) this.secondArg).onComplete();
                return;
            default:
                TovarListPresenter tovarListPresenter = (TovarListPresenter) this.target;
                // The loading flag and progress dialog are cleared first, so the view leaves its
                // busy state even when no data is delivered below.
                tovarListPresenter.loading = false;
                tovarListPresenter.getViewState().closeProgressDialog();
                tovarListPresenter.getViewState().loadComplete();
                // Both references are read at completion time, so the values the load stored last
                // are the ones used; when the flag is false the view gets loadComplete but no
                // getDataFinished call.
                if ((Boolean) ((AtomicReference) this.firstArg).get()) {
                    tovarListPresenter.getViewState().getDataFinished((ArrayList) ((AtomicReference) this.secondArg).get(), tovarListPresenter.useMultiselect, tovarListPresenter.copyMode);
                    return;
                }
                return;
        }
    }
}
