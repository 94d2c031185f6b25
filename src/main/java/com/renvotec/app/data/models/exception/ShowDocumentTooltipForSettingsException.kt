/*
 * Unchecked exception that carries only a caller-supplied message and no cause.
 */
package com.renvotec.app.data.models.exception

class ShowDocumentTooltipForSettingsException(message: String) : RuntimeException(message)
