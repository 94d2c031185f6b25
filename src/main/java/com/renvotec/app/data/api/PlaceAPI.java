/*
 * Declares an empty class with no fields or methods.
 */
package com.renvotec.app.data.api;

public class PlaceAPI {
}
