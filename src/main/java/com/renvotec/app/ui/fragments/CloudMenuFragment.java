/*
 * Extends the main menu with cloud state. A transaction status icon and text, found in the
 * activity's layout, reflect failed or running transactions. A progress view follows image batch
 * uploads, and each document-type button is gated by a tariff permission check. Two
 * IntervalTaskManagers, each driven by a Handler with a CountRefreshCallback, run from onStart to
 * onStop. EventBus handlers on the main thread set change flags, refresh the status button, or
 * rebuild the buttons. Presenters come from Moxy; the other dependencies come from the component
 * call in onCreate.
 */
package com.renvotec.app.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.managers.IntervalTaskManager;
import com.renvotec.app.data.managers.LogManager;
import com.renvotec.app.data.managers.PermissionStateHolder;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.data.repos.firebase.TransactionRepository;
import com.renvotec.app.events.DocumentLinesUpdateEvent;
import com.renvotec.app.events.DocumentUpdateEvent;
import com.renvotec.app.events.ExecuteTransactionCountEvent;
import com.renvotec.app.events.ExecuteTransactionEvent;
import com.renvotec.app.events.GetPermissionsEvent;
import com.renvotec.app.events.ImageBatchUploadStartedEvent;
import com.renvotec.app.events.ParseTransactionErrorEvent;
import com.renvotec.app.events.TovarUpdateEvent;
import com.renvotec.app.events.ui.ImageBatchUploadFinishedEvent;
import com.renvotec.app.mvp.presenters.CloudMainMenuPresenter;
import com.renvotec.app.mvp.presenters.CloudRecoverPresenter;
import com.renvotec.app.mvp.views.CloudMenuView;
import com.renvotec.app.ui.components.views.LoadProgressView;
import com.renvotec.app.utils.CloudStringUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.helpers.TovarListSettingsHelper;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import app.callbacks.CallbackAdapter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudMenuFragment extends MenuFragment implements CloudMenuView {
    /**
     * Set to true by the tovar and document-lines events; nothing in this class resets it to
     * false.
     */
    public boolean linesChanged = false;
    public boolean documentChanged = false;
    public LogManager logManager;
    public LoadProgressView progressView;
    public ImageView icon;
    public ViewGroup container;
    public TextView statusText;
    /**
     * Read by updateTransactionButton and onExecuteTransactionCountEvent, so it must be non-null
     * before the options menu is built or those events arrive.
     */
    public TransactionManager transactionManager;

    /**
     * Started in onStart and stopped in onStop, together with secondIntervalTaskManager.
     */
    public final IntervalTaskManager intervalTaskManager;
    public final IntervalTaskManager secondIntervalTaskManager;

    @InjectPresenter
    CloudMainMenuPresenter cloudMainMenuPresenter;

    @InjectPresenter
    CloudRecoverPresenter cloudRecoverPresenter;

    public CloudMenuFragment() {
        // Handler(Callback) binds to the looper of the constructing thread and throws if that
        // thread has none, so the fragment must be created on a looper thread such as the main
        // thread.
        Handler counHandler1 = new Handler(new CountRefreshCallback(this, 0));

        Handler counHandler2 = new Handler(new CountRefreshCallback(this, 1));


        intervalTaskManager = new IntervalTaskManager(counHandler1);
        secondIntervalTaskManager = new IntervalTaskManager(counHandler2);
    }

    @Override
    public final void showLoadingProgress(boolean show) {
        // progressView is set in onContentViewCreated, so this needs the view to exist, including
        // when the sticky upload events are delivered.
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dependencies are injected right after super.onCreate. setHasOptionsMenu(true) makes
        // onCreateOptionsMenu run, and that in turn calls updateTransactionButton.
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudMenuFragment(this);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        progressView = view.findViewById(R.id.progress_view);
        // These three views come from the activity, not from view, so they outlive this fragment's
        // layout; onStop hides the icon and the text.
        statusText = activity.findViewById(R.id.transaction_text);
        icon = activity.findViewById(R.id.transaction_icon);
        container = activity.findViewById(R.id.transaction_btn);
    }

    @Override
    public final void onViewReady() {
        // The same rebuild runs again whenever a GetPermissionsEvent arrives.
        rebuildButtons();
        progressView.setStopClickListener(new CloudMenuCallback(this, 0));
        progressView.setProgressText(getString(R.string.loading));
        // Tied to the view lifecycle owner, so the observer is removed when the view is destroyed,
        // not when the fragment is.
        PermissionStateHolder.permissionLiveData.observe(getViewLifecycleOwner(), new PermissionObserver(this));
    }

    @Override
    public final void startRecover() {
        cloudRecoverPresenter.recover();
    }

    @Override
    public final void onStart() {
        super.onStart();
        intervalTaskManager.startTask();

        secondIntervalTaskManager.startTask();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Refreshes the status views before the superclass builds the menu; the views live in the
        // activity layout, not in the menu.
        updateTransactionButton();

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final void onStop() {
        super.onStop();
        intervalTaskManager.stopTask();
        secondIntervalTaskManager.stopTask();

        // The container's click listener is left as it was; only the icon and the text are hidden.
        icon.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarUpdateEvent(TovarUpdateEvent event) {
        // Only marks the change; the event itself is not used.
        linesChanged = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocumentLinesUpdateEvent(DocumentLinesUpdateEvent event) {
        linesChanged = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocumentUpdateEvent(DocumentUpdateEvent event) {
        documentChanged = true;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onImageBatchUploadFinishedEvent(ImageBatchUploadFinishedEvent event) {
        // Sticky events are handed to each new subscriber on registration; removeSticky is called
        // before acting so the upload state is handled once.
        event.removeSticky();
        showLoadingProgress(false);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onImageBatchUploadStartedEvent(ImageBatchUploadStartedEvent event) {
        event.removeSticky();
        showLoadingProgress(true);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onExecuteTransactionEvent(ExecuteTransactionEvent event) {
        // Unlike the upload and parse-error handlers, this one does not call removeSticky.
        updateTransactionButton();
    }

    /**
     * Reads from transactionRepository on Schedulers.io() and delivers to CloudMenuCallback(this, 1)
     * on the main thread. Errors go to CallbackAdapter(1), and the subscription is released with
     * the fragment.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onExecuteTransactionCountEvent(ExecuteTransactionCountEvent event) {
        // The Single is built from the repository and the int 9; success goes to
        // CloudMenuCallback(this, 1).
        TransactionRepository transactionRepository = transactionManager.transactionRepository;
        Single failedTransactions = new SingleCreate<>(new com.google.firebase.sessions.MixedCallbackDispatcher(transactionRepository, 9))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new CloudMenuCallback(this, 1), new CallbackAdapter(1));
        failedTransactions.subscribe(observer);
        addDisposable(observer);
    }

    public final void updateTransactionButton() {
        // Cases: failed true shows ic_close, hides the text and sets the listener with true.
        // Failed false but executing shows ic_done, shows the text and sets the listener with
        // false. Neither case hides both views and keeps the previous listener.
        boolean hasFailedTransactions = CloudAppPrefs.getFailedTransactions().d();
        if (hasFailedTransactions || transactionManager.executing) {
            icon.setVisibility(View.VISIBLE);
            statusText.setVisibility(hasFailedTransactions ? View.GONE : View.VISIBLE);
            icon.setImageResource(hasFailedTransactions ? R.drawable.ic_close : R.drawable.ic_done);
            container.setOnClickListener(new CloudErrorLogClickListener(this, hasFailedTransactions));
        } else {
            icon.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void openDocType0() {
        // Index 0 is checked here; when canAddDoc refuses, a toast joins the no-access label and
        // the docs title with " - ", and the document is not opened.
        if (!CloudStockApp.getPermissionManager().permissions.canAddDoc(0)) {
            GuiUtils.showToastOrDefault(CloudStringUtils.formatSecondary(ResUtils.getString(R.string.label_no_access_for_tariff) + " - " + ResUtils.getString(R.string.docs_title)));
        } else {
            super.openDocType0();
        }
    }

    @Override
    public final void openDocType1() {
        // Same gate as openDocType0, with index 1 and the incoming label.
        if (!CloudStockApp.getPermissionManager().permissions.canAddDoc(1)) {
            GuiUtils.showToastOrDefault(CloudStringUtils.formatSecondary(ResUtils.getString(R.string.label_no_access_for_tariff) + " - " + ResUtils.getString(R.string.label_incoming)));
        } else {
            super.openDocType1();
        }
    }

    @Override
    public final void openDocType2() {
        // Same gate, with index 2 and the outcoming label.
        if (!CloudStockApp.getPermissionManager().permissions.canAddDoc(2)) {
            GuiUtils.showToastOrDefault(CloudStringUtils.formatSecondary(ResUtils.getString(R.string.label_no_access_for_tariff) + " - " + ResUtils.getString(R.string.label_outcoming)));
        } else {
            super.openDocType2();
        }
    }

    @Override
    public final void openDocType3() {
        // Same gate, with index 3 and the small post label.
        if (!CloudStockApp.getPermissionManager().permissions.canAddDoc(3)) {
            GuiUtils.showToastOrDefault(CloudStringUtils.formatSecondary(ResUtils.getString(R.string.label_no_access_for_tariff) + " - " + ResUtils.getString(R.string.label_small_post)));
        } else {
            super.openDocType3();
        }
    }

    @Override
    public final void showTovarSummary(Tovar.Summary summary) {
        String amountNotCompactText = "";
        // The suffix is added only when both hold. For example, quantity 5 and priceIn 120 give
        // formatAmount(5, true) followed by "/" and formatCurrency(120); otherwise only the amount
        // is shown.
        if (CloudStockApp.getPermissionManager().permissions.canViewInPrice() && TovarListSettingsHelper.isCompactListMode()) {
            amountNotCompactText = "/" + ConvertUtils.formatCurrency(summary.priceIn);
        }
        tovarButton.setDescription(ConvertUtils.formatAmount(summary.quantity, true).concat(amountNotCompactText));
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParseTransactionErrorEvent(ParseTransactionErrorEvent event) {
        event.removeSticky();
        // The preference is built twice under the same name: once for the d() check and again,
        // with the same b(false), for the e(false) call after the dialog is shown.
        BooleanPreference.Builder showErrorPrefBuilder = BooleanPreference.c("preferences_show_parse_transaction_error_dialog");
        showErrorPrefBuilder.b(false);
        if (showErrorPrefBuilder.a().d()) {
            DialogUtils.showInfoDialog(activity, getString(R.string.message_cloud_parse_transaction_error));
            BooleanPreference.Builder resetPrefBuilder = BooleanPreference.c("preferences_show_parse_transaction_error_dialog");
            resetPrefBuilder.b(false);
            resetPrefBuilder.a().e(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPermissionsEvent(GetPermissionsEvent event) {
        // Rebuilds the menu buttons so they match the permissions that were received.
        rebuildButtons();
    }

}
