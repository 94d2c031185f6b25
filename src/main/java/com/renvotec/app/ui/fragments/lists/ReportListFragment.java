/*
 * Lists the reports, asks the user for a report's conditions, and then either opens the report
 * table or prepares the report for Excel or PDF export. The fragment implements ReportListView and
 * ReportExportView, so the presenters reach it through callbacks such as getReportList,
 * showProgress, closeProgress, setConditions and executeReport, and through the onExport…Completed
 * methods. The click handlers set the shared actionType before asking the presenter to open a
 * report, and executeReport reads it later to choose what to do. The list's scroll position is
 * saved on pause and restored when a new list is shown.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.data.models.reports.execution.Report;
import com.renvotec.app.data.models.reports.reportConditions.ContrasPeriodReportConditions;
import com.renvotec.app.data.models.reports.reportConditions.DebtsPeriodReportConditions;
import com.renvotec.app.data.models.reports.reportConditions.ExpenseCategoryPeriodReportCondition;
import com.renvotec.app.data.models.reports.reportConditions.GroupPeriodReportConditions;
import com.renvotec.app.data.models.reports.reportConditions.NoConditionsReportConditions;
import com.renvotec.app.data.models.reports.reportConditions.PeriodReportConditions;
import com.renvotec.app.data.models.reports.reportConditions.ReportConditions;
import com.renvotec.app.data.models.reports.reportConditions.YearReportConditions;
import com.renvotec.app.data.sort.ReportComparator;
import com.renvotec.app.mvp.presenters.BasePresenterCallback;
import com.renvotec.app.mvp.presenters.ReportExportPresenter;
import com.renvotec.app.mvp.presenters.ReportListPresenter;
import com.renvotec.app.mvp.presenters.ReportListResultConsumer;
import com.renvotec.app.mvp.views.ReportExportView;
import com.renvotec.app.mvp.views.ReportListView;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.activities.CloudReportTableActivity;
import com.renvotec.app.ui.adapters.ReportListAdapter;
import com.renvotec.app.ui.components.dialogs.ExcelExportBottomSheet;
import com.renvotec.app.ui.components.dialogs.ExportFileBottomSheet;
import com.renvotec.app.ui.components.dialogs.ExportReportPdfFileBottomSheet;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.components.views.EditValueHandler;
import com.renvotec.app.ui.components.views.LollipopFixedWebView;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.ui.fragments.dialog.CrashDialog;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ReportFileExtensionKt;
import com.valrarex.filedialog.SafDialog;

import app.report.async.ReportTableLoader;
import app.tasks.TaskDispatcher;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class ReportListFragment extends BaseFragment implements
        ReportListView,
        ReportExportView,
        ReportListAdapter.ReportClickListener {

    /**
     * These views are null until onContentViewCreated assigns them, which is why onPause checks
     * recyclerView before using it.
     */
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public LollipopFixedWebView webView;

    /**
     * Moxy sets this through ReportListFragment$$PresentersBinder, so the field stays
     * package-private.
     */
    @InjectPresenter
    ReportListPresenter reportListPresenter;

    @InjectPresenter
    ReportExportPresenter reportExportPresenter;

    /**
     * Null until getReportList runs for the first time, so refreshList does nothing before a list
     * has arrived.
     */
    public ReportListAdapter adapter;

    /**
     * Only the group-period conditions dialog in setConditions receives this handler.
     */
    public final EditValueHandler editValueHandler = new EditValueHandler();

    // 0 opens the report table, 1 and 2 execute the report for export
    @State
    int actionType = 0;
    /**
     * Null until exportReport(2) creates it, and onExportPdfCompleted uses it without a check, so
     * a PDF export request has to come first.
     */
    public ExportReportPdfFileBottomSheet pdfExportSheet;
    public final ExcelExportBottomSheet excelExportSheet;

    {
        // Created once for each fragment instance, whereas createExcelExportSheet replaces its
        // callback every time the sheet is shown.
        excelExportSheet = ExcelExportBottomSheet.newExcelInstance("ReportListFragmentSheet");
    }

    /**
     * AndroidX requires registerForActivityResult before the fragment is created, so the launcher
     * is registered while the field is initialized; setConditions passes it only to the
     * group-period dialog.
     */
    public final ActivityResultLauncher<Intent> startActivityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ReportExportListener(this, 0));

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_report_list, container, false);
    }

    @Override
    public void onContentViewCreated(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        webView = (LollipopFixedWebView) view.findViewById(R.id.webView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The app component is built before super.onCreate; this fragment has no injected fields.
        StockApp.getInstance().getAppComponent();

        super.onCreate(savedInstanceState);

        showTitle(getString(R.string.action_reports));
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewReady() {
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(llm);

        // The divider uses the layout manager's own orientation, so the lines run between rows.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity,
                llm.getOrientation());
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public boolean isNotChangeLogScreen() {
        return false;
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            // Re-sorts the list the adapter already holds, so a flag changed in onReportClick
            // shows up in the comparator's order before the redraw.
            Collections.sort(adapter.reports, new ReportComparator());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getReportList(List<Report> reports) {
        Log.d("report_list", "show report list");
        BaseActivity activity = this.activity;
        ReportListAdapter reportListAdapter = new ReportListAdapter();
        reportListAdapter.reports = reports;
        // Sorts the caller's list in place; it is the same list the adapter now holds.
        Collections.sort(reports, new ReportComparator());
        reportListAdapter.inflater = LayoutInflater.from(activity);
        reportListAdapter.clickListener = this;
        adapter = reportListAdapter;
        recyclerView.setAdapter(reportListAdapter);
        GuiUtils.setAdapterKeepPosition(recyclerView, adapter);

        // Uses the same 35 as saveScrollState in onPause, so the position saved there comes back
        // when a new list is shown.
        GuiUtils.restoreScrollState(this.activity, recyclerView, 35);
    }

    @Override
    public void closeProgress() {
        // closeProgress and showProgress swap the two views, so only the spinner or only the list
        // is visible at any time.
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause can run when no content view was ever created, in which case there is no scroll
        // state to save.
        if (recyclerView != null) {
            GuiUtils.saveScrollState(activity, recyclerView, 35);
        }
    }

    @Override
    public void onReportClick(Report report) {
        // toggles the favorite flag of the report
        boolean favorite = report.favorite ^= true;
        // Stores the flipped flag through the report's favoritePreference; for example, a report
        // whose flag was false is stored as true. The refresh then re-sorts the list.
        report.favoritePreference.e(favorite);
        reportListPresenter.getViewState().refreshList();
    }

    @Override
    public void onReportOptionsClick(View v, Report report) {
        // Each menu choice sets actionType before calling the presenter, because executeReport
        // reads that value once the conditions are chosen: "open" sets 1, "view" sets 2, and any
        // other item is not handled.
        GuiUtils.showPopupMenu(v, R.menu.menu_reports, item -> {
            switch (item.getItemId()) {
                case R.id.menu_report_open:
                    actionType = 1;
                    onReportOpen(report);
                    return true;
                case R.id.menu_report_view:
                    actionType = 2;
                    onReportView(report);
                    return true;
                default:
                    return false;
            }
        });
    }

    @Override
    public void onReportStarClick(Report report) {
        // A star click sets 0, so executeReport later starts CloudReportTableActivity instead of
        // preparing an export.
        actionType = 0;
        reportListPresenter.openReport(report, true);
    }

    public void onReportOpen(Report report) {
        // onReportOpen and onReportView make the same call; only the actionType set by their
        // caller tells them apart.
        reportListPresenter.openReport(report, true);
    }

    public void onReportView(Report report) {
        reportListPresenter.openReport(report, true);
    }

    @Override
    public void setConditions(Report report) {
        BaseActivity activity = this.activity;
        // Only group-period conditions get the activity-result launcher; every other type gets
        // null.
        ActivityResultLauncher<Intent> launcher =
                report.getConditions() instanceof GroupPeriodReportConditions ? startActivityLauncher : null;
        ReportConditions conditions = report.getConditions();
        Single<ReportConditions> single;
        // The first matching instanceof check wins, so a subclass must be tested before its parent
        // type. Reports without conditions, and unknown condition types, emit their conditions at
        // once, with no dialog.
        if (conditions instanceof NoConditionsReportConditions) {
            single = Single.just(conditions);
        } else if (conditions instanceof GroupPeriodReportConditions) {
            GroupPeriodReportConditions groupConditions = (GroupPeriodReportConditions) conditions;
            // This TaskDispatcher is the class from app.attachments.tasks, not the imported one,
            // and unlike the others it also receives the edit handler and the launcher.
            single = Single.create(new app.attachments.tasks.TaskDispatcher(groupConditions, activity, editValueHandler, launcher, 4));
        } else if (conditions instanceof ExpenseCategoryPeriodReportCondition) {
            ExpenseCategoryPeriodReportCondition expenseConditions = (ExpenseCategoryPeriodReportCondition) conditions;
            single = Single.create(new TaskDispatcher(22, expenseConditions, activity));
        } else if (conditions instanceof DebtsPeriodReportConditions) {
            DebtsPeriodReportConditions debtsConditions = (DebtsPeriodReportConditions) conditions;
            single = Single.create(new TaskDispatcher(19, debtsConditions, activity));
        } else if (conditions instanceof ContrasPeriodReportConditions) {
            ContrasPeriodReportConditions contrasConditions = (ContrasPeriodReportConditions) conditions;
            single = Single.create(new TaskDispatcher(20, contrasConditions, activity));
        } else if (conditions instanceof PeriodReportConditions) {
            PeriodReportConditions periodConditions = (PeriodReportConditions) conditions;
            single = Single.create(new TaskDispatcher(23, periodConditions, activity));
        } else if (conditions instanceof YearReportConditions) {
            YearReportConditions yearConditions = (YearReportConditions) conditions;
            single = Single.create(new TaskDispatcher(24, activity, yearConditions));
        } else {
            single = Single.just(conditions);
        }
        // The report runs only when the dialog emits success: the presenter selects it, takes the
        // chosen conditions and has the view execute it. An error is shown as a message and
        // nothing runs.
        subscribeSingle(single, result -> reportListPresenter.openReport(report, false),
                throwable -> GuiUtils.showToast(throwable.getLocalizedMessage(), false));
    }

    @Override
    public void executeReport(Report report) {
        // The value is read once here, so executeReport and the success callback work from the
        // same action type.
        int actionType = this.actionType;
        switch (actionType) {
            case 0:
                // Case 0 opens the table screen without preparing the report here, while cases 1
                // and 2 load it first. Any other value does nothing.
                startActivity(new Intent(activity, CloudReportTableActivity.class));
                break;
            case 1:
            case 2:
                ReportListPresenter presenter = this.reportListPresenter;
                // The loading flag blocks a second preparation while one is running, so repeated
                // menu taps start only one chain.
                if (!presenter.loading) {
                    presenter.loading = true;
                    presenter.getViewState().showProgress();
                    // The manager is pointed at this report before preparing it.
                    presenter.reportManager.selectReport(report.reportName);
                    // Running setReport inside the Single moves it onto the io thread through
                    // subscribeOn, instead of the main thread.
                    Single<Report> single = Single.create(emitter -> {
                        report.strategy.setReport(report);
                        emitter.onSuccess(report);
                    });
                    Disposable disposable = single
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .flatMap(result -> new SingleCreate<>(new ReportTableLoader(presenter.viewData, report, 1)))
                            .observeOn(Schedulers.io())
                            .flatMap(result -> new SingleCreate<>(new ReportTableLoader(presenter.viewData, report, 0)))
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnDispose(presenter::stopLoading)
                            .subscribe(new BasePresenterCallback(presenter, actionType, 6), new ReportListResultConsumer(presenter, 1));
                    // The presenter keeps the subscription, so its lifetime follows the presenter
                    // and not this fragment.
                    presenter.addDisposable(disposable);
                }
                break;
        }
    }

    @Override
    public void reportNotAvailable() {
        DialogUtils.showInfoDialog(activity, getString(R.string.sync_not_available));
    }

    @Override
    public void showCrashDialog(Throwable exception) {
        new CrashDialog(getContext(), exception).showErrorDialog(getString(R.string.crash_message_report));
    }

    @Override
    public void exportReport(int exportType) {
        // Type 1 shows the Excel sheet and type 2 the PDF sheet; any other value shows nothing.
        switch (exportType) {
            case 1:
                // The callback is re-attached before each show, so it always points at this
                // fragment and its current presenter.
                createExcelExportSheet();
                excelExportSheet.show(getParentFragmentManager(), null);
                break;
            case 2:
                // A new PDF sheet is built for each request using the current report tag, which
                // replaces any earlier sheet.
                pdfExportSheet = ExportReportPdfFileBottomSheet.Companion.newInstance("ReportListFragmentPdfSheet",
                        reportExportPresenter.reportManager.reportTag);
                pdfExportSheet.callback = new ExportFileBottomSheet.Callback() {
                    @Override
                    public void onExport() {
                        // Saving opens a SafDialog set up for the PDF MIME type, using
                        // getPdfFileName's result and a ReportExportListener built with 1. It is
                        // stored in fileDialog before being shown.
                        SafDialog.Builder builder = SafDialog.a(activity, activity.storageHelper);
                        SafDialog dialog = builder.this$0;
                        dialog.d = 1;
                        dialog.g = ReportFileExtensionKt.getPdfFileName(reportExportPresenter.getReportTableViewData());
                        builder.a("application/pdf");
                        dialog.c = new ReportExportListener(ReportListFragment.this, 1);
                        fileDialog = dialog;
                        dialog.show();
                    }

                    @Override
                    public void onShare() {
                        // Builds the HTML table for the PDF path and shows it in webView. A failure
                        // to export is shown as a message instead of crashing the screen.
                        try {
                            String path = reportExportPresenter.getPdfFilePath();
                            reportExportPresenter.exportHtmlTable(FileUtils.getUriForFile(path), path, ExportAction.OPEN, webView);
                        } catch (RuntimeException e) {
                            GuiUtils.showToast(e.getLocalizedMessage(), false);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // This builds the same HTML table for the PDF path as onShare, but passes
                        // ExportAction.SHARE, and any failure is likewise shown as a message.
                        try {
                            String path = reportExportPresenter.getPdfFilePath();
                            reportExportPresenter.exportHtmlTable(FileUtils.getUriForFile(path), path, ExportAction.SHARE, webView);
                        } catch (RuntimeException e) {
                            GuiUtils.showToast(e.getLocalizedMessage(), false);
                        }
                    }
                };
                pdfExportSheet.show(getParentFragmentManager(), null);
                break;
        }
    }

    /**
     * Attaches fresh callbacks to the single Excel sheet; exportReport calls this right before
     * showing it.
     */
    private void createExcelExportSheet() {
        excelExportSheet.callback = new ExportFileBottomSheet.Callback() {
            @Override
            public void onExport() {
                SafDialog.Builder builder = SafDialog.a(activity, activity.storageHelper);
                SafDialog dialog = builder.this$0;
                dialog.d = 1;
                dialog.g = ReportFileExtensionKt.getReportFileName(reportExportPresenter.getReportTableViewData());
                // The MIME type comes from the user's external file type preference, so the saved
                // format follows PrefsManager rather than being fixed like the PDF path.
                builder.a(PrefsManager.getExternalFileType().getMimeType());
                // The listener is built with 0, the same value as the activity-result listener,
                // whereas the PDF path uses 1.
                dialog.c = new ReportExportListener(ReportListFragment.this, 0);
                fileDialog = dialog;
                dialog.show();
            }

            @Override
            public void onShare() {
                // Writes the Excel file to storage with ExportAction.OPEN, while onCancel below
                // uses ExportAction.SHARE.
                reportExportPresenter.exportExcelToStorage(ExportAction.OPEN);
            }

            @Override
            public void onCancel() {
                reportExportPresenter.exportExcelToStorage(ExportAction.SHARE);
            }
        };
    }

    @Override
    public void onExportPdfCompleted(String path, ExportAction exportAction) {
        // Hands the finished file to the sheet that started the export, so that sheet carries out
        // the chosen action on it.
        pdfExportSheet.performExport(activity, path, exportAction);
    }

    @Override
    public void onExportExcelCompleted(String path, ExportAction exportAction) {
        // Like the PDF case, but the Excel sheet always exists because it is created when the
        // fragment is built.
        excelExportSheet.performExport(activity, path, exportAction);
    }
}
