package com.renvotec.app.ui.fragments.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.editors.CloudDocumentActivity;
import com.renvotec.app.ui.activities.editors.ReceiptTest;
import com.renvotec.app.ui.fragments.lists.DocumentJournalTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** A file picked for an expense or in a saved receipt's attachments is kept in storage under it and listed again. */
@RunWith(RobolectricTestRunner.class)
public class DocumentAttachmentsTest {

    @Test
    public void pickedFileIsKeptAndListedAgainForAnExpenseAndADocument() throws Exception {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "invoice.txt");
        Files.write(picked.toPath(), "paid".getBytes());
        // An expense's scan button asks the camera; its file button ("Add") the file picker, whose file is listed
        // on the expense, also when it opens again.
        current = host.click(host.click(current, "Expenses"), "Add");
        host.click(current, "Expense name=Rent");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        current = host.click(current, "Scanning");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, host.asked.intent.getAction());
        current = host.answer(current, Activity.RESULT_CANCELED, null);
        current = host.click(current, "Add");
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, host.asked.intent.getAction());
        current = host.answer(current, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        current = host.click(current, "OK");
        current = host.click(host.click(current, "Save"), "Rent");
        for (int i = 0; i < 50 && StartApp.find(StartApp.root(current), "invoice.txt") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertNotNull(StartApp.find(StartApp.root(current), "invoice.txt"));
        current = host.click(host.click(current, "Navigate up"), "Home");

        ReceiptTest.saveDocument(1, -2, -1, ReceiptTest.newProduct("Apple juice"), 5);
        current = DocumentJournalTest.openJournal(host, current);
        current = host.click(current, "Receipt №000001");
        current = host.click(current, "menu:Attachments");
        current = host.click(current, "File");
        current = host.answer(current, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        current = host.click(current, "OK");
        assertEquals("invoice.txt", listed((CloudDocumentActivity) current));

        // Kept in storage under the document's cloud id; the dialog opened again lists it.
        String cloudId = ReceiptTest.value("select cloud_id from documents");
        File storage = new File(RuntimeEnvironment.getApplication().getFilesDir(), "firebase-storage");
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(storage.toPath())) {
            assertTrue(files.anyMatch(path -> path.endsWith("documents/" + cloudId + "/invoice.txt")));
        }
        // Its OK closes the attachments dialog (under the closed file name dialog).
        current = host.click(current, "OK");
        current = host.click(current, "menu:Attachments");
        assertEquals("invoice.txt", listed((CloudDocumentActivity) current));
    }

    /** The names the attachments dialog lists once its load ends (up to 10 s). */
    private static String listed(CloudDocumentActivity editor) throws InterruptedException {
        DocumentAttachmentsDialog dialog = editor.attachmentDialog;
        for (int i = 0; i < 100 && dialog.progressBar.getVisibility() == android.view.View.VISIBLE || dialog.adapter.items.isEmpty() && i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return dialog.adapter.items.isEmpty() ? "" : dialog.adapter.items.get(0).fileName;
    }
}
