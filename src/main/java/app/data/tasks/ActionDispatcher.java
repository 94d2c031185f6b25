/*
 * Bundles several small RxJava tasks into one class, and each method casts target to the type its
 * branch needs. As a SingleOnSubscribe it deletes or reads records and emits the outcome. As a
 * CompletableOnSubscribe it loads a document line or a Tovar record. As a Consumer it routes a
 * line search result on the capture screen, and onComplete opens a color dialog. Callers must pair
 * mode and target correctly, because a mismatch fails the cast with ClassCastException. The accept
 * path builds a second instance with mode 7 so that the matched line is loaded before the
 * presenter increments it.
 */
package app.data.tasks;

import android.app.Activity;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;


import app.capture.CustomColumnLoader;
import app.capture.SelectTovarCallback;

import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.orm.tables.CloudGroupStoreTable;
import com.renvotec.app.data.database.orm.tables.StoreTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnValueTable;
import com.renvotec.app.data.models.CloudTovarImage;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.ExpenseCategory;
import com.renvotec.app.data.models.GroupStore;
import com.renvotec.app.data.models.Measure;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.repos.ExpenseCategoriesRepository;
import com.renvotec.app.data.repos.GroupStoreRepository;
import com.renvotec.app.data.repos.MeasureRepository;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.data.repos.mappers.CloudGroupStoreMapper;
import com.renvotec.app.mvp.presenters.CapturePresenter;
import com.renvotec.app.mvp.presenters.helpers.CaptureDocLineHelper;
import com.renvotec.app.ui.components.views.customcolumns.DateJsonParamsCallback;
import com.renvotec.app.ui.components.views.customcolumns.DateJsonParamsView;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.DialogUtils;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.completable.CompletableCreate;

import java.util.ArrayList;
import java.util.Iterator;
import com.renvotec.app.data.managers.MultiModeHandler;

public final class ActionDispatcher implements SingleOnSubscribe, Consumer, CompletableOnSubscribe, BaseCallback {
    /**
     * Picks the branch in both subscribe methods and is ignored by accept and onComplete. The
     * Completable subscribe tests only 7, the Single one tests 0 to 3, and any other value falls
     * to the default branch.
     */
    public final int mode;
    /**
     * Cast per method: CaptureDocLineHelper in accept, DateJsonParamsView in onComplete, and a
     * model, a repository or a list of path strings in the subscribe branches.
     */
    public final Object target;
    /**
     * Record id for loads and deletes, group id in Single mode 1, and the value passed to the
     * dialog, found-lines and add-line calls.
     */
    public final int id;

    public ActionDispatcher(Object target, int id, int mode) {
        this.mode = mode;
        this.target = target;
        this.id = id;
    }

    @Override
    public void accept(Object obj) {
        Integer num = (Integer) obj;
        CaptureDocLineHelper captureDocLineHelper = (CaptureDocLineHelper) this.target;
        captureDocLineHelper.getClass();
        int intValue = num.intValue();
        Log.d("scan_barcode", "line capture: handle line search result id = " + intValue);
        int i = this.id;
        if (intValue == -3) {
            captureDocLineHelper.handleMultipleFoundLines(i, false, 0.0d, new CustomColumnLoader(captureDocLineHelper));
            return;
        }
        CapturePresenter capturePresenter = captureDocLineHelper.presenter;
        if (intValue != -2) {
            DocumentLines documentLines = captureDocLineHelper.getDocumentLines();
            documentLines.getClass();
            // Mode 7 makes the nested dispatcher call documentLines.loadForEdit with the found id,
            // so the load finishes before incrementDocLine runs.
            CompletableCreate completableCreate = new CompletableCreate(new ActionDispatcher(documentLines, intValue, 7));
            // The same method reference is passed as both handler arguments.
            Action action = capturePresenter::incrementDocLine;
            captureDocLineHelper.rxManager.subscribeCompletableWithHandlers(completableCreate, action, action,
                    new MultiModeHandler(28));
            return;
        }
        Log.d("scan_barcode", "line capture: handle line not found - add line");
        ArrayList arrayList = new ArrayList();
        capturePresenter.getClass();
        captureDocLineHelper.addDocLine(i, arrayList, new SelectTovarCallback(capturePresenter));
    }

    @Override
    public void onComplete() {
        int i = DateJsonParamsView.DEFAULT_INDEX;
        DateJsonParamsView dateJsonParamsView = (DateJsonParamsView) this.target;
        Activity activity = (Activity) dateJsonParamsView.getContext();
        DateJsonParamsCallback dateJsonParamsCallback = new DateJsonParamsCallback(dateJsonParamsView, 3);
        DialogUtils.showColorDialog(activity, this.id, dateJsonParamsCallback);
    }

    @Override
    public void subscribe(CompletableEmitter completableEmitter) {
        int i = this.id;
        Object obj = this.target;
        switch (this.mode) {
            case 7:
                DocumentLines documentLines = (DocumentLines) obj;
                documentLines.getClass();
                if (!completableEmitter.isDisposed()) {
                    documentLines.loadForEdit(i);
                    completableEmitter.onComplete();
                    return;
                }
                return;
            default:
                ArrayList arrayList = Tovar.messages;
                Tovar tovar = (Tovar) obj;
                tovar.getData(i);
                tovar.loadCustomColumns();
                if (!completableEmitter.isDisposed()) {
                    completableEmitter.onComplete();
                    return;
                }
                return;
        }
    }

    @Override
    public void subscribe(SingleEmitter singleEmitter) {
        switch (this.mode) {
            // Loads the category into the repository's shared instance and emits delete's return
            // value; nothing runs once disposed.
            case 0:
                ExpenseCategoriesRepository expenseCategoriesRepository = (ExpenseCategoriesRepository) this.target;
                expenseCategoriesRepository.getClass();
                if (!singleEmitter.isDisposed()) {
                    ExpenseCategory expenseCategory = expenseCategoriesRepository.expenseCategory;
                    expenseCategory.getData(this.id);
                    singleEmitter.onSuccess(expenseCategory.delete());
                    return;
                }
                return;
            // Builds the entries for editing a store group. Each store from the store list appears
            // once, either as its existing group entry with flag set or as a new entry made from
            // the store and the group id.
            case 1:
                GroupStoreRepository groupStoreRepository = (GroupStoreRepository) this.target;
                groupStoreRepository.getClass();
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                StoreRepository storeRepository = groupStoreRepository.storeRepository;
                ArrayList<Store> arrayList3 = new ArrayList<>(storeRepository.readStores(storeRepository.store.dbHelper.execQuery(StoreTable.getStoreListSql(), null), false, false));
                int groupId = this.id;
                // For group id -2 no group query runs, so the group list stays empty and every
                // store becomes a new entry.
                if (groupId != -2) {
                    DbObject dbObject = groupStoreRepository.groupStore;
                    dbObject.getClass();
                    String groupStoresSql = new CloudGroupStoreTable().getGroupStoresSql(groupId);
                    Cursor execQuery = dbObject.dbHelper.execQuery(groupStoresSql, null);
                    arrayList2 = new ArrayList();
                    try {
                        if (execQuery.moveToFirst()) {
                            do {
                                arrayList2.add(new CloudGroupStoreMapper().createFromCursor(execQuery));
                            } while (execQuery.moveToNext());
                        }
                    } finally {
                        dbObject.closeCursor(execQuery);
                    }
                }
                // stores already in the group are marked, the others are added as new group entries
                storeLoop:
                for (Store store : arrayList3) {
                    // Example: stores 1, 2 and 3 with group entries for 2 and 3 give [new entry
                    // for 1, flagged 2, flagged 3] in store order. The labelled continue stops at
                    // the first match, so a duplicate entry for one store is added once.
                    for (GroupStore groupStore : (ArrayList<GroupStore>) arrayList2) {
                        if (groupStore.storeId == store.id) {
                            groupStore.flag = true;
                            arrayList.add(groupStore);
                            continue storeLoop;
                        }
                    }
                    arrayList.add(new CloudGroupStoreMapper().createFromStore(store, groupId));
                }
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(arrayList);
                    return;
                }
                return;
            // Emits true after delete returns and false if it throws. The exception is printed
            // rather than sent to onError, and delete's own return value is ignored.
            case 2:
                Measure measure = ((MeasureRepository) this.target).measure;
                measure.getData(this.id);
                boolean deleted;
                try {
                    measure.delete();
                    deleted = true;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    deleted = false;
                }
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(Boolean.valueOf(deleted));
                    return;
                }
                return;
            // target is a list of path strings. Each path becomes a CloudTovarImage prepared for
            // insert with id, so the output has one image per path in input order and is empty for
            // an empty input.
            case 3:
                ArrayList arrayList4 = new ArrayList();
                Iterator it2 = ((ArrayList) this.target).iterator();
                while (it2.hasNext()) {
                    String path = (String) it2.next();
                    CloudTovarImage cloudTovarImage = new CloudTovarImage();
                    cloudTovarImage.prepareInsert(this.id);
                    cloudTovarImage.filePath = path;
                    arrayList4.add(cloudTovarImage);
                }
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(arrayList4);
                    return;
                }
                return;
            default:
                // Emits true only if the custom column with this id has a value that is non-blank
                // after trimming, with null counting as blank. For example, values null, " " and
                // "5" give true, while no rows or only blank rows give false.
                TovarCustomColumnRepository tovarCustomColumnRepository = (TovarCustomColumnRepository) this.target;
                tovarCustomColumnRepository.getClass();
                if (!singleEmitter.isDisposed()) {
                    Cursor execQuery2 = tovarCustomColumnRepository.currentValue.dbHelper.execQuery(TovarCustomColumnValueTable.getColumnValuesListByColumnSql(this.id), null);
                    boolean hasRows = execQuery2.getCount() > 0;
                    boolean allBlank = true;
                    if (execQuery2.moveToFirst()) {
                        do {
                            String stringColumn = DbUtils.getStringColumn(execQuery2, TovarCustomColumnValueTable.getValueColumn());
                            if (stringColumn == null) {
                                stringColumn = "";
                            }
                            if (!TextUtils.isEmpty(stringColumn.trim())) {
                                allBlank = false;
                                // The scan stops at the first non-blank value.
                                break;
                            }
                        } while (execQuery2.moveToNext());
                    }
                    execQuery2.close();
                    singleEmitter.onSuccess(Boolean.valueOf(hasRows && !allBlank));
                    return;
                }
                return;
        }
    }
}
