package app.data.tasks;

import android.database.Cursor;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.database.orm.tables.CloudTovarTable;
import com.renvotec.app.data.database.orm.tables.params.TovarListParams;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.CloudDocumentLines;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.data.repos.DocumentLinesRepository;
import com.renvotec.app.data.repos.DocumentPaymentsRepository;
import com.renvotec.app.data.repos.DocumentRepository;
import com.renvotec.app.data.repos.TovarGroupRepository;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.data.repos.TovarTagRepository;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.data.repos.firebase.PrintAccessRepository;
import com.renvotec.app.data.repos.mappers.CloudTovarMapper;
import app.listeners.ErrorForwardListener;
import com.renvotec.app.mvp.presenters.DocumentListPresenter;
import com.renvotec.app.mvp.presenters.TovarListPresenter;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One class serves several interfaces, and mode picks the branch. What target, number and argument
 * hold depends on the mode, so every cast below must match what the creating call passed in.
 */
public final class RepoTask implements SingleOnSubscribe, Function {
    public final int mode;
    public final Object target;
    public final int number;
    public final Object argument;

    /**
     * The arguments come in the order (target, number, argument, mode). The constructor at the
     * bottom takes (target, argument, number, mode), so the overload chosen decides which value
     * lands in number.
     */
    public RepoTask(Object target, int number, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.number = number;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object obj) {
        // Used as a mapping step: each mode turns the upstream item into a new Single or result.
        switch (this.mode) {
            case 11: {
                // The returned Single emits the payment count for the document whose id is in
                // number, not the document. The incoming document is therefore kept in the
                // AtomicReference held in argument, for use in later steps.
                final DocumentListPresenter documentListPresenter = (DocumentListPresenter) this.target;
                ((AtomicReference) this.argument).set((Document) obj);
                DocumentPaymentsRepository documentPaymentsRepository = documentListPresenter.documentPaymentsRepository;
                return new SingleCreate<>(new DocumentPaymentsTask(documentPaymentsRepository, this.number, 2));
            }
            default: {
                // Every mode other than 11 lands here. It expects a String item and an
                // AtomicReference in argument.
                final TovarListPresenter tovarListPresenter = (TovarListPresenter) this.target;
                ((AtomicReference) this.argument).set((String) obj);
                TovarGroupRepository tovarGroupRepository = tovarListPresenter.tovarGroupRepository;
                return new SingleCreate<>(new TovarGroupTask(tovarGroupRepository, this.number, 4));
            }
        }
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) throws Exception {
        // An exception thrown out of this method, such as the ModelException in mode 1, reaches
        // the subscriber through onError by way of the Single created around it.
        Object obj = this.argument;
        int i = this.number;
        Object repository = this.target;
        switch (this.mode) {
            case 0: {
                Document document = (Document) obj;
                DocumentLinesRepository documentLinesRepository = (DocumentLinesRepository) repository;
                if (!singleEmitter.isDisposed()) {
                    DocumentLines documentLines = documentLinesRepository.documentLines;
                    documentLines.getData(i);
                    // A failed revert is emitted as false, not as an error. The getData call above
                    // is outside the try, so its exceptions still propagate.
                    boolean reverted = false;
                    try {
                        reverted = documentLines.revertStock(document);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    singleEmitter.onSuccess(reverted);
                }
                return;
            }
            case 1: {
                DocumentRepository documentRepository = (DocumentRepository) repository;
                if (!singleEmitter.isDisposed()) {
                    Document document = documentRepository.document;
                    document.startEdit(i);
                    // This check runs before the state is assigned, so a document whose date is
                    // not editable is left unchanged and is never saved.
                    if (!Document.isDateEditable(document.docDate)) {
                        throw new ModelException(ResUtils.getString(R.string.document_date_closed));
                    }
                    document.paymentState = (DocumentState) obj;
                    singleEmitter.onSuccess(document.save());
                }
                return;
            }
            case 2: {
                TovarGroupRepository tovarGroupRepository = (TovarGroupRepository) repository;
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(tovarGroupRepository.group.updateParent(i, (String) obj));
                }
                return;
            }
            case 3: {
                TovarRepository tovarRepository = (TovarRepository) repository;
                // Lines are saved even after the subscriber has disposed; disposal is only checked
                // before emitting.
                Document document = new CloudDocument();
                document.getData(i);
                for (Tovar tovar : (List<Tovar>) obj) {
                    CloudTovar cloudTovar = new CloudTovar();
                    PriceManager priceManager = tovarRepository.priceManager;
                    CloudDocumentLines lines = ModelProvider.createDocumentLinesForTovar(cloudTovar, priceManager);
                    lines.initForDocument(document);
                    lines.docId = i;
                    // The tovar is cloned, but customColumnValues is then pointed at the original list,
                    // so the clone and the original share it.
                    lines.tovar = (Tovar) tovar.clone();
                    lines.tovar.customColumnValues = tovar.customColumnValues;
                    lines.quantity = 0.0;
                    lines.comment = tovar.note;
                    // Take the line price from the tovar depending on the document direction
                    if (SettingProvider.usePrices.getBool()) {
                        // A document that is neither inner nor outer keeps whatever price
                        // initForDocument set.
                        if (document.isInnerDoc()) {
                            lines.price = tovar.priceIn;
                        } else if (document.isOuterDoc()) {
                            lines.price = tovar.priceOut;
                        }
                    }
                    // One failing line does not stop the loop. Its message is appended to the
                    // static Document.documentCache, and the remaining lines are still saved.
                    try {
                        lines.saveFor(document);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Document.documentCache.add(String.format(ResUtils.getString(R.string.error_save_line), lines.tovar.name + " " + lines.tovar.barcode) + " "
                                + e.getLocalizedMessage());
                    }
                }
                if (!singleEmitter.isDisposed()) {
                    // Emits the shared static list object itself; this code only appends to it.
                    singleEmitter.onSuccess(Document.documentCache);
                }
                return;
            }
            case 4: {
                ArrayList list = (ArrayList) obj;
                TovarRepository tovarRepository = (TovarRepository) repository;
                int count;
                try {
                    // The emitter is handed to importTovars as well. A thrown exception goes to
                    // onError only while the subscriber has not disposed.
                    count = tovarRepository.importManager.importTovars(i, list, singleEmitter);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(e);
                    }
                    return;
                }
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(count);
                }
                return;
            }
            case 5: {
                TovarListParams params = (TovarListParams) obj;
                TovarRepository tovarRepository = (TovarRepository) repository;
                ArrayList list;
                try {
                    Tovar tovar = tovarRepository.tovar;
                    // The caller's params object is modified in place. Sorting comes from the
                    // tovar list settings, and grouping and the hide-zero-quantity check are
                    // switched off before updateGroupSettings.
                    params.sortColumns = tovar.columns.getSortColumns();
                    params.useGroup = false;
                    params.checkHideNullQuantityTovars = false;
                    Tovar.updateGroupSettings(params);
                    String tovarListForInventSql = new CloudTovarTable().getTovarListForInventSql(i, params);
                    Cursor cursor = tovar.dbHelper.execQuery(tovarListForInventSql, null);
                    list = new CloudTovarMapper<>().mapTovarList(cursor, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(e);
                    }
                    return;
                }
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(list);
                }
                return;
            }
            case 6: {
                final TovarTagRepository tovarTagRepository = (TovarTagRepository) repository;
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(tovarTagRepository.tovarTag.saveTags(i, (ArrayList) (List) obj));
                }
                return;
            }
            case 8: {
                // An empty list, a missing id and a match at position 0 all give 0. The first
                // matching column wins.
                if (!singleEmitter.isDisposed()) {
                    // Position of the column with the given id, 0 if absent
                    int index = 0;
                    ArrayList list = (ArrayList) obj;
                    for (int position = 0; position < list.size(); position++) {
                        if (((BaseCustomColumn) list.get(position)).columnId == i) {
                            index = position;
                            break;
                        }
                    }
                    singleEmitter.onSuccess(index);
                }
                return;
            }
            case 9: {
                TovarCustomColumnRepository tovarCustomColumnRepository = (TovarCustomColumnRepository) repository;
                if (!singleEmitter.isDisposed()) {
                    String emptyValue = ResUtils.getString(R.string.value_not_set);
                    String value = (String) obj;
                    // The localized empty placeholder is stored as "-"; any other text is stored
                    // as given.
                    if (value.equals(emptyValue)) {
                        value = "-";
                    }
                    tovarCustomColumnRepository.currentColumn.loadForEdit(i);
                    TovarCustomColumn column = tovarCustomColumnRepository.currentColumn;
                    String oldValue = column.excelName;
                    column.excelName = value;
                    // If saving fails, the value loaded before the edit is emitted instead of the
                    // new one.
                    try {
                        column.save();
                    } catch (Exception e) {
                        e.printStackTrace();
                        value = oldValue;
                    }
                    singleEmitter.onSuccess(value);
                }
                return;
            }
            // Modes without a case, including 7 and 10, come here. Completion is asynchronous: the
            // query's success listener or the failure forwarder signals the emitter after this
            // method has returned.
            default: {
                PrintAccessRepository printAccessRepository = (PrintAccessRepository) repository;
                printAccessRepository.getAccessCollection().whereEqualTo("documentType", Integer.valueOf(i)).get()
                        .addOnSuccessListener(new com.google.firebase.remoteconfig.internal.rollouts.CloudSuccessDispatcher(printAccessRepository,
                                singleEmitter, (String) obj, 4))
                        .addOnFailureListener(new ErrorForwardListener(singleEmitter, 23));
                return;
            }
        }
    }

    /**
     * Sets the same fields as the first constructor, taking the arguments as
     * (target, argument, number, mode).
     */
    public RepoTask(Object target, Object argument, int number, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
        this.number = number;
    }
}
