/*
 * Lists the user's purchased billing items and lets them manage one in the Play Store, buy a
 * subscription, or email support. Two Moxy presenters call back through showProgress and
 * closeProgress while loading, through getDataFinished with the items, and through sendSupport
 * with a message body. An empty item list attaches another fragment instead of showing the list.
 * Between onStart and onStop the fragment is subscribed on the default EventBus, so the toolbar
 * subtitle stays hidden.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.billing.SkuItem;
import com.renvotec.app.data.security.ObfuscateData;
import com.renvotec.app.events.ui.SetSelectedStoreNameEvent;
import com.renvotec.app.mvp.presenters.PurchasesPresenter;
import com.renvotec.app.mvp.presenters.SubscriptionsListPresenter;
import com.renvotec.app.mvp.views.PurchasesFragmentView;
import com.renvotec.app.mvp.views.SubscriptionsListView;
import com.renvotec.app.system.EmailHelper;
import com.renvotec.app.ui.activities.SelectActivity;
import com.renvotec.app.ui.adapters.PurchasesAdapter;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.FragmentUtils;
import com.renvotec.app.utils.GuiUtils;

import java.util.List;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchasesFragment extends BaseFragment implements PurchasesFragmentView, SubscriptionsListView {
    @InjectPresenter
    PurchasesPresenter purchasesPresenter;
    @InjectPresenter
    SubscriptionsListPresenter subscriptionsListPresenter;
    private TextView supportButton;
    private RelativeLayout llBuy;
    /**
     * The adapter is built when the fragment is constructed, before any view exists, and every
     * item tap is routed to onCancel.
     */
    private final PurchasesAdapter adapter = new PurchasesAdapter(item -> onCancel(item));
    private RecyclerView recyclerView;
    private ProgressBar pkProgress;

    /**
     * Items without an order only get a toast. Otherwise a VIEW intent opens the Play Store
     * account page, and if nothing can handle that intent a toast appears instead of a crash.
     */
    private void onCancel(SkuItem item){
        if(!item.isOrdered()){
            GuiUtils.showToast(R.string.message_empty_order_id, false);
            return;
        }

        // For example, a lifetime item opens ".../account/orderhistory", while any other item
        // opens ".../account/subscriptions".
        String path = item.isLifeTime() ? "orderhistory" : "subscriptions";
        try {
            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/" + path));
            startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            GuiUtils.showToast(R.string.messsage_market_not_found, false);
        }
    }

    @Override
    public boolean createHelpMenu() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.title_activity_subscriptions));
        setHasOptionsMenu(true);
    }
    @Override
    public void onStart() {
        super.onStart();

        // Registration must stay paired with the unregister in onStop, because EventBus throws
        // when an already registered subscriber is registered again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void bindViews(View root) {
        super.bindViews(root);

        supportButton = root.findViewById(R.id.support_button);
        llBuy = root.findViewById(R.id.llBuy);
        recyclerView = root.findViewById(R.id.recycler_view);
        pkProgress = root.findViewById(R.id.pkProgress);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_purchases, container, false);
    }

    @Override
    protected void initComponents() {
        super.initComponents();

        // This relies on the views found in bindViews being non-null; otherwise the listener calls
        // here would throw.
        setupRecycleView();
        llBuy.setOnClickListener(v -> showSubscriptionsActivity());
        // The button only asks the presenter; the email itself is built later in sendSupport.
        supportButton.setOnClickListener(v -> subscriptionsListPresenter.getSupport());
    }

    @Override
    public void onResume() {
        super.onResume();

        // The subtitle is hidden again on every resume as well as on each store name event, so a
        // subtitle set elsewhere does not reappear here.
        hideSubTitle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetSelectedStoreNameEvent(SetSelectedStoreNameEvent event) {
        // ThreadMode.MAIN is needed because this handler touches the toolbar.
        hideSubTitle();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by earlier menu callbacks, so this screen shows only
        // what the superclass adds.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }
    private void setupRecycleView() {
        final LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
        // The divider takes its orientation from the layout manager, so the two always match.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), llm.getOrientation()));
        recyclerView.setAdapter(adapter);
    }

    // The result of the subscriptions screen is not used
    private final ActivityResultLauncher<Intent> subscriptionsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {

            });

    private void showSubscriptionsActivity() {
        // The launcher used below is registered as a field initializer, which satisfies the rule
        // that registerForActivityResult runs before the fragment is created.
        Intent intent = new Intent(getBaseActivity(), SelectActivity.class);
        intent.putExtra("item_id", 19);
        CommonUtils.launchSafely(subscriptionsLauncher, intent);
    }

    private void showSubscriptionsFragment() {
        FragmentUtils.attachFragment(getBaseActivity(), 7);
    }

    @Override
    public void showProgress() {
        // The spinner and the list are always toggled in opposite directions, so exactly one of
        // them is visible.
        pkProgress.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void closeProgress() {
        pkProgress.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void getDataFinished(List<SkuItem> list) {
        // When the list is empty, the support and buy controls keep their layout visibility. A
        // null list would throw here.
        if (list.isEmpty()) {
            showSubscriptionsFragment();
        } else {
            adapter.setItems(list);
            supportButton.setVisibility(View.VISIBLE);
            llBuy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void sendSupport(String messageText) {
        EmailHelper emailHelper = new EmailHelper();
        // The attachments are cleared so that only the text body is sent.
        emailHelper.attachments().clear();
        // The subject has the form "<app name> - <feedback question text>".
        emailHelper.setSubject(CommonUtils.getAppName() + " - " + getString(R.string.text_feedback_question));
        emailHelper.setBody(messageText);
        emailHelper.setTOs(ObfuscateData.getEmailFeedback());
        emailHelper.sendAttachments(getBaseActivity());
    }
}
