/*
 * Abstract container for three empty nested classes without members.
 */
package com.daltano.storage.callback

abstract class MultipleFilesConflictCallback {
    class ParentFolderConflictAction
    class ParentConflict
    class InvalidSourceFilesAction
}
