/*
 * Filters custom columns down to those whose per-column visibility preference gives true from d().
 */
package com.renvotec.app.data.prefs;

import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;

import java.util.ArrayList;
import java.util.List;

public class TovarCustomColumnsPrefs {
    public static ArrayList<TovarCustomColumn> filterVisible(List<TovarCustomColumn> customColumns) {
        ArrayList<TovarCustomColumn> visibleColumns = new ArrayList<>();

        // Returns a new list in input order and leaves customColumns unchanged. An empty input
        // gives an empty result, and a null list throws NullPointerException in the loop.
        for (TovarCustomColumn customColumn : customColumns) {
            if (new TovarCustomColumnPreference(customColumn.columnId, customColumn.columnName).getVisiblePreference().d()) {
                visibleColumns.add(customColumn);
            }
        }

        return visibleColumns;
    }
}
