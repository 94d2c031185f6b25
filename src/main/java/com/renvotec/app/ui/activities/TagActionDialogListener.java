/*
 * Dialog click handler for a tag, chosen by actionType. Type 0 runs a TagSingleTask for the tag's
 * id through the presenter's rxManager with TovarPresenterCallbacks holding the presenter and tag.
 * Any other type reads the clicked index: 0 opens TagItemActivity for editing and 1 asks the
 * activity to confirm deletion.
 */
package com.renvotec.app.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.renvotec.app.data.models.Tag;
import com.renvotec.app.data.repos.TagRepository;
import com.renvotec.app.mvp.presenters.SelectTovarTagsPresenter;
import com.renvotec.app.mvp.presenters.TovarPresenterCallbacks;
import com.renvotec.app.ui.activities.editors.TagItemActivity;
import com.renvotec.app.utils.CommonUtils;

import io.reactivex.internal.operators.single.SingleCreate;

import app.data.tasks.TagSingleTask;

public final class TagActionDialogListener implements DialogInterface.OnClickListener {

    public final int actionType;
    public final SelectTovarTagsActivity activity;
    public final Tag tag;

    public TagActionDialogListener(SelectTovarTagsActivity activity, Tag tag, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Tag tag = this.tag;
        SelectTovarTagsActivity activity = this.activity;
        switch (actionType) {
            case 0: {
                SelectTovarTagsPresenter presenter = activity.presenter;
                TagRepository tagRepository = presenter.tagRepository;
                // The task gets the tag repository and tag id, with a numeric selector passed as
                // given.
                TagSingleTask tagTask = new TagSingleTask(tagRepository, tag.id, 1);
                SingleCreate single = new SingleCreate<>(tagTask);
                TovarPresenterCallbacks callbacks = new TovarPresenterCallbacks(0, presenter, tag);
                presenter.rxManager.subscribeSingle(single, callbacks);
                break;
            }
            default: {
                // For other types the clicked index picks the item; indexes other than 0 and 1 do
                // nothing.
                if (i == 0) {
                    int tagId = tag.id;
                    Intent intent = new Intent(activity, TagItemActivity.class);
                    // Same "EXTRA_TAG_ID" key as the row action in SelectTovarTagsSearchListener.
                    intent.putExtra("EXTRA_TAG_ID", tagId);
                    CommonUtils.startActivitySafely(activity, intent);
                } else if (i == 1) {
                    activity.confirmDeleteTag(tag);
                }
            }
        }
    }
}
