/*
 * Empty class with no members, so its instances carry no state or behavior.
 */
package com.renvotec.app.data.managers;

public class BarcodeGenerator {
}
