/*
 * Shows and edits the payments of one document. restoreDocId reads the document id from the Intent
 * and closes the view for an unsaved document. onFirstViewAttach loads the document and then
 * loadPayments, which runs the payments task through a chain of DocPaymentsCallbacks stages.
 * savePayment and deletePayment reload the list after they succeed, and loadPayment keeps one
 * fetched payment in the payment field.
 */
package com.renvotec.app.mvp.presenters;

import android.content.Intent;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentPayment;
import com.renvotec.app.data.repos.DocumentPaymentsRepository;
import com.renvotec.app.mvp.views.DocPaymentsView;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.internal.operators.single.SingleCreate;

import app.data.tasks.DocumentPaymentsTask;

import moxy.InjectViewState;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.data.managers.MultiModeHandler;

@InjectViewState
public class DocPaymentsPresenter extends BasePresenter<DocPaymentsView> {
	/**
	 * Set by restoreDocId; -1 means the document has not been saved.
	 */
	@State
	int docId;

	public DocumentPaymentsRepository paymentsRepository;

	public Document document;

	public DocPaymentsPresenter() {
		StockApp.getInstance().getDocumentComponent().injectDocPaymentsPresenter(this);
	}

	@Override
	public final void onFirstViewAttach() {
		super.onFirstViewAttach();
		// The same action goes in both handler slots, so the list loads after the document; errors
		// go to MultiModeHandler(28).
		Action loadPaymentsAction = this::loadPayments;
		rxManager.subscribeCompletableWithHandlers(
				Completable.create(emitter -> {
					document.getData(docId);
					emitter.onComplete();
				}),
				loadPaymentsAction,
				loadPaymentsAction,
				new MultiModeHandler(28));
	}

	public final void restoreDocId(Intent intent) {
		// The id is stored even when it is -1; the toast and closeView then follow.
		if ((docId = intent.getIntExtra("CURRENT_DOC_ID", -1)) == -1){
			GuiUtils.showToastOrDefault(ResUtils.getString(R.string.document_not_saved));
			getViewState().closeView();
		}
	}

	/**
	 * Skipped while busy. busy is cleared on success, on error and on disposal.
	 */
	public final void loadPayments() {
		if (loading){
			return;
		}
		loading = true;
		getViewState().showProgress();

		// The list goes to the view first (DocPaymentsCallbacks mode 2), then the document's
		// summary is loaded (mode 3) and shown by mode 4.
		Disposable disposable = new SingleCreate<>(new DocumentPaymentsTask(paymentsRepository, docId, 0))
				.subscribeOn(rxManager.subscribeScheduler)
				.observeOn(rxManager.observeScheduler)
				.flatMap(new DocPaymentsCallbacks(this, 2))
				.observeOn(rxManager.subscribeScheduler)
				.flatMap(new DocPaymentsCallbacks(this, 3))
				.observeOn(rxManager.observeScheduler)
				.doOnDispose(new DocPaymentsCompleteAction(this, 0))
				.subscribe(new DocPaymentsCallbacks(this, 4), new DocPaymentsCallbacks(this, 5));
		// Tracked so the chain is disposed with the presenter, which also clears loading.
		addDisposable(disposable);
	}

	public final void loadPayment(int paymentId) {
        // Returns the repository's shared payment object, so payment and
        // paymentsRepository.payment end up as the same instance; payment is only set on the
        // observe scheduler.
        Disposable disposable = Single.fromCallable(() -> {
                    paymentsRepository.payment.getData(paymentId);
                    return paymentsRepository.payment;
                })
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.observeScheduler)
                .subscribe(documentPayment -> payment = documentPayment, Throwable::printStackTrace);
        addDisposable(disposable);
    }

	public DocumentPayment payment;

	public final void savePayment(DocumentPayment payment) {
        // The document id is set before saving, so the payment belongs to this document.
        payment.documentId = docId;
        Disposable disposable = payment.saveAsync()
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.observeScheduler)
                .subscribe(saved -> loadPayments(), Throwable::printStackTrace);
        addDisposable(disposable);
    }

	/**
	 * Deletes the payment with this id, then reloads the list.
	 */
	public final void deletePayment(int paymentId) {
        Disposable disposable = Single.fromCallable(() -> {
                    // Only the id is set; a new object carrying just the key is enough to delete
                    // the record.
                    DocumentPayment deleted = new DocumentPayment();
                    deleted.paymentId = paymentId;
                    return deleted.delete();
                })
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.observeScheduler)
                .subscribe(done -> loadPayments(), Throwable::printStackTrace);
        addDisposable(disposable);
    }
}
