/*
 * Two print layouts, table and grid, with localized captions from `toString` and a lookup by
 * constant name that falls back to `pvtTable`.
 */
package com.renvotec.app.data.beans;

import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;

public enum PrintViewType {
    pvtTable,
    pvtGrid;

    @Override
    public final String toString() {
        switch (this) {
            case pvtTable:
                return ResUtils.getString(R.string.print_type_table);
            case pvtGrid:
                return ResUtils.getString(R.string.print_type_grid);
            default:
                // Both constants have cases, so this branch is not reached; it returns `name()`.
                return super.toString();
        }
    }

    /**
     * The constant with this name, or pvtTable when the name is null or unknown.
     */
    public static PrintViewType getOrDefault(String name) {
        // Matching is exact and case-sensitive against `name()`, not against the localized
        // `toString` caption.
        for (PrintViewType value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return pvtTable;
    }
}
