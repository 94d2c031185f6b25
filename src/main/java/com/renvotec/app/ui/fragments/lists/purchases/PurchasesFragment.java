/*
 * Shows the user's purchases in a RecyclerView and reacts to the presenter through the
 * PurchasesFragmentView callbacks. The adapter is built once, with handlers that call back into
 * this fragment, and is attached in onViewReady after onContentViewCreated has looked up the
 * views. The presenter switches between the progress bar and the list, pushes data through
 * showItems, and asks for navigation or a support email. The fragment listens on the EventBus only
 * between onStart and onStop, and each store-name event hides the title again.
 */
package com.renvotec.app.ui.fragments.lists.purchases;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.managers.billing.domain.model.SubscriptionSupportInfo;
import com.renvotec.app.data.security.ObfuscateData;
import com.renvotec.app.events.ui.SetSelectedStoreNameEvent;
import com.renvotec.app.mvp.views.PurchasesFragmentView;
import com.renvotec.app.system.EmailHelper;
import com.renvotec.app.ui.activities.editors.MultiActionCallback;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.FragmentUtils;

import java.util.List;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchasesFragment extends BaseFragment implements PurchasesFragmentView {
    /**
     * Stays null until onContentViewCreated, so any callback that touches it has to run after the
     * content view exists.
     */
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    /**
     * The int given to each handler picks its behaviour. PurchaseResultHandler mode 0 opens the
     * store page for a clicked purchase. PurchasesFragmentAction kinds: 0 support, 3 buy more,
     * 2 restore, 1 retry.
     */
    public final CleanPurchasesAdapter adapter = new CleanPurchasesAdapter(
            new PurchaseResultHandler(this, 0),
            new PurchasesFragmentAction(this, 0),
            new PurchasesFragmentAction(this, 3),
            new PurchasesFragmentAction(this, 2),
            new PurchasesFragmentAction(this, 1));

    @InjectPresenter
    PurchasesPresenter purchasesPresenter;

    /**
     * Registered in the constructor because AndroidX only accepts result registrations before the
     * fragment is created; results go to a MultiActionCallback built with 18.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher2;

    public PurchasesFragment() {
        activityResultLauncher2 = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new MultiActionCallback(18));
    }

    @Override
    public boolean isNotChangeLogScreen() {
        return false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(2131558557, parent, false);
    }

    @Override
    public void onContentViewCreated(View contentView) {
        recyclerView = contentView.findViewById(R.id.purchase_recycler_view);
        progressBar = contentView.findViewById(R.id.progress_bar);
    }

    @Override
    public void onViewReady() {
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is set here, but onResume and each store-name event hide the title view again.
        showTitle(getString(2131952938));
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes any items already in the menu before the base implementation
        // runs.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideTitleView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetSelectedStoreNameEvent(SetSelectedStoreNameEvent event) {
        hideTitleView();
    }

    @Override
    public void showSubscriptions() {
        FragmentUtils.openFragment(activity, 7);
    }

    @Override
    public void sendSupport(SubscriptionSupportInfo subscriptionSupportInfo) {
        // A fresh helper is filled on each call. Its attachments are emptied, the subject is built
        // from the app name with version plus a string resource, and the given support info and a
        // fixed address are set before sending through the activity.
        EmailHelper helper = new EmailHelper();
        helper.attachments.clear();
        helper.subject = CommonUtils.getAppNameWithVersion() + " - " + getString(2131952915);
        helper.supportInfo = subscriptionSupportInfo;
        ObfuscateData.getSupportEmail();
        helper.address = "support@mail.example";
        helper.sendEmail(activity);
    }

    @Override
    public void showItems(List items) {
        // The scroll to position 0 is posted 100 ms later rather than run now, so the adapter has
        // time to apply the new list before the jump.
        adapter.submitList(items);
        recyclerView.postDelayed(new ScrollToTopRunnable(this), 100);
    }

    @Override
    public void closeProgress() {
        // closeProgress and showProgress set opposite visibilities, so the progress bar and the
        // list are never visible together.
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so store-name events arrive only while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
