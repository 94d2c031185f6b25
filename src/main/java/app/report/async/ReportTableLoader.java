/*
 * Copies a built Report into ReportTableViewData for display, as the body of an RxJava Single that
 * emits true once data has been copied. Mode 0 fills the table: the first group-header row becomes
 * a title row, every header row becomes a row header, the footer becomes a summary row, and the
 * column widths come from the report's strategy. Any other mode sets only the title and subtitle.
 * A null report emits false in both modes, and in mode 0 a report without header rows emits an
 * error.
 */
package app.report.async;

import android.util.Log;

import com.renvotec.app.R;
import com.renvotec.app.data.models.reports.ReportValue;
import com.renvotec.app.data.models.reports.execution.Report;
import com.renvotec.app.data.models.reports.viewdata.ReportTableViewData;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;

public final class ReportTableLoader implements SingleOnSubscribe {
    public final int mode;
    public final ReportTableViewData tableData;
    public final Report report;

    public ReportTableLoader(ReportTableViewData viewData, Report data, int kind) {
        this.mode = kind;
        this.tableData = viewData;
        this.report = data;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        switch (mode) {
            case 0:
                ReportTableViewData tableView = tableData;
                Report source = report;
                // A null report emits false rather than an error.
                if (source == null) {
                    if (!emitter.isDisposed()) emitter.onSuccess(false);
                } else if (source.headers.size() <= 0) {
                    if (!emitter.isDisposed())
                        emitter.onError(new RuntimeException(ResUtils.getString(R.string.data_null)));
                } else {
                    // Copies the first title row, the data rows and the footer into the view data
                    ArrayList titleRows = source.groupHeaders;
                    ReportValue[] titleRow;
                    if (titleRows != null && titleRows.size() > 0) {
                        titleRow = (ReportValue[]) titleRows.get(0);
                    } else {
                        Log.d("DEBUG_TAG", "Headers null or size == 0! Report.class");
                        titleRow = null;
                    }
                    if (titleRow != null) {
                        // Inserting at index 0 puts this title row ahead of any rows already
                        // there. The clone gives the view its own array, although the ReportValue
                        // elements are shared.
                        tableView.titleRows.add(0, titleRow.clone());
                    }
                    ArrayList rows = source.headers;
                    ArrayList rowHeaders = tableView.rowHeaders;
                    // Row headers are cleared before refilling, while title and summary rows keep
                    // earlier entries and gain one new row at the front.
                    rowHeaders.clear();
                    if (rows != null) {
                        for (ReportValue[] row : (ArrayList<ReportValue[]>) rows) {
                            rowHeaders.add(row.clone());
                        }
                    }
                    ReportValue[] footer = source.getFooters();
                    if (footer != null) {
                        tableView.summaryRows.add(0, footer.clone());
                    }
                    // columnWidths gets a copy of the strategy's index array, so later changes to
                    // the strategy's array do not reach the view.
                    tableView.columnWidths = source.strategy.getColumnIndexes().clone();
                    if (!emitter.isDisposed()) emitter.onSuccess(true);
                }
                break;
            default:
                tableView = tableData;
                source = report;
                if (source == null) {
                    if (!emitter.isDisposed()) emitter.onSuccess(false);
                } else {
                    tableView.title = source.title;
                    // The subtitle is the string form of the report's conditions.
                    tableView.subtitle = source.getConditions().toString();
                    if (!emitter.isDisposed()) emitter.onSuccess(true);
                }
                break;
        }
    }
}
