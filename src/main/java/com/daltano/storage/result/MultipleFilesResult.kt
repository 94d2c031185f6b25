/*
 * Describes the stages of an operation on several files, from validation and counting through
 * progress to completion, deletion of conflicted files or error. Stages without data are data
 * objects, so each is a single shared instance; stages with data override equals and hashCode over
 * all of their properties.
 */
package com.daltano.storage.result

sealed class MultipleFilesResult {
    data object Validating : MultipleFilesResult()

    data object CountingFiles : MultipleFilesResult()
    data class InProgress constructor(val progress: Float = 0f,
                                      val bytesMoved: Long = 0L,
                                      val writeSpeed: Int = 0,
                                      val fileCount: Int = 0) : MultipleFilesResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InProgress) return false
            // Float.compare treats NaN as equal to NaN and separates 0.0f from -0.0f, matching the
            // bit-based Float.hashCode used below.
            if (java.lang.Float.compare(progress, other.progress) != 0) return false
            if (bytesMoved != other.bytesMoved) return false
            if (writeSpeed != other.writeSpeed) return false
            if (fileCount != other.fileCount) return false
            return true
        }

        override fun hashCode(): Int {
            // Example: progress 0f, bytesMoved 5, writeSpeed 2, fileCount 1 gives 0, then 5, then
            // 31*5+2=157, then 31*157+1=4868.
            var result = progress.hashCode()
            result = 31 * result + bytesMoved.hashCode()
            result = 31 * result + writeSpeed
            result = 31 * result + fileCount
            return result
        }
    }

    data object Preparing : MultipleFilesResult()
    data class Starting constructor(val files: Collection<Int>, val totalFilesToCopy: Int) : MultipleFilesResult() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Starting) return false

            // Equality follows the collections' own equals, so a List and a Set holding the same
            // numbers are not equal.
            if (files != other.files) return false
            if (totalFilesToCopy != other.totalFilesToCopy) return false

            return true
        }

        override fun hashCode(): Int {
            var result = files.hashCode()
            result = 31 * result + totalFilesToCopy
            return result
        }
    }

    /**
     * totalCopiedFiles defaults to totalFilesToCopy and success to true, so Completed(files, 10)
     * means all 10 were copied successfully.
     */
    data class Completed constructor(val files: Collection<Int>,
                                     val totalFilesToCopy: Int,
                                     val totalCopiedFiles: Int = totalFilesToCopy,
                                     val success: Boolean = true) : MultipleFilesResult() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Completed) return false

            if (files != other.files) return false
            if (totalFilesToCopy != other.totalFilesToCopy) return false
            if (totalCopiedFiles != other.totalCopiedFiles) return false
            if (success != other.success) return false

            return true
        }

        override fun hashCode(): Int {
            var result = files.hashCode()
            result = 31 * result + totalFilesToCopy
            result = 31 * result + totalCopiedFiles
            result = 31 * result + success.hashCode()
            return result
        }
    }

    data object DeletingConflictedFiles : MultipleFilesResult()
    /**
     * errorCode is typed Any, so equality and hashing rely on whatever type is passed in.
     */
    data class Error(val errorCode:  Any,  val message:  String,  val completedData:  Any?) : MultipleFilesResult() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false

            if (errorCode != other.errorCode) return false
            if (message != other.message) return false
            if (completedData != other.completedData) return false

            return true
        }

        override fun hashCode(): Int {
            var result = errorCode.hashCode()
            result = 31 * result + message.hashCode()
            // completedData may be null; the nullable hashCode extension then contributes 0.
            result = 31 * result + completedData.hashCode()
            return result
        }
    }
}
