/*
 * Shows the list of subscription offers and handles buying, cancelling and support requests for
 * them. Buy clicks and reported purchases go to SubscriptionsPresenter, the overflow support item
 * goes to SubscriptionsListPresenter, and EmailPresenter sends the billing-failure mail. When
 * billing is unavailable the user may be sent to sign in through FirebaseAuthManager. A successful
 * sign-in registers the user in UsersRepository before that mail goes out. EventBus registration
 * lasts from onStart to onStop, and the auth listener lasts from onCreate to onDestroy.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseUser;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.auth.FirebaseAuthManager;
import com.renvotec.app.data.billing.SkuItem;
import com.renvotec.app.data.billing.SubscriptionItem;
import com.renvotec.app.data.providers.FirestoreProvider;
import com.renvotec.app.data.repos.firebase.UsersRepository;
import com.renvotec.app.data.security.ObfuscateData;
import com.renvotec.app.events.ui.RemoteConfigUpdateEvent;
import com.renvotec.app.events.ui.SetSelectedStoreNameEvent;
import com.renvotec.app.mvp.presenters.EmailPresenter;
import com.renvotec.app.mvp.presenters.SubscriptionsListPresenter;
import com.renvotec.app.mvp.presenters.SubscriptionsPresenter;
import com.renvotec.app.mvp.views.SubscriptionsListView;
import com.renvotec.app.mvp.views.SubscriptionsView;
import com.renvotec.app.system.EmailHelper;
import com.renvotec.app.ui.activities.SelectActivity;
import com.renvotec.app.ui.adapters.SubscriptionsAdapter;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.ui.providers.AdapterProvider;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.FragmentUtils;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscriptionsFragment extends BaseFragment implements SubscriptionsView,
        SubscriptionsAdapter.OnBuyClickListener, FirebaseAuthManager.AuthListener, SubscriptionsListView {
    /**
     * Bundle key under which onSaveInstanceState stores feedbackMessage and onActivityCreated
     * reads it back.
     */
    private static final String FEEDBACK_MESSAGE = "FEEDBACK_MESSAGE";
    /**
     * Item id of the overflow entry added in onCreateOptionsMenu, which onOptionsItemSelected
     * matches on.
     */
    public static final int MENU_CANCEL = 21;
    @InjectPresenter
    SubscriptionsPresenter subscriptionsPresenter;

    @InjectPresenter
    EmailPresenter emailPresenter;

    @InjectPresenter
    SubscriptionsListPresenter subscriptionsListPresenter;

    private RecyclerView rvSubscriptions;
    private ProgressBar pkProgress;
    private String cancelSubscription;
    private SubscriptionsAdapter subscriptionsAdapter;
    private String billingUnavailable;
    private String billingUnavailableEmail;
    private String feedbackMessage = "";
    /**
     * When true, the list scrolls to its last item once data arrives. It is set from the USE_SALE
     * argument in onCreate and is also read and written by the Icepick save/restore class, which
     * is why it is package-private.
     */
    boolean useSale = false;
    @Inject
    FirebaseAuthManager firebaseAuthManager;
    /**
     * Built in onCreate rather than injected, and used only by onSuccessSignIn to register the
     * signed-in user.
     */
    private UsersRepository usersRepository;

    public SubscriptionsFragment() {
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_subscriptions, container, false);
    }

    @Override
    protected void bindViews(View fragmentView) {
        super.bindViews(fragmentView);
        rvSubscriptions = fragmentView.findViewById(R.id.rvSubscriptions);
        pkProgress = fragmentView.findViewById(R.id.pkProgress);
        // These strings feed the overflow menu caption and the billing mail in sendBillingMessage,
        // and they stay null until bindViews runs.
        cancelSubscription = getString(R.string.caption_feedback_menu);
        billingUnavailable = getString(R.string.caption_billing_unavailable_subject);
        billingUnavailableEmail = getString(R.string.caption_billing_unavailable_email);
    }

    @Override
    protected void initComponents() {
        super.initComponents();

        initSubscriptionsList();
    }

    @Override
    protected void handleSignIn(Intent intent) {
        super.handleSignIn(intent);

        firebaseAuthManager.getSignInResult(intent);
    }

    private void initSubscriptionsList() {
        subscriptionsAdapter = AdapterProvider.getSubscriptionsAdapter();
        subscriptionsAdapter.setByClickListener(this);
        LinearLayoutManager listLayoutManager = new LinearLayoutManager(getBaseActivity());
        rvSubscriptions.setLayoutManager(listLayoutManager);
        rvSubscriptions.setAdapter(subscriptionsAdapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(FEEDBACK_MESSAGE, feedbackMessage);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // feedbackMessage is restored only when there is saved state, so a fresh start keeps
            // the empty string.
            feedbackMessage = savedInstanceState.getString(FEEDBACK_MESSAGE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first because firebaseAuthManager is used two lines below.
        StockApp.getInstance().getAppComponent().inject(this);
        usersRepository = new UsersRepository(FirestoreProvider.getInstance());
        firebaseAuthManager.addAuthListener(this);
        setTitle(getString(R.string.caption_subscriptions));
        setHasOptionsMenu(true);
        // Only an explicit USE_SALE argument changes useSale; otherwise it keeps its current
        // value, which starts as false.
        if (getArguments() != null && getArguments().containsKey("USE_SALE")) {
            useSale = getArguments().getBoolean("USE_SALE", false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // SHOW_AS_ACTION_NEVER keeps this entry in the overflow menu instead of the toolbar.
        menu.add(Menu.NONE, MENU_CANCEL, 0, cancelSubscription)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar home button closes the whole hosting activity rather than just this
        // fragment.
        if (itemId == android.R.id.home) {
            getBaseActivity().finish();
            return true;
        }

        // The support item does not return true, so the call still falls through to
        // super.onOptionsItemSelected.
        if (itemId == MENU_CANCEL) {
            subscriptionsListPresenter.getSupport();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getDataFinished(List<SubscriptionItem> productList) {
        subscriptionsAdapter.setSubscriptionItems(productList);
        subscriptionsAdapter.notifyDataSetChanged();

        if(useSale) {
            GuiUtils.scrollToBottom(rvSubscriptions);
        }
    }


    @Override
    public void onBuyClick(SubscriptionItem subscriptionItem, SkuItem skuItem) {
        subscriptionsPresenter.onBuyClick(subscriptionItem, skuItem, false);
    }

    @Override
    public void onCancel(SubscriptionItem subscriptionItem) {
        // Both SKUs are read without null checks, so every SubscriptionItem passed here must have
        // a month SKU and a year SKU.
        boolean isMonthOrdered = subscriptionItem.getMonthSku().isOrdered();
        boolean isYearOrdered = subscriptionItem.getYearSku().isOrdered();

        if (!isMonthOrdered && !isYearOrdered) {
            GuiUtils.showToast(R.string.message_empty_order_id, false);
            return;
        }

        // orderId collects the order ids for the mail body. With month order A and year
        // subscription order B it becomes "A", then "A B". A year id is added only when the item
        // is a subscription.
        String orderId = " ";

        if (isMonthOrdered) {
            orderId = subscriptionItem.getMonthSku().getOrderId();
        }

        if (isYearOrdered && subscriptionItem.isSubscription()) {
            orderId = orderId + " " + subscriptionItem.getYearSku().getOrderId();
        }

        // Builds a mail with no attachments, addressed to the feedback address, and hands it to
        // the activity to send.
        EmailHelper helper = new EmailHelper();
        helper.attachments().clear();
        helper.setSubject(CommonUtils.getAppName() + " - " + getString(R.string.title_cancel_purchase));
        helper.setBody(getString(R.string.text_cancel_purchase) + " " + orderId);
        helper.setTOs(ObfuscateData.getEmailFeedback());
        helper.sendAttachments(getBaseActivity());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering in onStart also delivers any pending sticky RemoteConfigUpdateEvent at once,
        // and that event starts the data load.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        hideSubTitle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetSelectedStoreNameEvent(SetSelectedStoreNameEvent event) {
        // Hides the subtitle again whenever a store is selected while the fragment is registered,
        // just as onResume does when the fragment returns.
        hideSubTitle();
    }

    @Override
    public void showProgress() {
        // The progress bar and the list swap visibility, so one is shown while the other is gone.
        pkProgress.setVisibility(View.VISIBLE);
        rvSubscriptions.setVisibility(View.GONE);
    }

    @Override
    public void closeProgress() {
        pkProgress.setVisibility(View.GONE);
        rvSubscriptions.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception exception) {
        // The auth manager gets the first chance at the error, and the message is toasted only if
        // it reports the error unhandled.
        if (!firebaseAuthManager.handleError(exception)) {
            GuiUtils.showToast(exception.getLocalizedMessage(), false);
        }
    }

    @Override
    public void onAccountNotFound() {

    }

    @Override
    public void onSuccessSignIn(FirebaseUser user) {
        // Registers the signed-in user on the IO scheduler and handles the result on the main
        // thread: an error is toasted, true sends the billing mail, and false does nothing.
        Disposable disposable = usersRepository.register(user.getEmail(), user.getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result, error) -> {
                   if(error != null) {
                       GuiUtils.showToast(error.getLocalizedMessage(), false);
                   } else if(result) {
                       sendBillingMessage();
                   }
                });

        addSubscription(disposable);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes addAuthListener in onCreate, so the auth manager keeps no destroyed fragment.
        firebaseAuthManager.authListeners.remove(this);
    }

    @Override
    public boolean createHelpMenu() {
        return false;
    }

    @Override
    public void savePurchasedItem(SubscriptionItem subscriptionItem, SkuItem skuItem) {
        // Purchases reported to the view are passed straight back to SubscriptionsPresenter for
        // saving.
        subscriptionsPresenter.onPurchased(subscriptionItem, skuItem);
    }

    @Override
    public void navigateToPurchased() {
        // When opened from SelectActivity, finishing returns to the caller; otherwise fragment id
        // 19 is attached in the current activity.
        if (getBaseActivity() instanceof SelectActivity) {
            getBaseActivity().finish();
        } else {
            FragmentUtils.attachFragment(getBaseActivity(), 19);
        }
    }

    @Override
    public void showBillingUnavailableMessage() {
        String title = getString(R.string.title_warning);
        // The message depends on the login state, and so does the dialog listener. If the user is
        // not logged in it starts sign-in, whose success path in onSuccessSignIn sends the mail
        // after registration. If the user is logged in it sends the billing mail directly.
        String message = FirebaseAuthManager.isLoggedIn() ?
                getString(R.string.message_billing_unavailable_no_login) :
                getString(R.string.message_billing_unavailable);

        DialogUtils.showAlertMessage(getBaseActivity(), title, message, (dialog, which) -> {
            Log.d("billing_error", "logged in = " + FirebaseAuthManager.isLoggedIn());

            if(!FirebaseAuthManager.isLoggedIn()) {
                signIn();
            } else {
                sendBillingMessage();
            }
        }, null, null);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRemoteConfigUpdateEvent(RemoteConfigUpdateEvent event) {
        // The event removes itself as sticky before SubscriptionsPresenter reloads the list.
        event.removeStickyEvent();

        subscriptionsPresenter.getData();
    }

    private void sendBillingMessage() {
        // Needs a signed-in user because getUser().getEmail() is called directly. Both callers
        // reach this only when the user is logged in or has just signed in.
        emailPresenter.sendFeedback(getBaseActivity(),
                CommonUtils.getAppName() + " - " + billingUnavailable, "",
                billingUnavailableEmail + " " + FirebaseAuthManager.getUser().getEmail(),
                ObfuscateData.getFailedBillingEmail());
    }

    private void signIn() {
        Intent signInIntent = firebaseAuthManager.getSignInIntent();

        // A null intent means sign-in cannot start, so nothing happens.
        if(signInIntent != null) {
            CommonUtils.launchSafely(signInLauncher, signInIntent);
        }
    }

    @Override
    public void sendSupport(String subscription) {
        // Uses the same mail setup as onCancel, with the support text as the body.
        EmailHelper helper = new EmailHelper();
        helper.attachments().clear();
        helper.setSubject(CommonUtils.getAppName() + " - " + getString(R.string.text_feedback_question));
        helper.setBody(subscription);
        helper.setTOs(ObfuscateData.getEmailFeedback());
        helper.sendAttachments(getBaseActivity());
    }
}
