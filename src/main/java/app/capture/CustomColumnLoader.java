/*
 * Builds the list of document-line custom columns with their stored values and handles the steps
 * that follow a line search. subscribe runs as a Single source: it reads the columns from the
 * repository, pairs each with a string preference value in a DocLineColumn, and emits the list.
 * onIntegerResult runs a line action for the given id, with the presenter's incrementDocLine as
 * the action. accept is the error path: it shows the throwable's message and restarts scanning.
 */
package app.capture;

import android.util.Log;

import app.data.tasks.ActionDispatcher;

import com.renvotec.app.data.callbacks.IntegerSimpleResultCallback;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.models.customcolumns.CustomColumn;
import com.renvotec.app.data.models.customcolumns.values.DocLineColumn;
import com.renvotec.app.mvp.presenters.helpers.CaptureDocLineHelper;
import com.renvotec.app.utils.GuiUtils;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.completable.CompletableCreate;

import java.util.ArrayList;
import java.util.Iterator;
import com.renvotec.app.data.managers.MultiModeHandler;

public final class CustomColumnLoader implements SingleOnSubscribe, IntegerSimpleResultCallback, Consumer {
    public final CaptureDocLineHelper helper;

    public CustomColumnLoader(CaptureDocLineHelper captureDocLineHelper) {
        this.helper = captureDocLineHelper;
    }

    @Override
    public void accept(Object obj) {
        CaptureDocLineHelper captureDocLineHelper = this.helper;
        // Showing the message and restarting the scan lets the user try again without leaving
        // capture.
        GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
        captureDocLineHelper.presenter.restartScan();
    }

    @Override
    public void onIntegerResult(int i) {
        CaptureDocLineHelper captureDocLineHelper = this.helper;
        DocumentLines queryDocLine = captureDocLineHelper.getDocumentLines();
        ActionDispatcher actionDispatcher = new ActionDispatcher(queryDocLine, i, 7);
        CompletableCreate completableCreate = new CompletableCreate(actionDispatcher);
        // incrementDocLine is handed to the Rx manager as the action for the completable built on
        // line i.
        Action action = captureDocLineHelper.presenter::incrementDocLine;
        MultiModeHandler errorHandler = new MultiModeHandler(28);
        captureDocLineHelper.rxManager.subscribeCompletableWithHandlers(completableCreate, action, action, errorHandler);
    }

    @Override
    public void subscribe(SingleEmitter singleEmitter) {
        CaptureDocLineHelper captureDocLineHelper = this.helper;
        ArrayList arrayList = new ArrayList();
        // The emitter itself is passed to loadColumns. If no columns come back, the loop does
        // nothing and an empty list is emitted.
        Iterator iterator = captureDocLineHelper.customColumnRepository.loadColumns(singleEmitter).iterator();
        while (iterator.hasNext()) {
            BaseCustomColumn customColumn = (CustomColumn) iterator.next();
            DocLineColumn docLineColumn = new DocLineColumn();
            // The assignment inside the concatenation does two things: it copies the column id
            // into docLineColumn, and it completes the preference key as the fixed prefix followed
            // by that id.
            StringPreference.Builder builder = StringPreference.c("preferences_doc_line_custom_column_value_" + (docLineColumn.columnId = customColumn.columnId));
            builder.b("");
            docLineColumn.value = builder.a().d();
            docLineColumn.column = customColumn;
            Log.d("scan_barcode", "line capture: populate column " + customColumn.columnName + " id = " + customColumn.columnId + " value = " + docLineColumn.value);
            arrayList.add(docLineColumn);
        }
        // The disposal check keeps the list from being pushed to a subscriber that has already
        // gone away.
        if (!singleEmitter.isDisposed()) {
            singleEmitter.onSuccess(arrayList);
        }
    }
}
