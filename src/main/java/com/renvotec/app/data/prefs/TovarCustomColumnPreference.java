/*
 * Pairs a custom column's id and name, and builds that column's visibility preference from the id
 * alone.
 */
package com.renvotec.app.data.prefs;

import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

public class TovarCustomColumnPreference {
    public final int columnId;
    public final String columnName;

    public TovarCustomColumnPreference(int columnId, String columnName) {
        this.columnId = columnId;
        this.columnName = columnName;
    }

    public final BooleanPreference getVisiblePreference() {
        // The key depends only on columnId: id 5 gives "TOVAR_CUSTOM_COLUMN_PREFERENCE_5".
        // columnName plays no part, so renaming a column keeps the same key.
        return BooleanPreference.c("TOVAR_CUSTOM_COLUMN_PREFERENCE"
                        .concat("_")
                        .concat(String.valueOf(columnId)))
                .b(true)
                .a();
    }
}
