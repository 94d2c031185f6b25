/*
 * Handles the system back press for TagItemActivity the same way as its toolbar home button. The
 * typed name is copied into the presenter's tag and checked for changes through
 * subscribeInIOThread. A changed tag leads to requestClose, while an unchanged tag or an error
 * closes with RESULT_CANCELED.
 */
package com.renvotec.app.ui.activities.editors;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.renvotec.app.data.models.CloudTag;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.mvp.presenters.TagItemPresenter;

class TagItemBackPressedCallback extends OnBackPressedCallback {

    public final TagItemActivity activity;

    public TagItemBackPressedCallback(TagItemActivity activity) {
        // Passing true enables the callback from the moment it is created.
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        TagItemActivity activity = this.activity;
        TagItemPresenter presenter = activity.presenter;
        Tag tag = new CloudTag();
        tag.name = activity.nameInput.getText().toString();
        presenter.tag.name = tag.name;
        presenter.subscribeInIOThread(presenter.tag.isModifiedAsync(), modified -> {
            if (modified) {
                presenter.getViewState().requestClose(Activity.RESULT_CANCELED);
            } else {
                presenter.getViewState().cancelClose(Activity.RESULT_CANCELED, false);
            }
        }, throwable -> presenter.getViewState().cancelClose(Activity.RESULT_CANCELED, false));
    }
}
