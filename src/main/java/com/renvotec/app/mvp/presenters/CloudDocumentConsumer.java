/*
 * A single Consumer class serves three callbacks of CloudDocumentPresenter, chosen by mode. Each
 * branch reads the presenter's view state and updates it with the value it is given.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CloudDocumentView;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Attachment callbacks of CloudDocumentPresenter. Mode 0 takes the loaded attachment list, mode 1
 * an error and mode 2 the name of a downloaded attachment.
 */
public final class CloudDocumentConsumer implements Consumer {
    public final CloudDocumentPresenter presenter;
    public final int mode;

    public CloudDocumentConsumer(CloudDocumentPresenter presenter, int mode) {
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override
    public final void accept(Object obj) {
        CloudDocumentView view = presenter.getViewState();
        switch (mode) {
            case 0:
                view.showAttachmentsDialogLoading(false);
                // The value is cast to List without checking its elements.
                view.onFetchAttachmentsFinished((List) obj);
                return;
            // Only this branch clears presenter.loading. The toast text comes from the error's
            // localized message.
            case 1:
                presenter.loading = false;
                view.showAttachmentsDialogLoading(false);
                GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
                return;
            // Every mode other than 0 and 1 lands here, and the value is cast to String, so any
            // other type throws ClassCastException.
            default:
                view.openAttachment((String) obj);
        }
    }
}
