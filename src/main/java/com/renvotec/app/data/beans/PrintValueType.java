package com.renvotec.app.data.beans;

/**
 * Where a print form value comes from; the order is the order of the type spinner.
 */
public enum PrintValueType {
    pvPredefined,
    pvCustom,
    pvCustomColumn;

    /** The types offered in the type spinner; custom columns only when they may be used. */
    public static PrintValueType[] getTypesArray(boolean useCustomColumns) {
        return useCustomColumns ? values() : new PrintValueType[]{pvPredefined, pvCustom};
    }

    /** Custom columns can be printed only as body values, and only when any exist. */
    public static boolean useCustomColumns(int columnsCount, int objectTypeIndex, boolean bodyValue) {
        return columnsCount > 0 && bodyValue;
    }

    /** The type at the given type spinner position. */
    public static PrintValueType fromIndex(int index) {
        return values()[index];
    }
}
