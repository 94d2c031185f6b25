/*
 * Checked marker exception with no fields, message or constructors of its own.
 */
package com.renvotec.app.data.models.imports.exceptions;

public class GroupSaveErrorException extends Exception {
}
