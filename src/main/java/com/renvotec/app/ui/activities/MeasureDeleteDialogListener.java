/*
 * Runs the confirmed delete or state change for an item id chosen by actionType. Action 0 deletes
 * a measure through an Rx Single built from the repository and subscribed by the presenter's rx
 * manager with result, finally and error handlers. Every other action sets the item state to true
 * on an item activity or a gallery activity.
 */
package com.renvotec.app.ui.activities;

import android.content.DialogInterface;

import com.renvotec.app.data.repos.MeasureRepository;
import com.renvotec.app.mvp.presenters.MeasuresListConsumer;
import com.renvotec.app.mvp.presenters.MeasuresListPresenter;
import com.renvotec.app.mvp.presenters.MultiPurposeCallback;

import app.callbacks.StartupTask;
import app.data.tasks.ActionDispatcher;

import io.reactivex.internal.operators.single.SingleCreate;

public final class MeasureDeleteDialogListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final BaseActivity activity;
    public final int itemId;

    public MeasureDeleteDialogListener(BaseActivity activity, int id, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
        this.itemId = id;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The id was captured when the dialog was built, so the action applies to that item even
        // if the list changed later.
        int i = this.itemId;
        var activity = this.activity;
        switch (actionType) {
            case 0 -> {
                MeasuresListPresenter measuresListPresenter = ((MeasuresListActivity) activity).measuresListPresenter;
                MeasureRepository measureRepository = measuresListPresenter.measureRepository;
                measureRepository.getClass();
                // The dispatcher gets the repository, the item id and mode 2, and becomes the
                // subscribe body of a SingleCreate, so no work starts until that Single is
                // subscribed.
                ActionDispatcher onSubscribe = new ActionDispatcher(measureRepository, i, 2);
                SingleCreate createEntityParent = new SingleCreate<>(onSubscribe);
                MeasuresListConsumer onResult = new MeasuresListConsumer(measuresListPresenter, 2);
                MultiPurposeCallback onError = new MultiPurposeCallback(9);
                StartupTask onFinally = new StartupTask(1);
                // Subscribing here starts the work; its result goes to the presenter consumer in
                // mode 2, and its errors go to the callback in mode 9.
                measuresListPresenter.rxManager.subscribeSingleWithHandlers(createEntityParent, onResult, onFinally, onError);
            }
            case 1 -> {
                BaseItemActivity a = (BaseItemActivity) activity;
                // Both remaining cases call setItemState with true; only the activity type differs.
                a.setItemState(i, true);
            }
            // Any actionType other than 0 and 1 lands here and needs a BaseItemGalleryActivity.
            default -> {
                BaseItemGalleryActivity a2 = (BaseItemGalleryActivity) activity;
                a2.setItemState(i, true);
            }
        }
    }
}
