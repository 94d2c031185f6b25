/*
 * Schedules and runs minimum-quantity stock checks with WorkManager. Companion methods build
 * requests whose input data holds a TAG string and, for single-item or single-group checks, a
 * CHECK_ID; the same string is added as the work tag, so scheduling a kind of check first cancels
 * pending work of that kind. When WorkManager runs a request it constructs this worker, whose init
 * may cancel all checks once if a stored flag asks for it, and doWork then asks the matching
 * repository whether a minimum quantity is exceeded and shows a notification if so. The
 * checkMinQuantity setting gates all scheduling, and checkInterval, in hours, picks periodic over
 * one-time work.
 */
package com.renvotec.app.data.managers

import android.content.Context
import android.text.TextUtils
import android.util.Log

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.renvotec.app.StockApp
import com.renvotec.app.data.models.SettingProvider
import com.renvotec.app.utils.ConvertUtils
import com.valrarex.prefswrapper.typedprefs.BooleanPreference

import java.util.concurrent.TimeUnit

class StockControlManager(context: Context, parameters: WorkerParameters) : Worker(context, parameters)  {

    /**
     * Runs each time WorkManager constructs the worker, so the injection and the stored cancel
     * flag are handled before every doWork.
     */
    init {
        Log.d("check_min_quantity", "init stock control")

        // StockApp.instance is asserted non-null here, so constructing the worker before the
        // application instance is set throws.
        StockApp.instance!!.directoriesComponent.injectStockControlManager(this)

        // The flag defaults to false, so a worker built with no stored value cancels nothing; a
        // stored true cancels the periodic check and every one-time check.
        val preference = BooleanPreference.builder("preferences_cancel_all_worker_tasks")
        preference.setDefaultValue(false)

        // One-shot request to drop every scheduled check
        if (preference.build().getValue()) {
            Log.d(TAG, "stop all checks")
            WorkManager.getInstance(StockApp.instance!!).cancelAllWorkByTag(STOCK_CONTROL_TAG)
            cancelAllChecks()
        }

        // Writes false under the same key whatever was read, so a stored true causes the cancel in
        // only the first worker built after it was set.
        val preference1 = BooleanPreference.builder("preferences_cancel_all_worker_tasks")
        preference1.setDefaultValue(true)
        preference1.build().setValue(false)
    }

    /**
     * Returns success for every tag, including one that matches no branch and so does nothing; a
     * positive repository answer only adds a notification.
     */
    override fun doWork(): Result {
        val helper = StockControlHelper(inputData)
        val checkTag = helper.tag
        Log.d(TAG, "execute check - $checkTag")

        when (checkTag) {
            STOCK_CONTROL_GROUP_TAG -> {
                // For this tag CHECK_ID holds the group ID put by runOneTimeGroupCheck.
                val checkID = helper.checkId
                val hasGroupMinimalQuantityExcess = helper.tovarGroupRepository.hasGroupMinQuantity(checkID)
                Log.d(TAG, "check all stock items: hasGroupMinimalQuantityExcess $hasGroupMinimalQuantityExcess")

                if (hasGroupMinimalQuantityExcess) {
                    StockControlHelper.showMinQuantityNotification()
                }
            }

            STOCK_CONTROL_TOVAR_TAG -> {
                // Here CHECK_ID holds the item ID put by runOneTimeTovarCheck.
                val checkID = helper.checkId
                val hasTovarMinimalQuantityExcess = helper.tovarRepository.hasMinQuantity(checkID)
                Log.d(TAG, "check all stock items: hasTovarMinimalQuantityExcess $hasTovarMinimalQuantityExcess")

                if (hasTovarMinimalQuantityExcess) {
                    StockControlHelper.showMinQuantityNotification()
                }
            }

            STOCK_CONTROL_ONCE_TAG, STOCK_CONTROL_TAG -> {
                // The all-items tags pass a fixed ID of -1 to both repositories instead of reading
                // CHECK_ID, which their requests do not carry.
                val checkID = -1
                val hasTovarMinimalQuantityExcess = helper.tovarRepository.hasMinQuantity(checkID)
                val hasGroupMinimalQuantityExcess = helper.tovarGroupRepository.hasGroupMinQuantity(checkID)
                Log.d(
                    TAG, "check all stock items: " +
                            "hasTovarMinimalQuantityExcess $hasTovarMinimalQuantityExcess " +
                            "hasGroupMinimalQuantityExcess $hasGroupMinimalQuantityExcess"
                )

                // At most one notification per run, even when items and groups both exceed.
                if (hasTovarMinimalQuantityExcess || hasGroupMinimalQuantityExcess) {
                    StockControlHelper.showMinQuantityNotification()
                }
            }
        }

        return Result.success()
    }

    companion object{
        /**
         * Each of these four strings serves both as a WorkManager tag and as the value stored
         * under the TAG input key.
         */
        private const val STOCK_CONTROL_TAG = "STOCK_CONTROL_TAG"
        private const val STOCK_CONTROL_ONCE_TAG = "STOCK_CONTROL_ONCE_TAG"
        private const val STOCK_CONTROL_TOVAR_TAG = "STOCK_CONTROL_TOVAR_TAG"
        private const val STOCK_CONTROL_GROUP_TAG = "STOCK_CONTROL_GROUP_TAG"
        private const val TAG = "stock_control"

        /**
         * Counts as disabled when the minimum quantity check is off; the periodic tag
         * and all one-time tags are then cancelled and true is returned.
         */
        @JvmStatic
        fun stopIfDisabled(): Boolean {
            var isDisabled = false

            if (!SettingProvider.checkMinQuantity.bool) {
                isDisabled = true
            }

            if (isDisabled) {
                Log.d(TAG, "stop all checks")
                WorkManager.getInstance(StockApp.instance!!).cancelAllWorkByTag(STOCK_CONTROL_TAG)
                cancelAllChecks()

                Log.d(TAG, "stop check - disabled")
            }

            return isDisabled
        }

        /**
         * Puts no CHECK_ID, since doWork does not read one for this tag.
         */
        @JvmStatic
        fun runOneTimeCheckAll() {
            Log.d(TAG, "all tovars one time check")
            val data = Data.Builder().putString("TAG", STOCK_CONTROL_ONCE_TAG).build()

            // Routed through enqueueOneTimeCheck, so nothing runs while checks are disabled or
            // while a positive interval is set.
            StockControlManager.enqueueOneTimeCheck(data)
        }

        @JvmStatic
        fun runOneTimeGroupCheck(groupID: Int) {
            Log.d(TAG, "single group one time check")
            // doWork reads the kind back from TAG and the group from CHECK_ID, so these keys must
            // match the ones it reads.
            val data = Data.Builder()
                .putInt("CHECK_ID", groupID)
                .putString("TAG", STOCK_CONTROL_GROUP_TAG).build()

            StockControlManager.enqueueOneTimeCheck(data)
        }

        @JvmStatic
        fun runOneTimeTovarCheck(tovarID: Int) {
            Log.d(TAG, "single tovar one time check")
            // Same keys as the group check; only the TAG value differs, which sends doWork to the
            // item repository.
            val data = Data.Builder()
                .putInt("CHECK_ID", tovarID)
                .putString("TAG", STOCK_CONTROL_TOVAR_TAG).build()

            StockControlManager.enqueueOneTimeCheck(data)
        }

        /**
         * A positive check interval means a periodic check every that many hours; zero or
         * below cancels the periodic work and runs a single all-items check instead.
         */
        @JvmStatic
        fun schedulePeriodicCheck() {
            // Read as a string and parsed; the result is the interval in hours used below.
            val quantityDigits: Int = ConvertUtils.parseIntSafe(SettingProvider.checkInterval.str)

            // A disabled check wins over any interval: periodic and one-time work are all
            // cancelled and nothing new is scheduled.
            if (!SettingProvider.checkMinQuantity.bool) {
                Log.d(TAG, "stop all checks")
                WorkManager.getInstance(StockApp.instance!!).cancelAllWorkByTag(STOCK_CONTROL_TAG)
                cancelAllChecks()
            } else if (quantityDigits > 0) {
                // Pending one-time checks are dropped before the periodic request, which itself
                // checks all items, is set up.
                cancelAllChecks()
                Log.d(TAG, "all tovars periodic check")

                val data = Data.Builder().putString("TAG", STOCK_CONTROL_TAG).build()

                if (!stopIfDisabled()) {
                    Log.d(TAG, "start periodic stock control")

                    val checkTag = data.getString("TAG")
                    if (!TextUtils.isEmpty(checkTag)) {
                        // Cancelling by the tag before enqueueing means repeated calls leave one
                        // periodic request rather than adding another each time.
                        WorkManager.getInstance(StockApp.instance!!)
                            .cancelAllWorkByTag(java.lang.String.valueOf(checkTag))
                        val quantityDigits1: Int =
                            ConvertUtils.parseIntSafe(SettingProvider.checkInterval.str)
                        if (quantityDigits1 > 0) {
                            // Interval in hours, flex window five minutes shorter
                            val interval = quantityDigits1 * 60
                            val timeUnit = TimeUnit.MINUTES
                            // Worked example: a setting of 6 gives 360 minutes with a 355-minute
                            // flex window, so a run may fall anywhere in the last 355 minutes of
                            // each 360-minute period.
                            val build =
                                PeriodicWorkRequest.Builder(
                                    StockControlManager::class.java,
                                    interval.toLong(),
                                    timeUnit,
                                    (interval - 5).toLong(),
                                    timeUnit
                                ).addTag(java.lang.String.valueOf(checkTag))
                                    .setConstraints(
                                        Constraints.Builder().setRequiresCharging(false)
                                            .setRequiresBatteryNotLow(false).build()
                                    )
                                    .setInputData(data).build()
                            WorkManager.getInstance(StockApp.instance!!).enqueue(build)
                        }
                    } else {
                        WorkManager.getInstance(StockApp.instance!!).cancelAllWorkByTag(STOCK_CONTROL_TAG)
                        Log.d(TAG, "stop check periodic - empty tag")
                    }
                }
            } else {
                // The one-time check enqueued next gets through enqueueOneTimeCheck, since that
                // method enqueues only when the interval is zero or below.
                WorkManager.getInstance(StockApp.instance!!).cancelAllWorkByTag(STOCK_CONTROL_TAG)
                runOneTimeCheckAll()
            }
        }

        /**
         * Enqueues nothing while disabled, and also nothing while a positive interval is set, so
         * single item or group checks are skipped then and the periodic all-items check is left to
         * run.
         */
        @JvmStatic
        fun enqueueOneTimeCheck(data: Data) {
            if (!stopIfDisabled()) {
                Log.d(TAG, "start one time stock control")
                val CheckTag = data.getString("TAG")
                if (!TextUtils.isEmpty(CheckTag)) {
                    // Cancelling by the same tag keeps at most one pending request per kind; a new
                    // group check replaces an older one even when the group IDs differ.
                    WorkManager.getInstance(StockApp.instance!!)
                        .cancelAllWorkByTag(java.lang.String.valueOf(CheckTag))

                    val quantityDigits: Int = ConvertUtils.parseIntSafe(SettingProvider.checkInterval.str)
                    if (quantityDigits <= 0) {
                        val build =
                            OneTimeWorkRequest.Builder(StockControlManager::class.java)
                                .setInputData(data)
                                .setConstraints(
                                    Constraints.Builder().setRequiresCharging(false)
                                        .setRequiresBatteryNotLow(false).build()
                                )
                                .addTag(java.lang.String.valueOf(CheckTag))
                                .build()

                        WorkManager.getInstance(StockApp.instance!!).enqueue(build)
                    }
                } else {
                    // A missing or empty TAG cancels all one-time checks rather than enqueueing
                    // work that doWork would not route to any branch.
                    cancelAllChecks()
                    Log.d(TAG, "stop check one time - empty tag")
                }
            }
        }

        /**
         * Leaves the periodic STOCK_CONTROL_TAG work in place; callers that need it gone cancel
         * that tag themselves, as stopIfDisabled does.
         */
        @JvmStatic
        fun cancelAllChecks() {
            WorkManager.getInstance(StockApp.instance!!).cancelAllWorkByTag(STOCK_CONTROL_ONCE_TAG)
            WorkManager.getInstance(StockApp.instance!!).cancelAllWorkByTag(STOCK_CONTROL_TOVAR_TAG)
            WorkManager.getInstance(StockApp.instance!!).cancelAllWorkByTag(STOCK_CONTROL_GROUP_TAG)
        }
    }
}
