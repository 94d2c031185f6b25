/*
 * One class serves as several different RxJava sources, report-condition callbacks, a mapping
 * function and a preference listener. The `kind` value fixed at construction picks the branch in
 * `apply`, `onObject` and `subscribe(SingleEmitter)`. `onPeriodObject`, `onIntegerResult`,
 * `onPreferenceChange` and `subscribe(CompletableEmitter)` ignore it. The report callbacks write a
 * period code and a picked object into a condition object, then either complete a `SingleEmitter`
 * or hand it to a date-period dialog. The `SingleOnSubscribe` branches do repository, export and
 * Firestore work and check `isDisposed` before emitting. The fields are plain `Object`, so every
 * caller must pass exactly the types its branch casts to, or that branch throws
 * `ClassCastException`.
 */
package app.data.tasks;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.documentfile.provider.DocumentFile;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.WriteBatch;
import com.lowagie.text.PageSize;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.beans.BarcodeImagesPrintValueIdArrays;
import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.callbacks.DocsPeriodObjectCallback;
import com.renvotec.app.data.callbacks.IntegerSimpleResultCallback;
import com.renvotec.app.data.callbacks.PeriodObjectCallback;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CloudDocumentTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.managers.ExcelColumnNameValidator;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.models.Connection;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.ExpenseCategory;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.models.exports.FileWriteBatch;
import com.renvotec.app.data.models.exports.FileWriteObject;
import com.renvotec.app.data.models.exports.impl.CsvFileWriter;
import com.renvotec.app.data.models.exports.impl.ExcelFileWriter;
import com.renvotec.app.data.models.exports.impl.PdfFileWriter;
import com.renvotec.app.data.models.firebase.User;
import com.renvotec.app.data.models.print.printvalueid.BasePrintValueIdObject;
import com.renvotec.app.data.models.print.printvalueid.PrintValueIdObjectsFactory;
import com.renvotec.app.data.models.reports.reportConditions.ContrasPeriodReportConditions;
import com.renvotec.app.data.models.reports.reportConditions.DebtsPeriodReportConditions;
import com.renvotec.app.data.models.reports.reportConditions.ExpenseCategoryPeriodReportCondition;
import com.renvotec.app.data.models.reports.reportConditions.GroupPeriodReportConditions;
import com.renvotec.app.data.models.reports.reportConditions.PeriodReportConditions;
import com.renvotec.app.data.repos.CloudDocumentRepository;
import com.renvotec.app.data.repos.DocumentLinesRepository;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.data.repos.firebase.AccessRepository;
import com.renvotec.app.data.repos.firebase.BackupRepository;
import com.renvotec.app.data.repos.firebase.CloudBaseFirestoreRepository;
import com.renvotec.app.data.repos.firebase.ErrorForwardingListener;
import com.renvotec.app.data.repos.firebase.PermissionQueryHandler;
import com.renvotec.app.data.repos.firebase.PermissionRepository;
import com.renvotec.app.data.repos.firebase.TransactionCompleteListener;
import com.renvotec.app.data.repos.firebase.UploadStepListener;
import com.renvotec.app.data.repos.firebase.UsersRepository;
import com.renvotec.app.data.repos.mappers.CloudTovarMapper;
import com.renvotec.app.mvp.presenters.AuthPresenter;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.dialogs.conditions.DatePeriodConditionDialogs;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.NetUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.filedialog.utils.FileUtils;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;
import com.valrarex.scanbarcode.PreferencesFragment;

import app.listeners.ErrorForwardListener;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Shared callback implementation; {@code kind} selects which behaviour runs and
 * the three fields hold the captured arguments.
 */
public final class CallbackDispatcher implements SingleOnSubscribe, PeriodObjectCallback, DocsPeriodObjectCallback, IntegerSimpleResultCallback, CompletableOnSubscribe, Preference.OnPreferenceChangeListener, io.reactivex.functions.Function {
    /**
     * Selects the branch. `onObject` tests 5 and 7, `apply` tests 16, and
     * `subscribe(SingleEmitter)` tests 0 to 4 and 17 to 27. Every switch has a default, so any
     * other value runs that method's default branch rather than failing: for example kind 28
     * reaches the user-registration branch of `subscribe`.
     */
    public final int kind;
    /**
     * The object each branch works on: a report condition, a repository, a file writer, a
     * preferences fragment, a presenter or an activity, depending on `kind` and on which callback
     * method is invoked.
     */
    public final Object target;
    /**
     * Branch-specific argument. In the report callbacks it is the `BaseActivity` that hosts the
     * date dialog; in the `Single` branches it is usually an id, name, list or export object.
     */
    public final Object first;
    /**
     * Branch-specific argument. In the report callbacks it must be the `SingleEmitter` that
     * receives the finished condition; elsewhere it is a `Uri`, document, list, batch or id.
     */
    public final Object second;

    /**
     * Fields are stored in parameter order here. A call whose third argument has static type
     * `String` binds to the other constructor instead, which stores that string as `first` and the
     * second argument as `second`. So the meaning of argument positions depends on the declared
     * type of the third argument.
     */
    public CallbackDispatcher(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    /**
     * Report callback that receives a period code and a chosen database object. Kind 5 fills
     * contragent conditions, kind 7 fills expense-category conditions, and any other kind fills
     * tovar-group conditions.
     */
    @Override
    public final void onObject(int i, DbObject dbObject) {
        switch (this.kind) {
            case 5:
                ContrasPeriodReportConditions contrasPeriodReportConditions = (ContrasPeriodReportConditions) this.target;
                // The period code is handed to the condition's `periodPreference` before the
                // branch on `i`, so it is recorded on the dialog path as well as on the direct
                // path.
                contrasPeriodReportConditions.periodPreference.e(i);
                // The picked object is cast to `Contragent`; a `DbObject` of another class throws
                // `ClassCastException` here, while `null` passes the cast and is stored.
                contrasPeriodReportConditions.contragent = (Contragent) dbObject;
                SingleEmitter singleEmitter = (SingleEmitter) this.second;
                // Code 5 does not set a period here: the condition and emitter go to the
                // date-period dialog and this method returns without emitting, leaving completion
                // to that dialog flow.
                if (i == 5) {
                    DatePeriodConditionDialogs.showDatePeriodDialog((BaseActivity) this.first, contrasPeriodReportConditions, singleEmitter);
                    return;
                } else {
                    // Every other code is applied directly with `setPeriod`, and the same
                    // condition object is then emitted as the `Single` result.
                    contrasPeriodReportConditions.setPeriod(i);
                    // Emission is skipped once the subscriber has disposed, so a closed screen
                    // receives nothing.
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onSuccess(contrasPeriodReportConditions);
                    return;
                }
            case 7:
                // Same flow as kind 5, but the condition is `ExpenseCategoryPeriodReportCondition`
                // and the object is cast to `ExpenseCategory`.
                ExpenseCategoryPeriodReportCondition expenseCategoryPeriodReportCondition = (ExpenseCategoryPeriodReportCondition) this.target;
                expenseCategoryPeriodReportCondition.periodPreference.e(i);
                expenseCategoryPeriodReportCondition.expenseCategory = (ExpenseCategory) dbObject;
                SingleEmitter singleEmitter2 = (SingleEmitter) this.second;
                if (i == 5) {
                    DatePeriodConditionDialogs.showDatePeriodDialog((BaseActivity) this.first, expenseCategoryPeriodReportCondition, singleEmitter2);
                    return;
                } else {
                    expenseCategoryPeriodReportCondition.setPeriod(i);
                    if (singleEmitter2.isDisposed()) {
                        return;
                    }
                    singleEmitter2.onSuccess(expenseCategoryPeriodReportCondition);
                    return;
                }
            default:
                // Fallback for every kind other than 5 and 7; the picked object must be a
                // `TovarGroup`.
                GroupPeriodReportConditions groupPeriodReportConditions = (GroupPeriodReportConditions) this.target;
                groupPeriodReportConditions.periodPreference.e(i);
                groupPeriodReportConditions.tovarGroup = (TovarGroup) dbObject;
                SingleEmitter singleEmitter3 = (SingleEmitter) this.second;
                if (i == 5) {
                    DatePeriodConditionDialogs.showDatePeriodDialog((BaseActivity) this.first, groupPeriodReportConditions, singleEmitter3);
                    return;
                } else {
                    groupPeriodReportConditions.setPeriod(i);
                    if (singleEmitter3.isDisposed()) {
                        return;
                    }
                    singleEmitter3.onSuccess(groupPeriodReportConditions);
                    return;
                }
        }
    }

    /**
     * Kind 16 builds a Completable for the given column name. Any other kind expects a Boolean
     * from the auth flow.
     */
    @Override
    public final Object apply(Object value) {
        // Fields are copied into locals once; each branch casts them to the types it expects.
        int currentKind = this.kind;
        Object secondValue = this.second;
        Object firstValue = this.first;
        Object targetValue = this.target;
        switch (currentKind) {
            case 16:
                // For kind 16 the mapped value must be a `String` column name, and `first` and
                // `second` must hold a `String` and an `ArrayList`.
                String columnName = (String) value;
                ExcelColumnNameValidator excelColumnNameValidator = (ExcelColumnNameValidator) targetValue;
                // `getClass()` serves only to throw `NullPointerException` early if the validator
                // is `null`.
                excelColumnNameValidator.getClass();
                // The check is wrapped in `CompletableCreate`, so it does not run here; it runs
                // each time the returned `Completable` is subscribed.
                return new CompletableCreate(new androidx.work.ExcelColumnNameCheckTask(excelColumnNameValidator, (String) firstValue, columnName, (ArrayList) secondValue));
            default:
                // In the default branch the mapped value must be a non-null `Boolean`; `null`
                // fails at `booleanValue()`.
                Boolean bool = (Boolean) value;
                AuthPresenter authPresenter = (AuthPresenter) targetValue;
                authPresenter.getClass();
                BooleanPreference.Builder builder = BooleanPreference.c("preferences_can_show_wizard");
                builder.b(false);
                builder.a().e(!bool.booleanValue());
                // Only a `false` value leads to user registration: the returned `Single` runs the
                // default branch of `subscribe(SingleEmitter)` when subscribed. A `true` value
                // skips the users repository entirely.
                if (!bool.booleanValue()) {
                    UsersRepository usersRepository = authPresenter.usersRepository;
                    usersRepository.getClass();
                    // The (Object) cast on the third argument selects the all-Object constructor,
                    // so the new dispatcher gets first = this.second and second = this.first.
                    // Without the cast, the String overload is more specific and would be chosen,
                    // which swaps the two fields. In the kind-28 branch of subscribe, first
                    // becomes the email and second the user id. So here this.second must hold the
                    // email and this.first the user id.
                    return new SingleCreate(new CallbackDispatcher(usersRepository, (String) secondValue, (Object) (String) firstValue, 28));
                }
                // The `true` path answers immediately with `Boolean.TRUE`, keeping the return type
                // a `Single` in both branches.
                return Single.just(Boolean.TRUE);
        }
    }

    /**
     * Debts report callback; it ignores `kind` and, unlike `onObject`, also stores the debts-only
     * flag from the dialog before the period is resolved.
     */
    @Override
    public final void onPeriodObject(int i, DbObject dbObject, boolean debtsOnly) {
        DebtsPeriodReportConditions debtsPeriodReportConditions = (DebtsPeriodReportConditions) this.target;
        debtsPeriodReportConditions.periodPreference.e(i);
        debtsPeriodReportConditions.contragent = (Contragent) dbObject;
        debtsPeriodReportConditions.debtsOnly = debtsOnly;
        SingleEmitter singleEmitter = (SingleEmitter) this.second;
        if (i == 5) {
            // Code 5 again defers to the date-period dialog, which receives the emitter; no value
            // is emitted from this method on that path.
            DatePeriodConditionDialogs.showDatePeriodDialog((BaseActivity) this.first, debtsPeriodReportConditions, singleEmitter);
            return;
        }
        debtsPeriodReportConditions.setPeriod(i);
        if (singleEmitter.isDisposed()) {
            return;
        }
        singleEmitter.onSuccess(debtsPeriodReportConditions);
    }

    /**
     * Listener for a `ListPreference`: `target` is the fragment, `first` the list preference
     * itself, and `second` a `Map` from each selectable entry value to the string stored in shared
     * preferences.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        PreferencesFragment preferencesFragment = (PreferencesFragment) this.target;
        preferencesFragment.getClass();
        String selected = (String) value;
        ((ListPreference) this.first).setValue(selected);
        Context activity = preferencesFragment.getActivity();
        // The stored value is looked up in the map by the selected entry. If the key is missing,
        // `putString` gets `null`, which Android treats as removing the key. `apply()` writes
        // asynchronously.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(activity.getString(R.string.preferences_barcode_nomenclature_settings_check_code_alg), (String) ((Map) this.second).get(selected)).apply();
        // Returning `true` lets the preference framework accept the change as well.
        return true;
    }

    /**
     * Period-only report callback for a plain `PeriodReportConditions`; there is no object to
     * store, only the period code.
     */
    @Override
    public final void onIntegerResult(int i) {
        PeriodReportConditions periodReportConditions = (PeriodReportConditions) this.target;
        periodReportConditions.periodPreference.e(i);
        SingleEmitter singleEmitter = (SingleEmitter) this.second;
        if (i == 5) {
            DatePeriodConditionDialogs.showDatePeriodDialog((BaseActivity) this.first, periodReportConditions, singleEmitter);
            return;
        }
        periodReportConditions.setPeriod(i);
        if (singleEmitter.isDisposed()) {
            return;
        }
        singleEmitter.onSuccess(periodReportConditions);
    }

    /**
     * Completable source that ignores `kind`. It sends an SMS through `CommonUtils` with `second`
     * as the second argument and `first` as the third, then completes once that call has returned.
     */
    @Override
    public final void subscribe(CompletableEmitter completableEmitter) {
        CommonUtils.sendSms((BaseActivity) this.target, (String) this.second, (String) this.first);
        // If `sendSms` throws, the exception leaves this method and `CompletableCreate` turns it
        // into `onError`, so `onComplete` runs only after a normal return.
        if (!completableEmitter.isDisposed()) {
            completableEmitter.onComplete();
        }
    }

    /**
     * Single source whose behaviour depends entirely on `kind`. Each branch emits through the
     * emitter or hands it to a Firestore listener. An exception that escapes a branch is caught by
     * `SingleCreate` and delivered as `onError`.
     */
    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        RuntimeException runtimeException;
        // Shared success value for the branches that signal only completion (0, 17, 26).
        Boolean bool = Boolean.TRUE;
        int currentKind = this.kind;
        Object secondValue = this.second;
        Object firstValue = this.first;
        Object targetValue = this.target;
        // Declared before the switch so the kind-0 `finally` block can pass it to `closeCursor`
        // even when `execQuery` throws before assignment.
        Cursor cursor = null;
        switch (currentKind) {
            // Ownership check. `first` is a comma-separated id list and `second` is the other
            // argument to the SQL builder. The query counts documents that are not owned, and any
            // count above zero fails the `Single`.
            case 0:
                CloudDocumentRepository cloudDocumentRepository = (CloudDocumentRepository) targetValue;
                cloudDocumentRepository.getClass();
                String documentIds = (String) firstValue;
                // The split is used only to pick the message: `"12"` gives length 1 and the
                // singular text, while `"12,15"` gives length 2 and the plural text.
                String[] documentIdArray = documentIds.split(",");
                try {
                    cursor = cloudDocumentRepository.dbHelper.execQuery(CloudDocumentTable.getNotOwnedDocumentsSql(documentIds, (String) secondValue), null);
                    if (cursor.moveToFirst() && DbUtils.getIntColumn(cursor, BaseTable.getCountColumn()) > 0) {
                        if (singleEmitter.isDisposed()) {
                            return;
                        }
                        if (documentIdArray.length == 1) {
                            runtimeException = new RuntimeException(ResUtils.getString(R.string.some_not_owned_document));
                        } else {
                            runtimeException = new RuntimeException(ResUtils.getString(R.string.some_not_owned_documents));
                        }
                        singleEmitter.onError(runtimeException);
                        return;
                    }
                } finally {
                    // The cursor is closed on every exit from the `try`, including the early
                    // returns on error and disposal.
                    DbUtils.closeCursor(cursor);
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                // No counted rows means every listed document passed, so `TRUE` is emitted.
                singleEmitter.onSuccess(bool);
                return;
            // Adds one document line per tovar in `first` to the document in `second`. Failures
            // are collected per tovar and the list of their messages is emitted, which is empty
            // when all lines saved.
            case 1:
                DocumentLinesRepository documentLinesRepository = (DocumentLinesRepository) targetValue;
                documentLinesRepository.getClass();
                List tovars = (List) firstValue;
                ArrayList errors = new ArrayList();
                Iterator it = tovars.iterator();
                while (it.hasNext()) {
                    Tovar tovar = (Tovar) it.next();
                    Document document = (Document) secondValue;
                    Tovar lineTovar = document.lines.tovar;
                    // The document's line tovar is reloaded for the document's store, so `amount`
                    // below is that store's quantity for this tovar, not a value from the passed
                    // list item.
                    lineTovar.loadFromDb(document.storeId, tovar.tovarId);
                    // Inventory and move documents start from the tovar's purchase price; other
                    // documents start from 0. When `updatePrice` returns `true`, the line's own
                    // price replaces either value.
                    double price = (document.isInventoryDoc() || document.isMoveDoc()) ? tovar.priceIn : 0.0d;
                    if (document.lines.updatePrice(document)) {
                        price = document.lines.price;
                    }
                    double amount = lineTovar.amount;
                    // Only the filling and saving steps are guarded. `loadFromDb` and
                    // `updatePrice` sit outside the `try`, so an exception there ends the whole
                    // loop and reaches the subscriber as `onError`.
                    try {
                        int tovarId = tovar.tovarId;
                        DocumentLines documentLines = document.lines;
                        ArrayList lineList = new ArrayList();
                        documentLines.tovar.getData(tovarId);
                        DocumentLinesRepository.fillLine(document, tovarId, amount, price, lineList);
                        document.lines.saveFor(document);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The message is recorded and the loop moves on to the next tovar, so one
                        // bad line does not stop the rest.
                        errors.add(e.getLocalizedMessage());
                    }
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(errors);
                return;
            // Tovar list query. `first` is the filter text and `second` its list of values; both
            // go into `getTovarListSql`, and the resulting cursor is mapped to cloud tovar
            // objects.
            case 2:
                String tovarFilter = (String) firstValue;
                List filterValues = (List) secondValue;
                TovarRepository tovarRepository = (TovarRepository) targetValue;
                tovarRepository.getClass();
                ArrayList tovarList;
                try {
                    CloudTovarMapper cloudTovarMapper = new CloudTovarMapper();
                    DbObject dbObject = tovarRepository.tovar;
                    dbObject.getClass();
                    tovarList = cloudTovarMapper.mapTovarList(dbObject.dbHelper.execQuery(TovarTable.getTovarListSql(tovarFilter, filterValues), null), false);
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    // A query or mapping failure is forwarded as the original exception; success
                    // is emitted outside the `try`, after the disposal check inside it.
                    singleEmitter.onError(e);
                    return;
                }
                singleEmitter.onSuccess(tovarList);
                return;
            // Photo update. The tovar row gets the image's file path first. Only if that succeeds
            // is the image record saved, with its path replaced by the tovar's photo name.
            case 3:
                TovarRepository tovarRepository2 = (TovarRepository) targetValue;
                tovarRepository2.getClass();
                // Both objects are marked as being edited before any write, so the later save
                // treats the image as an existing record.
                DbState dbState = DbState.dsEdit;
                Tovar photoTovar = (Tovar) firstValue;
                photoTovar.setDbState(dbState);
                TovarImage tovarImage = (TovarImage) secondValue;
                tovarImage.setDbState(dbState);
                String filePath = tovarImage.getFilePath();
                // Read before `photoPath` is reassigned, so it reflects the tovar's photo as it
                // was when this branch started.
                String photoName = photoTovar.getPhotoName();
                // If the tovar field update fails, nothing else is changed in memory and the
                // `Single` fails with the localized photo-update error.
                if (!tovarRepository2.updateTovarField(photoTovar.tovarId, filePath)) {
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onError(new Throwable(ResUtils.getString(R.string.error_update_tovar_photo)));
                    return;
                }
                photoTovar.photoPath = filePath;
                String filePath2 = tovarImage.getFilePath();
                // The image's `filePath` is switched to the earlier photo name just for this save,
                // while `filePath2` keeps the new path so it can be put back.
                tovarImage.filePath = photoName;
                if (tovarImage.save()) {
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onSuccess(photoTovar.getPhotoFilePath());
                    return;
                }
                // On a failed save the image's in-memory path is restored to the new file path
                // before the error is emitted.
                tovarImage.filePath = filePath2;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(new Throwable(ResUtils.getString(R.string.error_update_tovar_photo)));
                return;
            // Reads every row of the cursor in `second` and collects the string value of the
            // column named in `first`. An empty cursor yields an empty list.
            case 4:
                String columnName = (String) firstValue;
                Cursor valueCursor = (Cursor) secondValue;
                TovarRepository tovarRepository3 = (TovarRepository) targetValue;
                tovarRepository3.getClass();
                ArrayList columnValues;
                try {
                    DbObject cursorOwner = tovarRepository3.tovar;
                    columnValues = new ArrayList();
                    try {
                        if (valueCursor.moveToFirst()) {
                            do {
                                columnValues.add(DbUtils.getStringColumn(valueCursor, columnName));
                            } while (valueCursor.moveToNext());
                        }
                    } finally {
                        // The cursor is closed through the tovar repository's `DbObject` even when
                        // reading a row throws; the outer `catch` then reports the failure.
                        cursorOwner.closeCursor(valueCursor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onError(e);
                    return;
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(columnValues);
                return;
            // Re-prices the given lines of the document in `first` inside one document
            // transaction. Each line is reloaded so prices are computed from current database
            // values.
            case 17:
                PriceManager priceManager = (PriceManager) targetValue;
                ArrayList<DocumentLines> documentLinesList = (ArrayList) secondValue;
                priceManager.getClass();
                Document pricedDocument = (Document) firstValue;
                pricedDocument.beginTransaction();
                boolean pricesSaved = false;
                try {
                    for (DocumentLines documentLine : documentLinesList) {
                        documentLine.loadForEdit(documentLine.docLineId);
                        // The line takes the tovar's priceOut, or keeps its current price when
                        // priceOut is 0; a discount is applied to that price, so a line priced 120
                        // whose tovar has priceOut 0 gets the discount applied to 120.
                        if (pricedDocument.discount == 0.0d) {
                            // Without a discount the tovar's sale price replaces the line price
                            // outright: a `priceOut` of 150 gives 150, and a `priceOut` of 0
                            // leaves the line price unchanged.
                            documentLine.price = documentLine.tovar.priceOut != 0.0d ? documentLine.tovar.priceOut : documentLine.price;
                        } else {
                            double basePrice = documentLine.tovar.priceOut;
                            if (basePrice == 0.0d) {
                                basePrice = documentLine.price;
                            }
                            documentLine.price = PriceManager.applyDiscount(pricedDocument, basePrice);
                        }
                        // Only lines whose values actually changed are written. The first failed
                        // save stops the loop and fails the `Single` with that tovar's name in the
                        // message; `pricesSaved` stays `false`.
                        if (documentLine.isModified() && !documentLine.saveFor(pricedDocument)) {
                            if (singleEmitter.isDisposed()) {
                                return;
                            }
                            singleEmitter.onError(new RuntimeException(String.format(ResUtils.getString(R.string.error_set_price_in_doc_lines_param), documentLine.tovar.name)));
                            return;
                        }
                    }
                    // Reached only after the loop finishes without an early return or exception,
                    // so it marks that every modified line was saved.
                    pricesSaved = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onError(e);
                    return;
                } finally {
                    // the transaction is committed only when every line was saved
                    pricedDocument.commitTransaction(pricesSaved);
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(bool);
                return;
            // Single CSV export. The writer's `active` flag is `true` while rows are written and
            // is reset on both the error and success paths shown here.
            case 18:
                FileWriteObject fileWriteObject = (FileWriteObject) firstValue;
                Uri uri = (Uri) secondValue;
                CsvFileWriter csvFileWriter = (CsvFileWriter) targetValue;
                csvFileWriter.active = true;
                try {
                    csvFileWriter.writeRows(fileWriteObject, uri);
                } catch (Exception e) {
                    e.printStackTrace();
                    NonFatalCrashTrackerKt.reportNonFatal(e);
                    if (!singleEmitter.isDisposed()) {
                        // The original exception is reported to the crash tracker, but the
                        // subscriber receives a new `Throwable` carrying only its localized
                        // message.
                        singleEmitter.onError(new Throwable(e.getLocalizedMessage()));
                    }
                    csvFileWriter.active = false;
                    return;
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                csvFileWriter.active = false;
                singleEmitter.onSuccess(uri);
                return;
            // Batch CSV export into a folder given by a tree `Uri`. Each write object becomes
            // `<fileName>.csv`, and the `Uri`s of the files written are emitted as a list.
            case 19:
                CsvFileWriter csvFileWriter2 = (CsvFileWriter) targetValue;
                csvFileWriter2.active = true;
                ArrayList csvUris = new ArrayList();
                DocumentFile csvFolder = DocumentFile.fromTreeUri(StockApp.getInstance(), (Uri) firstValue);
                List<FileWriteObject> csvWriteObjects = ((FileWriteBatch) secondValue).getWriteObjects();
                for (FileWriteObject csvWriteObject : csvWriteObjects) {
                    // When the subscriber disposes in the middle of the batch, the `Uri`s gathered
                    // so far are passed to `onSuccess`, `active` is cleared, and the rest of the
                    // objects are skipped.
                    if (singleEmitter.isDisposed()) {
                        singleEmitter.onSuccess(csvUris);
                        csvFileWriter2.active = false;
                        return;
                    }
                    DocumentFile csvFile = FileUtils.a(csvFolder, csvWriteObject.getFileName().concat(".csv"));
                    // A `null` result from `FileUtils.a` skips this object without an error, so
                    // the emitted list can be shorter than the batch.
                    if (csvFile == null) {
                        continue;
                    }
                    try {
                        Uri csvUri = csvFile.getUri();
                        csvFileWriter2.writeRows(csvWriteObject, csvUri);
                        csvUris.add(csvUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        NonFatalCrashTrackerKt.reportNonFatal(e);
                    }
                    // The writer's `active` flag is rechecked after every file; once it reads
                    // `false`, the loop stops and the files written so far are emitted.
                    if (!csvFileWriter2.active) {
                        break;
                    }
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                csvFileWriter2.active = false;
                singleEmitter.onSuccess(csvUris);
                return;
            // Single Excel export; a fresh `HSSFWorkbook` is created for the write, so the output
            // is in the binary `.xls` format.
            case 20:
                FileWriteObject excelWriteObject = (FileWriteObject) firstValue;
                Uri excelUri = (Uri) secondValue;
                ExcelFileWriter excelFileWriter = (ExcelFileWriter) targetValue;
                excelFileWriter.active = true;
                HSSFWorkbook workbook = new HSSFWorkbook();
                try {
                    // On failure the same pattern as the CSV branch applies: report, emit a
                    // message-only `Throwable`, and clear `active`.
                    excelFileWriter.writeSheet(excelWriteObject, excelUri, workbook);
                } catch (Exception e) {
                    e.printStackTrace();
                    NonFatalCrashTrackerKt.reportNonFatal(e);
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(new Throwable(e.getLocalizedMessage()));
                    }
                    excelFileWriter.active = false;
                    return;
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                excelFileWriter.active = false;
                singleEmitter.onSuccess(excelUri);
                return;
            // Batch Excel export, mirroring the batch CSV loop but producing `<fileName>.xls`
            // files.
            case 21:
                ExcelFileWriter excelFileWriter2 = (ExcelFileWriter) targetValue;
                excelFileWriter2.active = true;
                ArrayList excelUris = new ArrayList();
                DocumentFile excelFolder = DocumentFile.fromTreeUri(StockApp.getInstance(), (Uri) firstValue);
                List<FileWriteObject> excelWriteObjects = ((FileWriteBatch) secondValue).getWriteObjects();
                for (FileWriteObject sheetWriteObject : excelWriteObjects) {
                    if (singleEmitter.isDisposed()) {
                        singleEmitter.onSuccess(excelUris);
                        excelFileWriter2.active = false;
                        return;
                    }
                    DocumentFile excelFile = FileUtils.a(excelFolder, sheetWriteObject.getFileName().concat(".xls"));
                    if (excelFile == null) {
                        continue;
                    }
                    // A new workbook per file keeps the sheets of one export from being written
                    // into the next file.
                    HSSFWorkbook sheetWorkbook = new HSSFWorkbook();
                    try {
                        Uri sheetUri = excelFile.getUri();
                        excelFileWriter2.writeSheet(sheetWriteObject, sheetUri, sheetWorkbook);
                        excelUris.add(sheetUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        NonFatalCrashTrackerKt.reportNonFatal(e);
                    }
                    if (!excelFileWriter2.active) {
                        break;
                    }
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                excelFileWriter2.active = false;
                singleEmitter.onSuccess(excelUris);
                return;
            // Single PDF export. An OpenPDF document is prepared at A4, turned to landscape when
            // the writer's `landscape` flag is set, and then filled by `writePdf`.
            case 22:
                FileWriteObject pdfWriteObject = (FileWriteObject) firstValue;
                Uri pdfUri = (Uri) secondValue;
                PdfFileWriter pdfFileWriter = (PdfFileWriter) targetValue;
                pdfFileWriter.getClass();
                com.lowagie.text.Document pdfDocument = new com.lowagie.text.Document();
                pdfDocument.setPageSize(pdfFileWriter.landscape ? PageSize.A4.rotate() : PageSize.A4);
                try {
                    pdfFileWriter.writePdf(pdfWriteObject, pdfUri, pdfDocument);
                } catch (Exception e) {
                    e.printStackTrace();
                    NonFatalCrashTrackerKt.reportNonFatal(e);
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    // Unlike the CSV and Excel branches, the original exception is forwarded
                    // unchanged and no `active` flag is involved.
                    singleEmitter.onError(e);
                    return;
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(pdfUri);
                return;
            // Batch PDF export into a tree `Uri` folder, producing `<fileName>.pdf` per write
            // object. Here one failing file fails the whole `Single` instead of being skipped.
            case 23:
                PdfFileWriter pdfFileWriter2 = (PdfFileWriter) targetValue;
                pdfFileWriter2.getClass();
                ArrayList pdfUris = new ArrayList();
                DocumentFile pdfFolder = DocumentFile.fromTreeUri(StockApp.getInstance(), (Uri) firstValue);
                List<FileWriteObject> pdfWriteObjects = ((FileWriteBatch) secondValue).getWriteObjects();
                Iterator<FileWriteObject> iterator = pdfWriteObjects.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        // Normal end of the list: if the subscriber is gone, nothing is emitted;
                        // otherwise control falls through to `onSuccess` after the loop.
                        if (singleEmitter.isDisposed()) {
                            return;
                        }
                        break;
                    }
                    FileWriteObject pageWriteObject = iterator.next();
                    if (singleEmitter.isDisposed()) {
                        // Disposal during the batch breaks out of the loop and reaches `onSuccess`
                        // with the `Uri`s written so far.
                        break;
                    }
                    DocumentFile pdfFile = FileUtils.a(pdfFolder, pageWriteObject.getFileName().concat(".pdf"));
                    if (pdfFile == null) {
                        continue;
                    }
                    // Each file gets its own page-sized document, so pages never carry over
                    // between files.
                    com.lowagie.text.Document pageDocument = new com.lowagie.text.Document();
                    pageDocument.setPageSize(pdfFileWriter2.landscape ? PageSize.A4.rotate() : PageSize.A4);
                    try {
                        Uri pageUri = pdfFile.getUri();
                        pdfFileWriter2.writePdf(pageWriteObject, pageUri, pageDocument);
                        pdfUris.add(pageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        NonFatalCrashTrackerKt.reportNonFatal(e);
                        if (singleEmitter.isDisposed()) {
                            return;
                        }
                        singleEmitter.onError(e);
                        return;
                    }
                }
                singleEmitter.onSuccess(pdfUris);
                return;
            // Finds the position of the print-value object that matches `second`. `first` is the
            // list of `BasePrintValueIdObject` items, and the first match in list order wins.
            case 24:
                PrintValueIdObjectsFactory printValueIdObjectsFactory = (PrintValueIdObjectsFactory) targetValue;
                printValueIdObjectsFactory.getClass();
                if (singleEmitter.isDisposed()) {
                    return;
                }
                PrintValue printValue = (PrintValue) secondValue;
                PrintValueId printValueId = printValue.valueId;
                List valueIdObjects = (List) firstValue;
                // Every id in the barcode-image set is compared as `viBarcodeImage`, so any
                // barcode-image variant matches the single barcode-image entry in the list.
                if (BarcodeImagesPrintValueIdArrays.printValueIds.contains(printValueId)) {
                    printValueId = PrintValueId.viBarcodeImage;
                }
                // position of the matching object, 0 when none matches
                int foundPosition = 0;
                int position = 0;
                while (position < valueIdObjects.size()) {
                    BasePrintValueIdObject basePrintValueIdObject = (BasePrintValueIdObject) valueIdObjects.get(position);
                    // A match needs both the same print-value id and text equal to the value's
                    // `value`. For example, an entry at index 2 whose id and text both agree makes
                    // the result 2.
                    if (basePrintValueIdObject.getPrintValueId() == printValueId && basePrintValueIdObject.getValueText(printValue).equals(printValue.value)) {
                        foundPosition = position;
                        break;
                    }
                    position++;
                }
                singleEmitter.onSuccess(Integer.valueOf(foundPosition));
                return;
            // Looks up the current user's document in the access collection. The
            // `UploadStepListener` gets the write batch from `second` and the string from `first`,
            // and it owns completing the emitter.
            case 25:
                AccessRepository accessRepository = (AccessRepository) targetValue;
                accessRepository.getClass();
                // Called before `db` is used, as in the other Firestore branches of this method.
                CloudBaseFirestoreRepository.ensureRoot();
                DocumentReference accessReference = accessRepository.db.collection("access").document(CloudAuthManager.getUserId());
                accessReference.get().addOnSuccessListener(new UploadStepListener((WriteBatch) secondValue, accessReference, (String) firstValue, singleEmitter)).addOnFailureListener(new ErrorForwardListener(singleEmitter, 1));
                // Returns at once; the `Single` completes later from the success or failure
                // listener, not from this method.
                return;
            // Downloads a named backup to the `Uri` in `second`. The storage reference is built
            // from the current connection's user and store ids plus the backup name in `first`.
            case 26:
                Uri backupUri = (Uri) secondValue;
                String backupName = (String) firstValue;
                BackupRepository backupRepository = (BackupRepository) targetValue;
                backupRepository.getClass();
                try {
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    Connection connection = ConnectionManager.getConnection();
                    // `Tasks.await` blocks until the download URL is resolved and throws when
                    // called on the main thread, so this `Single` must be subscribed on a
                    // background scheduler.
                    NetUtils.downloadToUri(backupUri, Tasks.await(backupRepository.getBackupReference(connection.userId, connection.storeId, backupName).getDownloadUrl()).toString());
                    singleEmitter.onSuccess(bool);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onError(e);
                    return;
                }
            // Queries permission records whose `senderEmail` equals `first`. The
            // `PermissionQueryHandler` receives `second` together with the emitter and is
            // responsible for emitting the result.
            case 27:
                PermissionRepository permissionRepository = (PermissionRepository) targetValue;
                permissionRepository.getPermissionsCollection().whereEqualTo("senderEmail", (String) firstValue).get().addOnSuccessListener(new PermissionQueryHandler(permissionRepository, singleEmitter, (String) secondValue)).addOnFailureListener(new ErrorForwardListener(singleEmitter, 8));
                return;
            // User registration, reached from `apply` with kind 28 and by any other unlisted kind.
            // `second` is the user id used as the document key, and `first` is the email.
            default:
                UsersRepository usersRepository = (UsersRepository) targetValue;
                usersRepository.getClass();
                User user = new User();
                user.setId((String) secondValue);
                user.setEmail((String) firstValue);
                user.setDeviceInfo(CommonUtils.getDeviceInfo());
                CloudBaseFirestoreRepository.ensureRoot();
                DocumentReference userReference = usersRepository.db.collection("users").document((String) secondValue);
                // The user object and the server timestamp are written in one batch, so either
                // both land in the users collection or neither does.
                WriteBatch batch = usersRepository.db.batch();
                batch.set(userReference, user);
                batch.update(userReference, "timeStamp", FieldValue.serverTimestamp());
                // Completion and failure are both handled by listeners on the commit task; this
                // method returns before the write finishes.
                batch.commit().addOnCompleteListener(new TransactionCompleteListener(singleEmitter, 1)).addOnFailureListener(new ErrorForwardingListener(singleEmitter, 9));
                return;
        }
    }

    /** Stores the string argument as {@code first} and the second argument as {@code second}. */
    public CallbackDispatcher(Object target, Object second, String first, int kind) {
        this.kind = kind;
        this.target = target;
        this.second = second;
        this.first = first;
    }
}
