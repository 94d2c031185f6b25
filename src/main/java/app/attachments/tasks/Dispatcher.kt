/*
 * Bundles several unrelated callbacks in one class: an RxJava error consumer that toasts the
 * throwable's message, a Completable source that deletes an attachment's file, a Single source
 * that runs one of several load, count, settings-copy or update-check jobs, and a swipe-option
 * listener that deletes a custom column. The constructor's kind picks the branch in accept and in
 * the Single subscribe. The target must have the type that branch casts it to, or a
 * ClassCastException is thrown. The Completable subscribe and the swipe handler ignore kind.
 */
package app.attachments.tasks

import android.database.Cursor
import android.util.Log
import app.listeners.ErrorForwardListener
import app.listeners.ResultSuccessListener
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener
import com.renvotec.app.R
import com.renvotec.app.data.database.DbObject
import com.renvotec.app.data.database.orm.tables.SettingsTable
import com.renvotec.app.data.database.orm.tables.TovarCustomListValueTable
import com.renvotec.app.data.models.DocumentAttachment
import com.renvotec.app.data.models.customcolumns.BaseCustomColumn
import com.renvotec.app.data.models.imports.ImportDataLoader
import com.renvotec.app.data.models.reports.execution.Report
import com.renvotec.app.data.models.SettingProvider
import com.renvotec.app.data.models.firebase.settings.IntegerSetting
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

// Single carrier for many callbacks: kind selects the branch, target is the captured object.
class Dispatcher(@JvmField val target: Any, @JvmField val kind: Int) :
    CompletableOnSubscribe, SingleOnSubscribe<Any>, Consumer<Any>,
    RecyclerTouchListener.OnSwipeOptionsClickListener {

    /**
     * The value is always cast to Throwable, so this consumer only works as an error handler.
     */
    override fun accept(value: Any) {
        val throwable = value as Throwable
        when (kind) {
            // After the toast, kind 7 restarts scanning on the capture helper's presenter so the
            // user can try again; any other kind expects a SendLogHelper target and only shows the
            // toast.
            7 -> {
                val helper = target as CaptureTovarHelper
                GuiUtils.showToastOrDefault(throwable.localizedMessage)
                helper.presenter.restartScan()
            }
            else -> {
                target as SendLogHelper
                GuiUtils.showToastOrDefault(throwable.localizedMessage)
            }
        }
    }

    /**
     * Deletes the file on the subscribing thread and signals completion only while the subscriber
     * is still attached.
     */
    override fun subscribe(emitter: CompletableEmitter) {
        FileUtils.deleteFile((target as DocumentAttachment).filePath)
        if (!emitter.isDisposed) {
            emitter.onComplete()
        }
    }

    /**
     * Each branch checks isDisposed before signalling, so a subscriber that has already gone away
     * gets no event; any kind other than 1 to 6 runs the update check.
     */
    override fun subscribe(emitter: SingleEmitter<Any>) {
        when (kind) {
            1 -> {
                val loader = target as ImportDataLoader<*, *, *>
                // keepGoing is raised before the load and lowered after a failure, or after a
                // success that is still delivered.
                loader.keepGoing = true
                EventsUtils.logSelectContent("excel_import", "Import from excel", "excel_actions")
                // Clearing these first keeps a previous import's bad rows and errors out of this
                // run's results.
                loader.invalidRowIndexes.clear()
                loader.errors.clear()
                val list: ArrayList<*>
                try {
                    list = loader.loadImportedItems(emitter as SingleEmitter<ArrayList<*>>)
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (!emitter.isDisposed) {
                        emitter.onError(e)
                    }
                    loader.keepGoing = false
                    return
                }
                if (!emitter.isDisposed) {
                    loader.keepGoing = false
                    emitter.onSuccess(list)
                }
            }
            2 -> {
                val report = target as Report
                val result: Boolean
                try {
                    // Success only means setReport returned without throwing, so the emitted value
                    // is always true; a failure also goes to reportNonFatal before onError.
                    report.strategy.setReport(report)
                    result = true
                } catch (e: Exception) {
                    e.printStackTrace()
                    reportNonFatal(e)
                    if (!emitter.isDisposed) {
                        emitter.onError(e)
                    }
                    return
                }
                if (!emitter.isDisposed) {
                    emitter.onSuccess(result)
                }
            }
            3 -> {
                val repository = target as CloudDocumentRepository
                // Types are read in the order 1, 2, 0, 3, and each maps to one IntegerSetting
                // below; for example, type 2 copies its stored number into outerDocumentNumber.
                val types = Arrays.asList(1, 2, 0, 3)
                var cursor: Cursor? = null
                try {
                    val iterator = types.iterator()
                    while (iterator.hasNext()) {
                        val type = iterator.next()
                        // Only one cursor is open at a time: the previous type's cursor is closed
                        // before the next query replaces it, and the finally block closes the last
                        // one.
                        if (cursor != null) {
                            DbUtils.closeCursor(cursor)
                        }
                        cursor = repository.dbHelper.execQuery(SettingsTable.getDocumentNumberSql(type), null)
                        // If a type's query returns no row, that type's setting keeps its current
                        // value.
                        if (cursor.moveToFirst()) {
                            val number = DbUtils.getIntColumn(cursor, SettingsTable.getNumberColumnName(type))
                            Log.d("reset_doc_numbers", "save document numbers: docType = $type docNumber = $number")
                            val setting: IntegerSetting = when (type) {
                                0 -> SettingProvider.inventDocumentNumber
                                1 -> SettingProvider.innerDocumentNumber
                                2 -> SettingProvider.outerDocumentNumber
                                3 -> SettingProvider.moveDocumentNumber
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
                // Success is emitted only after all four types have been processed.
                if (!emitter.isDisposed) {
                    emitter.onSuccess(true)
                }
            }
            4 -> {
                val repository = target as DocumentLinesRepository
                if (!emitter.isDisposed) {
                    // Emits the current document-line count; this branch has no error path of its
                    // own.
                    emitter.onSuccess(repository.documentLines.getItemCount())
                }
            }
            5 -> {
                val repository = target as TovarCustomListColumnRepository
                val list: ArrayList<*>
                try {
                    // Reads every row of the custom list value table through the column value's
                    // dbHelper and converts the rows with readValues.
                    val dbObject: DbObject = repository.columnValue
                    val allFields = TovarCustomListValueTable.getAllFields()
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
                val repository = target as TovarRepository
                if (!emitter.isDisposed) {
                    // Emits the current tovar item count.
                    emitter.onSuccess(repository.tovar.getItemCount())
                }
            }
            else -> {
                // The update info request is asynchronous, so subscribe returns at once; the
                // success or failure listener, each built with kind 0, signals the emitter later.
                val task = (target as UpdateManager).appUpdateManager.getAppUpdateInfo()
                Log.d("update_info", "start check update info")
                task.addOnSuccessListener(ResultSuccessListener(emitter, 0)).addOnFailureListener(ErrorForwardListener(emitter, 0))
            }
        }
    }

    override fun h(viewId: Int, position: Int) {
        val fragment = target as CustomColumnBaseSettingsFragment<*, *, *, *, *>
        val adapter: CustomColumnAdapter<*> = fragment.adapter
        // A position past the end of the adapter's columns gives -1; for example, position 3 with
        // three columns.
        val columnId = if (adapter.columns.size > position) (adapter.columns.get(position) as BaseCustomColumn<*>).columnId else -1
        // Only a click on the manage button acts; any other view id is ignored.
        if (viewId == R.id.manage_button) {
            fragment.deleteColumn(columnId)
        }
    }
}
