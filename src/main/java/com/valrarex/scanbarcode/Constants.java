/*
 * Declares an empty class with no fields or methods.
 */
package com.valrarex.scanbarcode;

public class Constants {
}
