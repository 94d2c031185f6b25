/*
 * Connects SelectTovarTagsActivity's search view, menu and tag rows to its presenter. Typed text,
 * clearing and voice input each set or clear the tag repository's value filter and then call
 * loadTags. The voice menu item starts speech recognition through the activity's resultLauncher,
 * and onActivityResult applies the first spoken result as the search text and filter. The
 * two-argument action method looks up the tag at the given position and either asks to confirm
 * deletion or opens TagItemActivity for editing.
 */
package com.renvotec.app.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.mvp.presenters.SelectTovarTagsPresenter;
import com.renvotec.app.ui.activities.editors.TagItemActivity;
import com.renvotec.app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Locale;

public final class SelectTovarTagsSearchListener implements
        FloatingSearchView.OnClearSearchActionListener,
        FloatingSearchView.OnQueryChangeListener, ActivityResultCallback<ActivityResult>,
        RecyclerTouchListener.OnSwipeOptionsClickListener,
        FloatingSearchView.OnMenuItemClickListener {

    public final SelectTovarTagsActivity activity;

    public SelectTovarTagsSearchListener(SelectTovarTagsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSearchTextChanged(String oldQuery, final String newQuery) {
        SelectTovarTagsPresenter presenter = this.activity.presenter;
        // Every text change rewrites the filter and reloads the tags.
        presenter.tagRepository.tag.filter.valueFilter = newQuery;
        presenter.loadTags();
    }

    @Override
    public void onClearSearchClicked() {
        SelectTovarTagsPresenter presenter = activity.presenter;
        // clear() resets the filter instead of setting an empty string.
        presenter.tagRepository.tag.filter.clear();
        presenter.loadTags();
    }

    @Override
    public void onActionMenuItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_voice_rec) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
            // The language is the default locale as a language tag and the prompt comes from
            // activity.messageText.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, activity.messageText);
            // The launch goes through CommonUtils.launchSafely with the activity's launcher.
            CommonUtils.launchSafely(activity.resultLauncher, intent);
        }
    }

    @Override
    public void h(int actionId, int position) {
        SelectTovarTagsActivity activity1 = this.activity;
        // position indexes the adapter's current tags.
        Tag tag = activity1.adapter.tags.get(position);
        // Deletion is not done here; confirmDeleteTag on the activity gets the tag. Action ids
        // other than delete and edit do nothing.
        if (actionId == R.id.action_delete) {
            activity1.confirmDeleteTag(tag);
        } else if (actionId == R.id.action_edit) {
            int tagId = tag.id;
            Intent intent = new Intent(activity1, TagItemActivity.class);
            // The editor gets the tag's id under "EXTRA_TAG_ID", the same key
            // TagActionDialogListener uses.
            intent.putExtra("EXTRA_TAG_ID", tagId);
            CommonUtils.startActivitySafely(activity1, intent);
        }
    }

    @Override
    public void onActivityResult(ActivityResult o) {
        int resultCode = o.getResultCode();
        Intent data = o.getData();
        // A cancelled result or a missing intent leaves the filter untouched.
        if (resultCode == Activity.RESULT_OK && data != null) {

            ArrayList<String> resultArray = data.
                    getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            if (resultArray != null) {
                // Only the first entry of the result list is used.
                String searchQuery = resultArray.get(0);
                activity.searchView.setSearchText(searchQuery);
                activity.searchView.setSearchFocused(true);
                // Same filter update and reload as for typed text.
                SelectTovarTagsPresenter presenter = activity.presenter;
                presenter.tagRepository.tag.filter.valueFilter = searchQuery;
                presenter.loadTags();

            }
        }
    }
}
