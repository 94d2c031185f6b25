@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compat.platform

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.room.QueryInterceptorDatabase
import androidx.work.Logger
import androidx.work.WorkerParameters
import androidx.work.impl.ExecutionListener
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.generationalId
import com.android.billingclient.api.BillingClient
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.LoadBundleTask
import com.google.firebase.firestore.bundle.BundleReader
import com.google.firebase.firestore.core.AsyncEventListener
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.util.AsyncQueue
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.revenuecat.purchases.`PurchasesOrchestrator$Companion$canMakePayments$2$1`
import com.revenuecat.purchases.google.attribution.GoogleDeviceIdentifiersFetcher
import com.revenuecat.purchases.interfaces.Callback
import com.renvotec.app.StockApp
import com.renvotec.app.data.beans.BackupParams
import com.renvotec.app.data.managers.LogManager
import com.renvotec.app.data.managers.backup.BackupManager
import com.renvotec.app.data.models.backup.BackupOperation
import com.renvotec.app.data.models.backup.DownloadOperation
import com.renvotec.app.data.models.backup.RestoreOperation
import com.renvotec.app.events.BackupCompleteEvent
import kotlin.collections.builders.ListBuilder
import kotlin.jvm.functions.Function1
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ExecutionException
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runnable that carries a receiver, two arguments and an opcode; run() casts them to the types the
 * chosen branch expects, so a mismatched combination throws ClassCastException on the thread that
 * runs it.
 */
class TaskDispatcher(
    @JvmField val receiver: Any?,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val opcode: Int
) : Runnable {

    /**
     * Builds an opcode-1 instance with a fixed preference upsert statement as arg1, the database
     * as receiver and the list as arg2.
     */
    constructor(obj: QueryInterceptorDatabase, obj2: ListBuilder<*>) : this(
        obj,
        "INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (@key, @long_value)",
        obj2,
        1
    )

    override fun run() {
        when (opcode) {
            0 -> {
                val backupManager = receiver as BackupManager
                val backupParams = arg1 as BackupParams
                @Suppress("UNCHECKED_CAST")
                val strArr = arg2 as Array<String?>

                LogManager.saveLog("[do work] start backup thread")

                try {
                    val type = backupParams.type
                    // Type 1 returns early, but the finally block below still runs, so
                    // backupInProgress is cleared on this path too.
                    if (type == 1) {
                        BackupOperation.scheduleBackup(backupParams.includeImages)
                        if (backupParams.includeSettings) {
                            backupManager.scheduleBackup(false)
                        }
                        // No completion event is posted for this type
                        return
                    } else if (type == 2) {
                        val folderName = backupParams.folderName
                        val backupName = backupParams.backupName
                        val restoreOperation = RestoreOperation()
                        StockApp.getInstance().getAppComponent().injectRestoreOperation(restoreOperation)
                        // Stored in slot 0 so the value survives past the try block and reaches
                        // the event.
                        strArr[0] = restoreOperation.execute(folderName, backupName)
                    } else if (type == 3) {
                        val uri: Uri? = backupParams.fileUri
                        val fileName = backupParams.fileName
                        val password = backupParams.password

                        val downloadOperation = DownloadOperation()
                        StockApp.getInstance().getAppComponent().injectDownloadOperation(downloadOperation)
                        strArr[0] = downloadOperation.execute(uri, fileName, password)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogManager.saveLog("[do work] failed: " + e.localizedMessage)
                    // A failed type 1 run still schedules the settings backup, matching the
                    // success path.
                    if (backupParams.type == 1 && backupParams.includeSettings) {
                        backupManager.scheduleBackup(false)
                    }
                } finally {
                    // Runs on success, on the early return and after a caught exception, so the
                    // flag never stays set after this branch ends.
                    BackupManager.backupInProgress = false
                }

                // Posted after type 2, type 3, any unmatched type and any caught exception; slot 0
                // then holds whatever the caller placed there if nothing was assigned.
                EventBus.getDefault().i(BackupCompleteEvent(strArr[0], backupParams.type))
            }
            1 -> {
                // This path always fails with a NullPointerException
                throw NullPointerException()
            }
            2 -> {
                val processor = receiver as Processor
                val listenableFuture = arg1 as ListenableFuture<*>
                val workerWrapper = arg2 as WorkerWrapper
                val tag = Processor.l
                // Defaults to true, so an unavailable result is treated as a request to
                // reschedule.
                var reschedule = true
                try {
                    // Blocks the running thread until the future completes.
                    reschedule = listenableFuture.get() as Boolean
                } catch (unused: InterruptedException) {
                    // reschedule stays true when the result is unavailable
                } catch (unused: ExecutionException) {
                    // reschedule stays true when the result is unavailable
                }
                // The lookup, the conditional call and the listener loop all run under one lock on
                // processor.k.
                synchronized(processor.k) {
                    val id: WorkGenerationalId = workerWrapper.a.generationalId()
                    val workSpecId = id.a
                    // Identity comparison, not equals: the call below runs only when the entry for
                    // this id is this same wrapper object.
                    if (processor.e(workSpecId) === workerWrapper) {
                        processor.c(workSpecId)
                    }
                    Logger.e().a(tag, processor.javaClass.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule)
                    // Every listener receives the same id and reschedule flag, including when the
                    // result was unavailable.
                    for (listener in processor.j) {
                        (listener as ExecutionListener).d(id, reschedule)
                    }
                }
            }
            // Opcodes 3 to 13 only unpack and forward; their casts are nullable, so null fields
            // reach the static call unchanged.
            3 -> {
                val workLauncherImpl = receiver as WorkLauncherImpl
                val startStopToken = arg1 as StartStopToken?
                val runtimeExtras = arg2 as WorkerParameters.RuntimeExtras?
                workLauncherImpl.a.i(startStopToken, runtimeExtras)
            }
            4 -> {
                val asyncEventListener = receiver as AsyncEventListener<*>?
                val value = arg1
                val firebaseFirestoreException = arg2 as FirebaseFirestoreException?
                AsyncEventListener.a(asyncEventListener, value, firebaseFirestoreException)
            }
            5 -> {
                val firestoreClient = receiver as FirestoreClient?
                val bundleReader = arg1 as BundleReader?
                val loadBundleTask = arg2 as LoadBundleTask?
                FirestoreClient.c(firestoreClient, bundleReader, loadBundleTask)
            }
            6 -> {
                val firestoreClient2 = receiver as FirestoreClient?
                val list = arg1 as List<*>?
                val taskCompletionSource = arg2 as TaskCompletionSource<*>?
                FirestoreClient.e(firestoreClient2, list, taskCompletionSource)
            }
            7 -> {
                val firestoreClient3 = receiver as FirestoreClient?
                val name = arg1 as String?
                val taskCompletionSource2 = arg2 as TaskCompletionSource<*>?
                FirestoreClient.i(firestoreClient3, name, taskCompletionSource2)
            }
            8 -> {
                val runnable = receiver as Runnable?
                val thArr = arg1 as Array<Throwable?>?
                val semaphore = arg2 as Semaphore?
                AsyncQueue.b(runnable, thArr, semaphore)
            }
            9 -> {
                val sessionManager = receiver as SessionManager?
                val context = arg1 as Context?
                val perfSession = arg2 as PerfSession?
                SessionManager.a(sessionManager, context, perfSession)
            }
            10 -> {
                val transportManager = receiver as TransportManager?
                val gaugeMetric = arg1 as GaugeMetric?
                val applicationProcessState = arg2 as ApplicationProcessState?
                TransportManager.f(transportManager, gaugeMetric, applicationProcessState)
            }
            11 -> {
                val transportManager2 = receiver as TransportManager?
                val traceMetric = arg1 as TraceMetric?
                val applicationProcessState2 = arg2 as ApplicationProcessState?
                TransportManager.c(transportManager2, traceMetric, applicationProcessState2)
            }
            12 -> {
                val transportManager3 = receiver as TransportManager?
                val networkRequestMetric = arg1 as NetworkRequestMetric?
                val applicationProcessState3 = arg2 as ApplicationProcessState?
                TransportManager.d(transportManager3, networkRequestMetric, applicationProcessState3)
            }
            13 -> {
                val biConsumer = receiver as BiConsumer<*, *>?
                val key = arg1 as String?
                val configContainer = arg2 as ConfigContainer?
                ConfigGetParameterHandler.a(biConsumer, key, configContainer)
            }
            14 -> {
                // Opcode 14 and the fallback use non-null casts, so a null field fails at the cast
                // instead of being forwarded.
                val billingClient = receiver as BillingClient
                val atomicBoolean = arg1 as AtomicBoolean
                val callback = arg2 as Callback<*>
                `PurchasesOrchestrator$Companion$canMakePayments$2$1`.b(billingClient, atomicBoolean, callback)
            }
            else -> {
                // Reached by every opcode outside 0 to 14, including negative values.
                val googleDeviceIdentifiersFetcher = receiver as GoogleDeviceIdentifiersFetcher
                val application = arg1 as Application
                val function1 = arg2 as Function1<*, *>
                GoogleDeviceIdentifiersFetcher.a(googleDeviceIdentifiersFetcher, application, function1)
            }
        }
    }
}
