/*
 * Shows a report as a chart. It uses a Moxy-bound ReportChartPresenter and an injected
 * ReportManager. initContent sets up the toolbar and the settings button, then asks the presenter
 * to execute the report. The view methods switch between the progress bar and the chart, redraw
 * the chart from a ReportChartViewData, and open a settings dialog. The dialog's callback writes
 * the chosen dimension, indicator, chart type and limiting into the presenter's viewData and
 * rebuilds the chart data off the main thread. The title and the report manager's state are saved
 * in the instance bundle, and restoring them runs the report again.
 */
package com.renvotec.app.ui.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.ReportChartLimiting;
import com.renvotec.app.data.beans.ReportChartType;
import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.callbacks.ChartAxisesCallBack;
import com.renvotec.app.data.managers.ReportManager;
import com.renvotec.app.data.models.reports.execution.Report;
import com.renvotec.app.data.models.reports.viewdata.ReportChartViewData;
import com.renvotec.app.mvp.presenters.ReportChartAction;
import com.renvotec.app.mvp.presenters.ReportChartConsumer;
import com.renvotec.app.mvp.presenters.ReportChartPresenter;
import com.renvotec.app.mvp.views.ReportChartView;
import com.renvotec.app.ui.adapters.ReportChartLimitingAdapter;
import com.renvotec.app.ui.adapters.ReportChartTypesAdapter;
import com.renvotec.app.ui.adapters.ReportDimensionsAdapter;
import com.renvotec.app.ui.adapters.ReportIndicatorsAdapter;
import com.renvotec.app.ui.components.chart.ReportChartFactory;
import com.renvotec.app.ui.components.chart.impl.ReportBarChartFactory;
import com.renvotec.app.ui.components.chart.impl.ReportLineChartFactory;
import com.renvotec.app.ui.components.chart.impl.ReportPieChartFactory;
import com.renvotec.app.ui.components.views.TouchableSpinner;
import com.renvotec.app.ui.components.views.VerticalTextView;
import com.renvotec.app.ui.fragments.dialog.DialogButtonClickListener;
import com.renvotec.app.utils.ChartAxisSelectListener;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;

import app.tasks.TaskDispatcher;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

import moxy.presenter.InjectPresenter;

public class ReportChartActivity extends BaseActivity implements ReportChartView {

    @InjectPresenter
    ReportChartPresenter reportChartPresenter;

    @Inject
    public ReportManager reportManager;

    public Toolbar toolbar;
    public LinearLayout chartContainer;
    public TextView messageView, chartTitle;
    public VerticalTextView yAxisLabel;
    public ProgressBar progressBar;

    public ImageView settingsButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection is requested after super.onCreate, through the application-wide component.
        StockApp.getInstance().getAppComponent().injectReportChartActivity(this);
    }

    @Override
    public final void initViews() {
        toolbar = findViewById(R.id.toolbar_box);
        progressBar = findViewById(R.id.progress_bar);
        messageView = findViewById(R.id.message_view);
        chartContainer = findViewById(R.id.chart_container);
        settingsButton = findViewById(R.id.b_filter);
        chartTitle = findViewById(R.id.tv_chart_title);
        yAxisLabel = findViewById(R.id.vt_y_axis_label);
    }

    @Override
    public final void initContent() {
        layoutId = R.layout.activity_report_chart;
        super.initContent();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        settingsButton.setOnClickListener(new ActivityActionClickListener(this, 1));

        // The report starts loading as soon as the content is set up.
        reportChartPresenter.executeReport();
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // The key is the one written in onSaveInstanceState. getString returns null if the key is
        // absent.
        setTitle(bundle.getString("REPORT_ACTIVITY_TITLE"));
        // The manager state is restored before the report is executed again, so the rerun uses the
        // saved report state.
        reportManager.restoreState(bundle);
        Log.d("restore_report", "restore report state tag = " + reportManager.reportTag);
        reportChartPresenter.executeReport();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // getTitle() must not be null here, or toString throws.
        bundle.putString("REPORT_ACTIVITY_TITLE", getTitle().toString());
        reportManager.saveState(bundle);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar's home item is handled here, and it finishes the activity instead of
        // navigating to a parent screen.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }

        finish();
        return true;
    }

    @Override
    public final void showProgress() {
        // The settings button is hidden together with the chart, so the dialog cannot be opened
        // while a load is in progress. closeProgress shows both again.
        progressBar.setVisibility(View.VISIBLE);
        chartContainer.setVisibility(View.GONE);
        settingsButton.setVisibility(View.GONE);
    }

    @Override
    public final void closeProgress() {
        progressBar.setVisibility(View.GONE);
        chartContainer.setVisibility(View.VISIBLE);
        settingsButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showSettingsDialog(ReportChartViewData chartViewData) {
        // These four lists fill the dialog's four spinners. Each spinner's starting selection is
        // the indexOf of the callback's current value, which is -1 when that value is not in the
        // list.
        ArrayList<ReportColumnType> dimensionColumns = chartViewData.dimensionColumns;
        ArrayList<ReportColumnType> indicatorColumns = chartViewData.indicatorColumns;
        ArrayList<ReportChartType> sortColumns = chartViewData.chartTypes;
        ArrayList<ReportChartLimiting> limitingOptions = chartViewData.limitingOptions;
        // The callback starts from the view data's current choices. When the dialog is confirmed,
        // configure receives the chosen x axis, y axis, chart type and limiting.
        ChartAxisesCallBack callback = new ChartAxisesCallBack(chartViewData.dimensionType, chartViewData.indicatorType,
                chartViewData.chartType, chartViewData.limiting) {
            @Override
            public final void configure(ReportColumnType xAxis, ReportColumnType yAxis, ReportChartType reportChartType, ReportChartLimiting reportChartLimiting) {
                ReportChartPresenter presenter = reportChartPresenter;
                ReportChartViewData viewData = presenter.viewData;
                // With no viewData on the presenter, the new choices are dropped and nothing is
                // recomputed.
                if (viewData != null) {
                    viewData.dimensionType = xAxis;
                    viewData.indicatorType = yAxis;
                    viewData.chartType = reportChartType;
                    viewData.limiting = reportChartLimiting;
                    ReportManager manager = presenter.reportManager;
                    // fall back to the stored report when there is no current one
                    Report report = manager.chartReport;
                    // The view data has already been updated at this point, so if both reports are
                    // null the new choices are kept but no chart data is rebuilt.
                    if (report == null) {
                        Report storedReport = manager.tableReport;
                        if (storedReport != null) {
                            report = storedReport;
                        }
                    }
                    if (report != null) {
                        // The report's headers list is what is handed to the task as its rows.
                        ArrayList rows = report.headers;
                        // The chart entries are built from the rows on the IO thread, and the result is
                        // observed on the main thread.
                        Single observed = new SingleCreate<>(new TaskDispatcher(2, viewData, rows))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                        // The presenter's action 1 runs if the subscription is disposed before the
                        // work completes.
                        Single single = new SingleDoOnDispose<>(observed, new ReportChartAction(presenter, 1));
                        // The first consumer receives the successful result and the second
                        // receives the error.
                        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new ReportChartConsumer(presenter, 1),
                                new ReportChartConsumer(presenter, 2));
                        // The work starts only at this subscribe call.
                        single.subscribe(observer);
                        // The observer is handed to the presenter as a disposable, so the
                        // presenter keeps a handle on the running subscription.
                        presenter.addDisposable(observer);
                    }
                }
            }
        };
        // The layout is inflated with no parent. The cast requires that its root is a
        // RelativeLayout.
        View container = (RelativeLayout) getLayoutInflater().inflate(R.layout.report_settings_modal, null);

        TouchableSpinner dimensionSpinner = container.findViewById(R.id.dimensions_spinner);
        ReportDimensionsAdapter dimensionsAdapter = new ReportDimensionsAdapter(this,
                R.layout.settings_modal_list_item, dimensionColumns);
        dimensionsAdapter.activity = this;
        dimensionsAdapter.items = dimensionColumns;
        dimensionsAdapter.setDropDownViewResource(R.layout.settings_modal_list_item);
        dimensionSpinner.setAdapter(dimensionsAdapter);
        dimensionSpinner.setSelection(dimensionColumns.indexOf(callback.xAxisType));
        dimensionSpinner.setOnSelectListener(new ChartAxisSelectListener(dimensionSpinner, callback, 0));

        TouchableSpinner indicatorsSpinner = container.findViewById(R.id.indicators_spinner);
        ReportIndicatorsAdapter indicatorsAdapter = new ReportIndicatorsAdapter(this,
                R.layout.settings_modal_list_item, indicatorColumns);
        indicatorsAdapter.activity = this;
        indicatorsAdapter.items = indicatorColumns;
        indicatorsAdapter.setDropDownViewResource(R.layout.settings_modal_list_item);
        indicatorsSpinner.setAdapter(indicatorsAdapter);
        indicatorsSpinner.setSelection(indicatorColumns.indexOf(callback.yAxisType));
        indicatorsSpinner.setOnSelectListener(new ChartAxisSelectListener(indicatorsSpinner, callback, 1));

        TouchableSpinner typesSpinner = container.findViewById(R.id.type_spinner);
        ReportChartTypesAdapter reportChartTypesAdapter = new ReportChartTypesAdapter(this,
                R.layout.settings_modal_list_item, sortColumns);
        reportChartTypesAdapter.activity = this;
        reportChartTypesAdapter.items = sortColumns;
        typesSpinner.setAdapter(reportChartTypesAdapter);
        typesSpinner.setSelection(sortColumns.indexOf(callback.chartType));
        typesSpinner.setOnSelectListener(new ChartAxisSelectListener(typesSpinner, callback, 2));

        TouchableSpinner limitingSpinner = container.findViewById(R.id.limiting_spinner);
        ReportChartLimitingAdapter limitingAdapter = new ReportChartLimitingAdapter(this,
                R.layout.settings_modal_list_item, limitingOptions);
        limitingAdapter.activity = this;
        limitingAdapter.items = limitingOptions;
        limitingAdapter.setDropDownViewResource(R.layout.settings_modal_list_item);
        limitingSpinner.setAdapter(limitingAdapter);
        limitingSpinner.setSelection(limitingOptions.indexOf(callback.chartLimiting));
        limitingSpinner.setOnSelectListener(new ChartAxisSelectListener(limitingSpinner, callback, 3));

        // The dialog is not shown once the activity is finishing, since the window it would attach
        // to is going away.
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Media_Light);
            builder.setCancelable(true)
                    .setTitle(ResUtils.getString(R.string.chart_options))
                    .setView(container)
                    .setPositiveButton(R.string.ok_caption, new DialogButtonClickListener(callback, 2))
                    .setNegativeButton(R.string.cancel, new DialogClickListener(9));
            builder.show();
        }
    }

    @Override
    public final void setReportView(ReportChartViewData chartViewData) {
        // Clearing happens first, so a null view data leaves an empty chart area and leaves the
        // message view as it was.
        chartContainer.removeAllViews();
        if (chartViewData != null) {
            drawReport(chartViewData);
            // The conditions (period, store) under the chart, as the table screen shows them.
            String reportName = chartViewData.subtitle;
            // INVISIBLE keeps the message's layout space when there are none.
            if (reportName != null) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(reportName);
            } else {
                messageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void drawReport(@NonNull ReportChartViewData chartViewData) {
        // The container is cleared again here, so drawReport can be called on its own without
        // stacking charts.
        chartContainer.removeAllViews();
        ReportChartFactory reportChartFactory = null;
        // Only line, bar and sector draw. Any other value leaves the container empty, and a null
        // chartType throws.
        switch (chartViewData.chartType) {
            case line:
                reportChartFactory = new ReportLineChartFactory();
                drawChart(reportChartFactory, chartViewData);
                break;
            case bar:
                reportChartFactory = new ReportBarChartFactory();
                drawChart(reportChartFactory, chartViewData);
                break;
            case sector:
                reportChartFactory = new ReportPieChartFactory();
                drawChart(reportChartFactory, chartViewData);
                break;
        }
    }

    public final void drawChart(ReportChartFactory chartFactory, ReportChartViewData chartViewData) {
        // The title joins the two toString values. For example, values printing as "Store" and
        // "All" give "Store - All". A null dimensionType or limiting throws here.
        chartTitle.setText(chartViewData.dimensionType.toString()
                .concat(" - ")
                .concat(chartViewData.limiting.toString()));
        yAxisLabel.setText(chartViewData.indicatorType.toString());
        yAxisLabel.setPadding(0, 0, 0, 0);
        // The chart is sized from the container's current width, which is 0 if the container has
        // not been laid out yet.
        chartContainer.addView(chartFactory.createChart(this, chartViewData, chartContainer.getWidth()));
        chartContainer.invalidate();
    }
}
