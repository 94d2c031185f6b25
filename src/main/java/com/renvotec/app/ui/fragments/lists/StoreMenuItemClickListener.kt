/*
 * Handles two store-list menu actions selected by kind. Kind 0 switches select mode and the item
 * icon according to whether the search bar is showing. Any other kind hands the sorter's column
 * list to the view state. Both branches return true to mark the click as consumed.
 */
package com.renvotec.app.ui.fragments.lists

import android.view.MenuItem
import android.view.View
import com.renvotec.app.R
import com.valrarex.prefswrapper.typedprefs.BooleanPreference

class StoreMenuItemClickListener(
    private val fragment: StoreFragment,
    private val kind: Int,
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            // toggles the filter bar
            0 -> {
                val isSearchBarVisible = fragment.searchBarLayout.visibility == View.VISIBLE

                val iconRes: Int
                // A visible bar turns select mode off and shows the list icon; a hidden bar turns
                // it on and shows the box icon.
                if (isSearchBarVisible) {
                    fragment.storeListPresenter.setSelectMode(false)
                    iconRes = R.drawable.ic_list
                } else {
                    fragment.storeListPresenter.setSelectMode(true)
                    iconRes = R.drawable.ic_box
                }
                item.setIcon(iconRes)

                val builder = BooleanPreference.c("preferences_show_store_list_filter")
                builder.b(false)
                builder.a().e(false)

                return true
            }

            // shows the list columns
            else -> {
                val storeListPresenter = fragment.storeListPresenter
                storeListPresenter.viewState!!.setSortColumns(
                    storeListPresenter.storeRepository.store.sorter.columnsList
                )
                return true
            }
        }
    }
}
