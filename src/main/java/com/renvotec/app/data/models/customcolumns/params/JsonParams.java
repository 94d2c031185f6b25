/*
 * Serializable base type for per-column settings, so they fit in a Bundle.
 */
package com.renvotec.app.data.models.customcolumns.params;

import java.io.Serializable;

public abstract class JsonParams implements Serializable {
}
