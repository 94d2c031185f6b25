/*
 * Unchecked exception whose message is fixed prefix text followed by the given document info.
 */
package com.renvotec.app.data.models.exception

class NullDocumentStateException(docInfo: String) : RuntimeException("Null document state exception: $docInfo")
