/*
 * Converts a failed Google Play services Task into the outcome of an RxJava Single. A caller
 * builds it with the emitter of a Single.create source and a kind number, then attaches it through
 * addOnFailureListener, and onFailure switches on that kind. Most branches check isDisposed and
 * then forward the exception through onError. Kind 0 logs first, and kind 27 may emit success
 * instead. When paired with a ResultSuccessListener on the same emitter, as ResultSuccessListener
 * kind 5 does with kinds 6 and 19, the task's outcome decides which of the two listeners settles
 * the Single.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.storage.StorageException;

import io.reactivex.SingleEmitter;

/**
 * Failure counterpart of ResultSuccessListener. The caller picks the kind to match the success
 * listener attached to the same task. Only kinds 0 and 27 act differently; every other kind
 * forwards the exception unchanged.
 */
public final class ErrorForwardListener implements OnFailureListener {
    /**
     * Only onFailure reads this emitter. In ResultSuccessListener kind 5 the same emitter is also
     * handed to a success listener, so this class must not assume it is the only thing that can
     * signal it.
     */
    public final SingleEmitter emitter;
    /**
     * Any int is accepted with no range check. A value outside 0 to 28 reaches the default branch
     * and is forwarded plainly.
     */
    public final int kind;

    /**
     * The argument order is emitter then kind. Both fields are final and nothing runs between the
     * two assignments, so their order does not matter.
     */
    public ErrorForwardListener(SingleEmitter singleEmitter, int i) {
        this.kind = i;
        this.emitter = singleEmitter;
    }

    /**
     * The exception is passed through as is, not wrapped, so subscribers see the original
     * exception type and can test for it.
     */
    @Override
    public final void onFailure(Exception exc) {
        // Cases 1 to 26, case 28 and default all repeat the same check-then-onError body. A change
        // meant for every plain kind must therefore be made in each branch separately.
        switch (this.kind) {
            case 0: {
                // The log goes under the same "update_info" tag that the update success path uses,
                // and it is written before the disposal check, so it appears even when nobody is
                // listening.
                StringBuilder sb = new StringBuilder("check update info error: ");
                // getLocalizedMessage can return null. StringBuilder.append then adds the text
                // "null" instead of throwing, so the log call itself cannot fail here.
                sb.append(exc.getLocalizedMessage());
                Log.d("update_info", sb.toString());
                SingleEmitter singleEmitter = this.emitter;
                // Calling onError on a disposed emitter would send the error to RxJava's global
                // error handler instead of dropping it, which is why every branch checks disposal
                // first.
                if (singleEmitter.isDisposed()) {
                    return;
                }
                // Here a failed update check always fails the Single. This differs from
                // ResultSuccessListener kind 0, which returns without signalling when an immediate
                // update is not allowed.
                singleEmitter.onError(exc);
                return;
            }
            case 1: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            case 2: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            case 3: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            case 4: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            case 5: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            case 6: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            case 7: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            case 8: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            case 9: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            case 10: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            case 11: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            // This branch reads the field twice instead of through a local copy. Because the field
            // is final, it behaves exactly like the other plain kinds.
            case 12:
                if (this.emitter.isDisposed()) {
                    return;
                }
                this.emitter.onError(exc);
                return;
            case 13: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            case 14: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            case 15: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            case 16: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            case 17: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            case 18: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            // ResultSuccessListener kind 5 attaches this kind to its batch commit, paired with
            // success kind 6. A failed batch delete therefore ends that Single with the Firestore
            // exception.
            case 19: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            case 20: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            case 21: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            case 22: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            case 23: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            case 24: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            case 25: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            case 26: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            // This is the only kind that can turn a failure into a success. It emits TRUE, the
            // same value the success listeners emit for plain completion.
            case 27: {
                SingleEmitter singleEmitter = this.emitter;
                // Disposal is checked before the error code is inspected, so a disposed subscriber
                // receives neither the TRUE nor the error.
                if (singleEmitter.isDisposed()) {
                    return;
                }
                // a missing storage object counts as success
                if ((exc instanceof StorageException) && ((StorageException) exc).getErrorCode() == -13010) {
                    singleEmitter.onSuccess(Boolean.TRUE);
                    return;
                } else {
                    // Any other storage error code, and any exception that is not a
                    // StorageException, still fails the Single.
                    singleEmitter.onError(exc);
                    return;
                }
            }
            // The body of kind 28 is identical to the default branch, so it forwards failures in
            // exactly the same way as an unlisted kind.
            case 28: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
            // An unknown kind falls back to plain forwarding, so a new kind with no branch still
            // propagates errors.
            default: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(exc);
                return;
            }
        }
    }
}
