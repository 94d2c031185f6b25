// Part of the maker's storage library (com.daltano.storage), written from its callers: the kind of
// storage a folder is expected on.
package com.daltano.storage.file

enum class StorageType {
    /** The primary shared storage. */
    EXTERNAL,

    /** A removable card. */
    SD_CARD,

    /** Any storage. */
    UNKNOWN
}
