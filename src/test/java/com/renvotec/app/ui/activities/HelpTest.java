package com.renvotec.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.renvotec.app.R;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Locale;

/** The main menu's Contact us card, a screen's help page, the help list's feedback page mailing the maker, the change log, and the error log sent by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void helpPagesChangeLogAndLogsByEmail() throws Exception {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        // The menu's card (not the closed drawer's row) reads Contact us and opens the contact choices.
        assertNotNull(StartApp.find(StartApp.root(current), "Contact us"));
        current = host.click(current, "Contact us");
        assertNotNull(StartApp.find(StartApp.root(current), "Problem report"));
        // Question, checked from the start, mails the maker under its subject too.
        current = host.click(current, "Question");
        assertTrue(host.asked.intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" - Question"));
        current = host.click(current, "Suppliers");
        current = host.click(current, "OK");
        current = host.click(current, "menu:Help");
        assertEquals("Contractors", current.getTitle().toString());
        String page = shown((WebView) current.findViewById(R.id.webView));
        assertTrue(page, page.contains("<style>body") && page.contains("<h2>Suppliers and customers</h2>"));
        current = host.click(current, "Navigate up");

        // The drawer's Help opens the help list in languages other than English (English opens the maker's site).
        Locale.setDefault(new Locale("ru"));
        current = host.click(current, "Help");
        current = host.click(current, "Feedback");
        WebView feedback = current.findViewById(R.id.webView);
        assertTrue(shown(feedback).contains("mailto:"));
        // Its mail link opens an e-mail to the maker.
        shadowOf(feedback).getWebViewClient().shouldOverrideUrlLoading(feedback, "mailto:support");
        Intent mail = shadowOf(current).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        current = host.click(current, "Navigate up");
        // The demo video item opens its link once.
        current = host.click(current, "Demo video");
        assertEquals(Intent.ACTION_VIEW, host.asked.intent.getAction());
        assertEquals(current.getString(R.string.demo_url), host.asked.intent.getDataString());
        assertNull(shadowOf(current).getNextStartedActivity());

        current = host.click(current, "What's new");
        assertTrue(shown((WebView) current.findViewById(R.id.web_view)).contains("<h2>What's new</h2>"));

        // A failed sync: the status button shows the error log, whose share action mails it as a file.
        CloudAppPrefs.getFailedTransactions().e(true);
        Files.write(new File(FileUtils.getStorageDir(), "transaction_errors.txt").toPath(), "Receipt 000001: not sent".getBytes());
        current = host.click(current, "Home");
        current = host.click(current, "Sync status");
        current = host.click(current, "menu:");
        Intent log = host.asked.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> files = log.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("errors.txt", files.get(0).getLastPathSegment());
        String sent = new String(Files.readAllBytes(new File(FileUtils.getErrorsLogPath()).toPath()), "UTF-8");
        assertTrue(sent, sent.startsWith("Receipt 000001: not sent"));
    }

    private static String shown(WebView web) {
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }
}
