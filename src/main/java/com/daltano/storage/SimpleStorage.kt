// Part of the maker's storage library (com.daltano.storage), written from its callers: storage
// access for one activity. It asks for lasting access to a folder through the system folder
// picker, and starts other picker intents for the file dialogs, handing their results back. The
// activity forwards onActivityResult here.
package com.daltano.storage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.daltano.storage.file.DocumentFileCompat
import com.daltano.storage.file.FileFullPath
import com.daltano.storage.file.StorageType

class SimpleStorage(@JvmField val a: ActivityWrapper) {

    val context: Context
        get() = a.context

    private var expectedStorageType = StorageType.UNKNOWN
    private var expectedBasePath = ""
    private val pending = HashMap<Int, ActivityResultCallback<ActivityResult>>()
    private var nextRequestCode = REQUEST_CODE_STORAGE_ACCESS + 1

    /**
     * Opens the folder picker at initialPath. Access to the picked folder is kept when it lies on
     * the expected storage and, if one is given, is the expected folder.
     */
    fun requestStorageAccess(initialPath: FileFullPath? = null,
                             expectedStorageType: StorageType = StorageType.UNKNOWN,
                             expectedBasePath: String = "") {
        this.expectedStorageType = expectedStorageType
        this.expectedBasePath = expectedBasePath
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        if (initialPath != null && Build.VERSION.SDK_INT >= 26) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialPath.documentUri)
        }
        a.startActivityForResult(intent, REQUEST_CODE_STORAGE_ACCESS)
    }

    /** Starts a picker intent; its result goes to callback. */
    fun startForResult(intent: Intent, callback: ActivityResultCallback<ActivityResult>) {
        val requestCode = nextRequestCode
        nextRequestCode = if (requestCode == LAST_REQUEST_CODE) REQUEST_CODE_STORAGE_ACCESS + 1 else requestCode + 1
        pending[requestCode] = callback
        a.startActivityForResult(intent, requestCode)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_STORAGE_ACCESS) {
            val uri = data?.data
            if (resultCode == Activity.RESULT_OK && uri != null && isExpectedFolder(uri)) {
                try {
                    context.contentResolver.takePersistableUriPermission(uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                } catch (e: SecurityException) {
                    // the provider gives no lasting access; the picked folder is usable until the app stops
                }
            }
            return
        }
        pending.remove(requestCode)?.onActivityResult(ActivityResult(resultCode, data))
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_EXPECTED_STORAGE_TYPE, expectedStorageType.name)
        outState.putString(KEY_EXPECTED_BASE_PATH, expectedBasePath)
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.getString(KEY_EXPECTED_STORAGE_TYPE)?.let { expectedStorageType = StorageType.valueOf(it) }
        expectedBasePath = savedInstanceState.getString(KEY_EXPECTED_BASE_PATH, "")
    }

    private fun isExpectedFolder(uri: Uri): Boolean {
        val treeId = DocumentsContract.getTreeDocumentId(uri)
        val storageId = treeId.substringBefore(':')
        val storageMatches = when (expectedStorageType) {
            StorageType.EXTERNAL -> storageId == DocumentFileCompat.PRIMARY
            StorageType.SD_CARD -> storageId != DocumentFileCompat.PRIMARY
            StorageType.UNKNOWN -> true
        }
        return storageMatches && (expectedBasePath.isEmpty() || treeId.substringAfter(':', "").trim('/') == expectedBasePath.trim('/'))
    }

    companion object {
        private const val REQUEST_CODE_STORAGE_ACCESS = 0x5A00
        private const val LAST_REQUEST_CODE = 0x5AFF
        private const val KEY_EXPECTED_STORAGE_TYPE = "com.daltano.storage.expectedStorageType"
        private const val KEY_EXPECTED_BASE_PATH = "com.daltano.storage.expectedBasePath"

        /**
         * requestStorageAccess for callers that pass every argument: mask marks those left at their
         * defaults (2 initialPath, 4 expectedStorageType, 8 expectedBasePath; 1 is the request code,
         * always the default here).
         */
        @JvmStatic
        fun j(storage: SimpleStorage, initialPath: FileFullPath?, expectedStorageType: StorageType?,
              expectedBasePath: String?, mask: Int) {
            storage.requestStorageAccess(
                if (mask and 2 != 0) null else initialPath,
                if (mask and 4 != 0 || expectedStorageType == null) StorageType.UNKNOWN else expectedStorageType,
                if (mask and 8 != 0 || expectedBasePath == null) "" else expectedBasePath)
        }
    }
}
