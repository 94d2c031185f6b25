/*
 * Runs two steps of a MenuPresenter chain. Each step appends the list it receives to a shared list
 * held in an AtomicReference and returns the Single for the next load. Id 0 follows up with the
 * gallery images of all tovars, and any other id follows up with the tovar group query. The
 * reference must already hold a non-null ArrayList, and it builds up results across the steps.
 */
package com.renvotec.app.mvp.presenters;

import android.database.Cursor;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.orm.tables.TovarImageTable;
import com.renvotec.app.data.repos.TovarRepository;

import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.data.tasks.CallbackDispatcher;
import app.data.tasks.TovarGroupQuery;

public final class MenuGalleryFunction implements Function {
    public final int id;
    public final MenuPresenter presenter;
    /**
     * Shared with the other steps of the chain. It holds the list that collects every step's
     * results.
     */
    public final AtomicReference reference;

    public MenuGalleryFunction(MenuPresenter menuPresenter, AtomicReference atomicReference, int i) {
        this.id = i;
        this.presenter = menuPresenter;
        this.reference = atomicReference;
    }

    @Override
    public final Object apply(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        switch (this.id) {
            case 0:
                MenuPresenter menuPresenter = this.presenter;
                AtomicReference atomicReference = this.reference;
                ((ArrayList) atomicReference.get()).addAll(arrayList);
                TovarRepository tovarRepository = menuPresenter.tovarRepository;
                DbObject dbObject = tovarRepository.tovar;
                String allTovarsGalleryImages = TovarImageTable.getAllTovarsGalleryImages();
                // The query runs synchronously inside apply when the previous result arrives, not
                // when the returned Single is subscribed. Only the cursor is handed on.
                Cursor cursor = dbObject.dbHelper.execQuery(allTovarsGalleryImages, null);
                String filePathColumn = TovarImageTable.getFilePathColumn();
                // The cursor and the file path column name go to CallbackDispatcher to be turned
                // into the next result.
                return new SingleCreate(new CallbackDispatcher(tovarRepository, cursor, filePathColumn, 4));
            default:
                MenuPresenter menuPresenter2 = this.presenter;
                ((ArrayList) this.reference.get()).addAll(arrayList);
                return new SingleCreate(new TovarGroupQuery(menuPresenter2.tovarGroupRepository, 0));
        }
    }
}
