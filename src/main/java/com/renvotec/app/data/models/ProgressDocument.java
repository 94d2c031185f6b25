/*
 * Declares a Document subclass with no members of its own.
 */
package com.renvotec.app.data.models;

public class ProgressDocument extends Document {
}
