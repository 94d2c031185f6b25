/*
 * Checked marker exception, thrown by createInstance for a row whose name is empty.
 */
package com.renvotec.app.data.models.imports.exceptions;

public class RowDataNotCorrectException extends Exception {
}
