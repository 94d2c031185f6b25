/*
 * Holds the document-list filter: a filter mode, a date range, a payment state and a document-type
 * key. Its stored values live in AppPrefs under entries keyed by a postfix string.
 */
package com.renvotec.app.data.models.filters;

import android.util.Log;

import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.prefs.AppPrefs;

import java.util.Date;

public class DocumentFilter extends BaseFilter {
    public enum FilterType {
        ftDate,
        ftNumber,
        ftDescription,
        ftContras,
        ftState
    }

    public FilterType filterType = FilterType.ftDate;
    public Date startDate = null;
    public Date endDate = null;
    public DocumentState documentState;

    /**
     * Resets the inherited state through clear() and nulls the range and state. It then makes the
     * same call on the four AppPrefs entries for the given postfix, so the fields and the stored
     * entries are reset together.
     */
    public final void clearFilter(String postfixGuid) {
        clear();
        startDate = null;
        endDate = null;
        documentState = null;
        Log.d("doc_filter", "clear filter for type = " + postfixGuid);
        AppPrefs.getDocumentValueFilter(postfixGuid).b();
        AppPrefs.getStartDateFilter(postfixGuid).b();
        AppPrefs.getEndDateFilter(postfixGuid).b();
        AppPrefs.getDocStateFilter(postfixGuid).b();
    }

    /**
     * && binds tighter than ||, so a date range counts only when both ends are set. A start date
     * alone does not make the list filtered.
     */
    public final boolean isFiltered() {
        return hasValueFilter() || startDate != null && endDate != null || documentState != null;
    }

    /** The document-type key (prefsKey) the filter belongs to. */
    public String keyDocType;

    public final void setKeyDocType(String keyDocType) {
        this.keyDocType = keyDocType;
    }
}
