/*
 * One class fills three roles, and the meaning of its four generic fields depends on which
 * constructor built it. Built with a presenter, it is the Function that turns a document id into a
 * zipped pair of document and lines for printing. Built through the generic constructor, it is
 * either a Single source that deletes a stored form file or a dialog callback that applies a
 * chosen value. Each role casts the fields to the types it expects, so an object built for one
 * role fails with a ClassCastException if it is used in another.
 */
package com.renvotec.app.data.repos.firebase;

import android.content.DialogInterface;

import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.database.orm.tables.params.DocLineParams;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.mvp.presenters.MultiPurposeCallback;
import com.renvotec.app.mvp.presenters.PrintListPresenter;
import com.renvotec.app.ui.activities.editors.CustomColumnBaseActivity;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.internal.operators.observable.ObservableJust;
import io.reactivex.internal.operators.observable.ObservableZip;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleToObservable;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * As a Function: loads a CloudDocument and its lines and zips them for printing.
 * As a BaseCallback: applies the chosen default value in CustomColumnBaseActivity, then closes the dialog.
 * As a SingleOnSubscribe: deletes a print form from Firebase storage.
 */
public final class PrintFormTask implements SingleOnSubscribe, Function, BaseCallback {
    public final Object target;
    public final int intValue;
    public final Object value;
    public final Object extra;

    /**
     * Sets up the apply role: the presenter, the document type, the print form and an
     * AtomicReference that holds the custom column list.
     */
    public PrintFormTask(PrintListPresenter printListPresenter, int docType, PrintForm printForm, AtomicReference customColumns) {
        target = printListPresenter;
        intValue = docType;
        value = printForm;
        extra = customColumns;
    }

    @Override
    public void subscribe(SingleEmitter e) {
        // In this role the fields hold the repository, the form name in value, the doc type in
        // intValue and the form id in extra, so the file deleted is <extra>.pf under that form's
        // path.
        PrintFormOnlineRepository printFormOnlineRepository = (PrintFormOnlineRepository) target;
        printFormOnlineRepository
                .getFormReference(intValue, "print_forms/private/", (String) value)
                .child((String) extra + ".pf")
                .delete()
                .addOnSuccessListener(new app.listeners.ResultSuccessListener(e, 9))
                .addOnFailureListener(new app.listeners.ErrorForwardListener(e, 27));
    }

    /**
     * Generic constructor used by the subscribe and onComplete roles. For onComplete, value is a
     * CharSequence array (arrays are Serializable), intValue is the chosen index and extra is the
     * dialog.
     */
    public PrintFormTask(Object target, Serializable value, int index, Object extra) {
        this.target = target;
        this.value = value;
        this.intValue = index;
        this.extra = extra;
    }

    @Override
    public Object apply(Object o) {
        PrintListPresenter printListPresenter = (PrintListPresenter) target;
        Integer docId = (Integer) o;
        CloudDocument document = new CloudDocument();
        // The document header, its contragent and its store names are all loaded synchronously
        // before any stream is built, so apply does blocking database work.
        document.getData(docId);
        document.contragent.getData(document.contrasId);
        document.loadStoreNames();
        PrintForm printForm = (PrintForm) value;
        // Offset and limit are turned off so that every line of the document is loaded for
        // printing, sorted by the print form's order clause. The custom columns are read from the
        // AtomicReference at this moment, so a later change to it does not reach this query.
        DocLineParams params = DocLineParams.builder()
                .setDocId(docId)
                .setDocType(intValue)
                .setSortColumns(printForm.getOrderClause())
                .setUseGroupPath(printForm.hasGroupPathColumns())
                .setUseOffset(false)
                .setUseLimit(false)
                .setTovarCustomColumns((List) ((AtomicReference) extra).get())
                .build();

        Observable documentObservable = new ObservableJust<>(document);
        Single docLinesSingle = new SingleCreate<>(new app.data.tasks.DocumentLinesQuery(printListPresenter.documentLinesRepository, params, 1));
        // Turns the Single into an Observable the same way Single.toObservable does, using the
        // fused form when the Single offers one.
        Observable docLinesObservable = docLinesSingle instanceof FuseToObservable
                ? ((FuseToObservable) docLinesSingle).fuseToObservable()
                : new SingleToObservable<>(docLinesSingle);

        Function function = Functions.toFunction(new MultiPurposeCallback(10));
        int i = Flowable.bufferSize();
        // Together with the zip below this repeats Observable.zip. Because the document source
        // emits once, the zip emits a single combined item, and with delayError false an error
        // from the lines query ends it at once.
        ObjectHelper.verifyPositive(i, "bufferSize");
        return new ObservableZip(
                new ObservableSource[]{documentObservable, docLinesObservable},
                null,
                function,
                i,
                false
        );
    }

    @Override
    public void onComplete() {
        CustomColumnBaseActivity activity = (CustomColumnBaseActivity) target;
        // Puts the chosen entry, value[intValue], into the default-value field. For example, with
        // choices {"A","B"} and intValue 1 the field shows "B". An index outside the array throws
        // before the column is set or the dialog is closed.
        activity.defaultValueItem.setText(((CharSequence[]) value)[intValue].toString());
        activity.getPresenter().setColumn(activity.getColumn());
        ((DialogInterface) extra).dismiss();
    }
}
