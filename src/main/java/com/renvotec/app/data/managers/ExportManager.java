/*
 * Runs one export at a time in the background and reports its outcome through EventBus.
 * startExport chains the supplied event source on the io scheduler into a file write, then
 * delivers the outcome on the main thread to a success consumer and an error consumer, with a
 * dispose action attached. cancelRequested serves as the busy flag: startExport sets it and
 * stopExport clears it. handleExportResult posts the sticky result and then calls stopExport,
 * which resets the writer and the Rx subscriptions for the next export.
 */
package com.renvotec.app.data.managers;

import android.net.Uri;
import android.util.Log;

import com.renvotec.app.data.beans.DataSource;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.models.exports.FileWriteBatch;
import com.renvotec.app.data.models.exports.FileWriter;
import com.renvotec.app.events.BaseEvent;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class ExportManager extends BackgroundProgressManager {
    public FileWriter fileWriter;
    public ExportAction exportAction;
    public DataSource dataSource;
    public int progress;
    public int docType;

    public void startExport(final FileWriter fileWriter, final FileWriteBatch fileWriteBatch, final DataSource dataSource, final SingleCreate<BaseEvent> baseEvent, final ExportAction exportAction, final String fileName, final Uri uri, final String progressMessage) {
        // A call made while an export is still running is ignored, so the fields below are not
        // overwritten during a run.
        if (isExporting()) return;
        // Set before the chain is built, so isExporting reports true from here until stopExport.
        cancelRequested = true;
        this.fileWriter = fileWriter;
        this.exportAction = exportAction;
        this.progressMessage = progressMessage;
        this.dataSource = dataSource;

        Single fileSingle = new SingleFlatMap(baseEvent.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()),
                new ExportFileWriteFunction(this, fileWriteBatch,
                        uri, 0)
        ).observeOn(AndroidSchedulers.mainThread());

        // Variant 0 is the success consumer and variant 1 the error consumer. Both get the same
        // file name and uri.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                new ExportCompleteConsumer(this, fileName, uri, 0), new ExportCompleteConsumer(this, fileName, uri, 1));

        Single exportSingle = new SingleDoOnDispose(fileSingle,
                new ExportCompleteAction(this, fileName, uri, 0));

        exportSingle.subscribe(observer);
        addDisposable(observer);
    }

    public void handleExportResult(BaseEvent result) {
        Log.d("export_excel", "handle export result");
        // The post is sticky, so a screen that subscribes after the export has finished still gets
        // the result.
        EventBus.getDefault().postSticky(result);
        stopExport();
    }

    public boolean isExporting() {
        // && binds tighter than ||, so this reads as cancelRequested || (fileWriter != null &&
        // fileWriter.active).
        return cancelRequested || fileWriter != null && fileWriter.active;
    }

    public void stopExport() {
        if (fileWriter != null) {
            // The writer is marked inactive before the reference is dropped, so isExporting turns
            // false even if code still holds the old writer.
            fileWriter.active = false;
        }
        fileWriter = null;
        cancelRequested = false;
        rxManager.clearDisposables();
        // A new RxManager replaces the cleared one, ready for the next export's subscriptions.
        rxManager = new RxManager();

        Log.d("export_excel", "stop export executing");
    }
}
