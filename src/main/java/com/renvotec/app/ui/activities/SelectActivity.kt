/*
 * SelectActivity hosts a single fragment in flMainContainer, chosen by the integer "item_id" extra
 * of the launching intent. initContent checks that id, sets up the toolbar and runs a store-name
 * lookup through rxManager, and openScreen is called from the first and third handlers of that
 * call. openScreen either places a fragment under a fixed tag or, for id 0, builds the goods list
 * through BreadCrumbFragment. Back presses, activity results and the home button are passed to
 * whatever fragment is in the container. While the activity is started, a sticky
 * ShowSubscriptionsEvent replaces that fragment with the subscriptions list.
 */
package com.renvotec.app.ui.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.renvotec.app.R
import com.renvotec.app.StockApp
import com.renvotec.app.data.repos.StoreRepository
import com.renvotec.app.domain.event.SubscriptionsSourceScreen
import com.renvotec.app.events.ui.ShowSubscriptionsEvent
import com.renvotec.app.ui.fragments.BaseFragment
import com.renvotec.app.ui.fragments.LogFragment
import com.renvotec.app.ui.fragments.info.CloudDocumentsInfoFragment
import com.renvotec.app.ui.fragments.info.TovarInfoFragment
import com.renvotec.app.ui.fragments.lists.BreadCrumbFragment
import com.renvotec.app.ui.fragments.lists.CloudContrasFragment
import com.renvotec.app.ui.fragments.lists.CloudExpenseCategoriesFragment
import com.renvotec.app.ui.fragments.lists.CloudStoreFragment
import com.renvotec.app.ui.fragments.lists.CloudSubscriptionsFragment
import com.renvotec.app.ui.fragments.lists.TovarFragment
import com.renvotec.app.utils.EventsUtils
import com.renvotec.app.utils.GuiUtils
import io.reactivex.Single
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectActivity : BaseActivity() {

    private lateinit var toolbar: Toolbar

    @Inject
    lateinit var storeRepository: StoreRepository

    companion object {
        const val rootMode = 0
    }

    override fun initContent() {
        layoutId = R.layout.activity_select
        super.initContent()
        // A missing extra reads as -1 and aborts with a toast, while 0 is a valid id that opens
        // the goods list.
        val itemId = intent.getIntExtra("item_id", -1)
        // The name is matched against the enum constants, so a missing or unknown name gives null,
        // which is passed on unchanged to openScreen.
        val sourceScreen = intent.getStringExtra("subs_source_screen")?.let { name ->
            SubscriptionsSourceScreen.entries.firstOrNull { it.name == name }
        }
        if (itemId == -1) {
            GuiUtils.showToastOrDefault("Invalid argument. Operation aborted!")
            finish()
        } else {
            // toolbar is the lateinit field assigned in initViews, so it must already be set here
            // or reading it throws.
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            setTitle(R.string.select_item_title)
            // The store name itself is never used, and only the timing of openScreen depends on
            // this call because both non-empty handlers open the same screen.
            rxManager.subscribeSingleWithHandlers(Single.fromCallable { storeRepository.getStoreName() },
                {
                    openScreen(itemId, sourceScreen)
                },
                {},
                {
                    openScreen(itemId, sourceScreen)
                })

            // If a fragment is in the container, it handles back via notifyActivity. Otherwise this
            // callback disables itself before re-dispatching, so the dispatcher falls through to
            // the default handling instead of calling it again.
            onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true){
                    override fun handleOnBackPressed() {
                        val fragment = supportFragmentManager.findFragmentById(R.id.flMainContainer)
                        // The cast expects every fragment placed in the container to extend
                        // BaseFragment.
                        if (fragment != null) {
                            (fragment as BaseFragment).notifyActivity()
                        } else {
                            isEnabled = false
                            onBackPressedDispatcher.onBackPressed()
                        }
                    }
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so that storeRepository is set before any
        // base-class setup runs.
        StockApp.instance!!.directoriesComponent.injectSelectActivity(this)
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        toolbar = findViewById(R.id.toolbar_view)
        findViewById<CoordinatorLayout>(R.id.coordinator_layout)
    }

    override fun getToolbar(): Toolbar? {
        return toolbar
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only from onStart to onStop, so events arrive only while the activity
        // is started, and a sticky event posted while stopped is delivered on the next
        // registration.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onShowSubscriptionsEvent(event: ShowSubscriptionsEvent) {
        // Clearing the sticky event first keeps the next onStart registration from opening the
        // subscriptions list again.
        event.removeSticky()
        // Unlike openScreen, this fragment gets a fresh bundle rather than the intent extras, with
        // "item_id" set to 7 and USE_SALE taken from event.visible.
        val args = Bundle()
        args.putInt("item_id", 7)
        args.putBoolean(
            "USE_SALE",
            event.visible
        )
        val sourceScreen = event.sourceScreen
        SubscriptionsSourceScreen.putToBundle(args, sourceScreen)
        val subscriptionsFragment = CloudSubscriptionsFragment()
        EventsUtils.logSelectContent("open_subscriptions_list","Open subscriptions list activity", "open_view")
        subscriptionsFragment.arguments = args
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(
            com.renvotec.app.R.id.flMainContainer,
            subscriptionsFragment,
            "SUBSCRIPTIONS_FRAGMENT"
        )
        fragmentTransaction.commit()
    }

    /**
     * Each known itemId maps to one fragment and tag. Id 0 falls through to the goods list below,
     * and any other id leaves the container empty.
     */
    fun openScreen(itemId: Int, sourceScreen: SubscriptionsSourceScreen?) {
        // This is the intent's own bundle, so any change made to it, such as the source screen
        // written for id 19, also lands in the fragment's arguments.
        val extras = intent.extras
        val fragment: Fragment?
        var fragmentTag = ""
        when (itemId) {
            10 -> {
                fragment = CloudStoreFragment()
                fragmentTag = "STORE_FRAGMENT"
                val args = Bundle()
                args.putBoolean("USE_SELECT", true)
                fragment.arguments = args
            }
            111 -> {
                fragment = CloudContrasFragment()
                fragmentTag = "CONTRAS_FRAGMENT"
            }
            100 -> {
                fragment = LogFragment()
                fragmentTag = "LOG_FRAGMENT"
            }
            101 -> {
                fragment = CloudDocumentsInfoFragment()
                fragmentTag = "DOCUMENTS_INFO_FRAGMENT"
            }
            102 -> {
                fragment = TovarInfoFragment()
                fragmentTag = "TOVAR_INFO_FRAGMENT"
            }
            103 -> {
                fragment = CloudExpenseCategoriesFragment()
                fragmentTag = "EXPENSE_CATEGORIES_FRAGMENT"
            }
            19 -> {
                fragment = CloudSubscriptionsFragment()
                // extras cannot be null here, because item_id 19 could only have been read from
                // them.
                SubscriptionsSourceScreen.putToBundle(extras!!, sourceScreen)
                fragmentTag = "SUBSCRIPTIONS_FRAGMENT"
            }
            else -> fragment = null
        }
        // Only the else branch leaves the fragment null, and every named case sets a non-empty
        // tag, so any known id commits here and returns.
        if (fragment != null && !TextUtils.isEmpty(fragmentTag)) {
            fragment.arguments = extras
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(
                com.renvotec.app.R.id.flMainContainer,
                fragment,
                fragmentTag
            )
            fragmentTransaction.commit()
            return
        }
        // Item 0 opens the goods list inside the bread crumb container
        if (0 == itemId) {
            // The store id defaults to -2 and the document id to -1, and the preload below runs
            // only when neither value equals -1.
            val storeId = intent.getIntExtra("STORE_ID", -2)
            val currentDocId =
                intent.getIntExtra(
                    "CURRENT_DOC_ID",
                    -1
                )
            val useBatchMode = intent.getBooleanExtra(
                "USE_BATCH_MODE_EXTRAS",
                true
            )
            if (currentDocId != -1 &&
                storeId != -1) {
                // This preloads the store's data and discards the result with empty handlers, so
                // the bread crumb setup below does not wait for it.
                rxManager.subscribeSingleWithHandlers(Single.fromCallable { storeRepository.store.getData(storeId); storeRepository.store },
                    {},
                    {},
                    {})
            }

            // The builder clears and restores the crumbs, marks the list as a selection, and
            // receives the document id, while the goods list gets the store id and batch flag.
            BreadCrumbFragment.createBuilder()
                .apply { activity = this@SelectActivity; useSelect = true; clearBreadCrumbs = true; restoreBreadCrumbs = true; this.currentDocId = currentDocId }
                .attachTo(TovarFragment.newInstance(storeId, useBatchMode, null))
        }
    }

    /**
     * The result is forwarded to whatever fragment is in the container. Nothing happens if it is
     * empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val currentFragment = supportFragmentManager.findFragmentById(
            com.renvotec.app.R.id.flMainContainer
        )
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        val currentFragment = supportFragmentManager.findFragmentById(
            com.renvotec.app.R.id.flMainContainer
        )
        // Select mode counts only when the container holds a TovarFragment and that fragment
        // reports it.
        var tovarSelectMode = false
        if (currentFragment != null && currentFragment is TovarFragment) {
            tovarSelectMode = currentFragment.isTovarSelectMode
        }

        // In select mode the home press goes to the fragment instead of closing the activity, and
        // either way it is reported as handled. Other items go to the base class.
        if (id == android.R.id.home) {
            if (!tovarSelectMode) {
                finish()
            } else {
                currentFragment!!.onOptionsItemSelected(item)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
