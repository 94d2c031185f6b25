/*
 * Declares an empty class with no fields or methods.
 */
package com.renvotec.app.data;

public class AppConsts {
}
