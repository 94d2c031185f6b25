/*
 * Serves as the Rx callback for a custom-column presenter, and the constructor's mode picks what
 * accept and apply do on the same object. subscribe prepares the presenter's column and view title
 * before the screen shows. apply turns a confirmation flag into the next Single: in mode 4 it
 * starts the column save, and otherwise it reschedules the expiry work for date columns. accept
 * then takes a save result (mode 1), a failure (mode 2) or a close decision (any other mode).
 * Every branch reads or writes the presenter's shared column, loading, viewTitle and viewState, so
 * the presenter's column must be set before any of them runs.
 */
package com.renvotec.app.mvp.presenters

import android.util.Log

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.renvotec.app.R
import com.renvotec.app.StockApp
import com.renvotec.app.data.managers.expiry.DateJsonParamsSaveHandler
import com.renvotec.app.data.managers.expiry.ExpiryManager
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn
import com.renvotec.app.data.models.customcolumns.params.DateJsonParams
import com.renvotec.app.mvp.views.CustomColumnBaseView
import com.renvotec.app.utils.GuiUtils
import com.renvotec.app.utils.ResUtils

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.joda.time.Minutes

/**
 * Callback of [CustomColumnBasePresenter]; [mode] selects what accept and apply do.
 */
class CustomColumnBaseCallback(val presenter: CustomColumnBasePresenter<*, *, *>, val mode: Int)
    : CompletableOnSubscribe, Consumer<Any>, Function<Any, Any> {

    override fun subscribe(e: CompletableEmitter) {
        presenter.run {
            column.run {
                // A columnId of -2 marks a column that does not exist yet, so it gets default
                // values and the add title; any other id goes through loadForEdit under the edit
                // title.
                if (columnId == -2) {
                    setDefaults()
                    viewTitle = ResUtils.getString(R.string.dict_add_custom_column)
                } else {
                    viewTitle = ResUtils.getString(R.string.dict_edit_column_properties_s)
                    loadForEdit(columnId)
                }
            }
            // Completion is signalled only while the subscription is still live, so a disposed
            // subscriber gets no callback.
            if (!e.isDisposed) {
                e.onComplete()
            }
        }
    }

    override fun accept(booleanValue: Any?) {
        when(mode) {
            // Mode 1 receives the Boolean outcome of a save, and any value that is not a Boolean
            // throws ClassCastException here.
            1 -> {
                val flag = booleanValue as Boolean
                presenter.run {
                    // loading is cleared whatever the save result; the view only closes when the
                    // save reported true.
                    loading = false
                    if (flag) {
                        (viewState as CustomColumnBaseView).saveClose(column.columnId)
                    }
                }
            }

            // Mode 2 is the error consumer: it passes the throwable's localized message to
            // GuiUtils.showToastOrDefault and leaves the view open.
            2 -> {
                val th = booleanValue as Throwable
                presenter.run {
                    // The error path also clears loading, so a failed save does not leave the
                    // screen loading.
                    loading = false
                    GuiUtils.showToastOrDefault(th.localizedMessage)
                }
            }

            else -> {
                val flag = booleanValue as Boolean
                presenter.run {
                    // In the remaining modes, true asks the view to close for this column and
                    // false cancels the close, passing false as the second argument.
                    if (flag) {
                        (viewState as CustomColumnBaseView).requestClose(column.columnId)
                    } else {
                        (viewState as CustomColumnBaseView).cancelClose(column.columnId, false)
                    }
                }
            }
        }

    }

    override fun apply(booleanValue: Any): Any {
        val flag = booleanValue as Boolean
        presenter.run {
            when(mode) {
                // Mode 4 starts the column's own save only when the flag is true; a false flag
                // returns Single.just(true), so downstream sees success and no save runs.
                4 -> {
                    return if (flag) {
                        column.saveAsync()
                    } else {
                        Single.just(true)
                    }
                }
                else -> {
                    if (flag) {
                        // Only a TovarCustomColumn whose isDateType is true gets a handler; for
                        // any other column the null handler skips every WorkManager call below.
                        val dateJsonParamsSaveHandler = if (column is TovarCustomColumn) {
                            (column as TovarCustomColumn).run {
                                if (isDateType) DateJsonParamsSaveHandler(this) else null
                            }
                        } else {
                            null
                        }
                        dateJsonParamsSaveHandler?.run {
                            if (tovarCustomColumn.jsonParams is DateJsonParams) {
                                val jsonParams = tovarCustomColumn.jsonParams as DateJsonParams
                                // Expiry checks are scheduled only when both showTime and
                                // useSeparator are on; otherwise the else branch cancels any work
                                // left under this column's tag.
                                if (jsonParams.showTime && jsonParams.useSeparator) {
                                    val workManager = WorkManager.getInstance(StockApp.instance!!)
                                    val workName = "EXPIRY_MANAGER_" + tovarCustomColumn.columnId.toString()
                                    // Work under this column's tag is cancelled first, so a
                                    // repeated save replaces the schedule rather than adding a
                                    // second one.
                                    workManager.cancelAllWorkByTag(workName)

                                    val columnId = tovarCustomColumn.columnId
                                    val delayTime = tovarCustomColumn.jsonParams as DateJsonParams
                                    val now = DateTime()
                                    val year = now.year
                                    val monthOfYear = now.monthOfYear
                                    val dayOfMonth = now.dayOfMonth
                                    // maxLength serves as the hour of day for the daily run, and a
                                    // value outside 0–23 makes the Joda DateTime constructor
                                    // throw.
                                    val maxHour = delayTime.maxLength
                                    var timeOfToday = DateTime(year, monthOfYear, dayOfMonth, maxHour, 0)

                                    // the time of day has already passed, so start on the next day
                                    if (now.millis > timeOfToday.millis) {
                                        timeOfToday = timeOfToday.plusDays(1)
                                    }
                                    // Worked example: at 14:30 with maxLength 9, today's 09:00 has
                                    // passed, so the target is tomorrow 09:00 and minutes is 1110;
                                    // at 07:15 the same setting gives 105.
                                    val minutes = Minutes.minutesBetween(now, timeOfToday).minutes
                                    Log.d("test", "startPeriodicRequest: $minutes")
                                    // The work repeats every 24 hours after the initial delay, so
                                    // later runs follow the first one daily; the column id is
                                    // passed as EXTRA_COLUMN_ID for ExpiryManager.
                                    val builder = PeriodicWorkRequest.Builder(
                                        ExpiryManager::class.java,
                                        24,
                                        TimeUnit.HOURS
                                    )
                                        .addTag(workName)
                                        .setConstraints(
                                            Constraints.Builder()
                                                .apply {
                                                    setRequiresCharging(false)
                                                    setRequiresStorageNotLow(false)
                                                }
                                                .build()
                                        )
                                        .setInitialDelay(
                                            minutes.toLong(),
                                            TimeUnit.MINUTES
                                        )
                                        .setInputData(
                                            Data.Builder()
                                                .putInt("EXTRA_COLUMN_ID", columnId)
                                                .build()
                                        )

                                    workManager.enqueue(
                                        builder
                                            .build()
                                    )
                                } else {
                                    WorkManager.getInstance(StockApp.instance!!).cancelAllWorkByTag(
                                        "EXPIRY_MANAGER_" + tovarCustomColumn.columnId.toString()
                                    )
                                }
                            }
                        }
                    }
                    // Outside mode 4 the flag is passed on unchanged, whatever scheduling happened
                    // above.
                    return Single.just(flag)
                }
            }
        }
    }
}
