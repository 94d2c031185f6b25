package com.renvotec.app.data.database;

import android.database.MatrixCursor;

/**
 * A cursor with no columns and no rows, returned when no database is open.
 */
public class EmptyCursor extends MatrixCursor {
    public EmptyCursor() {
        super(new String[0]);
    }
}
