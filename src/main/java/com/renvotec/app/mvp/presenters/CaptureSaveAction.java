/*
 * Runs as an RxJava Action once a tovar has been identified during capture. With scan type "0" it
 * runs a TovarActionTask for presenter.documentId and this tovarId on the helper's rxManager, and
 * ActionDispatcher handles the result. With any other type it loads the custom columns and hands
 * them to CaptureCallbacks in mode 0, which opens the quantity dialog.
 */
package com.renvotec.app.mvp.presenters;

import app.capture.CustomColumnLoader;
import app.data.tasks.ActionDispatcher;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.TovarActionTask;
import com.renvotec.app.mvp.presenters.helpers.CaptureDocLineHelper;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import io.reactivex.functions.Action;
import io.reactivex.internal.operators.single.SingleCreate;

/**
 * Saves the scanned line for tovarId. Which path runs depends on the
 * "preferences_packet_scan_type_int" preference.
 */
public final class CaptureSaveAction implements Action {
    public final CapturePresenter presenter;
    public final int tovarId;

    public CaptureSaveAction(CapturePresenter presenter, int tovarId) {
        this.presenter = presenter;
        this.tovarId = tovarId;
    }

    /**
     * The preference is read on each run, so a change to the scan type takes effect on the next
     * saved scan.
     */
    @Override
    public final void run() {
        StringPreference.Builder builder = StringPreference.c("preferences_packet_scan_type_int");
        builder.b("0");
        // Only the exact string "0" selects the direct save. Any other stored value, including an
        // empty one, goes to the column-loading branch.
        boolean defaultScanType = builder.a().d().equals("0");
        CaptureDocLineHelper helper = presenter.docLineHelper;
        if (defaultScanType) {
            int documentId = presenter.documentId;
            DocumentLines lines = helper.getDocumentLines();
            TovarActionTask task = new TovarActionTask(lines, documentId, tovarId, 2);
            SingleCreate create = new SingleCreate<>(task);
            ActionDispatcher dispatcher = new ActionDispatcher(helper, tovarId, 4);
            // This branch runs on the helper's rxManager, while the other branch uses the
            // presenter's rxManager.
            helper.rxManager.subscribeSingle(create, dispatcher);
        } else {
            CustomColumnLoader loader = new CustomColumnLoader(helper);
            SingleCreate create = new SingleCreate<>(loader);
            // Mode 0 casts the emitted value to ArrayList, matching what CustomColumnLoader is
            // subscribed for here.
            CaptureCallbacks callbacks = new CaptureCallbacks(presenter, 0);
            presenter.rxManager.subscribeSingle(create, callbacks);
        }
    }
}
