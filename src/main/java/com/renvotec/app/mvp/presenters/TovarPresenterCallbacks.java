package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.mvp.views.BaseItemGalleryView;
import com.renvotec.app.mvp.views.TovarListView;
import com.renvotec.app.mvp.views.TovarView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.data.tasks.TovarGroupSaver;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

/**
 * Shared callbacks of the goods, group, tag and store screens. kind picks the branch, and first and
 * second change meaning with it, so a kind paired with other objects throws ClassCastException.
 */
public final class TovarPresenterCallbacks implements Consumer, Function, BooleanResultCallback {
    public final int kind;
    public final Object first;
    public final Object second;

    public TovarPresenterCallbacks(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 0:
                // A deleted tag reloads the tag list.
                if ((Boolean) obj) {
                    ((SelectTovarTagsPresenter) first).loadTags();
                }
                return;
            case 1:
                // A deleted store is taken off the list.
                if ((Boolean) obj) {
                    ((StoreListPresenter) first).getViewState().storeRemoved((Store) second);
                }
                return;
            case 8:
                // Shares the goods text with the loaded image paths.
                TovarPresenter tovarPresenter = (TovarPresenter) first;
                ((TovarView) tovarPresenter.getViewState()).shareTovarCard(((Tovar) second).buildSummaryText(""), (ArrayList) obj);
                return;
            default:
                ((TovarListView) first).setSortColumns((List) obj);
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (kind) {
            case 1:
                // Passes on the summary source once the list is shown.
                return first;
            case 2:
                // Keeps the group's old photo, then saves the group.
                TovarGroupPresenter groupPresenter = (TovarGroupPresenter) first;
                ((AtomicReference) second).set(obj);
                return new SingleCreate(new TovarGroupSaver(groupPresenter.group, 0));
            case 3:
                // Keeps the found goods for the final step.
                ((AtomicReference) first).set(obj);
                return Single.just(obj);
            case 4:
                // Keeps the search result flag read when the search completes.
                ((AtomicReference) first).set(obj);
                return Completable.complete();
            default:
                // Keeps the list column values, then loads the document.
                ((TovarListPresenter) first).setCustomColumnList((List) obj);
                return second;
        }
    }

    @Override
    public void onBooleanResult(boolean saved) {
        // After a save the image path is shown.
        if (saved) {
            ((BaseItemGalleryView) ((TovarPresenter) first).getViewState()).showImagePath((String) second);
        }
    }
}
