package com.renvotec.app.data.models.imports.impl;

import app.data.tasks.PrintListTask;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.imports.LoadAction;
import com.renvotec.app.data.repos.DocumentRepository;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Passes the document type, the expected row and column counts, and the parsed rows to
 * PrintListTask.
 */
public class LoadDocumentAction implements LoadAction {

	public final int rowCount;
	public final int columnCount;
	public final int type;

	@Inject
	public DocumentRepository repository;

	public LoadDocumentAction(int type, int rowCount, int columnCount) {
		this.type = type;
		this.rowCount = rowCount;
		this.columnCount = columnCount;

		// repository is filled here, so StockApp must be initialised before construction.
		StockApp.getInstance().getDocumentComponent().injectLoadDocumentAction(this);
	}

	@Override
	public final SingleCreate createSingle(ArrayList<String[]> data) {
		// Each call builds a new Single, and nothing runs until it is subscribed.
		return new SingleCreate<>(new PrintListTask(repository, type, rowCount, data, columnCount));
	}
}
