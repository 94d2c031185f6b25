/*
 * Holds three independent checks. The first resolves weight barcodes by running the goods search
 * task synchronously. The second covers the settings changed by choosing a barcode algorithm, and
 * the third the code-type set the scanner builds from the default shared preferences.
 */
package com.renvotec.app.ui.activities.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.zxing.BarcodeFormat;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.BarcodeAlgorithm;
import com.renvotec.app.data.beans.Optional;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarBarcodeSearchTask;
import com.valrarex.scanbarcode.zxing.DecodeFormatManager;

import app.capture.BarcodeAlgorithmCallback;

import io.reactivex.Single;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Set;

/** Rules of scanning: weight barcodes, the barcode algorithm choice, the code types of the scanner settings. */
@RunWith(RobolectricTestRunner.class)
public class ScanRulesTest {

    /**
     * Wraps the search task in a Single and blocks for it; the Optional's value is null when no
     * item matches.
     */
    private static Optional<Tovar> weightScan(String barcode) {
        return (Optional<Tovar>) Single.create(new TovarBarcodeSearchTask(new CloudTovar(), barcode, new ArrayList<>(), 1)).blockingGet();
    }

    @Test
    public void weightBarcodeGivesItsItemWithTheWeightInKilograms() {
        // The two codes differ only by a last digit, so which item comes back shows how many code
        // digits the barcode length selects.
        StockApp.getInstance().getAppComponent().getStockDbHelper().execQuery(
                "insert into tovars (name, barcode) values ('Cheese', '2123456'), ('Ham', '212345')");
        // 13 digits: 7 of code, 5 of weight in grams, a check digit.
        assertEquals(1.25, weightScan("2123456012507").value.quantity, 1e-9);
        // 2123456012507 splits into code 2123456 (Cheese), weight 01250 g, that is 1.25 kg, and
        // check digit 7.
        assertEquals("Cheese", weightScan("2123456012507").value.name);
        // 12 digits: 6 of code.
        assertEquals(0.75, weightScan("212345007502").value.quantity, 1e-9);
        // 212345007502 splits into code 212345 (Ham), weight 00750 g, that is 0.75 kg, and check
        // digit 2.
        assertEquals("Ham", weightScan("212345007502").value.name);
        // Another length, or an unknown code, is no weight barcode.
        assertNull(weightScan("21234560125").value);
        // Here the length fits, but code 2999999 matches no inserted item.
        assertNull(weightScan("2999999012507").value);
    }

    @Test
    public void sixteenSymbolBarcodesAllowTextInBarcodes() {
        // Starting from false means the later true can come only from choosing SYMBOLS_16;
        // choosing DIGITS_12 leaves it false.
        SettingProvider.textInBarcode.setValue(Boolean.FALSE);
        new BarcodeAlgorithmCallback(null).onSelected(BarcodeAlgorithm.DIGITS_12);
        assertEquals("DIGITS_12", SettingProvider.barcodeAlgorithm.getStr());
        assertFalse(SettingProvider.textInBarcode.getBool());
        new BarcodeAlgorithmCallback(null).onSelected(BarcodeAlgorithm.SYMBOLS_16);
        assertEquals("SYMBOLS_16", SettingProvider.barcodeAlgorithm.getStr());
        assertTrue(SettingProvider.textInBarcode.getBool());
    }

    @Test
    public void scannerReadsTheCodeTypesChosenInSettings() {
        // The first read comes before any edit, so that set shows the defaults.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        Set<BarcodeFormat> defaults = DecodeFormatManager.fromPreferences(prefs);
        assertTrue(defaults.contains(BarcodeFormat.EAN_13) && defaults.contains(BarcodeFormat.QR_CODE));
        assertFalse(defaults.contains(BarcodeFormat.AZTEC) || defaults.contains(BarcodeFormat.PDF_417));

        // commit() writes synchronously, so the next read sees both changes: with product 1D codes
        // off, EAN and UPC drop out while CODE_128 stays, and PDF417 is added.
        prefs.edit().putBoolean("preferences_decode_1D_product", false).putBoolean("preferences_decode_PDF417", true).commit();
        Set<BarcodeFormat> chosen = DecodeFormatManager.fromPreferences(prefs);
        assertFalse(chosen.contains(BarcodeFormat.EAN_13) || chosen.contains(BarcodeFormat.UPC_A));
        assertTrue(chosen.contains(BarcodeFormat.CODE_128) && chosen.contains(BarcodeFormat.PDF_417));
    }
}
