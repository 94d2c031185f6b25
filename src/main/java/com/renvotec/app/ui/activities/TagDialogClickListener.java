/*
 * Handles clicks from the two tag dialogs of the tovar tags screen: action picks the dialog and
 * which picks the chosen list item. A confirmed delete goes to the tag repository through the
 * presenter's rx manager, and its result decides between reloading the tags and showing a toast.
 * The options list hands off either to the activity or to the tag editor.
 */
package com.renvotec.app.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.renvotec.app.data.models.Tag;
import com.renvotec.app.mvp.presenters.TovarTagsPresenter;
import com.renvotec.app.ui.activities.editors.TagItemActivity;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.GuiUtils;

import app.data.tasks.TagSingleTask;
import io.reactivex.internal.operators.single.SingleCreate;

/**
 * Tag dialogs of the tovar tags screen. Action 0 is the delete confirmation; action 1 is the
 * options list, where item 0 deletes and item 1 edits.
 */
public final class TagDialogClickListener implements DialogInterface.OnClickListener {
    public final TovarTagsActivity activity;
    public final Tag tag;
    public final int action;

    public TagDialogClickListener(TovarTagsActivity activity, Tag tag, int action) {
        this.activity = activity;
        this.tag = tag;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action == 0) {
            // A deleted tag reloads the list.
            TovarTagsPresenter presenter = activity.presenter;
            // The delete runs as a Single through the presenter's rxManager, and the tag is
            // identified only by its id.
            presenter.rxManager.subscribeSingle(new SingleCreate<>(new TagSingleTask(presenter.tagRepository, tag.id, 1)),
                    deleted -> {
                        // True reloads the list through loadTags; false shows the activity's
                        // deleteErrorMessage through showToastOrDefault.
                        if ((Boolean) deleted) {
                            presenter.loadTags();
                        } else {
                            GuiUtils.showToastOrDefault(activity.deleteErrorMessage);
                        }
                    });
        } else if (which == 0) {
            // Delete from the options list goes through activity.confirmDeleteTag rather than
            // deleting here.
            activity.confirmDeleteTag(tag);
        } else if (which == 1) {
            Intent intent = new Intent(activity, TagItemActivity.class);
            // The editor receives only the tag's id, under the EXTRA_TAG_ID key.
            intent.putExtra("EXTRA_TAG_ID", tag.id);
            CommonUtils.startActivitySafely(activity, intent);
        }
    }
}
