/*
 * Callback for reporting a selected date, where the date may be null.
 */
package com.renvotec.app.data.callbacks

import java.util.Date

interface DateSelectCallback {
    fun onDateSelected(date: Date?)
}
