package com.renvotec.app.data.beans;

import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;

/**
 * Sort direction choices with localized display text.
 */
public enum SortType {
    stNone, stAscending, stDescending;

    /**
     * stNone and any unmatched constant share the none label. The text varies by locale, so
     * persist name(), not this.
     */
    @Override
    public final String toString() {
        int strId;
        switch (this) {
            case stAscending:
                strId = R.string.ascending;
                break;
            case stDescending:
                strId = R.string.descending;
                break;
            default:
                strId = R.string.none;
                break;
        }
        return ResUtils.getString(strId);
    }

    /** The sort spinner items: ascending, descending, none. */
    public static SortType[] toArray() {
        return new SortType[]{stAscending, stDescending, stNone};
    }

    /** The sort spinner position of this type. */
    public int toIndex() {
        return this == stAscending ? 0 : this == stDescending ? 1 : 2;
    }

    /** The type at the given sort spinner position. */
    public static SortType fromIndex(int index) {
        return toArray()[index];
    }
}
