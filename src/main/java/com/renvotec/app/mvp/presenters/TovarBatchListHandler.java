/*
 * Action run when a TovarBatchListPresenter stream completes. Mode 0 prices the presenter's
 * current item for its document and opens the selection view with a fresh line's custom columns.
 * Any other mode clears loading and closes progress.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.models.CloudDocumentLines;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.mvp.views.TovarBatchListView;

import io.reactivex.functions.Action;

import java.util.ArrayList;

public final class TovarBatchListHandler implements Action {
    public final int mode;
    public final TovarBatchListPresenter tovarBatchListPresenter;

    public TovarBatchListHandler(TovarBatchListPresenter tovarBatchListPresenter,
                                 int i) {
        this.mode = i;
        this.tovarBatchListPresenter = tovarBatchListPresenter;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                TovarBatchListPresenter presenter = this.tovarBatchListPresenter;
                Document document = presenter.document;
                Tovar tovar = presenter.tovar;
                // The price depends on both the document and the item, so it reflects their state
                // at the moment this action runs.
                double price = PriceManager.getTovarPrice(document, tovar);
                // A new line set, reset by setDefaults, feeds the operations view. The quantity
                // starts at 1.0.
                DocumentLines lines = new CloudDocumentLines();
                lines.setDefaults();
                TovarBatchListView viewState = presenter.getViewState();
                DocType docType = presenter.document.docType;
                ArrayList list = lines.customColumns;
                Tovar currentTovar = presenter.tovar;
                                // The name, measure and id are read from presenter.tovar at call
                                // time, while the price was computed just before.
                                viewState.selectTovar(docType, list, currentTovar.name,
                        presenter.tovar.measure, presenter.tovar.tovarId, 1.0, price);
                return;
            }
            default: {
                TovarBatchListPresenter presenter = this.tovarBatchListPresenter;
                // Unlike mode 0, this branch changes only the flag and the progress display.
                presenter.loading = false;
                presenter.getViewState().closeProgress();
            }
        }
    }

}
