/*
 * Shows the list of subscription plans, turns taps in that list into billing launches, and sends
 * support and sign-in results to the presenters. During onCreate Moxy supplies the two presenters
 * and Dagger supplies the launcher and the auth manager. onViewCreated then collects two flows on
 * the view lifecycle: purchase results go to the presenter, and each presenter state's items go to
 * the adapter, followed by a scroll back to the top. Between onStart and onStop the fragment is
 * registered on the default EventBus and as an auth listener, so a successful sign-in starts an
 * access check whose outcome goes back to the presenter.
 */
package com.renvotec.app.ui.fragments.lists.subscription

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.renvotec.app.R
import com.renvotec.app.StockApp
import com.renvotec.app.data.auth.CloudAuthManager
import com.renvotec.app.data.auth.FirebaseAuthManager
import com.renvotec.app.data.managers.billing.BuyProductLauncher
import com.renvotec.app.data.managers.billing.domain.model.PlatformBillingFlowParams
import com.renvotec.app.data.managers.billing.domain.model.ProductSuccessfullyPurchased
import com.renvotec.app.data.managers.billing.domain.model.SubscriptionSupportInfo
import com.renvotec.app.data.repos.firebase.UsersRepository
import com.renvotec.app.data.security.ObfuscateData
import com.renvotec.app.domain.analytics.AnalyticsEvent
import com.renvotec.app.domain.event.SubscriptionsSourceScreen
import com.renvotec.app.events.ui.RemoteConfigUpdateEvent
import com.renvotec.app.events.ui.SetSelectedStoreNameEvent
import com.renvotec.app.mvp.presenters.EmailPresenter
import com.renvotec.app.mvp.views.SubscriptionsView
import com.renvotec.app.system.EmailHelper
import com.renvotec.app.ui.activities.SelectActivity
import com.renvotec.app.ui.adapters.CleanSubscriptionItemAdapter
import com.renvotec.app.ui.adapters.model.CleanSubscriptionItem
import com.renvotec.app.ui.adapters.model.CleanSubscriptionItemType
import com.renvotec.app.ui.fragments.BaseFragment
import com.renvotec.app.utils.CommonUtils
import com.renvotec.app.utils.FragmentUtils
import com.renvotec.app.utils.GuiUtils
import com.renvotec.app.utils.ResUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import moxy.presenter.InjectPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the Moxy view for SubscriptionsPresenter and as a listener for Firebase sign-in
 * callbacks.
 */
open class SubscriptionsFragment : BaseFragment(), SubscriptionsView, FirebaseAuthManager.AuthListener {

    @InjectPresenter
    lateinit var subscriptionsPresenter: SubscriptionsPresenter

    @InjectPresenter
    lateinit var emailPresenter: EmailPresenter

    /**
     * Injected in onCreate; its purchaseFlow is collected in onViewCreated, so the outcome of
     * launchBilling arrives there rather than as a return value.
     */
    @Inject
    lateinit var buyProductLauncher: BuyProductLauncher<PlatformBillingFlowParams>

    /**
     * Stays null until onContentViewCreated binds it to the layout's list.
     */
    @JvmField
    var recyclerView: RecyclerView? = null
    private var menuItemTitle: String? = null
    private var helpEmailSubject: String? = null
    private var helpEmailPrefix: String? = null
    /**
     * Starts as an empty string rather than null and is only saved and restored with the instance
     * state.
     */
    private var feedbackMessage: String? = ""

    @Inject
    lateinit var firebaseAuthManager: FirebaseAuthManager
    /**
     * Created in onCreate with the default Firestore instance; onAuthSuccess dereferences it with
     * !!, so it must be set before any auth callback arrives.
     */
    var usersRepository: UsersRepository? = null

    /**
     * Built when the fragment is constructed, before injection, so the purchase lambda reads
     * buyProductLauncher only when a click happens, by which time onCreate has filled it.
     */
    private val subscriptionAdapter = CleanSubscriptionItemAdapter(
        { params: PlatformBillingFlowParams -> launchBilling(params) },
        restorePurchaseClick(this),
        closeClick(this)
    )

    /**
     * Open so subclasses can redirect purchases; requireActivity throws if the fragment is
     * detached when the click arrives.
     */
    open fun launchBilling(params: PlatformBillingFlowParams) {
        buyProductLauncher.launchBillingFlow(requireActivity(), params)
    }

    fun sendFeedbackEmail() {
        // Does nothing when no activity is attached.
        val activity = baseActivity
        if (activity != null) {
            // Subject and body use strings loaded in onContentViewCreated; if that has not run yet
            // they are interpolated as the text null.
            val emailSubject = "${CommonUtils.getAppNameWithVersion()} - $helpEmailSubject"
            val emailText = "$helpEmailPrefix ${CloudAuthManager.getUserEmail()}"
            // Clears attachments on the presenter's shared helper first, so files from an earlier
            // email are not sent again.
            emailPresenter.emailHelper.attachments.clear()
            val emailHelper = emailPresenter.emailHelper
            emailHelper.subject = emailSubject
            emailHelper.text = emailText
            emailHelper.address = "help+billing@support.example "
            emailHelper.sendEmail(activity)
        }
    }

    override fun sendSupport(info: SubscriptionSupportInfo) {
        // Uses a fresh helper rather than the presenter's, so this subject and support info are
        // not carried into sendFeedbackEmail.
        val emailHelper = EmailHelper()
        emailHelper.attachments.clear()
        emailHelper.subject =
            "${CommonUtils.getAppNameWithVersion()} - ${getString(R.string.support)}"
        emailHelper.supportInfo = info
        ObfuscateData.checkLocale()
        emailHelper.address = "help@support.example"
        emailHelper.sendEmail(baseActivity)
    }

    /**
     * Restores the feedback message only when the fragment is recreated; on first creation it
     * keeps its empty default.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            feedbackMessage = savedInstanceState.getString(BUNDLE_FEEDBACK_MESSAGE)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(BUNDLE_FEEDBACK_MESSAGE, feedbackMessage)
    }

    /**
     * Passes the sign-in activity result to the auth manager to complete the sign-in.
     */
    override fun onResultIntent(data: Intent) {
        firebaseAuthManager.handleSignInResult(data)
    }

    override fun onAuthSuccess(firebaseUser: FirebaseUser) {
        val io = Schedulers.io()
        // The access check runs by the user's email and is subscribed on the io scheduler. The
        // presenter is updated inside flatMap, which sits before observeOn, so that call is not
        // moved to the main thread; only the error callback in subscribe is. The subscription is
        // tracked with addDisposable.
        usersRepository!!
            .hasAccess(firebaseUser.email)
            .flatMap({ hasActiveSubscription: Boolean ->
                subscriptionsPresenter.updateUserSubscription(hasActiveSubscription)
                Single.just(true)
            })
            .subscribeOn(io)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _: Boolean?, throwable: Throwable? ->
                if (throwable != null) {
                    subscriptionsPresenter.processAccessCheckFailure(throwable)
                }
            }
            .also { addDisposable(it) }
    }

    override fun onAuthError(e: Exception) {
        // Shows a toast only when the auth manager did not handle the error itself.
        val handled = firebaseAuthManager.handleSignInError(e)
        if (!handled) {
            GuiUtils.showToastOrDefault(e.localizedMessage)
        }
    }

    /**
     * A cancelled sign-in needs no action here.
     */
    override fun onSignInCancelled() {}
    override fun onContentViewCreated(view: View) {
        recyclerView = view.findViewById(R.id.rvSubscriptions)
        menuItemTitle = getString(R.string.send_letter_for_payment)
        helpEmailSubject = getString(R.string.message_help_with_payment)
        helpEmailPrefix = getString(R.string.send_email_text)
    }

    override fun isNotChangeLogScreen(): Boolean = false
    override fun createContentView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): View {
        return inflater.inflate(R.layout.fr_subscriptions, viewGroup, false)
    }

    /**
     * Picks the message by sign-in state: signed-in users see the billing-unavailable text,
     * everyone else sees the not-authorized text.
     */
    override fun showBillingUnavailableMessage() {
        val errorMessage = getString(
            if (FirebaseAuthManager.isUserSignedIn())
                R.string.billing_not_avalable_message
            else
                R.string.billing_not_authorized_message
        )

        AlertDialog.Builder(requireContext(), R.style.Alert_Dialog_Theme)
            .setMessage(errorMessage)
            .setTitle(getString(R.string.google_services_not_active))
            .setCancelable(true)
            .setOnDismissListener {
                // Dismissal opens the FragmentUtils screen 11 unless the host is SelectActivity.
                if (activity !is SelectActivity) {
                    FragmentUtils.openFragment(baseActivity, 11)
                }
            }
            .setNegativeButton(ResUtils.getString(R.string.message_no)) { _, _ ->
                FragmentUtils.openFragment(baseActivity, 11)
            }
            .setPositiveButton(ResUtils.getString(R.string.message_yes)) { _, _ ->
                subscriptionsPresenter.getSupport()
            }
            .show()
    }

    /**
     * Attaches the adapter that was created at construction; fixed size tells the RecyclerView
     * that changes to the adapter's content do not change the RecyclerView's own size.
     */
    override fun onViewReady() {
        recyclerView?.setHasFixedSize(true)
        recyclerView?.adapter = subscriptionAdapter
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop so events and auth callbacks reach only a started fragment; EventBus
        // throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this)
        firebaseAuthManager.addAuthListener(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        firebaseAuthManager.authListeners.remove(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetSelectedStoreNameEvent(event: SetSelectedStoreNameEvent?) {
        hideTitleView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onRemoteConfigUpdateEvent(event: RemoteConfigUpdateEvent) {
        // Sticky, so an update posted before registration still arrives in onStart; removing it
        // stops the same event from firing again on the next registration.
        event.removeSticky()
        subscriptionsPresenter.getPlansDataUseCase.refreshPlans()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before any use of the @Inject fields; this line throws if
        // StockApp.instance is null.
        StockApp.instance!!.appComponent.injectSubscriptionsFragment(this)
        usersRepository = UsersRepository(FirebaseFirestore.getInstance())
        showTitle(getString(R.string.menu_subscriptions))
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The title comes from onContentViewCreated, and the item always goes into the overflow
        // menu.
        menu.add(Menu.NONE, OPTIONS_SEND_SUPPORT_ID, Menu.NONE, menuItemTitle)
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // After asking the presenter for support data, this case falls through to the
            // superclass result.
            OPTIONS_SEND_SUPPORT_ID -> {
                subscriptionsPresenter.getSupport()
            }

            android.R.id.home -> {
                baseActivity.finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        hideTitleView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument must match an enum constant's name exactly; a missing or unknown value
        // skips analytics.
        val sourceRaw = arguments?.getString(SUBSCRIPTIONS_SOURCE_SCREEN_KEY)
        val sourceScreen = sourceRaw?.let { raw ->
            SubscriptionsSourceScreen.entries.firstOrNull { it.name == raw }
        }
        // Track which screen opened the subscriptions list
        val presenter = subscriptionsPresenter
        if (sourceScreen != null) {
            // Each tracked opening sends two events: one whose name embeds the source, such as
            // open_subs_X for constant X, and a generic open_subs event that carries the source as
            // payload.
            presenter.analyticsTracker.track(AnalyticsEvent.Simple("open_subs_${sourceScreen.name}"))
            presenter.analyticsTracker.track(
                AnalyticsEvent.WithPayload(
                    "open_subs",
                    mapOf("subscriptions_source_screen" to sourceScreen.name)
                )
            )
        }

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and starts again with the next view.
        buyProductLauncher.purchaseFlow
            .onEach { purchaseResult ->
                (purchaseResult as Result<ProductSuccessfullyPurchased>).fold(
                    onSuccess = { purchaseProduct ->
                        subscriptionsPresenter.checkEnablePrices(purchaseProduct)
                    },
                    onFailure = { throwable ->
                        subscriptionsPresenter.handleBillingError(throwable)
                    }
                )
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        subscriptionsPresenter.state
            .onEach { state ->
                subscriptionAdapter.submitList(state.items as List<CleanSubscriptionItem>)

                val hasFreeItem = (state.items as List<CleanSubscriptionItem>).any { item ->
                    when (item.type) {
                        CleanSubscriptionItemType.PURCHASABLE_PRODUCT,
                        CleanSubscriptionItemType.PURCHASABLE_SUBSCRIPTION,
                        CleanSubscriptionItemType.BANNER,
                        CleanSubscriptionItemType.ERROR,
                        CleanSubscriptionItemType.EXPLANATION_INFO,
                        CleanSubscriptionItemType.LOADING,
                        CleanSubscriptionItemType.RESTORE_PURCHASE -> false
                    }
                }
                if (hasFreeItem) {
                    // Scroll back to the top once a free item is shown
                    val list = recyclerView!!
                    // The smooth scroll starts only when an adapter is set, and it is delayed by
                    // 100 ms so the submitted list has time to apply first.
                    if (list.adapter != null) {
                        list.postDelayed(
                            {
                                val smoothScroller: RecyclerView.SmoothScroller =
                                    object : LinearSmoothScroller(list.context) {
                                        override fun getVerticalSnapPreference(): Int {
                                            // SNAP_TO_START lines up the top of item 0 with the
                                            // top of the list, rather than just bringing the item
                                            // into view.
                                            return LinearSmoothScroller.SNAP_TO_START
                                        }
                                    }
                                smoothScroller.targetPosition = 0
                                list.layoutManager?.startSmoothScroll(smoothScroller)
                            },
                            100
                        )
                    }
                } else {
                    // Jumps to the top without animation, posted with the same 100 ms delay so it
                    // runs after the list submission.
                    recyclerView?.postDelayed({ recyclerView?.scrollToPosition(0) }, 100)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Closes a SelectActivity host; in any other host it opens the FragmentUtils screen 19 in the
     * current activity.
     */
    override fun navigateToPurchased() {
        val activity = baseActivity
        if (activity is SelectActivity) {
            activity.finish()
        } else {
            FragmentUtils.openFragment(activity, 19)
        }
    }

    /**
     * OPTIONS_SEND_SUPPORT_ID is the menu id matched in onOptionsItemSelected, and
     * SUBSCRIPTIONS_SOURCE_SCREEN_KEY is the argument key that callers set to a
     * SubscriptionsSourceScreen name.
     */
    companion object {
        private const val OPTIONS_SEND_SUPPORT_ID = 21
        private const val BUNDLE_FEEDBACK_MESSAGE = "FEEDBACK_MESSAGE"
        const val SUBSCRIPTIONS_SOURCE_SCREEN_KEY = "subs_source_screen"
    }
}
