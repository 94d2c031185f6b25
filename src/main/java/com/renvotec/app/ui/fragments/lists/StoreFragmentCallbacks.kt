/*
 * Gathers StoreFragment's listeners in one object: search clear, query change, voice recognition
 * result, toolbar menu and swipe options. Each search path ends in the store repository's filter
 * followed by refreshList on the presenter's view state. Voice search takes two steps. The voice
 * menu item launches the recognizer through fragment.activityLauncher, and onActivityResult later
 * puts the first recognized phrase into the search view and applies it like typed text. A swipe
 * delete opens the same confirmation dialog as the store option list.
 */
package com.renvotec.app.ui.fragments.lists

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.arlib.floatingsearchview.FloatingSearchView
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener
import com.renvotec.app.R
import com.renvotec.app.data.models.Store
import com.renvotec.app.utils.CommonUtils
import com.renvotec.app.utils.DialogUtils
import java.util.Locale

class StoreFragmentCallbacks(
    private val fragment: StoreFragment,
) : FloatingSearchView.OnClearSearchActionListener,
    FloatingSearchView.OnQueryChangeListener,
    ActivityResultCallback<ActivityResult>,
    FloatingSearchView.OnMenuItemClickListener, RecyclerTouchListener.OnSwipeOptionsClickListener {

    override fun onClearSearchClicked() {
        val storeListPresenter = fragment.storeListPresenter
        storeListPresenter.storeRepository.store.filter.clear()
        storeListPresenter.viewState?.refreshList(false)
    }

    override fun onSearchTextChanged(oldQuery: String, newQuery: String) {
        val storeListPresenter = fragment.storeListPresenter
        storeListPresenter.storeRepository.store.filter.valueFilter = newQuery
        storeListPresenter.viewState!!.refreshList(true)
    }

    override fun onActivityResult(result: ActivityResult) {
        val data = result.data

        // A cancelled recognition or a missing result intent leaves the search untouched.
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            val results =
                data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (results != null) {
                val text = results[0]
                fragment.searchView.setSearchText(text)
                fragment.searchView.setSearchFocused(true)
                // Applies the recognized text to the repository filter and refreshes the list, the
                // same as typed input.
                onSearchTextChanged("", text)
            }
        }
    }

    override fun onActionMenuItemSelected(item: MenuItem) {
        if (item.itemId == R.id.action_voice) {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH
            )
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE,
                Locale.getDefault().toLanguageTag()
            )

            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, fragment.searchHint)
            CommonUtils.launchSafely(fragment.activityLauncher, intent)
        }
    }

    override fun h(viewID: Int, pos: Int) {
        // An empty adapter yields no store, so the swipe does nothing; otherwise pos indexes the
        // adapter's stores.
        val store: Store? =
            if (fragment.adapter!!.stores.size > 0) fragment.adapter!!.stores[pos] else null

        if (viewID == R.id.swipe_delete) {
            if (store != null) {
                DialogUtils.showNoticeDialog(
                    fragment.activity,
                    fragment.cloudTitle,
                    fragment.searchHint,
                    StoreDialogClickListener(fragment, store, 0)
                )
            }
        }
    }
}
