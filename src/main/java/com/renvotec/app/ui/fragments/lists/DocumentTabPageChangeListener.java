package com.renvotec.app.ui.fragments.lists;

import androidx.viewpager.widget.ViewPager;

import com.renvotec.app.events.ui.documents.SelectDocumentTabEvent;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

import org.greenrobot.eventbus.EventBus;

/**
 * Saves the document type of the selected tab, so the journal opens on it next time, and has
 * that tab load its list.
 */
class DocumentTabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final DocumentTabFragment fragment;

    public DocumentTabPageChangeListener(DocumentTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        boolean inventory = fragment.pageAdapter.isInventory;
        // Tab positions map to the types used by DocumentPageAdapter: -2 all, 1, 2, 3 move, 0.
        int docType;
        if (position == 1 || position == 2) {
            docType = position;
        } else if (position == 3) {
            docType = inventory ? 0 : 3;
        } else if (position == 4) {
            docType = 0;
        } else {
            docType = -2;
        }
        IntegerPreference.Builder builder = IntegerPreference.c("preferences_last_selected_document_tab_id");
        builder.b(-2);
        builder.a().e(docType);
        // The tab of that type loads its list (the event waits for a tab not started yet).
        SelectDocumentTabEvent event = new SelectDocumentTabEvent();
        event.tabIndex = docType;
        EventBus.getDefault().postSticky(event);
        fragment.activity.invalidateOptionsMenu();
    }
}
