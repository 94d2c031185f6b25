package com.renvotec.app.data.models.filters;

import android.text.TextUtils;

/**
 * The text a list is searched by; the subclasses add their own conditions.
 */
public class BaseFilter {
    public String valueFilter = "";

    public void clear() {
        valueFilter = "";
    }

    public void setValueFilter(String valueFilter) {
        this.valueFilter = valueFilter;
    }

    public final boolean hasValueFilter() {
        return !TextUtils.isEmpty(valueFilter);
    }

    public boolean isFiltered() {
        return hasValueFilter();
    }
}
