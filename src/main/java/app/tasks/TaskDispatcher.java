/*
 * Runs many unrelated RxJava and dialog callback bodies from one class: the int kind picks the
 * branch, and first and second hold the objects that branch casts and works on. The Single
 * subscribe method holds most branches. These cover print-form files, report charts, backups,
 * documents, contragents, expenses, group links, print values, Tovar images and report-condition
 * dialogs; the dialog branches pass their emitter on to listeners instead of finishing it. The
 * Completable subscribe method saves two kinds of sort changes inside a database transaction,
 * accept handles two capture results, and apply turns a String into a deferred Completable.
 * onDateRangeSelected and onIntegerResult write a user's choice into report conditions and then
 * finish a Single that is still pending. The year branch builds a second instance whose first and
 * second are laid out for onIntegerResult.
 */
package app.tasks;

import app.data.tasks.CallbackDispatcher;
import app.listeners.DialogClickListener;

import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.ExpenseCategoriesData;
import com.renvotec.app.data.beans.Optional;
import com.renvotec.app.data.beans.ReportChartEntry;
import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.callbacks.DateRangeCallback;
import com.renvotec.app.data.callbacks.IntegerSimpleResultCallback;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudDocumentTable;
import com.renvotec.app.data.database.orm.tables.DocumentTable;
import com.renvotec.app.data.database.orm.tables.ExpenseCategoriesTable;
import com.renvotec.app.data.database.orm.tables.ExpensesTable;
import com.renvotec.app.data.database.orm.tables.PrintValueTable;
import com.renvotec.app.data.database.orm.tables.params.DocumentListParams;
import com.renvotec.app.data.managers.PermissionManager;
import com.renvotec.app.data.models.BackupFile;
import com.renvotec.app.data.models.CloudContragent;
import com.renvotec.app.data.models.CloudExpense;
import com.renvotec.app.data.models.CloudExpenseCategory;
import com.renvotec.app.data.models.CloudPrintForm;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.data.models.ExpenseCategory;
import com.renvotec.app.data.models.GroupStore;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.models.customcolumns.values.DocLineColumn;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.data.models.exports.impl.CloudDocumentWriteObject;
import com.renvotec.app.data.models.firebase.PrintForm;
import com.renvotec.app.data.models.imports.PrintFormFileReader;
import com.renvotec.app.data.models.reports.ReportValue;
import com.renvotec.app.data.models.reports.reportConditions.ContrasPeriodReportConditions;
import com.renvotec.app.data.models.reports.reportConditions.DebtsPeriodReportConditions;
import com.renvotec.app.data.models.reports.reportConditions.ExpenseCategoryPeriodReportCondition;
import com.renvotec.app.data.models.reports.reportConditions.PeriodReportConditions;
import com.renvotec.app.data.models.reports.reportConditions.YearReportConditions;
import com.renvotec.app.data.models.reports.viewdata.ReportChartViewData;
import com.renvotec.app.data.models.reports.viewdata.impl.DefaultChartLimitingStrategy;
import com.renvotec.app.data.prefs.ReportChartViewPrefs;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.data.repos.BackupRepository;
import com.renvotec.app.data.repos.CloudDocumentRepository;
import com.renvotec.app.data.repos.ContrasRepository;
import com.renvotec.app.data.repos.DocumentRepository;
import com.renvotec.app.data.repos.ExpenseCategoriesRepository;
import com.renvotec.app.data.repos.ExpensesRepository;
import com.renvotec.app.data.repos.GroupStoreRepository;
import com.renvotec.app.data.repos.PrintFormRepository;
import com.renvotec.app.data.repos.TovarCustomListColumnRepository;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.mvp.handlers.SelectDocLineHandler;
import com.renvotec.app.mvp.presenters.CapturePresenter;
import com.renvotec.app.mvp.presenters.PresenterResultHandler;
import com.renvotec.app.mvp.presenters.helpers.CaptureDocLineHelper;
import com.renvotec.app.mvp.presenters.helpers.CaptureTovarHelper;
import com.renvotec.app.mvp.presenters.CaptureCallbacks;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.dialogs.DialogResultListener;
import com.renvotec.app.ui.components.views.TouchableSwitch;
import com.renvotec.app.ui.exceptions.DialogCancelException;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ImageUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableCreate;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;


/**
 * Shared callback holder: {@code kind} selects which body runs,
 * {@code first} and {@code second} carry the values it works on.
 */
public final class TaskDispatcher implements CompletableOnSubscribe, Function, Consumer, SingleOnSubscribe, DateRangeCallback, IntegerSimpleResultCallback {
    /**
     * Read only by the switch statements in accept and both subscribe methods. Any value that no
     * case names falls into that switch's default branch, so a kind only has meaning together with
     * the method it is used with.
     */
    public final int kind;
    /**
     * In most Single branches first is a repository or conditions object and second is the input.
     * Kind 6, kind 16 and the default branch lay them out differently, so the casts in each case
     * define the pairing.
     */
    public final Object first;
    public final Object second;

    /**
     * kind is read only by accept and the two subscribe methods. The other callbacks cast
     * first and second to fixed types. A kind paired with arguments of the wrong types fails with
     * ClassCastException when the callback runs.
     */
    public TaskDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onDateRangeSelected(Calendar start, Calendar end) {
        // When CommonUtils.isAfterDate(start, end) is false the range is rejected before the
        // conditions are touched, so startDate and endDate keep their old values.
        if (!CommonUtils.isAfterDate(start, end)) {
            // Here first holds the pending emitter and second the conditions being filled. The
            // disposal check keeps the error from going to a subscriber that has already left.
            if (((SingleEmitter) this.first).isDisposed()) {
                return;
            }
            ((SingleEmitter) this.first).onError(new DialogCancelException(ResUtils.getString(R.string.error_wrong_date_period)));
            return;
        }
        ((PeriodReportConditions) this.second).startDate = start.getTime();
        ((PeriodReportConditions) this.second).endDate = end.getTime();
        if (((SingleEmitter) this.first).isDisposed()) {
            return;
        }
        ((SingleEmitter) this.first).onSuccess((PeriodReportConditions) this.second);
    }

    @Override
    public void accept(Object obj) {
        // Kind 17 expects a CaptureDocLineHelper in first and an IntegerSimpleResultCallback in
        // second. Every other kind is handled as a Tovar lookup result, with a CaptureTovarHelper
        // in first and a String in second.
        switch (this.kind) {
            case 17:
                // obj is the list of candidate lines that the selection handler will offer.
                ArrayList arrayList = (ArrayList) obj;
                CapturePresenter capturePresenter2 = ((CaptureDocLineHelper) this.first).presenter;
                // The getClass result is discarded; the call throws NullPointerException if the
                // helper has no presenter.
                capturePresenter2.getClass();
                SelectDocLineHandler selectDocLineHandler = new SelectDocLineHandler();
                selectDocLineHandler.title = ResUtils.getString(R.string.label_line);
                selectDocLineHandler.lines = arrayList;
                // The select listener is a CaptureCallbacks bound to the presenter. The handler is
                // handed to it at once below, with its title, lines and both listeners already
                // set.
                selectDocLineHandler.selectListener = new CaptureCallbacks(capturePresenter2, 6);
                IntegerSimpleResultCallback resultCallback = (IntegerSimpleResultCallback) this.second;
                // A null callback fails here with NullPointerException before the handler reaches
                // the select listener.
                Objects.requireNonNull(resultCallback);
                selectDocLineHandler.saveListener = new PresenterResultHandler(resultCallback, 1);
                SelectDocLineHandler.SelectValueListener selectListener = selectDocLineHandler.selectListener;
                if (selectListener != null) {
                    selectListener.onSelect(selectDocLineHandler);
                }
                return;
            default:
                CaptureTovarHelper captureTovarHelper = (CaptureTovarHelper) this.first;
                captureTovarHelper.getClass();
                // obj is expected to be an Optional whose value is the found Tovar, or null when
                // the lookup found nothing.
                Optional optional = (Optional) obj;
                Tovar tovar = (Tovar) optional.value;
                CapturePresenter capturePresenter = captureTovarHelper.presenter;
                if (tovar != null) {
                    // The Tovar's quantity is passed to setBarcodeWeight before onTovarFound is
                    // called, so the presenter already has the weight when it handles the found
                    // id.
                    Log.d("scan_barcode", "tovar capture: handle tovar not found - use barcode weight = " + tovar.quantity);
                    capturePresenter.setBarcodeWeight(tovar.quantity);
                    capturePresenter.onTovarFound(tovar.tovarId);
                } else {
                    // second is handed on as the not-found key, so in this branch it must be a
                    // String.
                    capturePresenter.onTovarNotFound((String) this.second);
                }
                return;
        }
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        // Kind 12 writes PrintValue sort orders, with a PrintFormRepository in first and the list
        // in second. Any other kind saves TovarCustomListColumnValue sort changes, with a
        // TovarCustomListColumnRepository in first.
        switch (kind) {
            case 12:
                List<PrintValue> list = (List) second;
                PrintFormRepository printFormRepository = (PrintFormRepository) first;
                DbObject dbObject = printFormRepository.printForm;
                // The transaction is opened on the repository's printForm object, while each
                // update runs through the value's own dbHelper. The commit or rollback in finally
                // decides the result for the whole list.
                dbObject.beginTransaction();
                boolean save = true;
                try {
                    Iterator<PrintValue> iterator2 = list.iterator();
                    while (iterator2.hasNext()) {
                        PrintValue printValue = iterator2.next();
                        // A failed update clears save but the loop keeps going. With three values
                        // where only the second update returns false, all three updates run and
                        // then rollbackTransaction is called.
                        if (!printValue.dbHelper.execQuery(PrintValueTable.getUpdateSortSql(printValue.recordId, printValue.sort))) {
                            save = false;
                        }
                    }
                } catch (Exception e) {
                    // save is cleared before the return, so finally rolls back. onError is sent
                    // from here before that rollback runs.
                    e.printStackTrace();
                    save = false;
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                    return;
                } finally {
                    // This runs on every path out of the try, including the early return after
                    // onError.
                    if (save) {
                        dbObject.commitTransaction(true);
                    } else {
                        dbObject.rollbackTransaction();
                    }
                }
                // Completion is reported after the transaction ends, whether it was committed or
                // rolled back.
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
                return;
            default:
                List<TovarCustomListColumnValue> list2 = (List) second;
                TovarCustomListColumnRepository tovarCustomListColumnRepository = (TovarCustomListColumnRepository) first;
                tovarCustomListColumnRepository.getClass();
                // When the emitter is already disposed, nothing is written and no completion is
                // sent.
                if (!emitter.isDisposed()) {
                    DbObject dbObject2 = tovarCustomListColumnRepository.columnValue;
                    dbObject2.beginTransaction();
                    boolean success = false;
                    try {
                        try {
                            Iterator<TovarCustomListColumnValue> it = list2.iterator();
                            boolean allSaved = true;
                            while (it.hasNext()) {
                                TovarCustomListColumnValue next = it.next();
                                // Only values whose sort changed are marked dsEdit and saved;
                                // values with unchanged sort are not written.
                                boolean isSortChanged = next.isSortChanged();
                                Log.d("change_sort", "value = " + next.name + " sort changed = " + isSortChanged);
                                if (isSortChanged) {
                                    next.setDbState(DbState.dsEdit);
                                    if (!next.save()) {
                                        allSaved = false;
                                        // The first failed save ends the loop, so later changed
                                        // values are not attempted.
                                        break;
                                    }
                                }
                            }
                            // success is true only when every changed value saved. An exception
                            // leaves it false, and success is what commitTransaction receives.
                            success = allSaved;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    } catch (Throwable th) {
                        dbObject2.commitTransaction(true);
                        throw th;
                    }
                    dbObject2.commitTransaction(success);
                    // Completion follows the commit, whatever value success had.
                    emitter.onComplete();
                }
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        // Each incoming value is cast to String and passed, with the activity from first and the
        // String from second, into a CallbackDispatcher with 10 as its last argument.
        // CompletableCreate does not run that dispatcher until the returned Completable is
        // subscribed.
        return new CompletableCreate(new CallbackDispatcher((BaseActivity) this.first, (String) obj, (String) this.second, 10));
    }

    @Override
    public void subscribe(SingleEmitter singleEmitter) throws Exception {
        // Kinds 0 to 11, 13, 15, 16, 19, 20, 22 and 23 have their own cases here, and every other
        // kind runs the year-picker default.
        switch (kind) {
            case 0:
                // The stored print form is converted to the other PrintForm model before Gson
                // serializes it, so the JSON follows that model's fields.
                PrintForm printForm = PrintForm.getPrintForm((com.renvotec.app.data.models.PrintForm) first);
                String json = new Gson().toJson(printForm);
                Uri uri = (Uri) second;
                // When the write fails, the Single ends with an error carrying the localized
                // write-error message, and no list is emitted.
                if (!FileUtils.writeStringToUri(json, uri, false)) {
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(new RuntimeException(ResUtils.getString(R.string.error_write_print_form_file)));
                        return;
                    }
                    return;
                }
                // On success the result is a one-element list that holds the target Uri.
                ArrayList arrayList = new ArrayList();
                arrayList.add(uri);
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(arrayList);
                return;
            case 1:
                Uri uri2 = (Uri) second;
                ((PrintFormFileReader) first).getClass();
                try {
                    CloudPrintForm readPrintForm = PrintFormFileReader.readPrintForm(uri2);
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onSuccess(readPrintForm);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onError(e);
                    return;
                }
            case 2:
                ReportChartViewData reportChartViewData = (ReportChartViewData) first;
                reportChartViewData.getClass();
                ArrayList arrayList2 = (ArrayList) second;
                // An empty row list throws out of subscribe with the no-data message. This happens
                // before entries are cleared, so the previous entries remain.
                if (arrayList2.size() <= 0) {
                    throw new RuntimeException(ResUtils.getString(R.string.message_error_no_data_for_chart));
                }
                // Entries are rebuilt from scratch on each call, so a second call replaces the
                // list rather than adding to it.
                reportChartViewData.entries.clear();
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    ReportChartEntry reportChartEntry = new ReportChartEntry();
                    String dimension = null;
                    String indicator = null;
                    // One report row can yield several entries. Each time both a dimension text
                    // and an indicator text have been seen, they form an entry and both are reset.
                    // A dimension left without an indicator at the end of the row is dropped,
                    // because dimension and indicator are declared fresh for every row.
                    for (ReportValue reportValue : (ReportValue[]) it.next()) {
                        // Values with no column type are skipped.
                        ReportColumnType reportColumnType = reportValue.columnType;
                        if (reportColumnType != null) {
                            if (reportColumnType == reportChartViewData.dimensionType) {
                                // A userName dimension is formatted through formatValue, and other
                                // dimension types use text2 as it stands. If dimensionType and
                                // indicatorType are the same, one value fills both and forms an
                                // entry by itself.
                                if (reportValue.columnType == ReportColumnType.userName) {
                                    dimension = reportChartViewData.formatValue(reportValue);
                                } else {
                                    dimension = reportValue.text2;
                                }
                            }
                            if (reportValue.columnType == reportChartViewData.indicatorType) {
                                indicator = reportValue.text2;
                            }
                            if (dimension != null && indicator != null) {
                                reportChartEntry.name = dimension;
                                reportChartEntry.value = indicator;
                                // count is the entry's position at insertion time, taken before
                                // add. A row holding dimension X, indicator 10, dimension Y and
                                // indicator 4 gives the entries (X, 10, count 0) and (Y, 4, count
                                // 1).
                                reportChartEntry.count = reportChartViewData.entries.size();
                                reportChartViewData.entries.add(reportChartEntry);
                                reportChartEntry = new ReportChartEntry();
                                indicator = null;
                                dimension = null;
                            }
                        }
                    }
                }
                // Sorting runs before the limit, so the limit works on entries that are already
                // sorted.
                DefaultChartLimitingStrategy defaultChartLimitingStrategy = reportChartViewData.limitingStrategy;
                defaultChartLimitingStrategy.sortEntries();
                defaultChartLimitingStrategy.applyLimit();
                // Each key is a prefix joined to a fixed suffix with no separator. The indicator
                // and dimension keys use viewKey, while the limiting key uses reportName. indexOf
                // stores -1 when the current choice is not in its list.
                IntegerPreference.Builder indicatorsBuilder = IntegerPreference.c(reportChartViewData.viewKey + "indicators_prefs");
                indicatorsBuilder.b(0);
                indicatorsBuilder.a().e(reportChartViewData.indicatorColumns.indexOf(reportChartViewData.indicatorType));
                IntegerPreference.Builder dimensionsBuilder = IntegerPreference.c(reportChartViewData.viewKey + "dimensions_prefs");
                dimensionsBuilder.b(0);
                dimensionsBuilder.a().e(reportChartViewData.dimensionColumns.indexOf(reportChartViewData.dimensionType));
                IntegerPreference.Builder limitingBuilder = IntegerPreference.c(reportChartViewData.reportName + "limiting_prefs");
                limitingBuilder.b(0);
                limitingBuilder.a().e(reportChartViewData.limitingOptions.indexOf(reportChartViewData.limiting));
                // The chart type choice is stored through ReportChartViewPrefs under reportName,
                // next to the three preferences above.
                ReportChartViewPrefs.getTypesPrefs(reportChartViewData.reportName).e(reportChartViewData.chartTypes.indexOf(reportChartViewData.chartType));
                if (singleEmitter.isDisposed()) {
                    return;
                }
                // The Single carries only TRUE; the built entries are read from
                // reportChartViewData itself.
                singleEmitter.onSuccess(Boolean.TRUE);
                return;
            case 3:
                BackupFile backupFile = (BackupFile) second;
                BackupRepository backupRepository = (BackupRepository) first;
                backupRepository.getClass();
                // Disposal is checked before the delete, so a subscriber that has already left
                // causes no deletion.
                if (singleEmitter.isDisposed()) {
                    return;
                }
                try {
                    backupRepository.deleteBackup(backupFile);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(e2);
                    }
                    return;
                }
                singleEmitter.onSuccess(Boolean.TRUE);
                return;
            case 4:
                CloudDocumentRepository cloudDocumentRepository = (CloudDocumentRepository) first;
                cloudDocumentRepository.getClass();
                // The SQL is built from the String in second. The rows it returns are read for
                // their id and type columns below.
                String documentListSql = CloudDocumentTable.getDocumentListSql((String) second);
                PermissionManager permissionManager = CloudStockApp.getPermissionManager();
                Cursor cursor = null;
                String documentIds;
                try {
                    cursor = cloudDocumentRepository.dbHelper.execQuery(documentListSql, null);
                    documentIds = "";
                    // Only documents whose type passes canEditDoc are kept, joined by commas in
                    // cursor order. For rows (id 3, editable), (id 7, not editable) and (id 9,
                    // editable) the result is "3,9"; when no row is editable it stays empty.
                    if (cursor.moveToFirst()) {
                        do {
                            int intColumn = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
                            int intColumn2 = DbUtils.getIntColumn(cursor, DocumentTable.getTypeColumn());
                            if (permissionManager.permissions.canEditDoc(intColumn2)) {
                                if (TextUtils.isEmpty(documentIds)) {
                                    documentIds = String.valueOf(intColumn);
                                } else {
                                    documentIds = documentIds + "," + intColumn;
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                } finally {
                    // The cursor is closed even when the query or a column read throws; such an
                    // exception then propagates out of subscribe.
                    DbUtils.closeCursor(cursor);
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(documentIds);
                return;
            case 5:
                ((ContrasRepository) first).getClass();
                // Disposal is checked once, up front. After that the whole copy loop runs and its
                // count is emitted.
                if (!singleEmitter.isDisposed()) {
                    ArrayList arrayList3 = (ArrayList) second;
                    int size = arrayList3.size();
                    int i = 0;
                    // An empty list skips the loop and emits 0.
                    if (size != 0) {
                        Iterator it2 = arrayList3.iterator();
                        while (it2.hasNext()) {
                            Contragent contragent = (Contragent) it2.next();
                            // Contragents that fail isNameAndTypeUnique are skipped and not
                            // counted.
                            if (contragent.isNameAndTypeUnique()) {
                                try {
                                    // Each copy is a new CloudContragent: initNew runs, copyFrom
                                    // fills it, and then it gets the source's type. Only saves
                                    // that return true add to the count, and a thrown exception is
                                    // logged and skips that item. Three inputs with one duplicate
                                    // and one failed save give 1.
                                    CloudContragent cloudContragent = new CloudContragent();
                                    cloudContragent.initNew();
                                    cloudContragent.copyFrom(contragent);
                                    cloudContragent.type = contragent.type;
                                    if (cloudContragent.save()) {
                                        i++;
                                    }
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                }
                            }
                        }
                    }
                    singleEmitter.onSuccess(i);
                    return;
                }
                return;
            case 6:
                // Here first is the list of lines and second the target Document.
                ArrayList<DocumentLines> arrayList4 = (ArrayList) first;
                Document document = (Document) second;
                try {
                    for (DocumentLines documentLines : arrayList4) {
                        // getData is called with the line's own docLineId before initForDocument
                        // binds the line to the document.
                        documentLines.getData(documentLines.docLineId);
                        documentLines.initForDocument(document);
                        // Prices come from the line's Tovar. An outer document takes priceOut as
                        // price and also takes priceIn, a move document takes priceIn and
                        // priceOut, and any other document keeps the prices the line already has.
                        if (document.isOuterDoc()) {
                            Tovar tovar = documentLines.tovar;
                            documentLines.price = tovar.priceOut;
                            documentLines.priceIn = tovar.priceIn;
                        } else if (document.isMoveDoc()) {
                            Tovar tovar2 = documentLines.tovar;
                            documentLines.priceIn = tovar2.priceIn;
                            documentLines.priceOut = tovar2.priceOut;
                        }
                        if (documentLines.saveFor(document)) {
                            // docLineId is read after saveFor, so the custom columns get the id
                            // the line holds once it is saved.
                            int id = documentLines.docLineId;
                            Iterator<DocLineColumn> it3 = documentLines.customColumns.iterator();
                            while (it3.hasNext()) {
                                DocLineColumn next = it3.next();
                                next.docLineId = id;
                                // Each custom column is marked dsInsert and saved as a new row for
                                // that line. Columns of a line whose saveFor returns false are not
                                // written.
                                next.setDbState(DbState.dsInsert);
                                next.save();
                            }
                        }
                    }
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onSuccess(arrayList4);
                    return;
                } catch (Exception e4) {
                    e4.printStackTrace();
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onError(e4);
                    return;
                }
            case 7:
                // second is the id string and first the DocumentRepository whose document object
                // runs the query.
                String docIds = (String) second;
                DocumentRepository documentRepository = (DocumentRepository) first;
                Document document2 = documentRepository.document;
                ArrayList arrayList6 = new ArrayList();
                Cursor cursor2 = null;
                try {
                    // docIds is passed to loadDocsByIds as a string of ids, the same comma-joined
                    // form that kind 4 produces.
                    cursor2 = document2.loadDocsByIds(docIds);
                    if (cursor2.moveToFirst()) {
                        do {
                            // Each row gives a Document whose id and type come from the row. Its
                            // lines come from ModelProvider.createDocumentLines with a new
                            // CloudTovar, and its contragent is a new CloudContragent.
                            Document.Builder newBuilder = Document.newBuilder();
                            newBuilder.build().docId = DbUtils.getIntColumn(cursor2, BaseTable.getIdColumn());
                            newBuilder.build().docType = Document.toDocType(DbUtils.getIntColumn(cursor2, DocumentTable.getTypeColumn()));
                            newBuilder.build().lines = ModelProvider.createDocumentLines(new CloudTovar());
                            newBuilder.build().contragent = new CloudContragent();
                            arrayList6.add(newBuilder.build());
                        } while (cursor2.moveToNext());
                    }
                } finally {
                    // The cursor is closed before any write objects are built, even when reading a
                    // row throws.
                    document2.closeCursor(cursor2);
                }
                documentRepository.items = new ArrayList();
                Iterator it4 = arrayList6.iterator();
                while (it4.hasNext()) {
                    Document document3 = (Document) it4.next();
                    // Each write object gets an empty rows list and its injected dependencies
                    // before its document is set and loadDocLines runs. Documents whose lines fail
                    // to load are left out.
                    CloudDocumentWriteObject writeObject = new CloudDocumentWriteObject();
                    writeObject.rows = new ArrayList();
                    StockApp.getInstance().getDirectoriesComponent().injectCloudDocumentWriteObject(writeObject);
                    writeObject.document = document3;
                    if (writeObject.loadDocLines()) {
                        documentRepository.getWriteObjects().add(writeObject);
                    }
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                // TRUE is emitted however many documents were kept; the write objects themselves
                // are read from the repository.
                singleEmitter.onSuccess(Boolean.TRUE);
                return;
            case 8:
                DocumentListParams documentListParams = (DocumentListParams) second;
                DocumentRepository documentRepository2 = (DocumentRepository) first;
                documentRepository2.getClass();
                ArrayList documents;
                try {
                    // Query and mapping errors are logged and sent as the error.
                    documents = documentRepository2.mapDocuments(documentRepository2.document.queryDocList(documentListParams));
                } catch (Exception e5) {
                    e5.printStackTrace();
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onError(e5);
                    return;
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(documents);
                return;
            case 9:
                Cursor cursor3 = (Cursor) second;
                ExpenseCategoriesRepository expenseCategoriesRepository = (ExpenseCategoriesRepository) first;
                expenseCategoriesRepository.getClass();
                ArrayList categories;
                try {
                    // The Cursor in second is mapped as it is given; this branch neither opens nor
                    // closes it.
                    categories = expenseCategoriesRepository.mapCategories(cursor3);
                } catch (Exception e6) {
                    e6.printStackTrace();
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onError(e6);
                    return;
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(categories);
                return;
            case 10:
                ExpensesRepository expensesRepository = (ExpensesRepository) first;
                expensesRepository.getClass();
                ExpenseCategoriesData expenseCategoriesData = new ExpenseCategoriesData();
                // second is the category list. It becomes the result's categories unchanged, and
                // each category gets its own query built from the repository's expense filter and
                // sort columns.
                List categoryList = expenseCategoriesData.categories = (List) second;
                HashMap hashMap = new HashMap();
                for (ExpenseCategory expenseCategory : (List<ExpenseCategory>) categoryList) {
                    int categoryId = expenseCategory.categoryId;
                    Expense expense = expensesRepository.expense;
                    String expensesByCategoryListSql = ExpensesTable.getExpensesByCategoryListSql(categoryId, expense.filter, expense.sortColumns.getSortColumns());
                    ArrayList mapExpenses = expensesRepository.mapExpenses(expensesRepository.expense.dbHelper.execQuery(expensesByCategoryListSql, null));
                    CloudExpense cloudExpense = new CloudExpense();
                    // Each category's list starts with a placeholder CloudExpense: its expenseId
                    // is -10 and its name is the localized not-assigned label in angle brackets.
                    // It is placed at index 0, ahead of the queried rows.
                    cloudExpense.expenseId = -10;
                    cloudExpense.categoryId = categoryId;
                    cloudExpense.name = "<< " + ResUtils.getString(R.string.label_not_assigned) + " >>";
                    mapExpenses.add(0, cloudExpense);
                    // Lists are keyed by categoryId, and a repeated id replaces the earlier list.
                    // Categories 4 and 9 give a map with keys 4 and 9, with the placeholder first
                    // in each list. Query exceptions are not caught here and leave subscribe
                    // before anything is emitted.
                    hashMap.put(Integer.valueOf(categoryId), mapExpenses);
                }
                expenseCategoriesData.expensesByCategory = hashMap;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(expenseCategoriesData);
                return;
            case 11:
                GroupStoreRepository groupStoreRepository = (GroupStoreRepository) first;
                groupStoreRepository.getClass();
                GroupStore groupStore2 = (GroupStore) second;
                // second carries the requested group, store and flag. The repository's own
                // groupStore is loaded for that pair, and that object performs the write.
                int groupId = groupStore2.groupId;
                int storeId = groupStore2.storeId;
                GroupStore groupStore = groupStoreRepository.groupStore;
                groupStore.loadByGroupAndStore(groupId, storeId);
                boolean isChecked = groupStore2.flag;
                boolean saved = true;
                // With the flag set, saved stays true only if isInserted() is true and save()
                // succeeds, and only then is recordId copied back to the request. With the flag
                // clear, the loaded record is deleted when isEdited() is true, and saved stays
                // true.
                if (isChecked) {
                    if (!groupStore.isInserted() || !groupStore.save()) {
                        saved = false;
                    }
                    if (saved) {
                        groupStore2.recordId = groupStore.recordId;
                    }
                } else if (groupStore.isEdited()) {
                    groupStore.delete();
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(Boolean.valueOf(saved));
                return;
            case 13:
                PrintValue printValue2 = (PrintValue) second;
                ((PrintFormRepository) first).getClass();
                // The value is deleted only while the emitter is live, and TRUE is emitted
                // whatever the delete returns.
                if (!singleEmitter.isDisposed()) {
                    printValue2.delete();
                    singleEmitter.onSuccess(Boolean.TRUE);
                    return;
                }
                return;
            case 15:
                TovarRepository tovarRepository = (TovarRepository) first;
                tovarRepository.getClass();
                Tovar tovar3 = (Tovar) second;
                Log.d("delete_image", "delete main image " + tovar3.getPhotoName());
                // When the Tovar has extra images, the first one is promoted. updateTovarField
                // gets its file path, the Tovar takes that path, and that image record is deleted,
                // so the Single emits the new main photo path.
                ArrayList arrayList7 = tovarRepository.getTovarImages(tovar3.tovarId);
                boolean tovarSaved = false;
                if (arrayList7.size() > 0) {
                    TovarImage tovarImage = (TovarImage) arrayList7.get(0);
                    if (tovarRepository.updateTovarField(tovar3.tovarId, tovarImage.getFilePath())) {
                        tovar3.photoPath = tovarImage.getFilePath();
                        tovarImage.delete();
                        if (!singleEmitter.isDisposed()) {
                            singleEmitter.onSuccess(tovar3.getPhotoFilePath());
                        }
                        // This return skips the clearing path below. If updateTovarField fails, or
                        // there are no extra images, control falls through to it.
                        return;
                    }
                }
                // The old name is kept so the photo path can be restored if saving the Tovar with
                // its photo cleared fails.
                String photoName = tovar3.getPhotoName();
                tovar3.photoPath = null;
                try {
                    tovarSaved = tovar3.saveChanges(true);
                } catch (Exception e7) {
                    e7.printStackTrace();
                    // A save exception shows its message as a toast and counts as a failed save.
                    GuiUtils.showToastOrDefault(e7.getLocalizedMessage());
                }
                if (!tovarSaved) {
                    tovar3.photoPath = photoName;
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                if (tovarSaved) {
                    singleEmitter.onSuccess(tovar3.getPhotoFilePath());
                    return;
                } else {
                    // An empty string tells the subscriber that the main image could not be
                    // removed.
                    singleEmitter.onSuccess("");
                    return;
                }
            case 16:
                TovarImage tovarImage2 = (TovarImage) first;
                // filePath holds the previous path, so it can be restored or deleted after the
                // save.
                String filePath = tovarImage2.getFilePath();
                String newPath = (String) second;
                // Only the file name part of newPath is stored on the image.
                String fileName = tovarImage2.filePath = new File(newPath).getName();
                boolean success = true;
                // If the save fails, the new file is deleted and the old path restored, so the
                // record keeps its previous value. If it succeeds and the old path is non-empty
                // and differs from the new name, the old file is deleted. A failed delete shows a
                // toast and yields false, even though the record was saved.
                if (!tovarImage2.save()) {
                    ImageUtils.deleteImage(newPath);
                    tovarImage2.filePath = filePath;
                    success = false;
                } else if (filePath != null && !filePath.isEmpty() && !filePath.equals(fileName) && !ImageUtils.deleteImage(filePath)) {
                    GuiUtils.showToastResource(R.string.error_occurred, 1);
                    success = false;
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(Boolean.valueOf(success));
                return;
            case 19:
                DebtsPeriodReportConditions debtsPeriodReportConditions = (DebtsPeriodReportConditions) first;
                debtsPeriodReportConditions.getClass();
                ArrayList periodNames2 = PeriodReportConditions.getPeriodNames();
                int periodIndex2 = debtsPeriodReportConditions.periodPreference.d();
                String contragentLabel2 = debtsPeriodReportConditions.getContragentLabel();
                ArrayList contragents2 = debtsPeriodReportConditions.contrasRepository.loadContragents(debtsPeriodReportConditions.contragentKind);
                // A CloudContragent with id -1 and the localized All label is inserted at index 0,
                // ahead of the loaded contragents.
                Contragent contragent3 = new CloudContragent();
                contragent3.id = -1;
                contragent3.name = ResUtils.getString(R.string.label_all);
                contragents2.add(0, contragent3);
                BaseActivity baseActivity3 = (BaseActivity) second;
                // The emitter is not finished in this branch. It travels inside this dispatcher to
                // the OK listener, which also receives the period, contragent and supplier-switch
                // holders.
                CallbackDispatcher callbackDispatcher2 = new CallbackDispatcher(debtsPeriodReportConditions, baseActivity3, singleEmitter, 6);
                AtomicReference atomicReference = new AtomicReference();
                // The period index starts from the saved preference. These references and the
                // debtsOnly flag are shared between the dialog view, the switch listener and the OK
                // handler, which reads the final choice from them.
                AtomicReference atomicReference2 = new AtomicReference(Integer.valueOf(periodIndex2));
                AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                View dialogView = DialogUtils.createPeriodContragentView(baseActivity3, R.layout.dialog_debts_report, periodNames2, periodIndex2, contragentLabel2, contragents2, atomicReference, atomicReference2);
                ((TouchableSwitch) dialogView.findViewById(R.id.swShowSupplier)).setChangeListener(new com.google.firebase.sessions.MixedCallbackDispatcher(atomicBoolean, 27));
                AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity3, R.style.AlertDialogStyleDarkActionBar);
                builder.setView(dialogView);
                builder.setPositiveButton(ResUtils.getString(R.string.action_ok), new DialogResultListener(callbackDispatcher2, atomicReference2, atomicReference, atomicBoolean, 3));
                // While the activity is finishing, no dialog is shown.
                if (baseActivity3.isFinishing()) {
                    return;
                }
                builder.setCancelable(true);
                builder.show();
                return;
            case 20:
                ContrasPeriodReportConditions contrasPeriodReportConditions = (ContrasPeriodReportConditions) first;
                contrasPeriodReportConditions.getClass();
                ArrayList periodNames = PeriodReportConditions.getPeriodNames();
                int periodIndex = contrasPeriodReportConditions.periodPreference.d();
                String contragentLabel = contrasPeriodReportConditions.getContragentLabel();
                // Contragents are loaded for the conditions' contragentKind, and then the All
                // entry with id -1 is put first.
                ArrayList contragents = contrasPeriodReportConditions.contrasRepository.loadContragents(contrasPeriodReportConditions.contragentKind);
                Contragent contragent2 = new CloudContragent();
                contragent2.id = -1;
                contragent2.name = ResUtils.getString(R.string.label_all);
                contragents.add(0, contragent2);
                BaseActivity baseActivity2 = (BaseActivity) second;
                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(contrasPeriodReportConditions, baseActivity2, singleEmitter, 5);
                // The emitter is not finished here; it goes on inside the dispatcher to the period
                // and item dialog.
                DialogUtils.showPeriodItemDialog(baseActivity2, periodNames, periodIndex, contragentLabel, contragents, callbackDispatcher);
                return;
            case 22:
                ExpenseCategoryPeriodReportCondition expenseCategoryPeriodReportCondition = (ExpenseCategoryPeriodReportCondition) first;
                expenseCategoryPeriodReportCondition.getClass();
                ArrayList periodNames3 = PeriodReportConditions.getPeriodNames();
                int periodIndex3 = expenseCategoryPeriodReportCondition.periodPreference.d();
                String categoryLabel = ResUtils.getString(R.string.label_expense_category);
                ExpenseCategoriesRepository expenseCategoriesRepository2 = expenseCategoryPeriodReportCondition.expenseCategoriesRepository;
                ExpenseCategory expenseCategory2 = expenseCategoriesRepository2.expenseCategory;
                String expenseCategoriesListSql = ExpenseCategoriesTable.getExpenseCategoriesListSql(expenseCategory2.sortColumns.getSortColumns(), expenseCategory2.filter, false, false);
                // The category query uses the repository's own sort columns and filter.
                Cursor execQuery2 = expenseCategory2.dbHelper.execQuery(expenseCategoriesListSql, null);
                ArrayList arrayList8 = new ArrayList();
                // If mapping throws, the error is logged and the list stays empty, so the dialog
                // offers only the All entry added below.
                try {
                    arrayList8 = expenseCategoriesRepository2.mapCategories(execQuery2);
                } catch (Exception e9) {
                    e9.printStackTrace();
                }
                ExpenseCategory expenseCategory3 = new CloudExpenseCategory();
                // categoryId -1 marks the All entry at index 0.
                expenseCategory3.categoryId = -1;
                expenseCategory3.name = ResUtils.getString(R.string.label_all);
                arrayList8.add(0, expenseCategory3);
                BaseActivity baseActivity4 = (BaseActivity) second;
                CallbackDispatcher callbackDispatcher3 = new CallbackDispatcher(expenseCategoryPeriodReportCondition, baseActivity4, singleEmitter, 7);
                DialogUtils.showPeriodItemDialog(baseActivity4, periodNames3, periodIndex3, categoryLabel, arrayList8, callbackDispatcher3);
                return;
            case 23:
                PeriodReportConditions periodReportConditions = (PeriodReportConditions) first;
                periodReportConditions.getClass();
                ArrayList periodNames4 = PeriodReportConditions.getPeriodNames();
                int periodIndex4 = periodReportConditions.periodPreference.d();
                BaseActivity baseActivity5 = (BaseActivity) second;
                CallbackDispatcher callbackDispatcher4 = new CallbackDispatcher(periodReportConditions, baseActivity5, singleEmitter, 9);
                // The dialog lists the period names with the saved index preselected. The emitter
                // is passed on inside the dispatcher and is not finished here.
                DialogUtils.showSingleChoiceDialog(baseActivity5, baseActivity5.getString(R.string.label_period), null, periodNames4, periodIndex4, callbackDispatcher4);
                return;
            default:
                // Here first is the activity and second the YearReportConditions.
                YearReportConditions yearReportConditions = (YearReportConditions) second;
                // The new instance holds the conditions in first and this emitter in second, the
                // order in which onIntegerResult casts them. It is handed to the OK listener
                // together with the picker.
                TaskDispatcher taskDispatcher = new TaskDispatcher(25, (Object) yearReportConditions, (Object) singleEmitter);
                BaseActivity baseActivity6 = (BaseActivity) first;
                LinearLayout linearLayout = (LinearLayout) baseActivity6.getLayoutInflater().inflate(R.layout.date_year_picker_dialog, null);
                DatePicker datePicker = (DatePicker) linearLayout.findViewById(R.id.datePicker);
                Calendar calendar = Calendar.getInstance();
                // The picker opens on today.
                datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // Hiding the platform day and month spinners leaves
                // only the year selectable.
                datePicker.findViewById(baseActivity6.getResources().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
                datePicker.findViewById(baseActivity6.getResources().getIdentifier("month", "id", "android")).setVisibility(View.GONE);
                // The platform ids of the day, month and year spinners are looked up from system
                // resources, and each spinner gets the divider color set by GuiUtils.
                Resources system = Resources.getSystem();
                int identifier = system.getIdentifier("day", "id", "android");
                int identifier2 = system.getIdentifier("month", "id", "android");
                int identifier3 = system.getIdentifier("year", "id", "android");
                NumberPicker numberPicker = (NumberPicker) datePicker.findViewById(identifier);
                NumberPicker numberPicker2 = (NumberPicker) datePicker.findViewById(identifier2);
                NumberPicker numberPicker3 = (NumberPicker) datePicker.findViewById(identifier3);
                GuiUtils.setDividerColor(numberPicker);
                GuiUtils.setDividerColor(numberPicker2);
                GuiUtils.setDividerColor(numberPicker3);
                // While the activity is finishing, no dialog is built.
                if (baseActivity6.isFinishing()) {
                    return;
                }
                AlertDialog.Builder builder2 = new AlertDialog.Builder(baseActivity6, R.style.AlertDialogStyleDarkActionBar);
                builder2.setTitle(R.string.label_year);
                builder2.setCancelable(true);
                builder2.setView(linearLayout);
                // The OK listener receives the picker and the year dispatcher. The emitter is
                // reached only through that dispatcher.
                builder2.setPositiveButton(R.string.action_ok, new DialogClickListener(4, taskDispatcher, datePicker));
                builder2.show();
                return;
        }
    }

    @Override
    public void onIntegerResult(int result) {
        ((YearReportConditions) this.first).year = result;
        if (((SingleEmitter) this.second).isDisposed()) {
            return;
        }
        ((SingleEmitter) this.second).onSuccess((YearReportConditions) this.first);
    }
}
