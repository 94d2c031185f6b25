/*
 * Serves as the Completable source, the Function, the BooleanResultCallback and the Consumer for
 * many TovarPresenter steps, with the id choosing the branch in each method. The subscribe
 * branches do blocking data work on the subscribing thread, then complete. The apply method
 * decides whether a save runs. The onBooleanResult and accept methods push results into the
 * TovarView. One instance answers only the branches for its own id, so the id must fit the method
 * the caller uses.
 */
package com.renvotec.app.mvp.presenters;

import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.orm.tables.TagTable;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.repos.TagRepository;
import com.renvotec.app.mvp.views.TovarView;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public final class TovarPresenterCallback implements CompletableOnSubscribe, BooleanResultCallback, Consumer, Function {
    public final int id;
    public final TovarPresenter presenter;

    public TovarPresenterCallback(TovarPresenter tovarPresenter, int i) {
        this.id = i;
        this.presenter = tovarPresenter;
    }

    @Override
    public final void subscribe(CompletableEmitter completableEmitter) {
        CompletableEmitter completableEmitter2 = completableEmitter;
        switch (this.id) {
            case 0:
                TovarPresenter tovarPresenter = this.presenter;
                // A tovarId of -2 means a new tovar, created in the presenter's groupId with the
                // "new" title. Any other id is loaded for editing in storeId.
                if (tovarPresenter.tovar.tovarId == -2) {
                    tovarPresenter.tovar = tovarPresenter.getDataProvider().createTovar(tovarPresenter.groupId);
                    tovarPresenter.viewTitle = ResUtils.getString(R.string.new_tovar);
                } else {
                    tovarPresenter.viewTitle = ResUtils.getString(R.string.edit_tovar);
                    tovarPresenter.tovar.loadForEditInStore(tovarPresenter.storeId, tovarPresenter.tovar.tovarId);
                }
                // Completion is signalled only if the subscriber has not disposed, so a cancelled
                // subscriber is not called.
                if (completableEmitter2.isDisposed()) {
                    return;
                }
                completableEmitter2.onComplete();
                return;
            default:
                // Runs the tag query for this tovar and stores what readTags returns as
                // extraValues, which TovarPresenterAction id 0 can later show.
                Tovar tovar = this.presenter.tovar;
                TagRepository tagRepository = tovar.tagRepository;
                int tovarId = tovar.tovarId;
                DbObject dbObject = tagRepository.tag;
                String tagsForTovar = TagTable.getTagsForTovar(tovarId);
                tovar.extraValues = tagRepository.readTags(dbObject.dbHelper.execQuery(tagsForTovar, null));
                if (completableEmitter2.isDisposed()) {
                    return;
                }
                completableEmitter2.onComplete();
                return;
            case 6:
                // Loads the tovar's custom columns, then completes under the same disposal check.
                this.presenter.tovar.loadCustomColumns();
                if (completableEmitter2.isDisposed()) {
                    return;
                }
                completableEmitter2.onComplete();
                return;
        }
    }

    /**
     * A true input saves the tovar's changes through the data provider. A false input skips the
     * save and emits TRUE, so the chain carries on.
     */
    @Override
    public final Object apply(Object obj) {
        TovarPresenter tovarPresenter = this.presenter;
        return ((Boolean) obj).booleanValue() ? tovarPresenter.getDataProvider().saveChanges(tovarPresenter.tovar) : Single.just(Boolean.TRUE);
    }

    /**
     * Every branch acts on the view only when result is true. The default covers any id other than
     * 1, 4, 5, 9, 12 and 13, and it also clears loading when result is false.
     */
    @Override
    public final void onBooleanResult(boolean result) {
        switch (this.id) {
            case 1:
                TovarPresenter tovarPresenter2 = this.presenter;
                if (result) {
                    ((TovarView) tovarPresenter2.getViewState()).print(tovarPresenter2.tovar.tovarId);
                }
                return;
            default:
                TovarPresenter tovarPresenter3 = this.presenter;
                // Clearing loading happens before the result check, so a failed result also frees
                // the presenter.
                tovarPresenter3.loading = false;
                if (result) {
                    ((TovarView) tovarPresenter3.getViewState()).setTitleRes(tovarPresenter3.tovar.tovarId);
                }
                return;
            case 4:
                TovarPresenter tovarPresenter4 = this.presenter;
                if (result) {
                    ((TovarView) tovarPresenter4.getViewState()).minusTovar();
                }
                return;
            case 5:
                TovarPresenter tovarPresenter5 = this.presenter;
                if (result) {
                    // An empty photo name ends the branch without a view call, so showTitle only
                    // ever receives a path for a named photo.
                    if (TextUtils.isEmpty(tovarPresenter5.tovar.getPhotoName())) {
                        return;
                    }
                    ((TovarView) tovarPresenter5.getViewState()).showTitle(tovarPresenter5.tovar.getPhotoFilePath());
                }
                return;
            case 9:
                TovarPresenter tovarPresenter6 = this.presenter;
                if (result) {
                    ((TovarView) tovarPresenter6.getViewState()).plusTovar();
                }
                return;
            case 12:
                TovarPresenter tovarPresenter7 = this.presenter;
                if (result) {
                    ((TovarView) tovarPresenter7.getViewState()).showDocumentsInfo(tovarPresenter7.tovar.tovarId);
                }
                return;
            case 13:
                TovarPresenter tovarPresenter8 = this.presenter;
                if (result) {
                    ((TovarView) tovarPresenter8.getViewState()).moveTovar();
                }
                return;
        }
    }

    @Override
    public final void accept(Object obj) {
        TovarPresenter tovarPresenter = this.presenter;
        switch (this.id) {
            case 2:
                ((TovarView) tovarPresenter.getViewState()).setStore((Store) obj);
                return;
            case 3:
                ((TovarView) tovarPresenter.getViewState()).selectMeasure((ArrayList) obj);
                return;
            case 8:
                ((TovarView) tovarPresenter.getViewState()).setQuantity(((Tovar) obj).amount);
                return;
            case 10:
                ((TovarView) tovarPresenter.getViewState()).setButtonSettings(!((Boolean) obj).booleanValue());
                return;
            case 15:
                // On error, loading is cleared before the toast so the presenter can retry.
                tovarPresenter.loading = false;
                GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
                return;
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                TovarPresenter tovarPresenter2 = this.presenter;
                // Unlike the default of onBooleanResult, this branch never clears loading. True
                // sets the title and false marks the tovar's item state as false.
                if (booleanValue) {
                    ((TovarView) tovarPresenter2.getViewState()).setTitleRes(tovarPresenter2.tovar.tovarId);
                    return;
                } else {
                    ((TovarView) tovarPresenter2.getViewState()).setItemState(tovarPresenter2.tovar.tovarId, false);
                    return;
                }
        }
    }
}
