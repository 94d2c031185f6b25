/*
 * Feeds the tovar tags screen's search box, voice input and row swipes back into the activity and
 * its presenter. Each text source (typing, clearing, a voice result) writes the filter at
 * presenter.tagRepository.tag.filter and then calls loadTags, so the list reloads after every
 * filter change. The voice menu item launches the system recognizer through
 * activity.resultLauncher, and onActivityResult turns a recognizer result into the search text.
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
import com.renvotec.app.mvp.presenters.TovarTagsPresenter;
import com.renvotec.app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Search, voice search and swipe options of the tovar tags screen. The search text filters the
 * tag list through the tag repository's filter.
 */
public final class TovarTagsListener implements
        FloatingSearchView.OnClearSearchActionListener,
        FloatingSearchView.OnQueryChangeListener,
        FloatingSearchView.OnMenuItemClickListener,
        ActivityResultCallback<ActivityResult>,
        RecyclerTouchListener.OnSwipeOptionsClickListener {

    public final TovarTagsActivity activity;

    public TovarTagsListener(TovarTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchTextChanged(String oldQuery, String newQuery) {
        // Runs on every query change, so each keystroke writes the new text into the filter and
        // starts a fresh tag load.
        TovarTagsPresenter presenter = activity.presenter;
        presenter.tagRepository.tag.filter.valueFilter = newQuery;
        presenter.loadTags();
    }

    @Override
    public void onClearSearchClicked() {
        // The filter's own clear method is used rather than blanking valueFilter alone, and the
        // list then reloads.
        TovarTagsPresenter presenter = activity.presenter;
        presenter.tagRepository.tag.filter.clear();
        presenter.loadTags();
    }

    @Override
    public void onActionMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_voice_rec) {
            // LANGUAGE_MODEL_WEB_SEARCH suits short search phrases, and the language is the device
            // locale written as a language tag, for example "de-DE". launchSafely starts the
            // recognizer through the activity's launcher.
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
            CommonUtils.launchSafely(activity.resultLauncher, intent);
        }
    }

    /**
     * The left option of a swiped row opens the tag's options; the title selects the tag.
     */
    @Override
    public void h(int viewId, int position) {
        // position indexes activity.adapter.tags, so it must lie inside that list's range.
        Tag tag = activity.adapter.tags.get(position);
        if (viewId == R.id.row_swipe_left) {
            activity.showTagOptions(tag);
        } else if (viewId == R.id.txt_title) {
            activity.onTagClick(tag);
        }
    }

    /**
     * The first voice match becomes the search text.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled recognizer, or a result without data, leaves the search unchanged.
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (matches != null && !matches.isEmpty()) {
            String query = matches.get(0);
            activity.searchView.setSearchText(query);
            // The filter is written and the list reloaded here as well, instead of leaving it to
            // the search view's own text-change callback.
            TovarTagsPresenter presenter = activity.presenter;
            presenter.tagRepository.tag.filter.valueFilter = query;
            presenter.loadTags();
        }
    }
}
