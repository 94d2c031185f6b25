/*
 * Presents print forms for one document, several documents or a goods list, and runs printing and
 * export on them. restoreArguments copies the screen arguments into state fields, and the form
 * list loads on first attach. printDocuments picks one of three Rx pipelines from docType and
 * multipleDocs. Each load, print or export sets loading, shows progress, does its work on
 * Schedulers.io(), and ends on the Android main thread in a callback that receives this presenter;
 * each observer is registered with addDisposable. Every method except exportForm returns early
 * while loading is set.
 */
package com.renvotec.app.mvp.presenters;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.util.ArrayUtils;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.database.orm.tables.params.DocLineParams;
import com.renvotec.app.data.database.orm.tables.params.TovarListParams;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.repos.DocumentLinesRepository;
import com.renvotec.app.data.repos.PrintFormRepository;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.data.repos.firebase.PrintFormTask;
import com.renvotec.app.mvp.views.PrintListView;
import com.renvotec.app.ui.components.state.State;

import app.tasks.TaskDispatcher;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable;
import io.reactivex.internal.operators.observable.ObservableEmpty;
import io.reactivex.internal.operators.observable.ObservableFlatMap;
import io.reactivex.internal.operators.observable.ObservableObserveOn;
import io.reactivex.internal.operators.observable.ObservableScalarXMap;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;
import io.reactivex.internal.operators.observable.ObservableToListSingle;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.schedulers.Schedulers;
import app.data.tasks.PrintFormQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import lombok.SneakyThrows;
import moxy.InjectViewState;

@InjectViewState
public class PrintListPresenter extends BasePresenter<PrintListView> {

    /**
     * Type of the document or list being printed; 1000 selects the goods-list path, and -1 stands
     * when the argument is missing.
     */
    @State
    int docType;
    @State
    int docId;
    @State
    int storeId;
    @State
    int groupId;
    /**
     * Ids of specific goods, or null when the argument was not given.
     */
    @State
    int[] tovarIds;
    @State
    int docLineId;
    @State
    boolean useGroup;
    /**
     * Ids for multi-document printing, read only on the multipleDocs path.
     */
    @State
    int[] docIds;
    @State
    boolean multipleDocs = false;

    @Inject
    public DocumentLinesRepository documentLinesRepository;
    @Inject
    public TovarRepository tovarRepository;
    @Inject
    public PrintFormRepository printFormRepository;
    @Inject
    public TovarCustomColumnRepository tovarCustomColumnRepository;

    public PrintListPresenter() {
        // Repositories are injected here, so they are set before any load can run.
        StockApp.getInstance().getDirectoriesComponent().injectPrintListPresenter(this);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Moxy calls this only on the first view attach, so re-attaching does not reload the list.
        loadPrintForms();
    }

    public final void loadPrintForms() {
        // loading is set here and not cleared in this method, so later calls do nothing until
        // something else clears it.
        if (loading) {
            return;
        }
        loading = true;
        getViewState().showProgress();
        // Mode 0 queries forms by document type.
        PrintFormQuery formsQuery = new PrintFormQuery(printFormRepository, docType, 0);
        // The query runs on Schedulers.io() and its result comes back on the Android main thread, so
        // the consumers can touch the view state.
        Single formsSingle = new SingleCreate<>(formsQuery).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // The dispose action with kind 0 runs if the observer is disposed before a result arrives.
        Single single = new SingleDoOnDispose<>(formsSingle, new PrintListAction(this, 0));
        // Kind 4 takes the form list and kind 6 takes the error.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new PrintListConsumer(this, 4),
                new PrintListConsumer(this, 6));
        single.subscribe(observer);
        addDisposable(observer);
    }

    public final void loadPrintForm(int printFormId) {
        if (loading) {
            return;
        }
        loading = true;
        getViewState().showProgress();
        // Mode 1 queries a single form by id, with the same query type as the list load.
        PrintFormQuery formQuery = new PrintFormQuery(printFormRepository, printFormId, 1);
        Single formSingle = new SingleCreate<>(formQuery).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Single single = new SingleDoOnDispose<>(formSingle, new PrintListAction(this, 3));
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new PrintListConsumer(this, 2),
                new PrintListConsumer(this, 3));
        single.subscribe(observer);
        addDisposable(observer);
    }

    public final void restoreArguments(Bundle arguments) {
        // Missing int arguments fall back to -1, missing booleans to false and missing arrays to
        // null.
        docType = arguments.getInt("document_type", -1);
        docId = arguments.getInt("CURRENT_DOC_ID", -1);
        storeId = arguments.getInt("STORE_ID", -1);
        groupId = arguments.getInt("GROUP_ID", -1);
        tovarIds = arguments.getIntArray("TOVAR_ID");
        docLineId = arguments.getInt("DOC_LINE_ID", -1);
        useGroup = arguments.getBoolean("USE_GROUP");
        docIds = arguments.getIntArray("IDS");
        multipleDocs = arguments.getBoolean("MULTIPLE_DOCS", false);
    }

    public final boolean isMultipleDocs() {
        return multipleDocs;
    }

    /**
     * Lombok's SneakyThrows lets checked exceptions escape without a throws clause.
     */
    @SneakyThrows
    public final void printDocuments(PrintForm printForm) {
        // The form's data is loaded on the calling thread before any pipeline is chosen.
        printForm.getData(printForm.formId);
        // document type 1000 prints a list of goods instead of documents
        if (docType == 1000) {
            printTovarList(printForm);
        } else if (multipleDocs) {
            printMultipleDocuments(printForm);
        } else {
            printSingleDocument(printForm);
        }
    }

    private void printSingleDocument(final PrintForm printForm) {
        // The fields are copied into locals, and the document load and line params use these
        // values.
        int docId = this.docId;
        int docType = this.docType;
        if (loading) return;

        // Pending work is cleared before a new print starts.
        rxManager.clearDisposables();

        loading = true;
        getViewState().showProgress();
        // The document, its contragent and its destination store are loaded here on the calling
        // thread, not on Schedulers.io().
        Document document = new CloudDocument();
        document.getData(docId);
        document.contragent.getData(document.contrasId);
        document.destStore.getData(document.destStoreId);
        // No offset and no limit, so the query covers all lines of the document rather than one
        // page.
        DocLineParams params = DocLineParams.builder()
                .setDocId(docId)
                .setDocType(docType)
                .setDocLineId(docLineId)
                .setSortColumns(printForm.getOrderClause())
                .setUseGroupPath(printForm.hasGroupPathColumns())
                .setUseOffset(false)
                .setUseLimit(false)
                .build();

        // observeOn comes before the flatMap, so step 25 with the line params is invoked on the
        // main thread.
        Single columnsSingle = tovarCustomColumnRepository.createColumnsSingle().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        SingleFlatMap linesSingle = new SingleFlatMap<>(columnsSingle, new PresenterStepHandler(25, this, params));
        Single single = new SingleDoOnDispose<>(linesSingle, new PrintListAction(this, 2));
        // Kind 11 gets the form and the loaded document; the error goes to consumer kind 1.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                new PrintListTask(this, printForm, document, 11), new PrintListConsumer(this, 1));
        single.subscribe(observer);
        addDisposable(observer);
    }

    private void printMultipleDocuments(final PrintForm printForm) {
        // Boxed into a list for step 26; this loop runs before the loading guard.
        ArrayList<Integer> docIdList = new ArrayList<>();
        for (int docId : docIds) {
            docIdList.add(docId);
        }

        int docType = this.docType;
        if (loading) return;

        rxManager.clearDisposables();

        loading = true;
        getViewState().showProgress();

        // Shared by step 26 and the per-document mapper, so both work on the same holder.
        AtomicReference resultValues = new AtomicReference<>();

        // No scheduler is set here; the subscribeOn further down moves the column load to
        // Schedulers.io() as well.
        SingleCreate columnsSingle = tovarCustomColumnRepository.createColumnsSingle();
        SingleFlatMapObservable docIdsObservable = new SingleFlatMapObservable<>(columnsSingle,
                new PresenterStepHandler(26, resultValues, docIdList));
        PrintFormTask documentMapper = new PrintFormTask(this, docType, printForm, resultValues);
        // flatMap over the document ids with unbounded concurrency
        int bufferSize = Flowable.bufferSize();
        ObjectHelper.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        Observable documentsObservable;
        // Mirrors Observable.flatMap: a source known to hold one scalar value is mapped directly,
        // and a null value gives an empty stream.
        if ((Object) docIdsObservable instanceof ScalarCallable) {
            Object value = ((ScalarCallable) (Object) docIdsObservable).call();
            documentsObservable = value == null ? ObservableEmpty.INSTANCE
                    : ObservableScalarXMap.scalarXMap(value, documentMapper);
        } else {
            // flatMap, unlike concatMap, does not promise to keep the order of docIds in its
            // output.
            documentsObservable = new ObservableFlatMap<>(docIdsObservable, documentMapper, false, Integer.MAX_VALUE, bufferSize);
        }
        Scheduler workScheduler = Schedulers.io();
        ObjectHelper.requireNonNull(workScheduler, "scheduler is null");
        // Documents are produced on Schedulers.io() and handed to the main thread, with up to
        // bufferSize items queued between the two.
        ObservableSubscribeOn subscribedObservable = new ObservableSubscribeOn<>(documentsObservable, workScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        ObservableObserveOn observedObservable = new ObservableObserveOn<>(subscribedObservable, mainScheduler,
                false, bufferSize);
        ObjectHelper.verifyPositive(16, "capacityHint");
        // Collects every mapped document into one list, so the success callback fires once after
        // all documents are done; 16 is only the starting capacity.
        ObservableToListSingle listSingle = new ObservableToListSingle<>(observedObservable, 16);
        Single single = new SingleDoOnDispose<>(listSingle, new PrintListAction(this, 5));
        // Step 27 gets that list together with the print form; errors go to kind 7.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new PresenterStepHandler(27, this, printForm),
                new PrintListConsumer(this, 7));
        single.subscribe(observer);
        addDisposable(observer);
    }

    private void printTovarList(final PrintForm printForm) {
        int storeId = this.storeId;
        int groupId = this.groupId;
        int[] tovarIds = this.tovarIds;
        boolean useGroup = this.useGroup;
        if (loading) return;

        loading = true;
        getViewState().showProgress();

        AtomicReference resultValues = new AtomicReference<>();

        TovarListParams tovarListParams = TovarListParams
                .builder()
                .setStoreId(storeId)
                .setUseGroup(useGroup)
                .setGroupId(groupId)
                .setTovarIds(tovarIds != null ? Arrays.asList(ArrayUtils.toWrapperArray(tovarIds)) : null)
                .setUseFilter(false)
                .setSortColumns(printForm.getOrderClause())
                .setUseGroupPath(printForm.hasGroupPathColumns())
                .setUseOffset(false)
                .setUseLimit(false)
                .build();

        // Group settings are applied to the params on the calling thread before the pipeline
        // starts.
        Tovar.updateGroupSettings(tovarListParams);

        Single columnsSingle = tovarCustomColumnRepository.createColumnsSingle();
        Scheduler workScheduler = Schedulers.io();
        // Both the column load and the goods query stay on Schedulers.io(). Only the final result is
        // moved to the main thread.
        Single workSingle = columnsSingle.subscribeOn(workScheduler).observeOn(workScheduler);
        // Step 28 runs with these params on Schedulers.io().
        SingleFlatMap tovarsSingle = new SingleFlatMap<>(workSingle,
                new PresenterStepHandler(28, this, tovarListParams));
        Single resultSingle = new SingleFlatMap<>(tovarsSingle,
                new PrintListTask(this, resultValues, tovarListParams, 12))
                .observeOn(AndroidSchedulers.mainThread());
        Single single = new SingleDoOnDispose<>(resultSingle, new PrintListAction(this, 1));
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                new PrintListTask(this, printForm, resultValues, 10), new PrintListConsumer(this, 0));
        single.subscribe(observer);
        addDisposable(observer);
    }

    public final void exportForm(Activity activity, PrintForm printForm, String exportName, Uri uri, ExportAction exportAction) {
        // There is no loading guard here, so an export starts even while another load is running.
        loading = true;
        getViewState().showProgress();
        // The source gets the form and the target uri, and it runs on Schedulers.io().
        TaskDispatcher exportSource = new TaskDispatcher(0, printForm, uri);
        Single exportSingle = new SingleCreate<>(exportSource).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Single single = new SingleDoOnDispose<>(exportSingle, new PrintListAction(this, 4));
        // The result is handled on the main thread with the export action, the name and the
        // activity; kind 5 takes the error.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                new app.attachments.tasks.TaskDispatcher(this, exportAction, exportName, activity), new PrintListConsumer(this, 5));
        single.subscribe(observer);
        addDisposable(observer);
    }
}
