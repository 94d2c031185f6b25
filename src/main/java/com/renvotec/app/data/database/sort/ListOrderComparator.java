/*
 * Orders items by their position in a saved list, and places items missing from that list at a
 * fallback position. Mode 0 compares Column objects by preference id through
 * ColumnList.compareByPreference. Other modes compare TableColumn objects by name under the same
 * rule.
 */
package com.renvotec.app.data.database.sort;

import com.renvotec.app.data.database.orm.TableColumn;

import java.util.Comparator;
import java.util.List;

public final class ListOrderComparator<T> implements Comparator<T> {

    /**
     * Raw list searched with indexOf, so ids and names are matched with equals.
     */
    public final List preferenceOrder;
    public final int fallbackIndex;

    public final int sortMode;

    public ListOrderComparator(final List preferenceOrder, final int fallbackIndex, int sortMode) {
        this.sortMode = sortMode;
        this.preferenceOrder = preferenceOrder;
        this.fallbackIndex = fallbackIndex;
    }

    // Mode 0 orders Column items, any other mode orders TableColumn items
    @Override
    public final int compare(T o1, T o2) {
        switch (this.sortMode) {
            case 0:
                return ColumnList.compareByPreference(this.preferenceOrder, this.fallbackIndex, (Column) o1, (Column) o2);
            default:
                return compareEntity(((TableColumn) o1), ((TableColumn) o2));
        }
    }

    /**
     * Example: order ["a","b"] with fallback 5 places a column named b at 1 and an unlisted one at
     * 5, so b sorts first.
     */
    public int compareEntity(TableColumn tableColumn, TableColumn tableColumn2) {
        int currentColumnIndex = this.preferenceOrder.indexOf(tableColumn.getName());
        int nextColumnIndex = this.preferenceOrder.indexOf(tableColumn2.getName());

        if (currentColumnIndex == -1) currentColumnIndex = fallbackIndex;
        if (nextColumnIndex == -1) nextColumnIndex = fallbackIndex;
        return Integer.compare(currentColumnIndex, nextColumnIndex);
    }
}
