/*
 * Unchecked exception with neither message nor cause, so its type alone identifies it.
 */
package com.renvotec.app.data.models.exception

class CreateFontException : RuntimeException()
