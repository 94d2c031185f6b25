/*
 * Each subscribe runs one write task as an RxJava Single. It casts first and second for its case,
 * writes one file per batch object, and collects their Uris in order. The first exception stops
 * the loop and is passed on through tryOnError instead of the list.
 */
package com.google.firebase.remoteconfig.internal;

import android.net.Uri;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.renvotec.app.data.models.exports.FileWriteBatch;
import com.renvotec.app.data.models.exports.FileWriteObject;
import com.renvotec.app.data.models.exports.impl.ExcelFileWriter;
import com.renvotec.app.data.models.exports.impl.PdfFileWriter;
import com.renvotec.app.utils.FileUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * App code that the build merged into one class under this package name: each case number is one
 * task, its two arguments kept in first and second. Cases: 8 and 9 write every object of a batch
 * (second) with an Excel (8) or PDF (9) writer (first) into its own file in the app's export
 * folder and emit the list of the files' Uris.
 */
public final class SingleTaskDispatcher implements SingleOnSubscribe {
    /**
     * caseIndex picks the branch of subscribe; first and second must have the types that branch
     * casts them to.
     */
    public final int caseIndex;
    public final Object first;
    public final Object second;

    public SingleTaskDispatcher(int caseIndex, Object first, Object second) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) throws Exception {
        switch (caseIndex) {
            case 8: {
                ExcelFileWriter writer = (ExcelFileWriter) first;
                // active is set before the loop. If it reads false after a file is written, the
                // loop stops, and that file's Uri is still listed.
                writer.active = true;
                ArrayList<Uri> uris = new ArrayList<>();
                try {
                    for (FileWriteObject object : ((FileWriteBatch) second).getWriteObjects()) {
                        // Two objects with the same file name map to the same path, so the Uri
                        // appears twice.
                        Uri uri = Uri.fromFile(new File(FileUtils.getStorageDir(), object.getFileName() + ".xls"));
                        writer.writeSheet(object, uri, new HSSFWorkbook());
                        uris.add(uri);
                        if (!writer.active) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    // active is cleared on the error path too, so the writer is inactive after
                    // either exit.
                    writer.active = false;
                    // tryOnError drops the error when the subscriber has already disposed, rather
                    // than sending it to the global handler.
                    emitter.tryOnError(e);
                    return;
                }
                writer.active = false;
                // An empty batch emits an empty list.
                emitter.onSuccess(uris);
                return;
            }
            case 9: {
                PdfFileWriter writer = (PdfFileWriter) first;
                ArrayList<Uri> uris = new ArrayList<>();
                try {
                    for (FileWriteObject object : ((FileWriteBatch) second).getWriteObjects()) {
                        Uri uri = Uri.fromFile(new File(FileUtils.getStorageDir(), object.getFileName() + ".pdf"));
                        // Each file gets its own Document, and the writer's landscape flag turns
                        // A4 sideways.
                        Document document = new Document();
                        document.setPageSize(writer.landscape ? PageSize.A4.rotate() : PageSize.A4);
                        writer.writePdf(object, uri, document);
                        uris.add(uri);
                    }
                } catch (Exception e) {
                    emitter.tryOnError(e);
                    return;
                }
                emitter.onSuccess(uris);
                return;
            }
            default:
                // Single.create passes this exception to the subscriber as an error.
                throw new IllegalStateException("unknown case " + caseIndex);
        }
    }
}
