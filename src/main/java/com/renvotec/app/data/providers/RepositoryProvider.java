/*
 * Declares an empty provider class; it has no fields or methods.
 */
package com.renvotec.app.data.providers;

public class RepositoryProvider {
}
