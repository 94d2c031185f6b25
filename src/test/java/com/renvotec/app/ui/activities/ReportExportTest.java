package com.renvotec.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.firestore.FirebaseFirestore;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.managers.HtmlWidthExtractor;
import com.renvotec.app.data.repos.firebase.UsersRepository;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.editors.ReceiptTest;

import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * An unpaid user's report stays unexported: each export action shows its refusal and opens no export sheet. A paid
 * user's PDF export writes the pages in the orientation chosen on its sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportExportTest {

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void unpaidUserIsRefusedTheExport() throws Exception {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        // The report lists one document.
        ReceiptTest.saveDocument(1, -2, -1, ReceiptTest.newProduct("Apple juice"), 10);
        current = host.click(current, "Reports");
        current = host.click(current, "Document list");
        current = host.click(current, "All time");
        assertTrue(current instanceof CloudReportTableActivity);

        host.click(current, "Export to PDF");
        assertEquals("Reports are not available in your plan", toast());
        host.click(current, "Export to Excel");
        assertEquals("You have no access to reports", toast());
        assertTrue(((FragmentActivity) current).getSupportFragmentManager().getFragments().isEmpty());

        // A paid user: the vendor marks the user a beta tester in the users record, which the app reads as it looks a user up.
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        firestore.batch().update(firestore.collection("users").document(CloudAuthManager.getUserId()), "betaUser", true).commit();
        new UsersRepository(firestore).hasAccess(CloudAuthManager.getUserEmail()).subscribeOn(Schedulers.io()).blockingGet();
        host.click(current, "Export to PDF");
        host.click(current, "Landscape");
        host.click(current, "Share");
        // Robolectric's WebView runs no script: the column-width script's answer for the page is given as "no widths",
        // which leaves the PDF's columns equal.
        ReportTableActivity report = (ReportTableActivity) current;
        ((HtmlWidthExtractor.WidthCallbackInterface) shadowOf(report.webView).getJavascriptInterface("WidthCallback")).onWidthsExtracted("[]");
        host.follow(current);
        Rectangle page = new PdfReader(report.reportExportPresenter.getPdfFilePath()).getPageSizeWithRotation(1);
        assertTrue(page.getWidth() + "x" + page.getHeight(), page.getWidth() > page.getHeight());
    }
}
