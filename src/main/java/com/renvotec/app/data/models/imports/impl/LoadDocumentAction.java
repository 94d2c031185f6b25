/*
 * Holds the parameters for one load and produces an RxJava SingleCreate around a new PrintListTask
 * each time createSingle is called; no task runs until that single is subscribed.
 */
package com.renvotec.app.data.models.imports.impl;

import app.data.tasks.PrintListTask;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.imports.LoadAction;
import com.renvotec.app.data.repos.DocumentRepository;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Passes the store, the destination store, the parsed rows and the document type to
 * PrintListTask.
 */
public class LoadDocumentAction implements LoadAction {

	public final int destStoreId;
	public final int docType;
	public final int storeId;

	@Inject
	public DocumentRepository repository;

	public LoadDocumentAction(int storeId, int destStoreId, int docType) {
		this.storeId = storeId;
		this.destStoreId = destStoreId;
		this.docType = docType;

		// Injection runs last in the constructor, so repository is set before createSingle can be
		// called.
		StockApp.getInstance().getDocumentComponent().injectLoadDocumentAction(this);
	}

	@Override
	public final SingleCreate createSingle(ArrayList<String[]> data) {
		return new SingleCreate<>(new PrintListTask(repository, storeId, destStoreId, data, docType));
	}
}
