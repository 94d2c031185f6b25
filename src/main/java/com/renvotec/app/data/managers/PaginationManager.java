/*
 * Tracks a list offset for paged loading and keeps it in a preference named after key, so each key
 * has its own saved value that saveOffset and restoreOffset share.
 */
package com.renvotec.app.data.managers;

import android.util.Log;

import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

public class PaginationManager {
    public int offset = 0;
    public int currentPageSize;
    public final int defaultPageSize;
    public String key = "STORE_KEY_ID";

    public PaginationManager(int pageSize) {
        this.currentPageSize = pageSize;
        this.defaultPageSize = pageSize;
    }

    /**
     * With aOffset above 0, a back screen adds the page size and any other screen sets aOffset;
     * from offset 0, page size 20 and aOffset 40, that gives 20 or 40. Smaller aOffset leaves
     * offset alone, and the page size always returns to the default.
     */
    public final void updateOffset(int aOffset, boolean isBackScreen) {
        if (aOffset > 0) {
            offset += currentPageSize;
            if (!isBackScreen) {
                offset = aOffset;
            }
            Log.d("list_state", "change offset key = " + key + " offset = " + offset);
        }
        currentPageSize = defaultPageSize;
    }

    public final void saveOffset() {
        Log.d("list_state", "save key = " + key + " offset = " + offset);
        int currentOffset = offset;
        IntegerPreference.Builder builder = IntegerPreference.c("preferences_list_offset_" + key);
        builder.b(0);
        builder.a().e(currentOffset);
    }

    /**
     * A saved value above 0 becomes the page size with offset 0, so saved 60 with default 20 makes
     * the next page span 60; the preference is passed 0 first, so a second call returns false.
     */
    public final boolean restoreOffset() {
        IntegerPreference.Builder builder = IntegerPreference.c("preferences_list_offset_" + key);
        builder.b(0);
        int savedOffset = builder.a().d();
        IntegerPreference.Builder resetBuilder = IntegerPreference.c("preferences_list_offset_" + key);
        resetBuilder.b(0);
        resetBuilder.a().e(0);
        Log.d("list_state", "get offset key = " + key + " offset = " + offset + " savedOffset = " + savedOffset);
        if (savedOffset > 0) {
            currentPageSize = savedOffset;
            offset = 0;
            return true;
        }
        return false;
    }
}
