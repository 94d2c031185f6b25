/*
 * Holds a summary of a file or folder, including its size, counts of contained and empty entries,
 * a virtual flag and its last-modified time. Every field has a default, so FileProperties() is an
 * empty record, which FilePropertiesResult.Updating uses as its default.
 */
package com.daltano.storage.result

import java.util.Date

data class FileProperties(val name: String = "",
                          val location: String = "",
                          val size: Long = 0L,
                          val isFolder: Boolean = false,
                          val folders: Int = 0,
                          val files: Int = 0,
                          val emptyFiles: Int = 0,
                          val emptyFolders: Int = 0,
                          val isVirtual: Boolean = false,
                          val lastModified: Date? = null){
    /**
     * Compares all ten fields, the same set the generated hashCode covers, so equal objects keep
     * equal hash codes; lastModified compares through Date.equals, which matches on millisecond
     * time.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileProperties) return false
        if (name != other.name) return false
        if (location != other.location) return false
        if (size != other.size) return false
        if (isFolder != other.isFolder) return false
        if (folders != other.folders) return false
        if (files != other.files) return false
        if (emptyFiles != other.emptyFiles) return false
        if (emptyFolders != other.emptyFolders) return false
        if (isVirtual != other.isVirtual) return false
        if (lastModified != other.lastModified) return false
        return true
    }
}
