package com.renvotec.app.ui.fragments.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.PrintSection;
import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.exports.PrintFormFileWriter;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.CloudPrintFormListActivity;
import com.renvotec.app.ui.activities.RequisitesTest;
import com.renvotec.app.ui.activities.editors.CLoudPrintFormActivity;
import com.renvotec.app.ui.activities.editors.GoodsImagesTest;
import com.renvotec.app.ui.activities.editors.ReceiptTest;
import com.renvotec.app.utils.FileUtils;

import io.reactivex.Single;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;

/**
 * A ready form and a font put in the cloud are downloaded from the print forms screen and used; a form saved
 * by another install of the same user comes from the cloud, edits and stays listed.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintFormsOnlineTest {

    @Test
    public void readyFormAndFontComeFromTheCloud() throws Exception {
        GoodsImagesTest.online();
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        Document document = ReceiptTest.saveDocument(1, -2, -1, ReceiptTest.newProduct("Apple juice"), 5);
        // A ready receipt form and a font in the cloud's storage.
        PrintForm form = ModelProvider.getPrintForm();
        form.addForm();
        form.setName("Waybill");
        form.docType = 1;
        assertTrue(form.save());
        PrintValue value = new PrintValue();
        value.resetForForm(form.formId, PrintSection.psBody);
        value.valueId = PrintValueId.viName;
        value.caption = "Item";
        value.width = 50;
        assertTrue(value.save());
        form.getValues();
        File file = new File(FileUtils.getStorageDir(), "ready.pf");
        Single.create(new PrintFormFileWriter().writeToFile(form, Uri.fromFile(file))).blockingGet();
        File other = new File(FileUtils.getStorageDir(), "other.pf");
        form.setName("Price list");
        Single.create(new PrintFormFileWriter().writeToFile(form, Uri.fromFile(other))).blockingGet();
        File note = new File(FileUtils.getStorageDir(), "note.pf");
        form.setName("Delivery note");
        Single.create(new PrintFormFileWriter().writeToFile(form, Uri.fromFile(note))).blockingGet();
        form.delete();
        StorageReference root = FirebaseStorage.getInstance().getReference();
        put(root.child("print_forms/inner_forms/Waybill.pf"), file);
        File font = new File(FileUtils.getStorageDir(), "serif.ttf");
        Files.copy(current.getAssets().open("fonts/dejavu.ttf"), font.toPath());
        put(root.child("fonts/Serif.ttf"), font);

        Intent intent = new Intent(current, CloudPrintFormListActivity.class);
        intent.putExtra("USE_SELECT", true);
        intent.putExtra("document_type", 1);
        intent.putExtra("CURRENT_DOC_ID", document.docId);
        current = host.open(intent);
        // With no forms here yet the list shows the online ones: the ready form is downloaded and added.
        current = host.click(current, "Waybill.pf");
        current = host.click(current, "Downloaded");
        // The font is downloaded by its worker and becomes the print font.
        current = host.click(current, "Online fonts");
        current = host.click(current, "Serif.ttf");
        String fontPath = FileUtils.getFilesDirPath() + "/Serif.ttf";
        for (int i = 0; i < 100 && !fontPath.equals(StockApp.getPrefsManager().printFontSetting.getValue()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(fontPath, StockApp.getPrefsManager().printFontSetting.getValue());
        assertTrue(new File(fontPath).length() > 0);

        // A form file from elsewhere is imported and opens in the form editor.
        current = host.click(current, "Import a form file");
        current = host.answer(current, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));
        assertTrue(current instanceof CLoudPrintFormActivity);
        assertEquals("Price list", ((EditText) current.findViewById(R.id.nameEdit)).getText().toString());
        current = host.click(current, "Navigate up");

        host.click(current, "Waybill");
        String text = RequisitesTest.pdfText();
        assertTrue(text, text.contains("Item\n Apple juice"));

        // A form another install of the same user saved (its file in the user's own cloud folder, no row here) is
        // listed after Refresh forms, stays listed on the next one and its Edit opens it with its name and field.
        put(root.child("print_forms/private/" + ConnectionManager.getConnection().userId + "/inner_forms/Delivery note.pf"), note);
        current = host.click(current, "Refresh forms");
        assertNotNull(StartApp.find(StartApp.root(current), "Delivery note"));
        // The ready form downloaded from the Online page was kept in the user's cloud folder and stays listed too.
        assertNotNull(StartApp.find(StartApp.root(current), "Waybill"));
        current = host.click(current, "Refresh forms");
        View row = StartApp.find(StartApp.root(current), "Delivery note");
        // Its row's options: Edit.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        StartApp.find(row, "⋮").performClick();
        PopupMenu options = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(options).getOnMenuItemClickListener().onMenuItemClick(options.getMenu().findItem(R.id.pop_menu_edit));
        current = host.follow(current);
        assertTrue(current instanceof CLoudPrintFormActivity);
        assertEquals("Delivery note", ((EditText) current.findViewById(R.id.nameEdit)).getText().toString());
        assertNotNull(StartApp.find(StartApp.root(current), "Item"));
    }

    private static void put(StorageReference reference, File file) throws Exception {
        Task<?> task = reference.putFile(Uri.fromFile(file));
        while (!task.isComplete()) {
            Thread.sleep(10);
        }
    }
}
