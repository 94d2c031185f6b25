/*
 * Turns a selection from a dialog into a save on a SelectTovarHandler by passing the chosen
 * Tovar's tovarId to onSaveValue. Every case of type, including default, does the same, so the
 * stored type does not change the outcome.
 */
package com.renvotec.app.ui.activities.capture;

import com.renvotec.app.data.callbacks.SelectObjectCallback;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.mvp.handlers.SelectTovarHandler;

public class SelectTovarCallback implements SelectObjectCallback {

    public final int type;
    public final SelectTovarHandler handler;

    public SelectTovarCallback(SelectTovarHandler handler, int type) {
        this.type = type;
        this.handler = handler;
    }

    @Override
    public void onSelected(Object object) {
        // The selected object must be a Tovar, or the cast in whichever branch runs throws
        // ClassCastException. Type 3 from ZxingCaptureActivity hits case 3, and type 4 from the
        // vertical screen reaches default.
        switch (type) {
            case 0:
                handler.onSaveValue(((Tovar) object).tovarId);
                return;
            case 1:
                handler.onSaveValue(((Tovar) object).tovarId);
                return;
            case 2:
                handler.onSaveValue(((Tovar) object).tovarId);
                return;
            case 3:
                handler.onSaveValue(((Tovar) object).tovarId);
                return;
            default:
                handler.onSaveValue(((Tovar) object).tovarId);
        }
    }
}
