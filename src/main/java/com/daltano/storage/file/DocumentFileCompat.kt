// Part of the maker's storage library (com.daltano.storage), written from its callers: paths of
// shared storage folders. A simple path is "storageId:basePath", e.g. "primary:Download", as in the
// document ids of the external storage provider.
package com.daltano.storage.file

import android.content.Context
import android.os.Environment

object DocumentFileCompat {
    const val PRIMARY = "primary"
    const val EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents"

    /**
     * Absolute path of a simple path, e.g. "/storage/emulated/0/Download" for "primary:Download". A
     * path without a storage id is returned as it is.
     */
    @JvmStatic
    fun a(context: Context, simplePath: String): String {
        if (!simplePath.contains(':')) {
            return simplePath
        }
        val storageId = simplePath.substringBefore(':')
        val basePath = simplePath.substringAfter(':').trim('/')
        val root = if (storageId == PRIMARY) Environment.getExternalStorageDirectory().absolutePath else storageRoot(context, storageId)
        return if (basePath.isEmpty()) root else "$root/$basePath"
    }

    /** Absolute paths of the simple paths, without those that lie inside another of them. */
    @JvmStatic
    fun e(context: Context, simplePaths: List<String>): List<String> {
        val paths = simplePaths.map { a(context, it) }.distinct()
        return paths.filter { path -> paths.none { path.startsWith("$it/") } }
    }

    /** Storage id of the first removable card, or null when there is none. */
    fun sdCardStorageId(context: Context): String? {
        for (dir in context.getExternalFilesDirs(null).drop(1)) {
            val path = dir?.absolutePath ?: continue
            if (path.startsWith("/storage/")) {
                return path.removePrefix("/storage/").substringBefore('/')
            }
        }
        return null
    }

    private fun storageRoot(context: Context, storageId: String): String {
        for (dir in context.getExternalFilesDirs(null)) {
            val path = dir?.absolutePath ?: continue
            val index = path.indexOf("/$storageId/")
            if (index >= 0) {
                return path.substring(0, index + storageId.length + 1)
            }
        }
        return "/storage/$storageId"
    }
}
