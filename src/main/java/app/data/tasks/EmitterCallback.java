/*
 * Adapts callback-style listeners to an RxJava SingleEmitter, so that a callback ends in a success
 * or an error on the wrapped emitter. onStringResult always wraps the string in an ExcelColumn
 * with index -1. The kind value picks what onComplete sends. isCancelled mirrors the emitter's
 * disposal, so work polling it stops once the subscriber goes away.
 */
package app.data.tasks;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.ExcelColumn;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.data.models.exports.impl.TovarWriteObject;
import com.renvotec.app.ui.components.whatsapp.WhatsappPrefs;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.SingleEmitter;

public final class EmitterCallback implements TovarWriteObject.PopulateItemListener, BaseCallback, StringResultCallback {
    /**
     * Chooses what onComplete sends: 1 sends the selected WhatsApp package name, 2 sends an error
     * built from a string resource, and any other value sends an empty ExcelColumn with index -1.
     */
    public final int kind;
    public final SingleEmitter emitter;

    public EmitterCallback(SingleEmitter emitter, int kind) {
        this.kind = kind;
        this.emitter = emitter;
    }

    @Override
    public void onStringResult(String value) {
        ExcelColumn column = new ExcelColumn(-1, value);
        emitter.onSuccess(column);
    }

    @Override
    public void onComplete() {
        ExcelColumn column;
        switch (kind) {
            default:
                column = new ExcelColumn(-1, "");
                if (!emitter.isDisposed()) emitter.onSuccess(column);
                break;
            case 1:
                // Package of the chosen WhatsApp app: 1 is WhatsApp Business
                String packageName = WhatsappPrefs.getWhatsappOptionsPref().getValue() == 1 ?
                        "com.whatsapp.w4b" : "com.whatsapp";
                if (!emitter.isDisposed()) emitter.onSuccess(packageName);
                break;
            case 2:
                String message = ResUtils.getString(R.string.no_chosen_whatsapp_applications);
                Exception error = new Exception(message);
                if (!emitter.isDisposed()) emitter.onError(error);
                break;
        }
    }

    @Override
    public boolean isCancelled() {
        // Disposal of the emitter is the only cancellation signal a producer polling this method
        // receives.
        return emitter.isDisposed();
    }
}
