/*
 * Looks up user records in the top-level Firestore "users" collection by email. Each record read
 * is remembered in static volatile fields when its email matches the signed-in user or the
 * database owner, and the beta checks read those fields without locking. hasAccess wraps an email
 * lookup as an RxJava Single through UserEmailSingleSource.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.renvotec.app.R;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.models.firebase.User;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.List;

public class UsersRepository extends CloudBaseFirestoreRepository {

    public UsersRepository(FirebaseFirestore db) {
        super(db);
    }

    public final User getUserByEmail(String email) throws Throwable {

        // The message is built before the query and shared by the null-result and no-match
        // failures.
        String exitErrorMessage = String.format(ResUtils.getString(R.string.doesnt_exists_email), email);

        CloudBaseFirestoreRepository.ensureRoot();
        Task<QuerySnapshot> usersTask = db
                .collection("users")
                .whereEqualTo("email", email)
                .get();

        // Blocks until the query finishes, so it must run off the main thread.
        QuerySnapshot result = Tasks.await(usersTask);

        if(result == null)
            throw new Throwable(exitErrorMessage);

        List<DocumentSnapshot> userDocuments= result.getDocuments();

        if(userDocuments.size() <= 0)
            throw new Throwable(exitErrorMessage);

        // With several matches, only the first in Firestore's default document-id order is used.
        DocumentSnapshot userDoc = userDocuments.get(0);
        return remember(userDoc.toObject(User.class));
    }

    /** The last read records of the signed-in user and of the database owner. */
    private static volatile User signedInUser;
    private static volatile User ownerUser;

    private static User remember(User user) {
        // Emails are compared ignoring case, and one record can fill both fields. While signed in
        // as "a@x" with owner "A@x", reading "a@x" sets the signed-in user and the owner.
        if (user != null && user.getEmail() != null) {
            if (user.getEmail().equalsIgnoreCase(CloudAuthManager.getUserEmail())) {
                signedInUser = user;
            }
            if (user.getEmail().equalsIgnoreCase(CloudAuthManager.getOwnerEmail())) {
                ownerUser = user;
            }
        }
        return user;
    }

    /** Whether the signed-in user, as last read, is a beta tester; false until read. */
    public static boolean isBetaUser() {
        // Copies the volatile field once, so the null check and the call see the same record.
        User user = signedInUser;
        return user != null && user.isBetaUser();
    }

    public static boolean isOwnerBetaUser() {
        // Stays false until getUserByEmail has read the owner's record in this process.
        User user = ownerUser;
        return user != null && user.isBetaUser();
    }

    /** True when a user with this email exists; lookup errors go to onError. */
    public final Single<Boolean> hasAccess(String email) {
        return new SingleCreate<>(new UserEmailSingleSource(this, email, 0));
    }
}
