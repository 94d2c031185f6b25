package com.renvotec.app.utils.outlines;

import com.renvotec.app.data.repos.customcolumns.CustomColumnBaseRepository;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import java.util.ArrayList;

/**
 * Stores the order of the custom columns as given in the list. Nothing is saved once the
 * subscriber has disposed.
 */
public final class ColumnSortSaveSource implements CompletableOnSubscribe {
    public final CustomColumnBaseRepository repository;
    public final ArrayList columns;

    public ColumnSortSaveSource(CustomColumnBaseRepository repository, ArrayList columns) {
        this.repository = repository;
        this.columns = columns;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        if (!emitter.isDisposed()) {
            repository.saveSortOrder(columns);
            emitter.onComplete();
        }
    }
}
