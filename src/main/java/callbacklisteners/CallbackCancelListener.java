/*
 * Passes a dialog's cancel event to the target chosen by type. Types 0 to 7 treat the target as a
 * BaseCallback and call onComplete on it. Any other type treats it as a SingleEmitter and resolves
 * the waiting Single with Boolean.FALSE, so cancelling ends in a success value rather than leaving
 * the Single unresolved.
 */
package callbacklisteners;

import android.content.DialogInterface;

import com.renvotec.app.data.callbacks.BaseCallback;

import io.reactivex.SingleEmitter;

public final class CallbackCancelListener implements DialogInterface.OnCancelListener {
    /**
     * Selects the branch in onCancel. It must match the runtime class of target, or the cast there
     * throws ClassCastException.
     */
    public final int type;
    public final Object target;

    public CallbackCancelListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        BaseCallback baseCallback;
        switch (this.type) {
            case 0:
                ((BaseCallback) this.target).onComplete();
                break;
            case 1:
                baseCallback = (BaseCallback) this.target;
                if (baseCallback != null) {
                    baseCallback.onComplete();
                }
                break;
            case 2:
                baseCallback = (BaseCallback) this.target;
                if (baseCallback != null) {
                    baseCallback.onComplete();
                }
                break;
            case 3:
                baseCallback = (BaseCallback) this.target;
                if (baseCallback != null) {
                    baseCallback.onComplete();
                }
                break;
            case 4:
                baseCallback = (BaseCallback) this.target;
                if (baseCallback != null) {
                    baseCallback.onComplete();
                }
                break;
            case 5:
                baseCallback = (BaseCallback) this.target;
                if (baseCallback != null) {
                    baseCallback.onComplete();
                }
                break;
            case 6:
                baseCallback = (BaseCallback) this.target;
                if (baseCallback != null) {
                    baseCallback.onComplete();
                }
                break;
            case 7:
                baseCallback = (BaseCallback) this.target;
                if (baseCallback != null) {
                    baseCallback.onComplete();
                }
                break;
            default:
                SingleEmitter emitter = (SingleEmitter) this.target;
                // The check skips emitting once the subscriber has disposed, and an emitter
                // delivers only one success.
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(Boolean.FALSE);
                    break;
                }
                break;
        }
    }
}
