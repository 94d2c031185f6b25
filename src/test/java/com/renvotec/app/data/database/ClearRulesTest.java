/*
 * Checks two database-clearing rules and one recovery rule against the app's own database helper
 * under Robolectric. The first test seeds a goods item, a document and a print form, then clears
 * documents and after that everything, reading counts back as text rows. The second writes a file
 * that is not a database and checks that it is reported corrupt yet left byte for byte intact
 * after recovery.
 */
package com.renvotec.app.data.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.renvotec.app.StockApp;
import com.renvotec.app.ui.activities.CloudBackupTest;
import com.renvotec.app.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Rules: each clear removes what its code names and keeps the rest; a corrupted file is kept, not deleted. */
@RunWith(RobolectricTestRunner.class)
public class ClearRulesTest {

    /**
     * Seeds one row in each of three tables, so each clear has something to remove or keep; the
     * item starts at quantity 5, so the document clear can be seen to zero it.
     */
    private static StockDbHelper withData() {
        StockDbHelper db = StockApp.getInstance().getAppComponent().getStockDbHelper();
        db.execQuery("insert into tovars (name, decimal_quantity) values ('Apple juice', 5)");
        db.execQuery("insert into documents default values");
        db.execQuery("insert into print_form default values");
        return db;
    }

    /**
     * Returns the count as the row text the shared helper builds, trimmed, so a count of 0 reads
     * "0|".
     */
    private static String count(String table) {
        return CloudBackupTest.rows("select count(*) from " + table).trim();
    }

    @Test
    public void clearingDocumentsKeepsTheGoodsWithoutStockAndClearingAllKeepsThePrintForms() {
        StockDbHelper db = withData();
        assertTrue(db.clearDocumentsData().blockingGet());
        assertEquals("0|", count("documents"));
        // The item row survives the document clear, but its quantity of 5 is now 0.
        assertEquals("Apple juice|0|", CloudBackupTest.rows("select name, decimal_quantity from tovars").trim());
        assertEquals("1|", count("print_form"));

        assertTrue(db.clearAllData().blockingGet());
        assertEquals("0|", count("tovars"));
        // After clearing everything, one store row is still expected.
        assertEquals("1|", count("stores"));
        assertEquals("1|", count("print_form"));
    }

    @Test
    public void aCorruptedFileIsFoundCorruptAndKeptOnDisk() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "broken.db");
        // 8192 bytes all set to 7 give a file with no valid database header.
        byte[] garbage = new byte[8192];
        java.util.Arrays.fill(garbage, (byte) 7);
        Files.write(file.toPath(), garbage);
        // The platform's default handler would delete the file; CorruptionHandler only closes it.
        assertTrue(FileUtils.isDatabaseCorrupted(file.getPath()));
        assertTrue(DbRecoverHelper.recoverDbIfNeeded(file.getPath()));
        // The bytes must match exactly, which shows that recovery neither deleted nor rewrote the
        // file.
        assertArrayEquals(garbage, Files.readAllBytes(file.toPath()));
    }
}
