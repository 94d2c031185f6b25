/*
 * Abstract class with no members; subclasses inherit nothing beyond Object.
 */
package com.renvotec.app.data.callbacks;

public abstract class TableColumnsCallBack {
}
