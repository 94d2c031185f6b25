package com.renvotec.app.ui.activities.editors;

import static com.renvotec.app.ui.activities.editors.ReceiptTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;

import com.google.firebase.firestore.FirebaseFirestore;

import com.renvotec.app.R;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.firebase.UsersRepository;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;

import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A line added to a receipt shows its product's unit, and edited in the line editor keeps the new quantity, and stock follows;
 * a sale's discount changed later reprices its stored lines and leaves stock.
 */
@RunWith(RobolectricTestRunner.class)
public class DocLinesTest {

    @Test
    public void editedLineChangesStock() {
        StartApp host = new StartApp();
        Activity current = StartPathTest.toMainMenu(host);
        int tovarId = ReceiptTest.newProduct("Apple juice");
        // With units shown, the document's line shows its quantity in its product's unit.
        AppPrefs.getShowMeasureColumn().setValue(true);
        Activity goods = host.click(host.click(current, "Products"), "Apple juice");
        host.click(goods, "Unit=bottle");
        current = host.click(host.click(goods, "Navigate up"), "Home");
        current = host.click(current, "New Receipt");
        current = host.click(current, "Add line");
        current = host.click(current, "Apple juice");
        host.click(current, "Quantity=5");
        current = host.click(current, "OK");
        current = host.click(current, "Navigate up");
        // The header details are folded away to make room for the lines.
        host.click(current, "Edit details");
        assertNotNull(StartApp.find(StartApp.root(current), "5 bottle"));
        current = host.click(current, "Apple juice");
        assertTrue(current instanceof CloudDocLinesActivity);
        // Picking the product again in the line editor titles it with the product's name.
        current = host.click(host.click(current, "Photo"), "Apple juice");
        assertTrue(current instanceof CloudDocLinesActivity);
        assertEquals("Apple juice", current.getTitle().toString());
        host.click(current, "Quantity=8");
        current = host.click(current, "Navigate up");
        assertEquals("Quantity: 8 Sum: 0.00", ((CloudDocumentActivity) current).summaryView.getText().toString());
        assertEquals("8", value("select decimal_quantity from stock where store_id = -2 and tovar_id = " + tovarId));
        current = host.click(current, "Save");
        assertEquals("8.0", value("select group_concat(decimal_quantity) from doc_lines"));
        assertEquals("8", value("select decimal_quantity from tovars where _id = " + tovarId));

        // A quantity entered through the line editor's calculator (its button shows no text or description) keeps all its digits.
        current = host.click(host.click(host.click(current, "New Receipt"), "Add line"), "Apple juice");
        host.click(current, "Quantity=2");
        current = host.click(host.click(current, "OK"), "Navigate up");
        host.click(current, "Edit details");
        current = host.click(current, "Apple juice");
        current.findViewById(R.id.quantityEdit).findViewById(R.id.imageButtonOpenCalc).performClick();
        current = host.follow(current);
        for (String key : new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "OK"}) {
            current = host.click(current, key);
        }
        Activity menu = host.click(host.click(current, "Navigate up"), "Save");
        assertEquals("8.0,123456789.0", value("select group_concat(decimal_quantity) from doc_lines"));

        // Prices are a paid feature: the vendor marks the user a beta tester, which the app reads as it looks a user up.
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        firestore.batch().update(firestore.collection("users").document(CloudAuthManager.getUserId()), "betaUser", true).commit();
        new UsersRepository(firestore).hasAccess(CloudAuthManager.getUserEmail()).subscribeOn(Schedulers.io()).blockingGet();
        Activity prices = host.click(host.click(menu, "Settings"), "Prices");
        host.click(prices, "Use prices");
        // A sale's line at its goods' sale price of 100 takes the 10 % discount then typed (and confirmed with Done); stock stays.
        goods = host.click(host.click(host.click(prices, "Navigate up"), "Products"), "Apple juice");
        ((TovarActivity) goods).salePriceView.setText("100");
        current = host.click(host.click(goods, "Navigate up"), "Home");
        current = host.click(host.click(host.click(current, "New Shipment"), "Add line"), "Apple juice");
        host.click(current, "Quantity=2");
        current = host.click(host.click(current, "OK"), "Navigate up");
        host.click(current, "Discount, %=10");
        StartApp.field(StartApp.root(current), "Discount, %").onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.follow(current);
        assertEquals("90.0", value("select group_concat(price) from doc_lines where doc_id = 3"));
        assertEquals("123456795|123456795", value("select cast(s.decimal_quantity as int) || '|' || cast(t.decimal_quantity as int)"
                + " from stock s join tovars t on t._id = s.tovar_id where s.store_id = -2 and t._id = " + tovarId));
    }
}
