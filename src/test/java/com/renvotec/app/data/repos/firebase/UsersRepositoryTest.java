package com.renvotec.app.data.repos.firebase;

import static org.junit.Assert.assertEquals;

import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.data.models.firebase.User;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in keeps the user's record in the local Firestore replacement, where the app's repository finds it. */
@RunWith(RobolectricTestRunner.class)
public class UsersRepositoryTest {

    @Test
    public void signInKeepsTheUserRecordInTheLocalFirestore() throws Exception {
        StartPathTest.toMainMenu(new StartApp());
        // Sign-in wrote the user's record; the app's repository finds it by email (a blocking query, off the main thread).
        UsersRepository users = new UsersRepository(FirebaseFirestore.getInstance());
        User[] found = new User[1];
        Thread query = new Thread(() -> {
            try {
                found[0] = users.getUserByEmail("user@localhost");
            } catch (Throwable e) {
                throw new AssertionError(e);
            }
        });
        query.start();
        query.join();
        assertEquals("user@localhost", found[0].getEmail());
    }
}
