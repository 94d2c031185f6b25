// Part of the maker's storage library (com.daltano.storage), written from its callers: file
// system paths of uris.
package com.daltano.storage.extension

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import com.daltano.storage.file.DocumentFileCompat

object UriUtils {
    /**
     * Absolute path of a file uri or of a document or folder of the external storage provider; the
     * uri's own path for any other uri.
     */
    @JvmStatic
    fun a(context: Context, uri: Uri): String {
        if (uri.scheme == ContentResolver.SCHEME_FILE || uri.authority != DocumentFileCompat.EXTERNAL_STORAGE_AUTHORITY) {
            return uri.path.orEmpty()
        }
        val documentId = if (DocumentsContract.isDocumentUri(context, uri)) DocumentsContract.getDocumentId(uri) else DocumentsContract.getTreeDocumentId(uri)
        return DocumentFileCompat.a(context, documentId)
    }
}
