/*
 * Receives the object picked in a selection dialog, reads its docLineId and passes it to the save
 * listener of the SelectDocLineHandler given at construction. The type code is stored, but each
 * case, including default, performs the same steps. So the capture screens, which pass 3 or 4, get
 * identical behavior.
 */
package com.renvotec.app.ui.activities.capture;

import com.renvotec.app.data.callbacks.SelectObjectCallback;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.mvp.handlers.SelectDocLineHandler;

public class SelectDocLineCallback implements SelectObjectCallback {

    public final int type;
    public final SelectDocLineHandler handler;

    public SelectDocLineCallback(SelectDocLineHandler handler, int type) {
        this.type = type;
        this.handler = handler;
    }

    @Override
    public void onSelected(Object object) {
        // The selected object must be a DocumentLines; any other type makes this cast throw
        // ClassCastException before any branch runs.
        DocumentLines lines = (DocumentLines) object;
        switch (type) {
            case 0: {
                int docLineId = lines.docLineId;
                // The listener is read from the handler at selection time, not at construction, so
                // a listener set on the handler after the dialog opened is still used.
                SelectDocLineHandler.SaveValueListener listener = handler.saveListener;
                // With no listener set, the selection is dropped and nothing is saved.
                if (listener != null) {
                    listener.onSave(docLineId);
                }
                return;
            }
            case 1: {
                int docLineId = lines.docLineId;
                SelectDocLineHandler.SaveValueListener listener = handler.saveListener;
                if (listener != null) {
                    listener.onSave(docLineId);
                }
                return;
            }
            case 2: {
                int docLineId = lines.docLineId;
                SelectDocLineHandler.SaveValueListener listener = handler.saveListener;
                if (listener != null) {
                    listener.onSave(docLineId);
                }
                return;
            }
            case 3: {
                int docLineId = lines.docLineId;
                SelectDocLineHandler.SaveValueListener listener = handler.saveListener;
                if (listener != null) {
                    listener.onSave(docLineId);
                }
                return;
            }
            // Any type outside 0 to 3, such as the 4 passed by ZxingVerticalCaptureActivity, lands
            // here and behaves like the numbered cases.
            default: {
                int docLineId = lines.docLineId;
                SelectDocLineHandler.SaveValueListener listener = handler.saveListener;
                if (listener != null) {
                    listener.onSave(docLineId);
                }
            }
        }
    }
}
