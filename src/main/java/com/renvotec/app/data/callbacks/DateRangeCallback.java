/*
 * Callback that receives a chosen range as from and to Calendar values.
 */
package com.renvotec.app.data.callbacks;

import java.util.Calendar;

public interface DateRangeCallback {
    void onDateRangeSelected(Calendar from, Calendar to);
}
