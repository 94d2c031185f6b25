/*
 * Screen for one cloud store's database. initContent reads the store id, permission id and name
 * from intent extras and closes the screen when the id is empty; otherwise it starts the
 * presenter's Rx load. Later, setLayout shows action groups based on whether the user can connect
 * and owns the store, and wires every button to a CloudDbClickListener. View callbacks toggle
 * progress, dialogs and the last-backup text. Between onStart and onStop the activity listens on
 * EventBus for sticky events about account-data deletion and image batch uploads.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.R;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.managers.AdminConnectionManager;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.managers.DeleteAccountManager;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.StoresView;
import com.renvotec.app.data.repos.firebase.CloudSingleSource;
import com.renvotec.app.data.repos.firebase.StoresRepository;
import com.renvotec.app.events.DeleteAccountDataCompleteEvent;
import com.renvotec.app.events.ImageBatchUploadStartedEvent;
import com.renvotec.app.events.ui.ImageBatchUploadFinishedEvent;
import com.renvotec.app.mvp.presenters.CloudDbCompletionAction;
import com.renvotec.app.mvp.presenters.CloudDbPresenter;
import com.renvotec.app.mvp.presenters.CloudDbStepHandler;
import com.renvotec.app.mvp.presenters.CloudRecoverPresenter;
import com.renvotec.app.mvp.views.CloudDbView;
import com.renvotec.app.mvp.views.RecoverView;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.dialogs.ExportFileBottomSheet;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.ui.components.views.LoadProgressView;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleError;
import io.reactivex.internal.operators.single.SingleFlatMap;

import java.util.Date;
import java.util.concurrent.Callable;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudDbActivity extends BaseActivity implements CloudDbView, RecoverView {

    @InjectPresenter
    CloudDbPresenter cloudDbPresenter;
    @InjectPresenter
    CloudRecoverPresenter cloudRecoverPresenter;

    public static final int DEFAULT_ACTION_ID;

    public Toolbar toolbar;
    public Button createBackupButton;
    public Button restoreButton;
    public Button exportButton;
    public Button importButton;
    public Button shareButton;
    public LinearLayout ownerActionsLayout;
    public LinearLayout storeActionsLayout;
    public LinearLayout deleteActionsLayout;
    public Button deleteButton;
    public Button hiddenButton;
    public ProgressBar progressBar;
    public LinearLayout contentLayout;
    public TextView lastBackupText;
    public LinearLayout shareActionsLayout;
    public LinearLayout syncActionsLayout;
    public LoadProgressView loadProgressView;
    public LinearLayout memberActionsLayout;
    public Button cancelButton;
    /**
     * Read by CloudDbExportSheetCallback for the database file path and name; no assignment is
     * made to it in this class.
     */
    public StockDbHelper dbHelper;

    /**
     * Created once per activity instance with a fixed tag; CloudDbExportSheetCallback.onShare
     * calls performExport on it.
     */
    public final ExportFileBottomSheet exportSheet =
            ExportFileBottomSheet.newInstance("CloudDbActivitySheet");

    static {
        DEFAULT_ACTION_ID = 0;
    }

    @Override
    public final void initContent() {
        // The layout id is assigned before the base initContent runs, so it is already in place if
        // the base class reads it.
        layoutId = R.layout.activity_cloud_db;
        super.initContent();

        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudDbActivity(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null; the up arrow it enables is handled as
        // android.R.id.home in onOptionsItemSelected.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        CloudDbPresenter cloudDbPresenter = this.cloudDbPresenter;
        Intent intent = getIntent();
        cloudDbPresenter.storeId = intent.getStringExtra("STORE_ID_EXTRA");
        cloudDbPresenter.permissionId = intent.getStringExtra("PERMISSION_ID_EXTRA");
        String storeName = intent.getStringExtra("STORE_NAME_EXTRA");
        // TextUtils.isEmpty is true for both null and "", so a missing extra also closes the
        // screen; the early return skips the load and the loadProgressView setup.
        if (TextUtils.isEmpty(cloudDbPresenter.storeId)) {
            cloudDbPresenter.getViewState().cancelClose();
            return;
        }
        cloudDbPresenter.getViewState().setViewTitle(storeName);
        // The loading flag is set before subscribing, so a later initContent on the same presenter
        // will not start a second load while the flag stays true.
        if (!cloudDbPresenter.loading) {
            cloudDbPresenter.loading = true;
            cloudDbPresenter.getViewState().showProgress();
            StoresRepository storesRepository = cloudDbPresenter.storesRepository;
            String storeId = cloudDbPresenter.storeId;
            Single single;
            // without a signed-in user the load fails right away
            if (CloudAuthManager.getUserId() == null) {
                // The exception's message comes from the not-signed-in string resource, and the
                // error Single delivers it to the onError handler below.
                Callable callable = Functions.justCallable(new Exception(ResUtils.getString(R.string.user_not_signed_in)));
                single = new SingleError<>(callable);
            } else {
                CloudSingleSource source = new CloudSingleSource(storesRepository, storeId, 4);
                single = new SingleCreate<>(source);
            }
            RxManager rxManager = cloudDbPresenter.rxManager;
            // Subscription and the first observeOn both use subscribeScheduler, so both step
            // handlers run on it; only the final observeOn moves delivery to observeScheduler.
            Single subscribed = single.subscribeOn(rxManager.subscribeScheduler);
            Scheduler backgroundScheduler = rxManager.subscribeScheduler;
            Single observed = subscribed.observeOn(backgroundScheduler);
            CloudDbStepHandler firstStep = new CloudDbStepHandler(cloudDbPresenter, 15);
            Single firstStepResult = new SingleFlatMap<>(observed, firstStep).observeOn(backgroundScheduler);
            CloudDbStepHandler secondStep = new CloudDbStepHandler(cloudDbPresenter, 16);
            Single secondStepResult = new SingleFlatMap<>(firstStepResult, secondStep).observeOn(rxManager.observeScheduler);
            CloudDbCompletionAction disposeAction = new CloudDbCompletionAction(cloudDbPresenter, 6);
            // If the subscription is disposed before it completes, CloudDbCompletionAction runs.
            Single withDispose = new SingleDoOnDispose<>(secondStepResult, disposeAction);
            CloudDbStepHandler onSuccess = new CloudDbStepHandler(cloudDbPresenter, 17);
            CloudDbStepHandler onError = new CloudDbStepHandler(cloudDbPresenter, 0);
            // Success and failure go to two CloudDbStepHandler instances with different ids.
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
            withDispose.subscribe(observer);
            // Handing the observer to the presenter lets the presenter dispose the load together
            // with its other subscriptions.
            cloudDbPresenter.addDisposable(observer);
        }

        // Set after the load has started, and only when the store id is present.
        loadProgressView.setStopClickListener(new CloudDbCallback(this, 1));
        loadProgressView.setProgressText(getString(R.string.importing));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Sticky events posted while the screen was stopped reach the @Subscribe methods when it
        // registers here, which is why each handler removes its event.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Unregistering in onStop balances the register in onStart; without it the next onStart
        // would register the same subscriber twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void initViews() {
        toolbar = findViewById(R.id.toolbar);
        createBackupButton = findViewById(R.id.createBackupButton);
        restoreButton = findViewById(R.id.restoreButton);
        exportButton = findViewById(R.id.exportButton);
        importButton = findViewById(R.id.importButton);
        shareButton = findViewById(R.id.shareButton);
        ownerActionsLayout = findViewById(R.id.ownerActionsLayout);
        storeActionsLayout = findViewById(R.id.storeActionsLayout);
        deleteActionsLayout = findViewById(R.id.deleteActionsLayout);
        progressBar = findViewById(R.id.progressBar);
        contentLayout = findViewById(R.id.contentLayout);
        lastBackupText = findViewById(R.id.tvLastBackup);
        shareActionsLayout = findViewById(R.id.shareActionsLayout);
        syncActionsLayout = findViewById(R.id.syncActionsLayout);
        loadProgressView = findViewById(R.id.loadProgressView);
        memberActionsLayout = findViewById(R.id.memberActionsLayout);
        deleteButton = findViewById(R.id.deleteButton);
        hiddenButton = findViewById(R.id.hiddenButton);
        cancelButton = findViewById(R.id.cancelButton);
    }

    // confirmationCode is the code shown to the user, enteredCode the one typed in
    public final void checkDeleteConfirmation(int confirmationCode, int enteredCode) {
        if (confirmationCode != enteredCode) {
            GuiUtils.showToastResource(R.string.wrong_confirmation_code, Toast.LENGTH_LONG);
            DialogUtils.showIntInputDialog(this,
                    String.format(getString(R.string.confirm_code_prompt), String.valueOf(confirmationCode)),
                    null,
                    0,
                    0,
                    9999,
                    code -> checkDeleteConfirmation(confirmationCode, code));
            return;
        }
        // Deletion runs in the background; its result arrives later as
        // DeleteAccountDataCompleteEvent.
        cloudDbPresenter.getViewState().showClearDataProgress();
        DeleteAccountManager.enqueue();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeleteAccountDataCompleteEvent(DeleteAccountDataCompleteEvent event) {
        // Removing the sticky event keeps it from being delivered again at the next register in
        // onStart.
        event.removeSticky();
        // A non-null accountId is treated as failure and only shows a toast; a null one restarts
        // the app.
        if (event.accountId != null) {
            GuiUtils.showToastResource(R.string.account_error, Toast.LENGTH_LONG);
        } else {
            restartApp();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Home finishes the screen and reports the item as handled.
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The presenter's state is restored through StateHelper after the base class restores the
        // views.
        StateHelper.restoreState(savedInstanceState, cloudDbPresenter);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Mirrors onRestoreInstanceState: the same presenter's state is written into the outgoing
        // bundle.
        StateHelper.saveState(outState, cloudDbPresenter);
    }

    @Override
    public final void setLayout(StoresView storesView) {
        // ensureAppInitialized is called before the permission check.
        AdminConnectionManager.ensureAppInitialized();
        boolean canConnect = ConnectionManager.isAccessAllowed(storesView.permission);
        // getOwnerId() must not be null here; if getUserId() returns null, the equals result is
        // false and the user is treated as a non-owner.
        boolean isOwner = storesView.permission.getOwnerId().equals(CloudAuthManager.getUserId());

        // storeActionsLayout needs only connect access; the other five groups need both owner and
        // access (the member line is the same test written in negated form). For example, a
        // non-owner with access sees only the store actions.
        storeActionsLayout.setVisibility(canConnect ? View.VISIBLE : View.GONE);
        ownerActionsLayout.setVisibility(isOwner && canConnect ? View.VISIBLE : View.GONE);
        deleteActionsLayout.setVisibility(isOwner && canConnect ? View.VISIBLE : View.GONE);
        shareActionsLayout.setVisibility(isOwner && canConnect ? View.VISIBLE : View.GONE);
        syncActionsLayout.setVisibility(isOwner && canConnect ? View.VISIBLE : View.GONE);
        memberActionsLayout.setVisibility(!isOwner || !canConnect ? View.GONE : View.VISIBLE);

        // Each button gets its own listener id, and CloudDbClickListener dispatches on it; the ids
        // 0 to 7 are each used once.
        createBackupButton.setOnClickListener(new CloudDbClickListener(this, 4));
        restoreButton.setOnClickListener(new CloudDbClickListener(this, 2));
        exportButton.setOnClickListener(new CloudDbClickListener(this, 3));
        importButton.setOnClickListener(new CloudDbClickListener(this, 5));
        shareButton.setOnClickListener(new CloudDbClickListener(this, 6));
        deleteButton.setOnClickListener(new CloudDbClickListener(this, 7));
        hiddenButton.setOnClickListener(new CloudDbClickListener(this, 0));
        cancelButton.setOnClickListener(new CloudDbClickListener(this, 1));

        // The hidden button keeps its listener but is kept GONE, so it cannot be tapped.
        hiddenButton.setVisibility(View.GONE);
    }

    @Override
    public final void onRecoverStart() {
        showDialog(R.string.restoring_data, false);
    }

    @Override
    public final void showClearDataProgress() {
        showDialog(R.string.clearing_data, false);
    }

    @Override
    public final void closeClearDataProgress() {
        closeProgressDialog();
    }

    @Override
    public final void importDbWithImages(Uri dbGoogleId) {
        // Yes passes the URI as both arguments, while No passes null as the second one.
        DialogUtils.showConfirmDialog(this, getString(R.string.import_with_images_question),
                true,
                (dialog, which) -> cloudDbPresenter.importDatabaseFromUri(dbGoogleId, dbGoogleId),
                (dialog, which) -> cloudDbPresenter.importDatabaseFromUri(dbGoogleId, null));
    }

    @Override
    public final void showProgress() {
        // Showing the progress bar hides the content, and closeProgress does the reverse, so only
        // one of the two is visible at a time.
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public final void closeProgress() {
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showLoadingProgress(boolean visible) {
        Log.d("import_db", "show loading progress = " + visible);
        // This drives the same view the EventBus handlers for image batch uploads switch on and
        // off.
        loadProgressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setBackupInfo(Date info) {
        // The text is hidden first, so a null date clears the last-backup line left by an earlier
        // call.
        lastBackupText.setVisibility(View.GONE);
        if (info != null) {
            lastBackupText.setVisibility(View.VISIBLE);
            String lastBackupDateText = getString(R.string.last_backup) + " " + ConvertUtils.formatDateTimeWithSeconds(info);
            lastBackupText.setText(lastBackupDateText);
        }
    }

    @Override
    public final void cancelClose() {
        finish();
    }

    @Override
    public final void restartApp() {
        // The no-argument Handler posts to the calling thread's looper; the runnable runs after
        // 1000 ms.
        new Handler().postDelayed(new FocusRequestRunnable(this, 0), 1000L);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onImageBatchUploadStartedEvent(ImageBatchUploadStartedEvent event) {
        // The loading view is turned on when an image batch upload starts, and the event is
        // removed so it is not shown again on re-register.
        event.removeSticky();
        showLoadingProgress(true);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onImageBatchUploadFinishedEvent(ImageBatchUploadFinishedEvent event) {
        // The loading view is turned off when the batch finishes.
        event.removeSticky();
        showLoadingProgress(false);
    }

}
