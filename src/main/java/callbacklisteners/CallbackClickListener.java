/*
 * Reacts to a dialog button press by running the onComplete of the BaseCallback fixed at
 * construction, with the branch picked by type. The which argument is never read, so every button
 * wired to one instance behaves the same. Types 0, 2, 3, 5 and 6 do exactly the same thing.
 */
package callbacklisteners;

import android.content.DialogInterface;

import com.renvotec.app.data.callbacks.BaseCallback;

/**
 * Runs a dialog callback chosen by type.
 */
public final class CallbackClickListener implements DialogInterface.OnClickListener {
    /**
     * Any value outside 0 to 7, negative ones included, takes the default branch.
     */
    public final int type;
    public final BaseCallback callback;

    /**
     * Arguments come callback first, then type; the WhatsApp chooser builds its OK button with
     * type 0.
     */
    public CallbackClickListener(BaseCallback callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Types 1, 4 and 7 accept a null callback. All other types call it unconditionally and
        // need it set.
        switch (this.type) {
            case 0:
                this.callback.onComplete();
                break;
            case 1:
                // Only type 1 and the default dismiss the dialog themselves, before the callback
                // runs.
                dialog.dismiss();
                BaseCallback baseCallback = this.callback;
                if (baseCallback != null) {
                    baseCallback.onComplete();
                }
                break;
            case 2:
                this.callback.onComplete();
                break;
            case 3:
                this.callback.onComplete();
                break;
            case 4:
                BaseCallback baseCallback2 = this.callback;
                if (baseCallback2 != null) {
                    baseCallback2.onComplete();
                }
                break;
            case 5:
                this.callback.onComplete();
                break;
            case 6:
                this.callback.onComplete();
                break;
            case 7:
                BaseCallback baseCallback3 = this.callback;
                if (baseCallback3 != null) {
                    baseCallback3.onComplete();
                }
                break;
            default:
                dialog.dismiss();
                // This runs after dismiss, so with a null callback the dialog is already closed
                // when the call fails.
                this.callback.onComplete();
                break;
        }
    }
}
