package com.renvotec.app.data.beans;

/**
 * Where a print form value comes from; the order is the order of the type spinner.
 */
public enum PrintValueType {
    pvPredefined,
    pvCustom,
    pvCustomColumn
}
