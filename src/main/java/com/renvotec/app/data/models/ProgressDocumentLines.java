/*
 * Declares a DocumentLines subclass with no members of its own.
 */
package com.renvotec.app.data.models;

public class ProgressDocumentLines extends DocumentLines {
}
