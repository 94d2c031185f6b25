package callbacklisteners;

import com.google.android.gms.tasks.OnFailureListener;
import com.renvotec.app.data.callbacks.CallbackResult;

/**
 * Failure listener of a Firebase task: hands the exception to the callback's onFailure. Every
 * kind forwards the same way.
 */
public final class CallbackFailureListener implements OnFailureListener {
    public final CallbackResult callback;
    public final int kind;

    public CallbackFailureListener(CallbackResult callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        callback.onFailure(e);
    }
}
