/*
 * Declares a Tovar subclass with no members of its own.
 */
package com.renvotec.app.data.models;

public class ProgressTovar extends Tovar {
}
