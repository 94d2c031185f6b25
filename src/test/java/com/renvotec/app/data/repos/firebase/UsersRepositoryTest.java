/*
 * Drives the app through sign-in to the main menu. It then checks through UsersRepository that the
 * user's record can be found by email. It also checks through AttachmentsRepository that an
 * uploaded file is listed and is gone after deletion. Each group of repository calls runs on its
 * own thread, which the test joins before asserting.
 */
package com.renvotec.app.data.repos.firebase;

import static org.junit.Assert.assertEquals;

import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.data.models.firebase.User;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Through the app's repositories: the user's record in the local Firestore replacement, attachments in the Storage one. */
@RunWith(RobolectricTestRunner.class)
public class UsersRepositoryTest {

    @Test
    public void signInKeepsRecordsAndFilesInTheLocalFirestoreAndStorage() throws Exception {
        StartPathTest.toMainMenu(new StartApp());
        // Sign-in wrote the user's record; the app's repository finds it by email (a blocking query, off the main thread).
        UsersRepository users = new UsersRepository(FirebaseFirestore.getInstance());
        // A one-element array lets the lambda hand its result out, and join makes that write
        // visible to the test thread.
        User[] found = new User[1];
        Thread query = new Thread(() -> {
            try {
                found[0] = users.getUserByEmail("user@localhost");
            } catch (Throwable e) {
                // This error ends only the worker thread. The test then fails at the assertion
                // below, where found[0] is still null.
                throw new AssertionError(e);
            }
        });
        query.start();
        query.join();
        assertEquals("user@localhost", found[0].getEmail());

        // A document's attachment goes to the local Storage replacement and comes back listed, then is deleted.
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "scan.txt");
        java.nio.file.Files.write(file.toPath(), "receipt".getBytes());
        AttachmentsRepository attachments = new AttachmentsRepository(new AttachmentsRepository.DocumentStorageStrategy());
        // Index 0 gets the names listed after the upload, and index 1 those listed after the
        // deletion.
        java.util.List<java.util.List<String>> names = new java.util.ArrayList<>();
        Thread files = new Thread(() -> {
            try {
                // The attachment is stored under document id 42 with the name scan.txt, which the
                // first listing is expected to return.
                attachments.uploadAttachment(file.getPath(), "42", "scan.txt");
                java.util.List<String> listed = new java.util.ArrayList<>();
                for (com.renvotec.app.data.models.DocumentAttachment attachment : attachments.getAttachments("42")) {
                    listed.add(attachment.fileName);
                }
                names.add(listed);
                attachments.deleteAttachments("42");
                names.add(new java.util.ArrayList<>());
                for (com.renvotec.app.data.models.DocumentAttachment attachment : attachments.getAttachments("42")) {
                    names.get(1).add(attachment.fileName);
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        files.start();
        files.join();
        // One name is expected before the deletion and none after it.
        assertEquals(java.util.Collections.singletonList("scan.txt"), names.get(0));
        assertEquals(java.util.Collections.emptyList(), names.get(1));
    }
}
