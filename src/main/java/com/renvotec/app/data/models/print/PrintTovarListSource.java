/*
 * Builds a PDF of a goods list when a Single subscribes to this source. The output path comes from
 * the storage directory plus the form name and list title, and a PdfTovarRender for that path is
 * kept in provider.renderer while createDocument runs. The path is emitted when rendering
 * succeeds, and any exception is emitted as the error.
 */
package com.renvotec.app.data.models.print;

import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.print.impl.tovar.PdfTovarRender;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.StringUtils;

import java.util.List;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/** Prints a tovar list to a PDF file with the provider's renderer and emits the file path. */
public final class PrintTovarListSource implements SingleOnSubscribe<String> {
    private final PrintProvider provider;
    private final PrintForm form;
    private final String listTitle;
    private final Tovar.Summary summary;
    private final List<Tovar> tovarList;

    public PrintTovarListSource(PrintProvider provider, PrintForm form, String listTitle, Tovar.Summary summary, List<Tovar> tovarList) {
        this.provider = provider;
        this.form = form;
        this.listTitle = listTitle;
        this.summary = summary;
        this.tovarList = tovarList;
    }

    @Override
    public void subscribe(SingleEmitter<String> emitter) {
        // The form name and list title are joined with an underscore and passed through
        // toValidFileName before .pdf is added. For example, form "Invoice" and title "Shop" give
        // <storage dir>/Invoice_Shop.pdf when toValidFileName keeps that name as it is.
        String path = FileUtils.getStorageDir() + "/" + StringUtils.toValidFileName(form.getName() + "_" + listTitle) + ".pdf";
        try {
            (provider.renderer = new PdfTovarRender(form, path, summary, tovarList)).createDocument();
        } catch (Exception e) {
            // Nothing is emitted once the subscriber has disposed, and the return keeps the
            // success steps below from running after an error.
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
            return;
        }
        // After a successful render, the provider no longer points at this renderer.
        provider.renderer = null;
        if (!emitter.isDisposed()) {
            emitter.onSuccess(path);
        }
    }
}
