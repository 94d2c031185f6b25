/*
 * Tovar filter that combines a value filter, tag and custom-column sub-filters, and search flags.
 * The value filter is mirrored under the TOVAR_VALUE_FILTER preference key.
 */
package com.renvotec.app.data.models.filters;

import com.valrarex.prefswrapper.typedprefs.StringPreference;

public class TovarFilter extends BaseFilter {
    public enum FilterType {
        ftName,
        ftBarcode,
        ftDescription,
        ftAll,
        ftCustomColumn,
        ftTags
    }

    public FilterType filterType = FilterType.ftAll;
    public boolean isValueFiltered;
    /**
     * Both sub-filters are final, so clear() empties them in place rather than replacing them.
     */
    public final TovarTagsFilter tagsFilter = new TovarTagsFilter();
    public final TovarCustomColumnFilter customColumnFilter = new TovarCustomColumnFilter();

    public boolean isTagsFiltered = false;
    public boolean isCustomColumnFiltered = false;
    /** Search the whole text as one pattern instead of word by word. */
    public boolean useLike;

    @Override
    public final void clear() {
        super.clear();
        StringPreference.Builder pref = StringPreference.c("TOVAR_VALUE_FILTER");
        pref.b("");
        pref.a().b();

        tagsFilter.getTags().clear();
        customColumnFilter.columnValues.clear();
        customColumnFilter.column = null;
        customColumnFilter.columnValue = null;
    }

    @Override
    public final void setValueFilter(String valueFilter) {
        this.valueFilter = valueFilter;

        StringPreference.Builder pref = StringPreference.c("TOVAR_VALUE_FILTER");
        pref.b("");
        pref.a().e(valueFilter);
    }
}
