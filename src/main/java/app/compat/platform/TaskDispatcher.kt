/*
 * Runs a backup job on whatever thread executes this Runnable; only opcode 0 does anything, and
 * the params' type picks the job. Types 2 and 3 create a restore or download operation, inject it
 * through the application component and write its result into slot 0 of the caller's array. The
 * shared BackupManager.backupInProgress flag is cleared on every exit, including type 1's early
 * return. After that, a completion event carries slot 0 and the type.
 */
package app.compat.platform

import android.net.Uri
import com.renvotec.app.StockApp
import com.renvotec.app.data.beans.BackupParams
import com.renvotec.app.data.managers.LogManager
import com.renvotec.app.data.managers.backup.BackupManager
import com.renvotec.app.data.models.backup.BackupOperation
import com.renvotec.app.data.models.backup.DownloadOperation
import com.renvotec.app.data.models.backup.RestoreOperation
import com.renvotec.app.events.BackupCompleteEvent
import org.greenrobot.eventbus.EventBus

class TaskDispatcher(
    @JvmField val receiver: Any?,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val opcode: Int
) : Runnable {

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
                    if (type == 1) {
                        BackupOperation.scheduleBackup(backupParams.includeImages)
                        if (backupParams.includeSettings) {
                            backupManager.scheduleBackup(false)
                        }
                        // No completion event is posted for this type
                        return
                    } else if (type == 2) {
                        val folderName = backupParams.folderName
                        val backupName = backupParams.comment
                        val restoreOperation = RestoreOperation()
                        StockApp.instance!!.appComponent.injectRestoreOperation(restoreOperation)
                        strArr[0] = restoreOperation.restoreBackup(folderName, backupName)
                    } else if (type == 3) {
                        val uri: Uri? = backupParams.fileUri
                        val fileName = backupParams.fileName
                        val password = backupParams.password

                        val downloadOperation = DownloadOperation()
                        StockApp.instance!!.appComponent.injectDownloadOperation(downloadOperation)
                        strArr[0] = downloadOperation.downloadBackup(uri, fileName, password)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogManager.saveLog("[do work] failed: " + e.localizedMessage)
                    // When type 1 fails, the settings backup is still scheduled if requested, as
                    // on the success path. For other types the exception is only logged, and slot
                    // 0 keeps whatever the caller put there.
                    if (backupParams.type == 1 && backupParams.includeSettings) {
                        backupManager.scheduleBackup(false)
                    }
                } finally {
                    BackupManager.backupInProgress = false
                }

                // This is reached for types 2 and 3, for any unmatched type and after a caught
                // exception. An unmatched type posts slot 0 unchanged.
                EventBus.getDefault().post(BackupCompleteEvent(strArr[0], backupParams.type))
            }
        }
    }
}
