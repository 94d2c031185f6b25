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
}
