/*
 * Turns Google Play and Firestore task success callbacks into values on an RxJava Single. Each
 * instance holds one SingleEmitter and a kind code fixed at construction, and onSuccess switches
 * on that code to decide what, if anything, to emit. Most kinds ignore the task result and emit
 * Boolean.TRUE; the others derive the value from update info, a stored document, a query's size or
 * an aggregate count. Kind 5 starts a batch commit and hands the same emitter to a new kind-6
 * instance, so that Single completes only after the commit. Each branch that signals checks
 * isDisposed first.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.firebase.firestore.AggregateQuerySnapshot;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;
import com.renvotec.app.R;
import com.renvotec.app.data.models.firebase.Stores;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.SingleEmitter;

import java.util.Iterator;

public final class ResultSuccessListener implements OnSuccessListener {
    /**
     * Shared with the follow-on listener created in case 5, so the whole chain ends on this one
     * emitter.
     */
    public final SingleEmitter emitter;
    /**
     * Values 0 to 15 have their own cases; any other value, negatives included, falls to the
     * default query check.
     */
    public final int kind;

    public ResultSuccessListener(SingleEmitter singleEmitter, int i) {
        this.kind = i;
        this.emitter = singleEmitter;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0: {
                AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
                // Play Core constants: availability 2 is UPDATE_AVAILABLE, update type 1 is
                // IMMEDIATE and type 0 is FLEXIBLE.
                boolean updateAvailable = appUpdateInfo.updateAvailability() == 2;
                boolean immediateAllowed = appUpdateInfo.isUpdateTypeAllowed(1);
                boolean flexibleAllowed = appUpdateInfo.isUpdateTypeAllowed(0);
                StringBuilder sb = new StringBuilder("update available = ");
                sb.append(updateAvailable);
                sb.append(" immediate = ");
                sb.append(immediateAllowed);
                sb.append(" flexible = ");
                sb.append(flexibleAllowed);
                sb.append(" available version = ");
                Log.d("update_info", sb.append(appUpdateInfo.availableVersionCode()).toString());
                // The update info is emitted only when an update is available and the immediate
                // flow is allowed; otherwise the method returns without signalling the emitter at
                // all.
                if (updateAvailable && immediateAllowed) {
                    SingleEmitter singleEmitter = this.emitter;
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onSuccess(appUpdateInfo);
                    return;
                }
                return;
            }
            case 1: {
                // Kinds 1 to 4 ignore the task result and report plain success.
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(Boolean.TRUE);
                return;
            }
            case 2: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(Boolean.TRUE);
                return;
            }
            case 3: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(Boolean.TRUE);
                return;
            }
            case 4: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(Boolean.TRUE);
                return;
            }
            case 5: {
                // Every document the query returned is deleted in one batch; an empty result still
                // commits an empty batch.
                QuerySnapshot querySnapshot = (QuerySnapshot) obj;
                WriteBatch batch = FirebaseFirestore.getInstance().batch();
                Iterator<DocumentSnapshot> it = querySnapshot.getDocuments().iterator();
                while (it.hasNext()) {
                    batch.delete(it.next().getReference());
                }
                SingleEmitter singleEmitter = this.emitter;
                // The emitter is not signalled here: the kind-6 listener emits TRUE once the
                // commit succeeds, and ErrorForwardListener with kind 19 handles a failed commit.
                batch.commit().addOnSuccessListener(new ResultSuccessListener(singleEmitter, 6)).addOnFailureListener(new ErrorForwardListener(singleEmitter, 19));
                return;
            }
            case 6: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(Boolean.TRUE);
                return;
            }
            case 7: {
                // Kinds 7 to 11 also ignore the result and emit TRUE.
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(Boolean.TRUE);
                return;
            }
            case 8: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(Boolean.TRUE);
                return;
            }
            case 9: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(Boolean.TRUE);
                return;
            }
            case 10: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(Boolean.TRUE);
                return;
            }
            case 11: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(Boolean.TRUE);
                return;
            }
            case 12: {
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
                SingleEmitter singleEmitter = this.emitter;
                // A null snapshot becomes an error carrying the error_get_store string; otherwise
                // the document is mapped to Stores and that object is emitted.
                if (documentSnapshot != null) {
                    Stores stores = documentSnapshot.toObject(Stores.class);
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onSuccess(stores);
                    return;
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onError(new Exception(ResUtils.getString(R.string.error_get_store)));
                return;
            }
            case 13: {
                QuerySnapshot querySnapshot = (QuerySnapshot) obj;
                SingleEmitter singleEmitter = this.emitter;
                // A null result counts as no matches; otherwise any size above zero gives TRUE,
                // for example 3 documents gives TRUE and 0 gives FALSE.
                if (querySnapshot == null) {
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onSuccess(Boolean.FALSE);
                    return;
                } else {
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onSuccess(Boolean.valueOf(querySnapshot.size() > 0));
                    return;
                }
            }
            case 14: {
                AggregateQuerySnapshot aggregateQuerySnapshot = (AggregateQuerySnapshot) obj;
                // The count is a primitive long that is boxed to Long for the emitter; a null
                // snapshot produces no signal.
                if (aggregateQuerySnapshot != null) {
                    SingleEmitter singleEmitter = this.emitter;
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onSuccess(aggregateQuerySnapshot.getCount());
                    return;
                }
                return;
            }
            case 15: {
                SingleEmitter singleEmitter = this.emitter;
                if (singleEmitter.isDisposed()) {
                    return;
                }
                // The log line is written only when a live subscriber is about to receive TRUE.
                Log.d("import_db", "add import transaction finished");
                singleEmitter.onSuccess(Boolean.TRUE);
                return;
            }
            default: {
                // Runs the same emptiness test as kind 13, but counts through getDocuments instead
                // of size.
                QuerySnapshot querySnapshot = (QuerySnapshot) obj;
                SingleEmitter singleEmitter = this.emitter;
                if (querySnapshot == null) {
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onSuccess(Boolean.FALSE);
                    return;
                } else {
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onSuccess(Boolean.valueOf(querySnapshot.getDocuments().size() > 0));
                    return;
                }
            }
        }
    }
}
