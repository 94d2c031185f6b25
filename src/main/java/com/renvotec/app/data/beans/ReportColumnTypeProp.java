package com.renvotec.app.data.beans;

/**
 * Declares no state. The base allows every report column; subclasses hide some per query.
 */
public class ReportColumnTypeProp {
    public boolean isColumnAllowed(ReportColumnType columnType, String query) {
        return true;
    }
}
