/*
 * Serves many DocumentActivity buttons from one listener, with kind picking the action. Several
 * kinds copy the edited form fields into the presenter and then call checkModifiedState with a
 * DocumentHandler whose code differs by kind, so the check sees the current input. Kinds 0 and 8
 * read a BooleanPreference by key and, when it yields true, show a one-time dialog or tip instead
 * of the direct action. Other kinds open a date picker, toggle the details panel, start
 * destination store selection or ask to confirm clearing the selection.
 */
package com.renvotec.app.ui.activities.editors;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.ImageButton;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.repos.DocumentPaymentsRepository;
import com.renvotec.app.mvp.presenters.DocumentHandler;
import com.renvotec.app.mvp.presenters.DocumentPresenter;
import com.renvotec.app.mvp.presenters.PresenterStepHandler;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.Calendar;
import java.util.Date;

import net.frederico.showtipsview.ShowTipsBuilder;
import net.frederico.showtipsview.ShowTipsView;

import app.data.tasks.DocumentPaymentsTask;

public final class DocumentClickListener implements View.OnClickListener {

    /**
     * Values 0 to 9 each have a case; any other value behaves exactly like 9.
     */
    public final int kind;
    public final DocumentActivity activity;

    public DocumentClickListener(DocumentActivity documentActivity, int kind) {
        this.kind = kind;
        this.activity = documentActivity;
    }

    @Override
    public final void onClick(View v) {
        Date date;
        // Starts false, so both toggle cases treat the panel as hidden unless it is VISIBLE.
        boolean panelVisible = false;
        DocumentActivity documentActivity = this.activity;
        switch (this.kind) {
            case 0:
                documentActivity.getClass();
                BooleanPreference.Builder builder = BooleanPreference.c("preferences_ask_default_document_state");
                builder.b(true);
                // When this preference check yields true, the same key is built again and e(false)
                // is called, and then the payment state dialog opens instead of loading payments.
                if (builder.a().d()) {
                    BooleanPreference.Builder builder2 = BooleanPreference.c("preferences_ask_default_document_state");
                    builder2.b(true);
                    builder2.a().e(false);
                    // The preselected entry is the debt flag derived from the stored default
                    // document state, and the choice goes to DocumentActivityCallbacks with code
                    // 15.
                    DialogUtils.showSelectObjectDialog(documentActivity, documentActivity.getString(R.string.payment_state), DocumentState.getPaymentStates(), DocumentState.getDebtFlag(DocumentState.valueOf(StockApp.getPrefsManager().defaultDocumentState.getListener.getValue())), true, null, new DocumentActivityCallbacks(documentActivity, 15));
                    return;
                }
                // Otherwise the payments for the current docId are loaded in a Single, and the
                // result goes to PresenterStepHandler 15 together with the edited document.
                DocumentPresenter documentPresenter = documentActivity.documentPresenter;
                // The edited document is captured now, at click time, and not when the
                // asynchronous load finishes.
                Document document = documentActivity.getEditedDocument();
                DocumentPaymentsRepository documentPaymentsRepository = documentPresenter.documentPaymentsRepository;
                int docId = documentPresenter.document.docId;
                documentPaymentsRepository.getClass();
                SingleCreate create = new SingleCreate<>(new DocumentPaymentsTask(documentPaymentsRepository, docId, 2));
                documentPresenter.rxManager.subscribeSingle(create, new PresenterStepHandler(15, documentPresenter, document));
                return;
            case 1:
                documentActivity.getClass();
                // With no document date the picker opens on today. MONTH is zero-based, which
                // DatePickerDialog also expects.
                Calendar instance = Calendar.getInstance();
                date = documentActivity.documentPresenter.document.docDate;
                if (date != null) {
                    instance.setTimeInMillis(date.getTime());
                }
                // DateSetHandler receives the same Calendar instance that seeded the picker, with
                // code 0.
                new DatePickerDialog(documentActivity, R.style.DatePickerTheme, new DateSetHandler(documentActivity, instance, 0), instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH)).show();
                return;
            case 2:
                View view = documentActivity.detailsPanel;
                // A visible panel is hidden and a hidden one is shown. For
                // example, GONE gives showDetails(true, true).
                if (view.getVisibility() == View.VISIBLE) {
                    panelVisible = true;
                }
                documentActivity.showDetails(true ^ panelVisible, true);
                return;
            case 3:
                DocumentPresenter documentPresenter2 = documentActivity.documentPresenter;
                // Fields are copied before checkModifiedState, so the modified check compares the
                // values currently in the form.
                documentPresenter2.copyDocumentFields(documentActivity.getEditedDocument());
                documentPresenter2.checkModifiedState(new DocumentHandler(documentPresenter2, 15));
                return;
            case 4:
                DocumentPresenter documentPresenter3 = documentActivity.documentPresenter;
                // Destination store selection is seeded with the document's current storeId.
                documentPresenter3.getViewState().selectDestStore(documentPresenter3.document.storeId);
                return;
            case 5:
                // Same toggle as kind 2. For example, a VISIBLE panel gives showDetails(false,
                // true).
                if (documentActivity.detailsPanel.getVisibility() == View.VISIBLE) {
                    panelVisible = true;
                }
                documentActivity.showDetails(true ^ panelVisible, true);
                return;
            case 6:
                // Nothing is cleared here; the clearing runs only when the notice dialog calls
                // back into DocumentDialogClickListener with kind 1.
                DialogUtils.showNoticeDialog(documentActivity, documentActivity.clearSelectionTitle, documentActivity.clearSelectionMessage, new DocumentDialogClickListener(documentActivity, 1));
                return;
            case 7:
                // When checkDocument(true) fails, neither the copy nor the modified check runs.
                if (documentActivity.checkDocument(true)) {
                    DocumentPresenter documentPresenter4 = documentActivity.documentPresenter;
                    documentPresenter4.copyDocumentFields(documentActivity.getEditedDocument());
                    documentPresenter4.checkModifiedState(new DocumentHandler(documentPresenter4, 0));
                }
                return;
            case 8:
                documentActivity.getClass();
                BooleanPreference.Builder builder3 = BooleanPreference.c("preferences_show_convert_order_tool_tip");
                builder3.b(true);
                // When this preference check yields true, a tip anchored to stockStateButton is
                // shown with DocumentActivityCallbacks 16, and convertOrder is not called on this
                // click.
                if (builder3.a().d()) {
                    DocumentActivityCallbacks callback = new DocumentActivityCallbacks(documentActivity, 16);
                    ShowTipsBuilder buildDefaultTipsBuilder = GuiUtils.buildDefaultTipsBuilder(documentActivity);
                    ImageButton imageButton = documentActivity.stockStateButton;
                    ShowTipsView showTipsView = buildDefaultTipsBuilder.a;
                    showTipsView.setTarget(imageButton);
                    showTipsView.setDescription(documentActivity.getString(R.string.tip_document_stock));
                    showTipsView.setCallback(callback);
                    showTipsView.setRadius(ResUtils.getDimensionPixelSize(R.dimen.tips_button_radius));
                    showTipsView.b(documentActivity);
                    // After the tip is shown, the same key is built again and e(false) is called.
                    BooleanPreference.Builder builder4 = BooleanPreference.c("preferences_show_convert_order_tool_tip");
                    builder4.b(true);
                    builder4.a().e(false);
                    return;
                }
                // Reached only when the preference check yields false.
                documentActivity.convertOrder();
                return;
            case 9:
                DocumentPresenter documentPresenter5 = documentActivity.documentPresenter;
                documentPresenter5.copyDocumentFields(documentActivity.getEditedDocument());
                documentPresenter5.checkModifiedState(new DocumentHandler(documentPresenter5, 6));
                return;
            default:
                // Duplicates kind 9 and uses DocumentHandler code 6.
                DocumentPresenter documentPresenter6 = documentActivity.documentPresenter;
                documentPresenter6.copyDocumentFields(documentActivity.getEditedDocument());
                documentPresenter6.checkModifiedState(new DocumentHandler(documentPresenter6, 6));
                return;
        }
    }
}
