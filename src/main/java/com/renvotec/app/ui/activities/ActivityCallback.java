/*
 * One callback class serves several screens through separate interfaces: a new name for a measure,
 * an edited image path, a Uri picked in a file dialog, an index picked from a list of email
 * entries, and the closing of the report-columns dialog. Each method casts the stored activity and
 * data to the types its caller pairs with it, so an instance must be built with that pairing. Only
 * d also branches on type. Slow work is not done here; it goes to presenters' RxJava chains or to
 * BackupManager.
 */
package com.renvotec.app.ui.activities;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.renvotec.app.data.beans.BackupParams;
import com.renvotec.app.data.beans.ReportColumn;
import com.renvotec.app.data.callbacks.IntegerSimpleResultCallback;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.managers.backup.BackupManager;
import com.renvotec.app.data.models.BackupFile;
import com.renvotec.app.data.models.Measure;
import com.renvotec.app.data.models.reports.execution.Report;
import com.renvotec.app.data.models.reports.execution.DefaultReportExecutionStrategy;
import com.renvotec.app.data.prefs.ReportColumnsPrefs;
import com.renvotec.app.data.repos.firebase.BackupRepository;
import com.renvotec.app.data.security.ObfuscateData;
import com.renvotec.app.mvp.presenters.CloudBackupListAction;
import com.renvotec.app.mvp.presenters.CloudBackupListConsumer;
import com.renvotec.app.mvp.presenters.CloudBackupListPresenter;
import com.renvotec.app.mvp.presenters.EmailPresenter;
import com.renvotec.app.mvp.presenters.MeasuresListConsumer;
import com.renvotec.app.mvp.presenters.MeasuresListPresenter;
import com.renvotec.app.mvp.presenters.ReportTablePresenter;
import com.renvotec.app.ui.fragments.dialog.ReportColumnsDialog;
import com.renvotec.app.utils.FileUtils;
import com.valrarex.filedialog.FileDialogListener;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.data.tasks.CallbackDispatcher;

public final class ActivityCallback implements FileDialogListener, StringResultCallback, IntegerSimpleResultCallback, ReportColumnsDialog.Callback, Consumer {

    /**
     * Read only by d: 0 selects the cloud backup branch and any other value selects the local
     * BackupListActivity branch.
     */
    public final int type;
    public final BaseActivity activity;
    /**
     * The payload's type depends on which callback uses it: a Measure, a String, a BackupFile, a
     * String array, or a list of ReportColumn.
     */
    public final Object data;

    public ActivityCallback(BaseActivity baseActivity, Object data, int type) {
        this.type = type;
        this.activity = baseActivity;
        this.data = data;
    }

    @Override
    public final void onStringResult(String measureName) {
        int screenId = MeasuresListActivity.screenId;
        MeasuresListActivity measuresListActivity = (MeasuresListActivity) this.activity;
        measuresListActivity.getClass();
        Measure measure = (Measure) this.data;
        measure.name = measureName;
        MeasuresListPresenter measuresListPresenter = measuresListActivity.measuresListPresenter;
        measuresListPresenter.getClass();
        measure.setDbState(DbState.dsEdit);
        Single<Boolean> saveSingle = measure.saveAsync();
        MeasuresListConsumer measuresListConsumer = new MeasuresListConsumer(measuresListPresenter, 4);
        measuresListPresenter.rxManager.subscribeSingle(saveSingle, measuresListConsumer);
    }

    @Override
    public final void accept(Object obj) {
        String imagePath = (String) obj;
        BaseActivity baseActivity = this.activity;
        ((EditImageActivity) baseActivity).getClass();
        // TextUtils.isEmpty covers both null and "", so onImageEdited only ever receives a
        // non-empty path; otherwise the path is only logged.
        if (TextUtils.isEmpty(imagePath)) {
            Log.d("DEBUG_TAG", "tovar image dest file path is invalid, <= 0");
        } else {
            ((EditImageActivity) baseActivity).onImageEdited(imagePath, (String) this.data);
        }
    }

    @Override
    public final void d(Uri uri) {
        Object callbackData = this.data;
        BaseActivity callbackActivity = this.activity;
        switch (this.type) {
            case 0:
                CloudBackupListPresenter cloudBackupListPresenter = ((CloudBackupListActivity) callbackActivity).cloudBackupListPresenter;
                // The loading flag prevents a second Uri from starting a parallel job; while it is
                // set, the Uri is dropped without feedback. It is set before the chain is built.
                if (!cloudBackupListPresenter.loading) {
                    cloudBackupListPresenter.loading = true;
                    cloudBackupListPresenter.getViewState().showProgress();
                    BackupRepository backupRepository = cloudBackupListPresenter.backupRepository;
                    String cloudFileName = ((BackupFile) callbackData).fileName;
                    backupRepository.getClass();
                    // The CallbackDispatcher in mode 26 does the repository work with the Uri and
                    // the cloud file name. It runs on the subscribe scheduler, and its result
                    // arrives on the observe scheduler.
                    Single observedSingle = new SingleCreate(new CallbackDispatcher(backupRepository, uri, cloudFileName, 26)).subscribeOn(cloudBackupListPresenter.rxManager.subscribeScheduler).observeOn(cloudBackupListPresenter.rxManager.observeScheduler);
                    CloudBackupListAction cloudBackupListAction = new CloudBackupListAction(cloudBackupListPresenter, 1);
                    // CloudBackupListAction in mode 1 runs if the subscription is disposed.
                    SingleDoOnDispose singleDoOnDispose = new SingleDoOnDispose(observedSingle, cloudBackupListAction);
                    CloudBackupListConsumer successConsumer = new CloudBackupListConsumer(cloudBackupListPresenter, 0);
                    CloudBackupListConsumer errorConsumer = new CloudBackupListConsumer(cloudBackupListPresenter, 1);
                    // CloudBackupListConsumer mode 0 receives the success value and mode 1
                    // receives the error.
                    ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver(successConsumer, errorConsumer);
                    singleDoOnDispose.subscribe(consumerSingleObserver);
                    // Registering the observer with the presenter lets it be disposed along with
                    // the presenter's other subscriptions.
                    cloudBackupListPresenter.addDisposable(consumerSingleObserver);
                    return;
                }
                return;
            default:
                int screenId = BackupListActivity.screenId;
                BackupListActivity backupListActivity = (BackupListActivity) callbackActivity;
                backupListActivity.showProgress();
                BackupManager backupManager = backupListActivity.backupManager;
                BackupFile backupFile = (BackupFile) callbackData;
                String fileName = backupFile.fileName;
                long creationTime = backupFile.creationTime;
                String storageDirPath = FileUtils.storageDirPath;
                // The creation time is formatted as yyyy_MM_dd_HH_mm_ss in the default time zone,
                // with Locale.ROOT so the digits stay ASCII, and is used as the job's password.
                // ActivityEventHandler builds the same string for the suggested .bp2 file name.
                String formattedDate = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.ROOT).format(Long.valueOf(creationTime));
                backupManager.getClass();
                // Job type 3 carries the chosen Uri and the backup's file name, and BackupManager
                // starts it right after showProgress.
                BackupParams backupParams = new BackupParams();
                backupParams.type = 3;
                backupParams.fileUri = uri;
                backupParams.fileName = fileName;
                backupParams.password = formattedDate;
                backupManager.startBackup(backupParams);
                return;
        }
    }

    @Override
    public final void onIntegerResult(int i) {
        MenuActivity menuActivity = (MenuActivity) this.activity;
        menuActivity.getClass();
        String selected = ((String[]) this.data)[i];
        EmailPresenter emailPresenter = menuActivity.emailPresenter;
        emailPresenter.getClass();
        ObfuscateData.init();
        emailPresenter.sendEmail(menuActivity, selected, null);
    }

    @Override
    public final void onDismiss() {
        ReportTableActivity reportTableActivity = (ReportTableActivity) this.activity;
        Report report = reportTableActivity.reportTablePresenter.reportManager.tableReport;
        if (report != null) {
            // Save the column order chosen in the dialog
            String reportId = ((DefaultReportExecutionStrategy) report.strategy).query.getQueryTag();
            // The order is saved as a JSON array of column titles under the query tag plus
            // "_report_order"; for example, tag sales with columns Name and Qty gives key
            // sales_report_order and value ["Name","Qty"].
            ArrayList columnKeys = new ArrayList<>();
            for (ReportColumn column : (ArrayList<ReportColumn>) this.data) {
                columnKeys.add(column.title);
            }
            String orderJson = new Gson().toJson(columnKeys);
            StringPreference.Builder builder = StringPreference.c(reportId + "_report_order");
            builder.b(null);
            builder.a().e(orderJson);
        }
        ReportTablePresenter reportTablePresenter = reportTableActivity.reportTablePresenter;
        // While a load is running, the order above is still saved, but visibility is not written
        // and the report is not re-run.
        if (!reportTablePresenter.loading) {
            Report currentReport = reportTablePresenter.reportManager.tableReport;
            if (currentReport != null) {
                for (ReportColumn column : (ArrayList<ReportColumn>) ((DefaultReportExecutionStrategy) currentReport.strategy).query.getReportColumnsList()) {
                    // Each column's visible flag goes to its own preference keyed by the query
                    // tag, and executeReport runs once after every flag is written.
                    ReportColumnsPrefs.getColumnVisiblePreference(column, ((DefaultReportExecutionStrategy) currentReport.strategy).query.getQueryTag()).e(column.visible);
                }
                reportTablePresenter.executeReport();
            }
        }
    }
}
