// Part of the maker's storage library (com.daltano.storage), written from its callers: a folder on
// shared storage, given as an absolute path, a simple path ("primary:Download") or a storage type
// and a path on it.
package com.daltano.storage.file

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract

class FileFullPath {
    val storageId: String
    val basePath: String

    constructor(context: Context, fullPath: String) {
        val primaryRoot = Environment.getExternalStorageDirectory().absolutePath
        when {
            fullPath == primaryRoot || fullPath.startsWith("$primaryRoot/") -> {
                storageId = DocumentFileCompat.PRIMARY
                basePath = fullPath.removePrefix(primaryRoot).trim('/')
            }
            fullPath.startsWith("/storage/") -> {
                val rest = fullPath.removePrefix("/storage/")
                storageId = rest.substringBefore('/')
                basePath = rest.substringAfter('/', "").trim('/')
            }
            !fullPath.startsWith("/") && fullPath.contains(':') -> {
                storageId = fullPath.substringBefore(':')
                basePath = fullPath.substringAfter(':').trim('/')
            }
            else -> {
                storageId = DocumentFileCompat.PRIMARY
                basePath = fullPath.trim('/')
            }
        }
    }

    constructor(context: Context, storageType: StorageType, basePath: String) {
        storageId = if (storageType == StorageType.SD_CARD) {
            DocumentFileCompat.sdCardStorageId(context) ?: DocumentFileCompat.PRIMARY
        } else {
            DocumentFileCompat.PRIMARY
        }
        this.basePath = basePath.trim('/')
    }

    /** Document uri of the folder in the external storage provider. */
    val documentUri: Uri
        get() = DocumentsContract.buildDocumentUri(DocumentFileCompat.EXTERNAL_STORAGE_AUTHORITY, "$storageId:$basePath")
}
