package com.renvotec.app.mvp.presenters;

import com.renvotec.app.R;
import com.renvotec.app.mvp.views.BaseView;
import com.renvotec.app.mvp.views.CloudDocumentListView;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Success end of a presenter request. Kind 3: the cloud documents were deleted; the local copies of
 * the permitted ids (held in the reference) are deleted too, with a note when some requested ids
 * were left out.
 */
public final class PresenterSuccessConsumer implements Consumer {
    public final BasePresenter presenter;
    public final AtomicReference reference;
    public final String requestedIds;
    public final int kind;

    public PresenterSuccessConsumer(BasePresenter presenter, AtomicReference reference, String requestedIds, int kind) {
        this.presenter = presenter;
        this.reference = reference;
        this.requestedIds = requestedIds;
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        presenter.loading = false;
        BaseView view = (BaseView) presenter.getViewState();
        view.closeProgress();
        view.closeProgressDialog();
        String permittedIds = (String) reference.get();
        if (permittedIds != null && !permittedIds.equals(requestedIds)) {
            GuiUtils.showToastOrDefault(ResUtils.getString(R.string.no_access));
        }
        if (permittedIds != null && !permittedIds.isEmpty()) {
            ((CloudDocumentListView) presenter.getViewState()).deleteLocalDocuments(permittedIds);
        }
    }
}
