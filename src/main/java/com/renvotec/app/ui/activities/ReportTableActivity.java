/*
 * Screen that shows a generated report as an HTML table in a WebView and offers PDF and Excel
 * export. Setup runs the report through ReportTablePresenter. setReportView then builds the HTML
 * off the main thread, and showHtmlReport loads the resulting file and stores its URI, which the
 * PDF export paths later read. Export buttons open bottom sheets whose callbacks drive
 * ReportExportPresenter, and completion comes back through onExportExcelCompleted or
 * onExportPdfCompleted. The isGenerating flag keeps a second HTML build from starting until
 * showHtmlReport clears it, and reportManager state and the title are kept across recreation in
 * the saved-instance bundle.
 */
package com.renvotec.app.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.managers.HTMLTableGenerator;
import com.renvotec.app.data.managers.ReactiveTaskDispatcher;
import com.renvotec.app.data.managers.ReportManager;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.reports.execution.Report;
import com.renvotec.app.data.models.reports.viewdata.ReportTableViewData;
import com.renvotec.app.mvp.presenters.ReportExportPresenter;
import com.renvotec.app.mvp.presenters.ReportTablePresenter;
import com.renvotec.app.mvp.views.ReportExportView;
import com.renvotec.app.mvp.views.ReportTableView;
import com.renvotec.app.ui.components.dialogs.ExcelExportBottomSheet;
import com.renvotec.app.ui.components.dialogs.ExportReportPdfFileBottomSheet;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.components.views.LollipopFixedWebView;
import com.renvotec.app.ui.fragments.dialog.CrashDialog;
import com.renvotec.app.ui.fragments.dialog.ReportColumnsDialog;
import com.renvotec.app.utils.ColorUtils;

import io.reactivex.Single;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

public class ReportTableActivity extends BaseActivity implements ReportTableView, ReportExportView {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Filled by the app component in onCreate; its reportTag and tableReport drive the PDF sheet
     * and the chart menu item.
     */
    public ReportManager reportManager;

    @InjectPresenter
    ReportTablePresenter reportTablePresenter;

    @InjectPresenter
    ReportExportPresenter reportExportPresenter;

    public ProgressBar progressBar;
    public TextView titleView;
    public Toolbar toolbar;
    public LollipopFixedWebView webView;
    public ImageView imageView;
    /**
     * Created once with the activity and reused; only its callback is replaced each time it is
     * shown.
     */
    public final ExcelExportBottomSheet excelSheet = ExcelExportBottomSheet.newExcelInstance("ReportTableActivityExcelSheet");
    /**
     * True from the start of an HTML build until showHtmlReport runs; while it is set, new view
     * data only updates the subtitle.
     */
    public boolean isGenerating;
    /**
     * Replaced on every showPdfExportSheet call, so PDF completion goes to the most recently shown
     * sheet.
     */
    public ExportReportPdfFileBottomSheet pdfSheet;

    /**
     * URI of the last loaded HTML report, null until showHtmlReport runs; PDF export reads it
     * through getHtmlUri and saveReportFile.
     */
    @State
    private Uri htmlUri;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so injected fields are already set while the base
        // onCreate runs.
        StockApp.getInstance().getAppComponent().injectReportTableActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void setReportView(ReportTableViewData rawData) {
        // Null data is ignored entirely, so the current page and subtitle stay as they are.
        if (rawData != null) {
            if (!isGenerating) {
                isGenerating = true;
                showProgress();

                RxManager rxManager = this.rxManager;
                // HTMLTableGenerator runs on the subscribe scheduler and its result returns on the
                // observe scheduler. The first listener takes the success value and the second
                // takes the error. If rxManager disposes the subscription, the spinner is hidden
                // again.
                rxManager.addDisposable(Single.create(new ReactiveTaskDispatcher(new HTMLTableGenerator(rawData), 3))
                        .subscribeOn(rxManager.subscribeScheduler)
                        .observeOn(rxManager.observeScheduler)
                        .doOnDispose(this::closeProgress)
                        .subscribe(
                                new ReportExportListener(this, 1),
                                new ReportExportListener(this, 2)
                        )
                );
            }

            String subtitle = rawData.subtitle;
            if (subtitle != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(subtitle);
            } else {
                // INVISIBLE rather than GONE keeps the space the title takes in the layout.
                titleView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public final void showProgress() {
        // The WebView and export icon are hidden but keep their space, while closeProgress removes
        // the bar entirely with GONE.
        progressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void closeProgress() {
        progressBar.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void initViews() {
        progressBar = findViewById(R.id.progressBar);
        titleView = findViewById(R.id.report_title_view);

        toolbar = findViewById(R.id.toolbar);

        webView = findViewById(R.id.report_web_view);
        imageView = findViewById(R.id.exportImageView);
    }

    @Override
    public final void initContent() {
        // layoutId is set before the base call so the base initContent runs with this screen's
        // layout.
        layoutId = R.layout.activity_report_table;
        super.initContent();

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebViewClient(null);
        webView.setBackgroundColor(ColorUtils.getThemeColor(R.attr.colorSettingsBackground));

        // Tapping the export image opens the same PDF sheet as the toolbar PDF item.
        imageView.setOnClickListener(view ->
                showPdfExportSheet()
        );

        // Runs the report once setup is done; onRestoreInstanceState runs it again after restoring
        // reportManager.
        reportTablePresenter.executeReport();
    }

    @Override
    public final void showSettingsDialog(ArrayList chartParams) {
        // ActivityCallback with code 3 gets the same chartParams list that the dialog is shown
        // with.
        new ReportColumnsDialog(this, new ActivityCallback(this, chartParams, 3)).show(chartParams);
    }

    public void showExcelExportSheet() {
        // A new callback on each show ties the reused sheet to this activity instance.
        excelSheet.callback = new ReportExcelExportSheetCallback(this);

        excelSheet.show(getSupportFragmentManager(), null);
    }

    public void showPdfExportSheet() {
        // reportManager.reportTag is both an argument to the new sheet and its fragment tag.
        pdfSheet = ExportReportPdfFileBottomSheet.Companion.newInstance("ReportTableActivityPdfSheet", reportManager.reportTag);
        pdfSheet.callback = new ReportPdfExportSheetCallback(this);

        pdfSheet.show(getSupportFragmentManager(), reportManager.reportTag);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The chart item appears only when tableReport is present and its view type is
        // rtChartTable; otherwise only the two export items are added.
        if (reportManager.tableReport != null && reportManager.tableReport.viewType == Report.ReportViewType.rtChartTable) {
            // The ids -1, -2 and -3 are the ones matched in onOptionsItemSelected and must stay in
            // step with that switch.
            MenuItem menuItem = menu.add(Menu.NONE, -3, Menu.NONE, "");
            menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem.setIcon(R.drawable.ic_chart);
            androidx.core.view.MenuItemCompat.setContentDescription(menuItem, getString(R.string.tip_chart_title));

            // Posting defers the tips until the current message finishes, after the menu has been
            // built.
            new Handler().post(new ShowTipsRunnable(this, 1));
        }

        MenuItem menuItem = menu.add(Menu.NONE, -1, 1, getString(R.string.export_to_pdf));
        menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setIcon(R.drawable.ic_pdf);

        MenuItem excelItem = menu.add(Menu.NONE, -2, 2, getString(R.string.export_to_excel));
        excelItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        excelItem.setIcon(R.drawable.ic_excel_table);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case -1:
                showPdfExportSheet();
                return true;
            case -2:
                showExcelExportSheet();
                return true;
            case -3:
                // The chart screen is started with no extras, so nothing from this activity passes
                // through the Intent.
                Intent intent = new Intent(this, ReportChartActivity.class);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void showHtmlReport(ReportTableActivity activity, Uri htmlUri) {
        // Clearing the flag lets the next setReportView start a new HTML build.
        activity.isGenerating = false;
        activity.htmlUri = htmlUri;
        activity.webView.loadUrl("file://" + htmlUri.getPath());
        activity.closeProgress();
    }

    public static Uri getHtmlUri(ReportTableActivity activity) {
        return activity.htmlUri;
    }

    @Override
    public final void showCrashDialog(Throwable throwable) {
        CrashDialog crashDialog = new CrashDialog(this, throwable);
        crashDialog.showErrorDialog(getString(R.string.cr_report_table_to_html));
    }

    @Override
    public final void onExportExcelCompleted(String path, ExportAction type) {
        // Passes the exported path and action to the reused Excel sheet's performExport.
        excelSheet.performExport(this, path, type);
    }

    @Override
    public final void onExportPdfCompleted(String filePath, ExportAction exportAction) {
        // Uses the sheet from the latest showPdfExportSheet call.
        pdfSheet.performExport(this, filePath, exportAction);
    }

    public static void saveReportFile(ReportTableActivity activity, Uri fileUri, String fileType) {
        // Saving reuses the PDF flow with the SAVE action, the stored htmlUri and the live
        // WebView. The second argument is the fileType value passed in.
        activity.reportExportPresenter.exportPdfWithWidths(fileUri, fileType, ExportAction.SAVE, activity.htmlUri, activity.webView);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        //Set activity title
        setTitle(savedInstanceState.getString("REPORT_ACTIVITY_TITLE"));

        Log.d("restore_report", "restore report state tag = " + reportManager.reportTag);
        // State is restored into reportManager before executeReport, so the rerun uses the saved
        // report settings.
        reportManager.restoreState(savedInstanceState);
        reportTablePresenter.executeReport();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        //Save activity title
        outState.putString("REPORT_ACTIVITY_TITLE", getTitle().toString());

        // Writes reportManager state into the same bundle that onRestoreInstanceState reads back.
        // The title key read there must match REPORT_ACTIVITY_TITLE here.
        reportManager.saveState(outState);
    }
}
