/*
 * Shows the main menu as a grid of up to twelve card buttons and turns their clicks into EventBus
 * posts, document editors, a store-picker flow or a database recovery. rebuildButtons reads the
 * items from MainMenuManager and has CardButtonLayout create the views. bindButton then chooses
 * each click action by item id and remembers the goods and documents cards, whose descriptions are
 * loaded off the main thread when a sticky MenuChangeEvent arrives. Opening a document may first
 * run one or two CloudSelectStoreActivity pickers, and the chosen type and store ids are kept in
 * the @State fields between each launch and its result.
 */
package com.renvotec.app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.renvotec.app.R
import com.renvotec.app.StockApp
import com.renvotec.app.data.banner.model.Action
import com.renvotec.app.data.banner.presentation.PresentationBanner
import com.renvotec.app.data.banner.presentation.bindPresentationBanner
import com.renvotec.app.data.beans.CardMenuItem
import com.renvotec.app.data.database.orm.tables.DocumentTable
import com.renvotec.app.data.managers.MainMenuManager
import com.renvotec.app.data.models.CloudDocument
import com.renvotec.app.data.models.Document
import com.renvotec.app.data.models.Tovar
import com.renvotec.app.data.prefs.AppPrefs
import com.renvotec.app.databinding.ViewBannerBinding
import com.renvotec.app.domain.event.SubscriptionsSourceScreen
import com.renvotec.app.events.ui.MainMenuItemClickEvent
import com.renvotec.app.events.ui.MenuChangeEvent
import com.renvotec.app.events.ui.SelectStoreEvent
import com.renvotec.app.events.ui.SetSelectedStoreNameEvent
import com.renvotec.app.events.ui.ShowSubscriptionsEvent
import com.renvotec.app.mvp.presenters.RecoverPresenter
import com.renvotec.app.mvp.views.RecoverView
import com.renvotec.app.ui.activities.editors.CloudDocumentActivity
import com.renvotec.app.ui.activities.treeview.CloudSelectStoreActivity
import com.renvotec.app.ui.components.state.State
import com.renvotec.app.ui.components.views.CardButtonLayout
import com.renvotec.app.ui.components.views.CardButtonView
import com.renvotec.app.ui.fragments.lists.BreadCrumbFragment
import com.renvotec.app.ui.fragments.lists.TovarFragment
import com.renvotec.app.utils.ColorUtils
import com.renvotec.app.utils.CommonUtils
import com.renvotec.app.utils.ConvertUtils
import com.renvotec.app.utils.DialogUtils
import com.renvotec.app.utils.GuiUtils
import com.renvotec.app.utils.ResUtils
import com.renvotec.app.utils.helpers.TovarListSettingsHelper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.presenter.InjectPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the view for both Moxy presenters: MenuView receives banner and navigation callbacks,
 * and RecoverView receives the recovery start.
 */
open class MenuFragment : BaseFragment(), MenuView, RecoverView {

    //region Поля

    @InjectPresenter
    @JvmField
    var menuPresenter: MenuPresenter? = null

    /**
     * Filled by the app component in onCreate; rebuildButtons dereferences it with !!, so it must
     * run after onCreate.
     */
    @Inject
    @JvmField
    var mainMenuManager: MainMenuManager? = null

    /**
     * One slot per button from the last rebuild, in menu-item order; onSetSelectedStoreNameEvent
     * uses it to rebind the store card.
     */
    private var buttonViews: Array<CardButtonView?>? = null
    private var buttonLayout: CardButtonLayout? = null
    /**
     * Set by bindButton to the card whose item id is 0 and cleared at the start of every rebuild;
     * the goods summary loader does nothing while it is null.
     */
    @JvmField
    protected var tovarButton: CardButtonView? = null
    /**
     * Same as tovarButton, but for the card with item id 3, which shows the document count.
     */
    @JvmField
    protected var docButton: CardButtonView? = null

    @InjectPresenter
    @JvmField
    var recoverPresenter: RecoverPresenter? = null
    private var bannerBinding: ViewBannerBinding? = null

    /**
     * Document type 0–3 chosen in openDocuments, or -1 before any choice; the picker callbacks
     * read it to decide the next step.
     */
    @State
    private var selectedDocType = -1

    /**
     * Source store for the editor, taken either from the first picker or from preferences.
     */
    @State
    private var selectedStoreId = -1

    /**
     * Destination store, set only by onSelectDestStoreResult.
     */
    @State
    private var selectedDestStoreId = -1

    /**
     * The launchers are created as property initialisers, so they exist before the fragment
     * reaches CREATED, as registerForActivityResult requires.
     */
    @JvmField
    val selectStoreLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result -> onSelectStoreResult(this, result) }

    /**
     * Its results go to onSelectStoreResult, which records the source store; openDocuments
     * launches it as the first picker when the selected store is -3.
     */
    private val selectDestStoreLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result -> onSelectStoreResult(this, result) }

    /**
     * Its results go to onSelectDestStoreResult; openStoreSelect launches it, so it is the last
     * picker before the editor opens.
     */
    private val selectDocStoreLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result -> onSelectDestStoreResult(this, result) }

    //endregion

    //region Публичные методы

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The grid depends on orientation and screen height, so it is rebuilt; this also empties
        // the card descriptions.
        rebuildButtons()
    }

    /**
     * Takes a scanned barcode and opens the goods list for the currently selected store with a
     * fresh breadcrumb trail, asking it to search for that barcode straight away.
     */
    override fun onMessage(barcode: String) {
        val breadCrumbFragmentBuilder = BreadCrumbFragment.createBuilder()
        breadCrumbFragmentBuilder.activity = baseActivity
        breadCrumbFragmentBuilder.clearBreadCrumbs = true
        breadCrumbFragmentBuilder.initiateBarcodeSearch = true
        breadCrumbFragmentBuilder.barcode = barcode

        breadCrumbFragmentBuilder.attachTo(TovarFragment.newInstance(AppPrefs.getSelectedStore().value, null))
    }

    override fun onRecoverStart() {
        // The dialog's only button listener dismisses the dialog.
        dialog = DialogUtils.createMessageButtonDialog(
                baseActivity,
                R.string.trying_to_recover_db,
                false,
                View.OnClickListener { dialog?.dismiss() }
        )
        dialog?.show()
    }

    override fun showBanner(presentationBanner: PresentationBanner) {
        println("MENU_FRAGMENT. showBanner: $presentationBanner")
        // A click with no action, or an action whose inner value is null, is passed on as
        // CloseBanner, so the presenter always gets a concrete Action.
        bannerBinding?.bindPresentationBanner(presentationBanner) { action ->
            menuPresenter?.handleBannerAction(action?.action ?: Action.CloseBanner)
        }
    }

    override fun navigateToUrl(uri: Uri) {
        startActivity(Intent(Intent.ACTION_VIEW).setData(uri))
    }

    override fun navigateToSubscriptions(sourceScreen: SubscriptionsSourceScreen) {
        EventBus.getDefault().let { bus ->
            bus.post(ShowSubscriptionsEvent().apply {
                visible = true
                this.sourceScreen = sourceScreen
            })
        }
    }

    //endregion

    //region Защищенные методы

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.page_menu, container, false)
    }

    override fun onContentViewCreated(view: View) {
        buttonLayout = view.findViewById(R.id.contentLayout)
        // The banner view must exist in page_menu, or the !! throws while the content view is
        // being set up.
        bannerBinding = ViewBannerBinding.bind(view.findViewById<View>(R.id.menu_banner)!!)
    }

    override fun isNotChangeLogScreen(): Boolean = false

    override fun onViewReady() {
        rebuildButtons()
    }

    /**
     * Sticky, so EventBus delivers the last posted MenuChangeEvent as soon as onStart registers;
     * both counts are refreshed then and on every later post.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMenuChangeEvent(event: MenuChangeEvent?) {
        setTovarCount()
        setDocCount()
    }

    /**
     * Does nothing if no goods card is bound; otherwise it loads the summary on the IO dispatcher,
     * and lifecycleScope cancels the job when the fragment is destroyed.
     */
    fun setTovarCount() {
        tovarButton?.let {
            lifecycleScope.launch {
                val summary = withContext(Dispatchers.IO) {
                    try {
                        Tovar.getSummary()
                    } catch (e: Exception) {
                        Log.e("TOVAR_SUMMARY", "Error loading tovar summary", e)
                        null
                    }
                }

                // Checked again after the IO switch because a rebuild during the load sets
                // tovarButton to null; a failed load gives null and leaves the description as it
                // was.
                summary?.takeIf { tovarButton != null }?.let { tovar ->
                    showTovarSummary(tovar)
                }
            }
        }
    }

    fun setDocCount() {
        docButton?.let {
            lifecycleScope.launch {
                val count = withContext(Dispatchers.IO) {
                    try {
                        CloudDocument().itemCount
                    } catch (e: Exception) {
                        Log.e("get_doc_count", "Failed to load count", e)
                        // A failed load shows 0 rather than keeping the previous value.
                        0
                    }
                }

                docButton?.setDescription(count.toString())
            }
        }
    }

    //endregion

    //region Приватные методы

    open fun showTovarSummary(summary: Tovar.Summary) {
        // Example: in compact list mode the card reads the formatted quantity, then "/", then the
        // formatted priceIn; otherwise it shows only the quantity. The !! relies on callers having
        // checked tovarButton, as setTovarCount does.
        val showSums = TovarListSettingsHelper.isCompactListMode()

        val sb = StringBuilder().apply {
            append(ConvertUtils.formatAmount(summary.quantity, true))
            if (showSums) {
                append("/")
                append(ConvertUtils.formatCurrency(summary.priceIn))
            }
        }

        tovarButton!!.setDescription(sb.toString())
    }

    fun rebuildButtons() {
        mainMenuManager!!.resetChangedItems()

        // Cleared so that bindButton can reassign them; if no item has id 0 or 3 they stay null
        // and the count loaders skip their work.
        tovarButton = null
        docButton = null

        val cardMenuItems = arrayListOf<CardMenuItem>()

        for (i in 0..11) {
            cardMenuItems.add(MainMenuManager.getMenuItem(i))
        }

        // The third argument is true in every orientation except landscape.
        buttonLayout!!.initButtons(
                GuiUtils.getScreenHeight(baseActivity),
                cardMenuItems,
                !baseActivity.resources.configuration.orientation.equals(Configuration.ORIENTATION_LANDSCAPE)
        )

        // Sized from the layout, not from the item list; the loop indexes cardMenuItems by button
        // index, so the layout must not create more than twelve buttons.
        buttonViews = arrayOfNulls(buttonLayout!!.buttons.size)
        val buttonCount = buttonLayout!!.buttons.size

        for (buttonIndex in 0 until buttonCount) {
            val buttonView = buttonLayout!!.buttons[buttonIndex]!!

            val cardMenuItem = cardMenuItems[buttonIndex]
            bindButton(buttonView, cardMenuItem, buttonIndex)
            buttonViews!![buttonIndex] = buttonView
        }
    }

    /**
     * May run again on a view that is already bound, as onSetSelectedStoreNameEvent does; it then
     * replaces the caption, image, colour and listener and clears the description.
     */
    private fun bindButton(buttonView: CardButtonView, cardMenuItem: CardMenuItem, buttonIndex: Int) {
        when (cardMenuItem.id) {
            0 -> {
                tovarButton = buttonView
            }
            3 -> {
                docButton = buttonView
            }
        }

        // Types 14 to 17 open a receipt, shipment, transfer and stocktaking (types 1, 2, 3, 0), as their cards are
        // labelled, each gated by Document.checkDateEditableOrToast().
        val listener: View.OnClickListener = when (cardMenuItem.id) {
            14 -> View.OnClickListener { openDocType1() }
            15 -> View.OnClickListener { openDocType2() }
            16 -> View.OnClickListener { openDocType3() }
            17 -> View.OnClickListener { openDocType0() }
            // Id 18 is the store card; onSetSelectedStoreNameEvent later replaces its caption with
            // the store name.
            18 -> SelectStoreClickListener()
            20 -> View.OnClickListener { startRecover() }
            10 -> View.OnClickListener { pickFileWithPermission() }
            else -> MenuClickListener(cardMenuItem)
        }

        setupButton(buttonView, listener, cardMenuItem, buttonIndex)
    }

    private fun setupButton(view: CardButtonView, listener: View.OnClickListener, item: CardMenuItem, colorIndex: Int) {
        view.apply {
            setCaption(item.caption)
            setImage(item.imageResId)
            // The colour follows the button position, not the item id, so whatever item lands in a
            // slot gets that slot's colour.
            setBackgroundColor(AppPrefs.getMainMenuButtonColor(colorIndex).value)
            setDescription(null)

            // Id -99 marks an empty slot: INVISIBLE keeps its place in the grid, and no listener
            // is attached.
            if (item.id == -99) {
                visibility = View.INVISIBLE
            } else {
                visibility = View.VISIBLE
                setOnClickListener(listener)
            }
        }
    }

    /**
     * Example with selected store -3 and type 3: the first picker leads to onSelectStoreResult,
     * which stores the source and calls openStoreSelect, and that opens the second picker, whose
     * result stores the destination and opens the editor. With -3 and type 0, 1 or 2, only the
     * first picker runs. With a concrete store and type 3, only the destination picker runs. In
     * every other case the editor opens at once.
     */
    private fun openDocuments(documentType: Int) {
        selectedDocType = documentType

        when {
            AppPrefs.getSelectedStore().value == -3 -> {
                selectedDocType = documentType

                Intent(baseActivity, CloudSelectStoreActivity::class.java).apply {
                    putExtra("ADD_ROOT_NODE_EXTRA", false)
                    putExtra("CHECK_PERMISSIONS_EXTRA", true)
                    putExtra(
                        "SELECT_STORE_TITLE_EXTRA",
                        getString(
                            if (documentType == 1) {
                                R.string.tab_receipts
                            } else {
                                R.string.tab_consuming
                            }
                        )
                    )
                }.also {
                    CommonUtils.launchSafely(selectDestStoreLauncher, it)
                }
            }

            documentType == 3 -> {
                // The -3 case is handled by the first branch, so here the store from preferences
                // becomes the source.
                if (AppPrefs.getSelectedStore().value.toInt() != -3) {
                    selectedStoreId = AppPrefs.getSelectedStore().value
                }

                openStoreSelect(documentType)
            }

            else -> {
                // Types 0, 1 and 2 with a concrete store skip the pickers.
                openDocument(documentType, AppPrefs.getSelectedStore().value)
            }
        }
    }

    private fun openStoreSelect(documentType: Int) {
        selectedDocType = documentType

        // The source store is the one picked earlier when the preference is -3, otherwise the
        // preference itself; it is passed both as the store to exclude from the list and as the
        // current store.
        val currentStoreId = if (AppPrefs.getSelectedStore().value == -3) {
            selectedStoreId
        } else {
            AppPrefs.getSelectedStore().value
        }

        Intent(baseActivity, CloudSelectStoreActivity::class.java).apply {
            putExtra("ADD_ROOT_NODE_EXTRA", false)
            putExtra("SELECT_STORE_TITLE_EXTRA", getString(R.string.tab_receipts))
            putExtra("EXCLUDE_ID_EXTRA", currentStoreId)
            putExtra("CURRENT_STORE_ID", currentStoreId)
        }.also {
            CommonUtils.launchSafely(selectDocStoreLauncher, it)
        }
    }

    /**
     * Each openDocType method goes on only when Document.checkDateEditableOrToast returns true.
     */
    open fun openDocType0() {
        if (Document.checkDateEditableOrToast()) {
            openDocuments(0)
        }
    }

    open fun openDocType1() {
        if (Document.checkDateEditableOrToast()) {
            openDocuments(1)
        }
    }

    open fun openDocType2() {
        if (Document.checkDateEditableOrToast()) {
            openDocuments(2)
        }
    }

    open fun openDocType3() {
        if (Document.checkDateEditableOrToast()) {
            openDocuments(3)
        }
    }

    open fun startRecover() {
        recoverPresenter!!.recover()
    }

    private fun openDocument(documentType: Int, storeId: Int) {
        // DEST_STORE_ID carries whatever selectedDestStoreId holds, which stays -1 until a
        // destination picker has returned.
        Intent(baseActivity, CloudDocumentActivity::class.java).apply {
            putExtra(DocumentTable.tableName, -2)
            putExtra("STORE_ID", storeId)
            putExtra("DEST_STORE_ID", selectedDestStoreId)
            putExtra("document_type", documentType)
        }.also {
            startActivity(it)
        }
    }

    //endregion

    //region Методы жизненного цикла

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before onViewReady, which reaches mainMenuManager through !!.
        StockApp.instance!!.appComponent.injectMenuFragment(this)

        showTitle(getString(R.string.main_menu_caption))

        // Without this flag, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // An untitled item shown as a refresh icon; tapping it rebuilds the grid and consumes the
        // click.
        val item = menu.add("")
        item.setIcon(R.drawable.lic_refresh)
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
        item.setOnMenuItemClickListener {
            rebuildButtons()
            true
        }
        // The main menu set-up (MainLayoutActivity), in the overflow.
        menu.add(R.string.main_layout_title).setOnMenuItemClickListener(MenuItemClickHandler(this, 1))

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onResume() {
        super.onResume()

        if (AppPrefs.getDatabaseCorrupted().value) {
            val snackbar = Snackbar.make(requireView(), getString(R.string.error_opening_db), Snackbar.LENGTH_LONG)

            val commonError = getString(R.string.oops)
            // The message given to make is replaced by this generic text before the snackbar is
            // shown.
            snackbar.setText(commonError)

            val textColor = ResUtils.getColor(R.color.white)
            snackbar.setTextColor(textColor)
            snackbar.setBackgroundTint(ColorUtils.getThemeColor(R.attr.colorPrimaryDark))

            val errorCaption = getString(R.string.error_copy_to_clipboard)
            val actionListener = View.OnClickListener { startRecover() }
            // The action starts database recovery, the same as the recovery card.
            snackbar.setAction(errorCaption, actionListener)

            snackbar.show()
        }

        // Banner data is requested on every resume; the presenter answers through showBanner.
        menuPresenter?.fetchBannerData()
    }

    override fun onStart() {
        super.onStart()
        // Must be paired with the unregister call in onStop; the subscriber methods receive events
        // only while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    //endregion

    //region Подписчики событий

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetSelectedStoreNameEvent(event: SetSelectedStoreNameEvent) {
        // Finds the store card, id 18, among the first twelve items and rebinds it with the new
        // name; it returns as soon as the index passes the buttons from the last rebuild, and does
        // nothing before the first rebuild.
        val storeName = event.storeName

        buttonViews?.let { buttonViews ->
            for (i in 0..11) {
                if (buttonViews.size - 1 < i) {
                    return
                }

                val menuItem = MainMenuManager.getMenuItem(i)

                if (menuItem.id == 18) {
                    // The caption is set on the item returned by getMenuItem before rebinding, so
                    // setupButton shows the store name.
                    menuItem.caption = storeName
                    bindButton(buttonViews[i]!!, menuItem, buttonIndex = i)
                }
            }
        }
    }

    //endregion

    companion object {
        /**
         * Store picker result: for type 3 this is only the source store, so a second picker
         * follows for the destination.
         */
        @JvmStatic
        fun onSelectStoreResult(fragment: MenuFragment, result: ActivityResult) {
            // A cancelled picker, or one with no result intent, leaves all the selections
            // unchanged and opens nothing.
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    data.getIntExtra("SELECTED_OBJECT_ID", -1).let {
                        fragment.selectedStoreId = it
                        if (fragment.selectedDocType == 3) {
                            fragment.openStoreSelect(fragment.selectedDocType)
                        } else {
                            fragment.openDocument(fragment.selectedDocType, fragment.selectedStoreId)
                        }
                    }
                }
            }
        }

        /**
         * Destination picker result. The source store was stored earlier in selectedStoreId,
         * either from the first picker or from preferences.
         */
        @JvmStatic
        fun onSelectDestStoreResult(fragment: MenuFragment, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    data.getIntExtra("SELECTED_OBJECT_ID", -1).let {
                        fragment.selectedDestStoreId = it
                        fragment.openDocument(fragment.selectedDocType, fragment.selectedStoreId)
                    }
                }
            }
        }
    }
}

/**
 * Posts the clicked card's item on EventBus for another subscriber to handle.
 */
private class MenuClickListener : View.OnClickListener {
    private var item: CardMenuItem? = null

    constructor(button: CardMenuItem) {
        item = button
    }

    override fun onClick(v: View) {
        EventBus.getDefault().post(MainMenuItemClickEvent(item))
    }
}

/**
 * The store card's click is also only an EventBus post, a SelectStoreEvent.
 */
private class SelectStoreClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.getDefault().post(SelectStoreEvent())
    }
}
