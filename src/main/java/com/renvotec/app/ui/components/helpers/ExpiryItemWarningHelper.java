/*
 * Tints a view's background for custom-column values that hold dates. For each value it skips
 * columns that are not date type, lack DateJsonParams, or have showTime off, then passes the date
 * and dateOrder to ExpiryWarningHelper.isDateWithinDays.
 */
package com.renvotec.app.ui.components.helpers;

import android.graphics.Color;
import android.view.View;

import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.params.DateJsonParams;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.utils.helpers.ExpiryWarningHelper;

import org.joda.time.LocalDate;
import java.util.List;

public class ExpiryItemWarningHelper {

    /**
     * Each matching value sets the background again, so the last match in list order decides the
     * colour; with no match, or an empty list, the view is left as it was.
     */
    public static void highlightExpiringItems(View view, List<TovarCustomColumnValue> values) {
        for (TovarCustomColumnValue value : values) {
            TovarCustomColumn column = (TovarCustomColumn) value.column;
            if (!column.isDateType() || !(column.jsonParams instanceof DateJsonParams)) {
                continue;
            }

            DateJsonParams dateParams = (DateJsonParams) column.jsonParams;
            if (!dateParams.showTime) {
                continue;
            }

            LocalDate dateValue = value.getDateValue();
            if (ExpiryWarningHelper.isDateWithinDays(dateValue, dateParams.dateOrder)) {
                int backgroundColor = dateParams.firstDay;
                // A firstDay of -1 leaves the background untouched even when the date check
                // passes.
                if (backgroundColor != -1) {
                    // 20% opaque tint of the configured colour
                    view.setBackgroundColor(Color.argb(0x33, Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor)));
                }
            }
        }
    }
}
