/*
 * Carries out one of several button actions, chosen by the action code given at construction,
 * against the activity the listener was built with. Each branch casts that activity to the screen
 * type it expects, so a code paired with a different activity type throws ClassCastException on
 * click. Most branches only delegate to a presenter, a dialog helper or a preference. Branch 3
 * starts background work and registers it with the presenter. Branch 4 cancels the activity's
 * pending work. Any code above 11 reaches the default branch; TovarTagsActivity passes 12 from its
 * floating menu.
 */
package com.renvotec.app.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.managers.MainMenuManager;
import com.renvotec.app.data.models.CloudDocumentPayment;
import com.renvotec.app.data.models.reports.execution.DefaultReportExecutionStrategy;
import com.renvotec.app.data.models.reports.execution.Report;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.domain.event.SubscriptionsSourceScreen;
import com.renvotec.app.events.ui.ShowSubscriptionsEvent;
import com.renvotec.app.mvp.presenters.AuthPresenter;
import com.renvotec.app.mvp.presenters.ReportChartPresenter;
import com.renvotec.app.mvp.presenters.ReportTablePresenter;
import com.renvotec.app.mvp.presenters.SelectForInventCompleteAction;
import com.renvotec.app.mvp.presenters.SelectForInventLoadConsumer;
import com.renvotec.app.mvp.presenters.SelectForInventPresenter;
import com.renvotec.app.ui.activities.editors.TagItemActivity;
import com.renvotec.app.ui.components.dialogs.CloseProgressDialogListener;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.EventsUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import app.data.tasks.RepoTask;

public final class ActivityActionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; picks the switch branch on every click.
     */
    public final int action;
    public final BaseActivity activity;

    public ActivityActionClickListener(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action){
            // The auth-in-progress flag is raised before asking for the sign-in intent. It stays
            // raised when the intent is null, and AuthCallback.onSelected clears it once a store
            // is chosen.
            case 0: {
                AuthPresenter authPresenter = ((AuthActivity) activity).authPresenter;
                CloudAppPrefs.authInProgress().e(true);
                Intent intent = authPresenter.authManager.getSignInIntent();
                if (intent != null) {
                    authPresenter.getViewState().signIn(intent);
                }
                break;
            }
            case 1: {
                ReportChartPresenter reportChartPresenter = ((ReportChartActivity) activity).reportChartPresenter;
                // The settings dialog can only open after the presenter holds view data, so clicks
                // before the chart loads do nothing.
                if (reportChartPresenter.viewData != null) {
                    reportChartPresenter.getViewState().showSettingsDialog(reportChartPresenter.viewData);
                }
                break;
            }
            case 2: {
                ReportTablePresenter tablePresenter = ((ReportTableActivity) activity).reportTablePresenter;
                Report report = tablePresenter.reportManager.tableReport;
                if (report != null) {
                    // Assumes the table report's strategy is a DefaultReportExecutionStrategy; its
                    // query supplies the column list shown in the dialog.
                    tablePresenter.getViewState().showSettingsDialog(((DefaultReportExecutionStrategy) report.strategy).query.getReportColumnsList());
                }
                break;
            }
            case 3: {
                SelectForInventActivity selectForInventActivity = (SelectForInventActivity) activity;
                SelectForInventPresenter presenter = selectForInventActivity.selectForInventPresenter;
                ArrayList list = selectForInventActivity.adapter.getSelectedTovars();
                // Ignored while nothing is selected or a previous run is still in progress
                if (list.size() != 0 && !presenter.loading) {
                    // Setting loading before subscribing makes a second click during the run fall
                    // through the check above.
                    presenter.loading = true;
                    presenter.getViewState().showProgress();
                    TovarRepository tovarRepository = presenter.tovarRepository;
                    int inventId = selectForInventActivity.docId;
                    RepoTask task = new RepoTask(tovarRepository, inventId, list, 3);
                    // RepoTask mode 3 runs on the io scheduler, and its result is delivered on the
                    // main thread.
                    Single observeOn = new SingleCreate<>(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    // Variant 1 of the complete action runs if the subscription is disposed before
                    // it finishes.
                    SelectForInventCompleteAction disposeAction = new SelectForInventCompleteAction(presenter, 1);
                    Single single = new SingleDoOnDispose<>(observeOn, disposeAction);
                    SelectForInventLoadConsumer onSuccess = new SelectForInventLoadConsumer(presenter, 1);
                    // Variant 1 of the consumer receives the result and variant 2 receives the
                    // error.
                    SelectForInventLoadConsumer onError = new SelectForInventLoadConsumer(presenter, 2);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    // Registering the observer lets the presenter dispose it along with its other
                    // subscriptions.
                    presenter.addDisposable(observer);
                }
                break;
            }
            case 4: {
                int defaultId = BaseActivity.defaultId;
                Log.d("dispocables","cancel dialog " + activity.getClass().getSimpleName());
                // Disposables are cleared first, so running work cannot deliver a result after the
                // progress dialog is gone. Each listener is then told the dialog closed.
                activity.rxManager.clearDisposables();
                // The raw double cast treats every element of items as a
                // CloseProgressDialogListener; any other element throws while looping.
                for (CloseProgressDialogListener item : (ArrayList<CloseProgressDialogListener>) (ArrayList) activity.items) {
                    item.onProgressClosed();
                }
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                }
                break;
            }
            case 5: {
                int requestCode = CloudMenuActivity.REQUEST_CODE_NONE;
                CloudMenuActivity cloudMenuActivity = (CloudMenuActivity) activity;
                // The store list is fetched again on each click; the callback takes whether it has
                // stores.
                StoreRepository storeRepository = CloudStockApp.getCloudInstance().getDirectoriesComponent().getStoreRepository();
                SingleCreate create = new SingleCreate<>(emitter -> emitter.onSuccess(!storeRepository.getStores(-99, false, false, false).isEmpty()));
                // Threading and disposal of this check are left to the activity's rxManager, and
                // CloudMenuCallback receives the boolean.
                cloudMenuActivity.rxManager.subscribeSingle(create, new CloudMenuCallback(cloudMenuActivity));
                break;
            }
            case 6: {
                int requestCode = DocPaymentsListActivity.REQUEST_CODE_NONE;
                DocPaymentsListActivity paymentsActivity = (DocPaymentsListActivity) activity;
                CloudDocumentPayment payment = new CloudDocumentPayment();
                // The payment is prepared as a new record before the dialog edits it;
                // DocPaymentsListener variant 2 handles the dialog result.
                payment.prepareNew();
                DialogUtils.showPaymentDialog(paymentsActivity, paymentsActivity.getString(R.string.payment), payment,
                        new DocPaymentsListener(paymentsActivity, 2));
                break;
            }
            case 7: {
                int requestCode = HelpContentActivity.REQUEST_CODE_NONE;
                Activity helpActivity = (HelpContentActivity) activity;
                EventsUtils.logSelectContent("open_subscriptions_list", "Open subscriptions list activity", "open_view");
                // The event is posted sticky before finish, so a subscriber that registers after
                // this screen closes still receives it.
                EventBus.getDefault().postSticky(new ShowSubscriptionsEvent(SubscriptionsSourceScreen.PAYWALL));
                helpActivity.finish();
                break;
            }
            case 8: {
                int requestCode = MainLayoutActivity.REQUEST_CODE_NONE;
                MainLayoutActivity mainActivity = (MainLayoutActivity) activity;
                // Menu settings are reset to defaults first, so populateCardButtons rebuilds the
                // cards from those defaults.
                MainMenuManager.initDefaultMenuSettings();
                mainActivity.populateCardButtons();
                break;
            }
            case 9: {
                int requestCode = MeasuresListActivity.REQUEST_CODE_NONE;
                MeasuresListActivity measuresActivity = (MeasuresListActivity) activity;
                String title = measuresActivity.getString(R.string.measure);
                // Only the first letter of the title is uppercased, e.g. "measure" becomes
                // "Measure".
                DialogUtils.showInputDialog(measuresActivity, title.substring(0, 1).toUpperCase() + title.substring(1), null, true, 1,
                        false, new MeasuresListCallback(measuresActivity));
                break;
            }
            case 10: {
                int requestCode = MenuActivity.REQUEST_CODE_NONE;
                ((MenuActivity) activity).onBackPressed();
                break;
            }
            case 11: {
                int requestCode = RequisitesActivity.REQUEST_CODE_NONE;
                RequisitesActivity requisitesActivity = (RequisitesActivity) activity;
                // Writes the inverse of the stored value: true becomes false and false becomes
                // true. initImageToggle then redraws the toggle from it.
                AppPrefs.getShowUseAutocomplete().e(!AppPrefs.getShowUseAutocomplete().d());
                requisitesActivity.initImageToggle();
                break;
            }
            default: {
                int requestCode = TovarTagsActivity.REQUEST_CODE_NONE;
                TovarTagsActivity tagsActivity = (TovarTagsActivity) activity;
                Intent intent = new Intent(tagsActivity, TagItemActivity.class);
                // Tag id -1 opens the editor for a new tag rather than an existing one.
                intent.putExtra("EXTRA_TAG_ID", -1);
                CommonUtils.startActivitySafely(tagsActivity, intent);
                break;
            }
        }
    }
}
