/*
 * Stores a group id and has the directories component inject TovarRepository during construction.
 * Each createSingle call wraps a new RepoTask, built from the repository, the group id, the rows
 * and the fixed argument 4, in an RxJava SingleCreate.
 */
package com.renvotec.app.data.models.imports.impl;

import app.data.tasks.RepoTask;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.imports.LoadAction;
import com.renvotec.app.data.repos.TovarRepository;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

import javax.inject.Inject;

public class LoadTovarAction implements LoadAction {

	public final int groupId;

	@Inject
	public TovarRepository repository;

	public LoadTovarAction(int groupId) {
		this.groupId = groupId;

		StockApp.getInstance().getDirectoriesComponent().injectLoadTovarAction(this);
	}

	@Override
	public final SingleCreate createSingle(ArrayList<String[]> data) {
		return new SingleCreate<>(new RepoTask(repository, groupId, data, 4));
	}
}
