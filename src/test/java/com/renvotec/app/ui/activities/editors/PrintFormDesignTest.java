package com.renvotec.app.ui.activities.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.lowagie.text.pdf.PdfReader;
import com.renvotec.app.R;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.CloudPrintFormListActivity;
import com.renvotec.app.ui.activities.RequisitesTest;
import com.renvotec.app.ui.activities.HelpContentActivity;
import com.renvotec.app.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;


/** A print form designed on its screen prints what its sections hold; unpaid, the watermark stays. */
@RunWith(RobolectricTestRunner.class)
public class PrintFormDesignTest {

    @Test
    public void designedFormPrints() throws Exception {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        Document document = ReceiptTest.saveDocument(1, -2, -1, ReceiptTest.newProduct("Apple juice"), 5);
        Intent intent = new Intent(current, CloudPrintFormListActivity.class);
        intent.putExtra("USE_SELECT", true);
        intent.putExtra("document_type", 1);
        intent.putExtra("CURRENT_DOC_ID", document.docId);
        // With no forms yet the list shows its Online page; the new form is made on the Downloaded one.
        Activity list = host.click(host.open(intent), "Downloaded");
        ViewGroup fab = list.findViewById(R.id.fabMenu);
        for (int i = 0; i < fab.getChildCount(); i++) {
            if (fab.getChildAt(i) instanceof FloatingActionButton) {
                fab.getChildAt(i).performClick();
            }
        }
        current = host.follow(list);
        // A form without a name is not saved, so no field can be added to it yet.
        assertTrue(host.click(current, "Add line field") instanceof CLoudPrintFormActivity);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(current.getString(R.string.name_required), toast.getText().toString());
        current = host.click(current, "Name=Delivery note");
        current = host.click(current, "Add line field");
        current = choose(host, current, "Barcode", "Name");
        current = host.click(current, "Name=Goods");
        current = host.click(current, "Save as");
        // Unpaid, the watermark cannot be removed: the switch asks for a purchase and stays off.
        PrintFormActivity editor = (PrintFormActivity) current;
        editor.contentScrollView.scrollTo(0, editor.showPreviewSwitch.getTop());
        current = host.click(current, "tap:Remove watermark");
        assertNotNull(StartApp.find(StartApp.root(current), current.getString(R.string.reason_not_available_in_free_version)));
        current = host.click(current, "OK");
        assertTrue(current instanceof HelpContentActivity);
        current = host.click(current, "key:back");
        assertFalse(editor.showPreviewSwitch.isChecked());
        current = host.click(current, "Left=15");
        current = host.click(current, "Save");
        assertTrue(current instanceof CloudPrintFormListActivity);
        current = host.click(current, "Downloaded");
        // Back in the list the saved form is listed, before any refresh.
        assertNotNull(StartApp.find(StartApp.root(current), "Delivery note"));
        current = host.click(current, "Refresh forms");
        host.click(current, "Delivery note");

        String text = RequisitesTest.pdfText();
        // The line field added on the screen: its caption heads the column of the goods' names.
        assertTrue(text, text.contains("Goods\n Apple juice"));
        assertTrue(text, text.contains("Created with"));
        // The left margin set on the screen (15 mm = 42.45 pt) is kept with the form and starts the table.
        File pdf = new File(FileUtils.getStorageDir()).listFiles((dir, name) -> name.endsWith(".pdf"))[0];
        assertTrue(new String(new PdfReader(pdf.getPath()).getPageContent(1), "ISO-8859-1").contains("\n42.45 "));
    }

    /** Touches the spinner showing the text and picks the entry of that name. */
    private static Activity choose(StartApp host, Activity current, String shown, String entry) {
        host.click(current, "tap:" + shown);
        Spinner spinner = (Spinner) StartApp.find(StartApp.root(current), shown).getParent();
        for (int i = 0; i < spinner.getCount(); i++) {
            if (entry.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
            }
        }
        return host.follow(current);
    }
}
