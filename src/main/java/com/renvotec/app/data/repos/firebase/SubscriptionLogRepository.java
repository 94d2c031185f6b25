/*
 * Writes subscription user-count check logs to Firestore under
 * subscriptions_log/<userId>/user_count_check, adding one auto-named document per call for the
 * current connection's user.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.models.firebase.SubscriptionUserCountCheckLog;

public class SubscriptionLogRepository extends CloudBaseFirestoreRepository {

    public SubscriptionLogRepository(FirebaseFirestore firestore) {
        super(firestore);
    }

    /** Top-level collection of the subscription logs, one document per database owner. */
    private static String getSubscriptionsLogPath() {
        return "subscriptions_log";
    }

    private CollectionReference logCollection() {
        return db.collection(getSubscriptionsLogPath());
    }

    /**
     * The set and the server-timestamp update share one batch, so the log and its timeStamp field
     * are applied together, and the time comes from the server. The commit is not awaited: the
     * method returns before the write lands, and the catch sees only errors raised while building
     * the batch.
     */
    public void logUserCountCheck(SubscriptionUserCountCheckLog log) {
        try {
            WriteBatch batch = db.batch();

            DocumentReference docRef = logCollection()
                    .document(ConnectionManager.getConnection().userId)
                    .collection("/user_count_check")
                    .document();

            batch.set(docRef, log);
            batch.update(docRef, "timeStamp", FieldValue.serverTimestamp());
            batch.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
