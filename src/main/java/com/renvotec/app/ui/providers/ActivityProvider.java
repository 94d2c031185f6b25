/*
 * Empty class with no members beyond the implicit default constructor.
 */
package com.renvotec.app.ui.providers;

public class ActivityProvider {
}
