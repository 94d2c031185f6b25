/*
 * Shows the top-level settings menu as a RecyclerView list and turns taps into navigation.
 * onViewReady builds MenuItems with fixed integer ids, and onMenuItemClick maps each id to a
 * screen key opened in CloudSettingsActivity, to another activity, or to the presenter. The price
 * entry goes through SettingsPresenter, which checks the PRICE restriction and calls back
 * showSettingsActivity or showSubscriptionsDescription through SettingsView. Subclasses can
 * override resolveSettingId to change a key before it is launched.
 */
package com.renvotec.app.ui.fragments.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvotec.app.R
import com.renvotec.app.StockApp
import com.renvotec.app.data.beans.MenuItem
import com.renvotec.app.domain.event.PaywallSourceScreen
import com.renvotec.app.ui.activities.CloudRequisitesActivity
import com.renvotec.app.ui.activities.CloudSettingsActivity
import com.renvotec.app.ui.activities.HelpContentActivity
import com.renvotec.app.ui.adapters.SettingsAdapter
import com.renvotec.app.ui.fragments.BaseFragment
import com.renvotec.app.utils.CommonUtils
import com.renvotec.app.utils.ResUtils
import com.renvotec.app.data.managers.RestrictionManager
import moxy.presenter.InjectPresenter

open class SettingsFragment() : BaseFragment(), SettingsAdapter.MenuItemClickListener, SettingsView {

    /**
     * Assigned by the presenter binder's bind method; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @InjectPresenter
    lateinit var presenter: SettingsPresenter

    /**
     * onViewReady reads this, so onContentViewCreated must assign it first or the lateinit access
     * throws.
     */
    lateinit var recyclerView: RecyclerView
    /** Set by SettingsFragment_MembersInjector. */
    @JvmField
    var restrictionManager: RestrictionManager? = null
    /**
     * Ids here must match those assigned in onViewReady. Ids 5, 9 and 11 return early and never
     * reach resolveSettingId. An id with no branch, such as 12, keeps the empty string and still
     * opens CloudSettingsActivity with an empty key.
     */
    final override fun onMenuItemClick(menuItem: MenuItem) {
        var settingsActivity = ""
        when (menuItem.id) {
            0 -> settingsActivity = "COMMON_SETTINGS_FRAGMENT"
            1 -> settingsActivity = "APPEARANCE_SETTINGS_FRAGMENT"
            2 -> settingsActivity = "COLUMN_SETTINGS_FRAGMENT"
            6 -> settingsActivity = "CUSTOM_COLUMNS_SETTINGS_FRAGMENT"
            7 -> settingsActivity = "MIN_QUANTITY_SETTINGS_FRAGMENT"
            10 -> settingsActivity = "TOVAR_COLUMN_SETTINGS_FRAGMENT"
            3 -> settingsActivity = "FILES_SETTINGS_FRAGMENT"
            4 -> settingsActivity = "SCAN_SETTINGS_FRAGMENT"
            5 -> {
                presenter.openPriceSettings()
                return
            }

            9 -> {
                val requisitesIntent = Intent(activity, CloudRequisitesActivity::class.java)
                startActivity(requisitesIntent)
                return
            }

            8 -> settingsActivity = "BACKUP_SETTINGS_FRAGMENT"
            11 -> {
                // Opens an external page in whatever app handles ACTION_VIEW for this URI.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/about-online.html"))
                CommonUtils.startActivitySafely(activity, intent)
                return
            }
        }

        // The base version returns the key unchanged; a subclass can swap it here for any id that
        // did not return early.
        settingsActivity = resolveSettingId(menuItem.id, settingsActivity)
        showSettingsActivity(settingsActivity)
    }

    override fun onContentViewCreated(inflatedView: View) {
        // The `!!` throws if the inflated layout has no view with this id.
        recyclerView = inflatedView.findViewById<RecyclerView>(R.id.recyclerView)!!
    }

    final override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // attachToRoot is false, so the view is returned unattached and the container is used only
        // for layout parameters.
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun showSubscriptionsDescription(showTrial: PaywallSourceScreen) {
        HelpContentActivity.startWithPaywall(activity, showTrial)
    }

    /**
     * Both the menu clicks and the presenter end up here; the key travels in the setting_item_id
     * extra for CloudSettingsActivity to read.
     */
    final override fun showSettingsActivity(setting: String) {
        val settingsIntent = Intent(Intent.ACTION_VIEW)
        settingsIntent.setClassName(activity, CloudSettingsActivity::class.java.name)
        settingsIntent.putExtra("setting_item_id", setting)
        startActivitySafely(settingsIntent)
    }

    open fun resolveSettingId(
        id: Int,
        defaultSetting: String
    ): String {
            return defaultSetting
    }

    /**
     * The order of additions is the display order: common, appearance, columns, tovar columns (id
     * 10), files, scan, price, custom columns (id 6), minimum quantity, requisites, then backup
     * and about. Ids are not in display order, so clicks are mapped by id, not by position.
     */
    override fun onViewReady() {
        val activity = activity
        val adapter = SettingsAdapter()
        val menuItemList = ArrayList<MenuItem>()
        adapter.items = menuItemList
        adapter.menuItemClickListener = this
        adapter.inflater = LayoutInflater.from(activity)

        var menuItem: MenuItem = MenuItem()
        menuItem.id = 0
        menuItem.title = ResUtils.getString(R.string.settings_common)
        menuItem.iconResId = R.drawable.ic_settings_black
        menuItemList.add(menuItem)

        menuItem = MenuItem()
        menuItem.id = 1
        menuItem.title = ResUtils.getString(R.string.settings_appearance)
        menuItem.iconResId = R.drawable.ic_view
        menuItemList.add(menuItem)

        menuItem = MenuItem()
        menuItem.id = 2
        menuItem.title = ResUtils.getString(R.string.settings_columns)
        menuItem.iconResId = R.drawable.ic_table
        menuItemList.add(menuItem)

        menuItem = MenuItem()
        menuItem.id = 10
        menuItem.title = String.format(ResUtils.getString(R.string.settings_tovar_columns))
        menuItem.iconResId = R.drawable.ic_add_a_photo_24
        menuItemList.add(menuItem)

        menuItem = MenuItem()
        menuItem.id = 3
        menuItem.title = ResUtils.getString(R.string.settings_files)
        menuItem.iconResId = R.drawable.ic_txt
        menuItemList.add(menuItem)

        menuItem = MenuItem()
        menuItem.id = 4
        menuItem.title = ResUtils.getString(R.string.settings_scan)
        menuItem.iconResId = R.drawable.ic_scan
        menuItemList.add(menuItem)

        menuItem = MenuItem()
        menuItem.id = 5
        menuItem.title = ResUtils.getString(R.string.price_settings)
        menuItem.iconResId = R.drawable.ic_label_black
        menuItemList.add(menuItem)

        menuItem = MenuItem()
        menuItem.id = 6
        menuItem.title = String.format(ResUtils.getString(R.string.settings_custom_columns))
        menuItem.iconResId = R.drawable.ic_add_a_photo_24
        menuItemList.add(menuItem)

        menuItem = MenuItem()
        menuItem.id = 7
        menuItem.title = ResUtils.getString(R.string.settings_minimum_qnt)
        menuItem.iconResId = R.drawable.ic_minus
        menuItemList.add(menuItem)

        menuItem = MenuItem()
        menuItem.id = 9
        menuItem.title = ResUtils.getString(R.string.cloud_requisites_title)
        menuItem.iconResId = R.drawable.ic_bank_card
        menuItemList.add(menuItem)

        val extItems = ArrayList<MenuItem>()

        menuItem = MenuItem()
        menuItem.id = 8
        menuItem.title = ResUtils.getString(R.string.backup_restore)
        menuItem.iconResId = R.drawable.ic_backup
        extItems.add(menuItem)

        menuItem = MenuItem()
        menuItem.id = 11
        menuItem.title = ResUtils.getString(R.string.settings_about)
        menuItem.iconResId = R.drawable.ic_about
        extItems.add(menuItem)

        // Backup and about are collected in a separate list and appended last, so they always sit
        // at the end of the menu.
        menuItemList.addAll(extItems)

        val extItemList = ArrayList<MenuItem>()
        menuItemList.addAll(extItemList)

        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        // The divider follows the layout manager's orientation, which is vertical by default for
        // LinearLayoutManager.
        val dividerItemDecoration = DividerItemDecoration(activity, layoutManager.orientation)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(dividerItemDecoration)
    }

    final override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        val id = item.itemId

        // The help item opens the settings help page and consumes the event; any other item is
        // passed to the superclass.
        if (id == R.id.action_help) {
            HelpContentActivity.startWithUrl(activity, "settings.html")
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        val appComponent = StockApp.instance!!.appComponent
        super.onCreate(savedInstanceState)

        showTitle(getString(R.string.settings_title))

        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected would not be
        // called.
        setHasOptionsMenu(true)
    }

    final override fun onCreateOptionsMenu(
        menu: android.view.Menu,
        inflater: MenuInflater
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        // findItem returns null when the menu has no help item, and then nothing changes.
        menu.findItem(R.id.action_help)?.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    final override fun onResume() {
        super.onResume()

        // Runs on every resume, so the title view is hidden again each time the fragment returns
        // to the foreground.
        hideTitleView()
    }
}
