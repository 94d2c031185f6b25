/*
 * Marker interface with no methods, implemented by DateJsonParamsSaveHandler.
 */
package com.renvotec.app.data.managers.expiry;

public interface JsonParamsSaveHandler
{
}
