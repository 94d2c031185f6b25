/*
 * Routes the results and errors of the document list presenter's reactive calls back into that
 * presenter, so one class stands in for several callbacks. The kind given at construction picks a
 * branch in accept. Most branches clear the presenter's loading flag and then do one of these:
 * show a toast from an error or message, refresh the list, open a document for editing, or toggle
 * the empty layout. The value passed to accept must match the type its branch casts to (Throwable,
 * Boolean, Document, String or Integer), or a ClassCastException is thrown.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.R;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.functions.Consumer;

public final class DocumentListCallbackConsumer implements Consumer {
    /**
     * Branch selector read by accept. Values 0 to 7 have their own branch, and any other value
     * falls to the default error branch.
     */
    public final int kind;
    public final DocumentListPresenter presenter;

    public DocumentListCallbackConsumer(DocumentListPresenter documentListPresenter, int i) {
        this.kind = i;
        this.presenter = documentListPresenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                DocumentListPresenter documentListPresenter = this.presenter;
                documentListPresenter.loading = false;
                GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
                return;
            case 1:
                DocumentListPresenter documentListPresenter2 = this.presenter;
                documentListPresenter2.loading = false;
                // A false result only clears loading, so the view keeps the list it already shows.
                if (((Boolean) obj).booleanValue()) {
                    documentListPresenter2.getViewState().refreshList();
                    return;
                }
                return;
            case 2:
                this.presenter.loading = false;
                GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
                return;
            case 3:
                Document document = (Document) obj;
                // Only the view is asked to open the editor; this branch leaves loading as it was,
                // unlike the others.
                this.presenter.getViewState().editDocument(document.getTypeCode(), document.docId, document.storeId);
                return;
            case 4:
                this.presenter.loading = false;
                GuiUtils.showToastOrDefault((String) obj);
                return;
            // List-load failure clears isLoading rather than inProgress, and still ends the load
            // so the progress indicator and paginator state do not stay stuck.
            case 5:
                Throwable th = (Throwable) obj;
                DocumentListPresenter documentListPresenter5 = this.presenter;
                documentListPresenter5.isLoading = false;
                GuiUtils.showToastOrDefault(th.getLocalizedMessage());
                documentListPresenter5.getViewState().closeProgress();
                documentListPresenter5.getViewState().loadComplete();
                return;
            case 6:
                // A count of 0 or less shows the empty layout; for example, 0 shows it and 3 hides
                // it.
                this.presenter.getViewState().setEmptyLayout(((Integer) obj).intValue() <= 0);
                return;
            case 7:
                DocumentListPresenter documentListPresenter6 = this.presenter;
                documentListPresenter6.loading = false;
                documentListPresenter6.getViewState().refreshList();
                return;
            default:
                this.presenter.loading = false;
                // The localized load-documents error text is put in front of the Throwable's
                // message, so kinds outside 0 to 7 must be given a Throwable.
                GuiUtils.showToastOrDefault(ResUtils.getString(R.string.error_load_documents) + ((Throwable) obj).getLocalizedMessage());
                return;
        }
    }
}
