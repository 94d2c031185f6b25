/*
 * Moxy presenter for editing or adding one tag. handleIntent sets the tag id on both the @State
 * field and the model, onFirstViewAttach or restoreState loads the tag through rxManager, and
 * updateView clears loading, sends the tag and title to the view and sets the icon colour.
 * restoreState reads the @State fields back from a Bundle with StateHelper.
 */
package com.renvotec.app.mvp.presenters;

import android.content.Intent;
import android.os.Bundle;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.mvp.views.TagItemView;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.components.state.StateHelper;

import io.reactivex.internal.operators.completable.CompletableCreate;

import moxy.InjectViewState;

@InjectViewState
public class TagItemPresenter extends BasePresenter<TagItemView> {

    @State
    String viewTitle = "";

    @State
    int tagId = -2;

    public Tag tag;

    public TagItemPresenter() {
        StockApp.getInstance().getDirectoriesComponent().injectTagItemPresenter(this);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        loading = true;

        TagItemHandler loadTask = new TagItemHandler(this, 0);
        CompletableCreate completable = new CompletableCreate(loadTask);
        TagCallback onComplete = new TagCallback(this, 0);
        TagCallback onFinally = new TagCallback(this, 1);
        TagItemHandler onError = new TagItemHandler(this, 1);
        rxManager.subscribeCompletableWithHandlers(completable, onComplete, onFinally, onError);
    }

    public final void restoreState(Bundle bundle) {
        StateHelper.restoreState(bundle, this);
        if (bundle == null) {
            return;
        }
        // The restored id goes onto the model before the reload, which completes in
        // RestoreStateAction kind 10 instead of the usual TagCallback.
        tag.id = tagId;
        TagItemHandler loadTask = new TagItemHandler(this, 0);
        CompletableCreate completable = new CompletableCreate(loadTask);
        RestoreStateAction onComplete = new RestoreStateAction(this, bundle, 10);
        TagCallback onFinally = new TagCallback(this, 1);
        TagItemHandler onError = new TagItemHandler(this, 1);
        rxManager.subscribeCompletableWithHandlers(completable, onComplete, onFinally, onError);
    }

    public final void handleIntent(Intent intent) {
        tagId = intent.getIntExtra("EXTRA_TAG_ID", -1);
        tag.id = tagId;
    }

    public final void updateView() {
        loading = false;
        getViewState().setData(tag);
        getViewState().setViewTitle(viewTitle);
        if (tag.id == -2) {
            getViewState().addTag();
        }
        getViewState().setIconColor(tag.getColor());
    }
}
