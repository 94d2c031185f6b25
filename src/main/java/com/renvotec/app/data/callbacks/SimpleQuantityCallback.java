/*
 * Interface declaring no methods for implementers to provide.
 */
package com.renvotec.app.data.callbacks;

public interface SimpleQuantityCallback {
}
