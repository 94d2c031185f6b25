/*
 * Connects SelectListFieldActivity's search view to its presenter: typed text, clearing and voice
 * input each set or clear the column repository's value filter and then call loadColumns. The
 * voice menu item starts speech recognition through the activity's resultLauncher, and
 * onActivityResult applies the recognizer's first result the same way as typed text, also putting
 * it into the search box.
 */
package com.renvotec.app.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.renvotec.app.R;
import com.renvotec.app.mvp.presenters.SelectListFieldsPresenter;
import com.renvotec.app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Locale;

public final class SelectListFieldSearchListener implements
        FloatingSearchView.OnClearSearchActionListener,
        FloatingSearchView.OnQueryChangeListener, ActivityResultCallback<ActivityResult>,
        FloatingSearchView.OnMenuItemClickListener {

    public final SelectListFieldActivity activity;

    public SelectListFieldSearchListener(SelectListFieldActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSearchTextChanged(String oldQuery, final String newQuery) {
        // Every text change rewrites the filter and reloads the columns.
        SelectListFieldsPresenter presenter = this.activity.presenter;
        presenter.columnRepository.columnValue.filter.valueFilter = newQuery;
        presenter.loadColumns();
    }

    @Override
    public void onClearSearchClicked() {
        SelectListFieldsPresenter presenter = activity.presenter;
        // clear() resets the filter instead of setting an empty string.
        presenter.columnRepository.columnValue.filter.clear();
        presenter.loadColumns();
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
                // After the text is shown and focused, the filter gets the spoken text and columns
                // reload, just as for typed text.
                activity.searchView.setSearchFocused(true);
                SelectListFieldsPresenter presenter = activity.presenter;
                presenter.columnRepository.columnValue.filter.valueFilter = searchQuery;
                presenter.loadColumns();
            }
        }
    }
}
