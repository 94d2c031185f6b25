/*
 * Handles two click actions on DocLinesActivity, chosen by kind. Kind 0 shows the scan view, but
 * only when the presenter's document is an inner document. Any other kind first runs checkStores
 * and then asks the view to select a tovar within the document's storeId. If either step throws,
 * the exception is printed and its localized message is shown as a toast.
 */
package com.renvotec.app.ui.activities.editors;

import android.view.View;

import com.renvotec.app.mvp.presenters.DocLinePresenter;
import com.renvotec.app.utils.GuiUtils;

public final class DocLineClickListener implements View.OnClickListener {
    public final DocLinesActivity activity;
    public final int kind;
    public DocLineClickListener(DocLinesActivity docLinesActivity, int kind) {
        this.kind = kind;
        this.activity = docLinesActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            default:
                DocLinePresenter docLinePresenter = this.activity.docLinePresenter;
                docLinePresenter.getClass();
                try {
                    // checkStores runs first, so a failing check skips the selection and goes
                    // straight to the toast.
                    docLinePresenter.document.checkStores();
                    docLinePresenter.getViewState().selectTovarAt(docLinePresenter.document.storeId);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    GuiUtils.showToastOrDefault(e.getLocalizedMessage());
                    return;
                }
            case 0:
                DocLinePresenter presenter = this.activity.docLinePresenter;
                // For a document that is not an inner document, the click does nothing.
                if (presenter.document.isInnerDoc()) {
                    presenter.getViewState().showScan();
                    return;
                }
                return;

        }
    }
}
