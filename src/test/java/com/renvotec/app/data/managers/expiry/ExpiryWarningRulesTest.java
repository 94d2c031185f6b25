package com.renvotec.app.data.managers.expiry;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvotec.app.utils.helpers.ExpiryWarningHelper;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rule: a date warns when it is at most the warning days ahead, including one already past. */
@RunWith(RobolectricTestRunner.class)
public class ExpiryWarningRulesTest {

    @Test
    public void theWarningPeriodCountsWholeDaysFromToday() {
        LocalDate today = new LocalDate();
        assertTrue(ExpiryWarningHelper.isDateWithinDays(today.plusDays(3), 3));
        assertFalse(ExpiryWarningHelper.isDateWithinDays(today.plusDays(4), 3));
        assertTrue(ExpiryWarningHelper.isDateWithinDays(today.minusDays(1), 3));
        assertFalse(ExpiryWarningHelper.isDateWithinDays(null, 3));
    }
}
