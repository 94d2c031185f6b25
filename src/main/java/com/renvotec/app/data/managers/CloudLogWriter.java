/*
 * Writes log records to the Firestore collection logs3. The constructor injects firestore through
 * CloudStockApp's component, so the field is set once construction finishes. Each write commits a
 * batch that holds a single new document. The completion and failure listeners do nothing, so the
 * caller never learns whether a write succeeded.
 */
package com.renvotec.app.data.managers;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;
import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.models.firebase.LogObject;
import com.renvotec.app.data.models.firebase.LogType;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.repos.firebase.CloudBaseFirestoreRepository;

import javax.inject.Inject;

public class CloudLogWriter {

    @Inject
    public FirebaseFirestore firestore;

    public CloudLogWriter() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudLogWriter(this);
    }

    /**
     * Only exceptions that are not ModelException are logged, as a saveObjectError record for
     * entityId built with a freshly constructed Transaction; the exception itself is not written.
     */
    public final void logSaveError(Exception e, String entityId) {
        if (!(e instanceof ModelException)) {
            LogObject logObject = LogObject.getLog(entityId, LogType.saveObjectError, new Transaction());
            writeLog(logObject);
        }
    }

    public final void writeLog(LogObject logObject) {
        WriteBatch batch = firestore.batch();
        // Runs before the collection reference is built, so whatever it sets up precedes each
        // write.
        CloudBaseFirestoreRepository.ensureRoot();
        // document() with no path creates a new unique id, so every call adds a record instead of
        // overwriting an earlier one.
        final DocumentReference reference = firestore.collection("logs3").document();
        batch.set(reference, logObject);
        batch.commit().addOnCompleteListener(new TaskCompleteListener()).addOnFailureListener(new FailureHandler());
    }

    public class TaskCompleteListener implements OnCompleteListener<Void> {
        @Override
        public void onComplete(Task<Void> task) {
            //ignored
        }
    }

    public class FailureHandler implements OnFailureListener {
        @Override
        public void onFailure(Exception e) {
            //ignored
        }
    }
}
