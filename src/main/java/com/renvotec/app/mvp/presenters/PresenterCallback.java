/*
 * Routes Rx results back to several list presenters through one class: the int kind picks which
 * presenter type the stored presenter is cast to, and what is done with the value. accept handles
 * a contragent pick, a cloud-print error, document lines, gallery images and a
 * select-for-inventory page. apply handles a goods page for TovarListPresenter and ignores kind.
 * Each branch writes presenter fields such as loading or the pagination offset before it calls the
 * view state.
 */
package com.renvotec.app.mvp.presenters;

import android.util.Log;

import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.mvp.views.BaseItemGalleryView;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public final class PresenterCallback implements Consumer, Function {
    /**
     * Branch selector; the presenter passed in must be of the type that branch casts to, or the
     * cast throws ClassCastException.
     */
    public final int kind;
    public final BasePresenter presenter;
    /**
     * Its meaning depends on kind: it gates selection for kind 0 and the toast for kind 2, and
     * elsewhere it is passed on to the offset or view calls.
     */
    public final boolean flag;

    public PresenterCallback(BasePresenter basePresenter, boolean flag, int kind) {
        this.kind = kind;
        this.presenter = basePresenter;
        this.flag = flag;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Contragent contragent = (Contragent) obj;
                boolean flag = this.flag;
                ContrasListPresenter contrasListPresenter = (ContrasListPresenter) this.presenter;
                // Selection happens only when flag is false and the list is in select mode; for
                // example, flag true with selectMode true still opens the editor.
                if (!flag && contrasListPresenter.selectMode) {
                    contrasListPresenter.getViewState().selectContras(contragent);
                    return;
                } else {
                    contrasListPresenter.getViewState().editContras(contragent);
                    return;
                }
            case 2:
                Throwable error = (Throwable) obj;
                CloudPrintListPresenter cloudPrintListPresenter = (CloudPrintListPresenter) this.presenter;
                cloudPrintListPresenter.loading = false;
                cloudPrintListPresenter.getViewState().closeProgress();
                // Without flag the error is dropped after loading is cleared and the progress is
                // closed.
                if (this.flag) {
                    GuiUtils.showToastOrDefault(error.getLocalizedMessage());
                    return;
                }
                return;
            case 3:
                ArrayList docLines = (ArrayList) obj;
                DocumentPresenter documentPresenter = (DocumentPresenter) this.presenter;
                documentPresenter.isLoading = false;
                int size = docLines.size();
                // The offset call always gets true here, whatever flag holds; flag only goes on to
                // getDataFinished.
                documentPresenter.paginationManager.updateOffset(size, true);
                documentPresenter.isRestoringState = false;
                Log.d("document_changed", "handle get doc lines count = " + docLines.size());
                documentPresenter.getViewState().getDataFinished(documentPresenter.document, docLines, this.flag);
                documentPresenter.getViewState().closeProgress();
                return;
            case 4:
                ArrayList images = (ArrayList) obj;
                ((BaseItemGalleryView) ((GalleryImagePresenter) this.presenter).getViewState()).showImages(images, this.flag);
                return;
            default:
                // Any kind other than 0, 2, 3 and 4, including 1, lands here.
                ArrayList items = (ArrayList) obj;
                SelectForInventPresenter selectForInventPresenter = (SelectForInventPresenter) this.presenter;
                selectForInventPresenter.loading = false;
                int itemCount = items.size();
                selectForInventPresenter.paginationManager.updateOffset(itemCount, this.flag);
                selectForInventPresenter.getViewState().getDataFinished(items);
                selectForInventPresenter.getViewState().closeProgress();
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        // Runs regardless of kind; the offset moves by the page size, so a page of 20 rows gives
        // updateOffset(20, flag).
        ArrayList list = (ArrayList) obj;
        TovarListPresenter tovarListPresenter = (TovarListPresenter) this.presenter;
        int size = list.size();
        tovarListPresenter.paginationManager.updateOffset(size, this.flag);
        tovarListPresenter.getViewState().getDataFinished(list, tovarListPresenter.useMultiselect, tovarListPresenter.copyMode);
        tovarListPresenter.getViewState().closeProgress();
        // Returns a Single of TRUE, so this can sit inside a flatMap and let the chain go on.
        return Single.just(Boolean.TRUE);
    }
}
