package app.attachments.tasks

import android.content.Context
import android.database.Cursor
import android.util.Log
import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.listeners2.ErrorForwardListener
import app.listeners2.ResultSuccessListener
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.common.base.Function
import com.google.common.graph.EndpointPair
import com.google.common.graph.Network
import com.google.common.graph.ValueGraph
import com.google.firebase.appcheck.AppCheckToken
import com.google.firebase.appcheck.debug.internal.DebugAppCheckProvider
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider
import com.google.firebase.firestore.core.Transaction
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener
import com.renvotec.app.StockApp
import com.renvotec.app.data.database.DbObject
import com.renvotec.app.data.database.orm.tables.SettingsTable
import com.renvotec.app.data.database.orm.tables.TovarCustomListValueTable
import com.renvotec.app.data.models.DocumentAttachment
import com.renvotec.app.data.models.customcolumns.BaseCustomColumn
import com.renvotec.app.data.models.imports.ImportDataLoader
import com.renvotec.app.data.models.reports.execution.Report
import com.renvotec.app.data.models.settings.IntegerSetting
import com.renvotec.app.data.repos.CloudDocumentRepository
import com.renvotec.app.data.repos.DocumentLinesRepository
import com.renvotec.app.data.repos.TovarCustomListColumnRepository
import com.renvotec.app.data.repos.TovarRepository
import com.renvotec.app.mvp.presenters.helpers.CaptureTovarHelper
import com.renvotec.app.system.SendLogHelper
import com.renvotec.app.system.UpdateManager
import com.renvotec.app.ui.adapters.CustomColumnAdapter
import com.renvotec.app.ui.fragments.settings.customcolumns.CustomColumnBaseSettingsFragment
import com.renvotec.app.utils.DbUtils
import com.renvotec.app.utils.EventsUtils
import com.renvotec.app.utils.FileUtils
import com.renvotec.app.utils.GuiUtils
import com.renvotec.app.utils.reportNonFatal
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import java.util.Arrays
import java.util.Objects
import java.util.concurrent.CountDownLatch

// Single carrier for many callbacks: kind selects the branch, id is the captured target.
class Dispatcher(@JvmField val id: Any, @JvmField val kind: Int) :
    CompletableOnSubscribe, SingleOnSubscribe<Any>, Consumer<Any>,
    RecyclerTouchListener.OnSwipeOptionsClickListener, SupportSQLiteOpenHelper.Factory,
    SynchronizationGuard.CriticalSection<Any?>, AccessibilityViewCommand, Function<Any?, Any?>,
    SuccessContinuation<Any, Any>, Deferred.DeferredHandler<Any>, Continuation<Any, Any?> {

    /**
     * Only the name and callback are taken from the incoming configuration. The database is always
     * placed in the no-backup directory and may drop data when it recovers from corruption; id
     * must be a Context.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val context = id as Context
        return FrameworkSQLiteOpenHelperFactory()
            .create(SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(configuration.callback).noBackupDirectory(true).allowDataLossOnRecovery(true).build())
    }

    /**
     * Only Throwables are expected. Kind 7 reports to a CaptureTovarHelper, and every other kind
     * reports to a SendLogHelper. The message is shown before the failure callback runs.
     */
    override fun accept(value: Any) {
        val throwable = value as Throwable
        when (kind) {
            7 -> {
                val helper = id as CaptureTovarHelper
                GuiUtils.showMessage(throwable.localizedMessage)
                helper.callback.onCaptureFailed()
            }
            else -> {
                val helper = id as SendLogHelper
                GuiUtils.showMessage(throwable.localizedMessage)
                helper.callback.onSendFailed()
            }
        }
    }

    /**
     * Kind 17 asks the Network for the input node. Any other kind looks up the value stored on the
     * edge between the pair's two endpoints.
     */
    override fun apply(input: Any?): Any? = when (kind) {
        17 -> (id as Network<Any?, Any?>).j(input)
        else -> {
            val pair = input as EndpointPair<Any?>
            val nodeU = pair.a
            val nodeV = pair.b
            val value = (id as ValueGraph<Any?, Any?>).i(nodeU, nodeV)
            // An edge with no value fails here with a NullPointerException instead of returning
            // null.
            Objects.requireNonNull(value)
            value
        }
    }

    // Moves the bottom sheet to its next state when the drag handle is activated.
    override fun c(view: View): Boolean {
        // While handleView.f is false, nothing moves and false is returned, so the action is
        // reported as not handled.
        val handleView = id as BottomSheetDragHandleView
        val handled: Boolean
        if (!handleView.f) {
            handled = false
        } else {
            val behavior: BottomSheetBehavior<*> = handleView.d
            val halfExpandAllowed = !behavior.b
            val state = behavior.a0
            // From state 4 or 3 the sheet goes to 6 by default, but goes straight to the other of
            // 3 and 4 when behavior.b is set. From any other state, handleView.i alone chooses
            // between 3 and 4.
            var nextState = 6
            if (state == 4) {
                if (!halfExpandAllowed) {
                    nextState = 3
                }
            } else if (state == 3) {
                if (!halfExpandAllowed) {
                    nextState = 4
                }
            } else {
                nextState = if (!handleView.i) 4 else 3
            }
            behavior.e(nextState)
            handled = true
        }
        return handled
    }

    /**
     * Kinds 13 and 14 pass through the store's result, while kind 12 and the default branch return
     * null.
     */
    override fun execute(): Any? = when (kind) {
        12 -> {
            (id as Uploader).i.a()
            null
        }
        13 -> (id as ClientHealthMetricsStore).c()
        14 -> (id as EventStore).l()
        else -> {
            val initializer = id as WorkInitializer
            // Every context returned by b.I0() is passed to c.b with 1, one call per context.
            for (context in initializer.b.I0() as Iterable<TransportContext>) {
                initializer.c.b(context, 1)
            }
            null
        }
    }

    override fun subscribe(emitter: CompletableEmitter) {
        // The file is deleted even if the subscriber has already disposed. Only the completion
        // signal is skipped.
        FileUtils.deleteFile((id as DocumentAttachment).filePath)
        if (!emitter.isDisposed) {
            emitter.onComplete()
        }
    }

    override fun subscribe(emitter: SingleEmitter<Any>) {
        when (kind) {
            1 -> {
                // The importing flag is raised before the load, and the items and errors from any
                // earlier run are cleared so results do not pile up.
                val loader = id as ImportDataLoader
                loader.importing = true
                EventsUtils.trackEvent("excel_import", "Import from excel", "excel_actions")
                loader.items.clear()
                loader.errors.clear()
                val list: ArrayList<*>
                try {
                    // The emitter is handed to loadData, so the loader can see it during the load.
                    list = loader.loadData(emitter)
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (!emitter.isDisposed) {
                        emitter.onError(e)
                    }
                    loader.importing = false
                    return
                }
                if (!emitter.isDisposed) {
                    loader.importing = false
                    emitter.onSuccess(list)
                }
            }
            2 -> {
                val report = id as Report
                val result: Boolean
                try {
                    // Any exception from the executor is also recorded as a non-fatal before it is
                    // emitted.
                    report.executor.execute(report)
                    result = true
                } catch (e: Exception) {
                    e.printStackTrace()
                    reportNonFatal(e)
                    emitter.onError(e)
                    return
                }
                if (!emitter.isDisposed) {
                    emitter.onSuccess(result)
                }
            }
            3 -> {
                val repository = id as CloudDocumentRepository
                // Types are read in the order 1, 2, 0, 3, and each one's stored number is copied
                // into its matching IntegerSetting.
                val types = Arrays.asList(1, 2, 0, 3)
                var cursor: Cursor? = null
                try {
                    val iterator = types.iterator()
                    while (iterator.hasNext()) {
                        val type = iterator.next()
                        // Only one cursor is open at a time: the previous one is closed before the
                        // next query runs, and the last one is closed in the finally block.
                        if (cursor != null) {
                            DbUtils.closeCursor(cursor)
                        }
                        cursor = repository.dbHelper.execQuery(SettingsTable.getDocumentNumberSql(type), null)
                        // An empty result leaves that type's setting unchanged. Only the first row
                        // is read.
                        if (cursor.moveToFirst()) {
                            val number = DbUtils.getInt(cursor, SettingsTable.getNumberColumnName(type))
                            Log.d("reset_doc_numbers", "save document numbers: docType = $type docNumber = $number")
                            val setting: IntegerSetting = when (type) {
                                0 -> StockApp.get().documentNumberType0
                                1 -> StockApp.get().documentNumberType1
                                2 -> StockApp.get().documentNumberType2
                                3 -> StockApp.get().documentNumberType3
                                else -> continue
                            }
                            setting.setValue(number)
                        }
                    }
                } finally {
                    if (cursor != null) {
                        DbUtils.closeCursor(cursor)
                    }
                }
                if (!emitter.isDisposed) {
                    emitter.onSuccess(true)
                }
            }
            4 -> {
                val repository = id as DocumentLinesRepository
                if (!emitter.isDisposed) {
                    emitter.onSuccess(repository.documentLines.getItemCount())
                }
            }
            5 -> {
                val repository = id as TovarCustomListColumnRepository
                val list: ArrayList<*>
                try {
                    val dbObject: DbObject = repository.dbObject
                    val allFields = TovarCustomListValueTable.getAllFields()
                    // The cursor over all fields is passed straight to readValues.
                    list = repository.readValues(dbObject.dbHelper.execQuery(allFields, null))
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (!emitter.isDisposed) {
                        emitter.onError(e)
                    }
                    return
                }
                if (!emitter.isDisposed) {
                    emitter.onSuccess(list)
                }
            }
            6 -> {
                val repository = id as TovarRepository
                if (!emitter.isDisposed) {
                    emitter.onSuccess(repository.tovars.getItemCount())
                }
            }
            else -> {
                // Success and failure of the update-info task are both forwarded to the emitter by
                // the listeners.
                val task = (id as UpdateManager).appUpdateManager.getAppUpdateInfo()
                Log.d("update_info", "start check update info")
                task.addOnSuccessListener(ResultSuccessListener(emitter, 0)).addOnFailureListener(ErrorForwardListener(emitter, 0))
            }
        }
    }

    override fun onSwipeOptionClicked(viewId: Int, position: Int) {
        val fragment = id as CustomColumnBaseSettingsFragment
        val adapter: CustomColumnAdapter = fragment.adapter
        // A position past the end of the column list gives -1, and that value is still passed on.
        val columnId = if (adapter.columns.size > position) (adapter.columns.get(position) as BaseCustomColumn).id else -1
        // Only the option with this view id deletes a column. Any other option does nothing.
        if (viewId == 2131361958) {
            fragment.deleteColumn(columnId)
        }
    }

    override fun handle(provider: Provider<Any>) {
        // Kinds 21, 22 and 25 each hand the provider to their own target. Every other kind treats
        // id as a FirebaseAuthCredentialsProvider.
        when (kind) {
            21 -> CrashlyticsNativeComponentDeferredProxy.b(id as CrashlyticsNativeComponentDeferredProxy, provider)
            22 -> RemoteConfigDeferredProxy.a(id as CrashlyticsRemoteConfigListener, provider)
            25 -> FirebaseAppCheckTokenProvider.a(id as FirebaseAppCheckTokenProvider, provider)
            else -> FirebaseAuthCredentialsProvider.b(id as FirebaseAuthCredentialsProvider, provider)
        }
    }

    /**
     * Kind 19 expects a String result and kind 20 an AppCheckToken. Any other kind expects a
     * ConfigContainer, with id holding a ConfigFetchHandler.FetchResponse.
     */
    override fun then(result: Any): Task<Any> = when (kind) {
        19 -> DebugAppCheckProvider.a(id as DebugAppCheckProvider, result as String)
        20 -> DefaultFirebaseAppCheck.c(id as DefaultFirebaseAppCheck, result as AppCheckToken)
        else -> ConfigFetchHandler.b(id as ConfigFetchHandler.FetchResponse, result as ConfigContainer)
    } as Task<Any>

    /**
     * For kind 24, id must be the CountDownLatch being waited on. The default branch treats id as
     * another Task.
     */
    override fun then(task: Task<Any>): Any? = when (kind) {
        23 -> SessionReportingCoordinator.b(id as SessionReportingCoordinator, task)
        24 -> Utils.b(id as CountDownLatch, task)
        27 -> Transaction.a(id as Transaction, task)
        else -> FirebaseRemoteConfig.d(id as Task<*>, task)
    }
}
