/*
 * Static factory methods that build list adapters and keep no state of their own. createAdapter
 * fills a new CloudDocumentsInfoAdapter field by field from its arguments and from stored colour
 * preferences. getSubscriptionsAdapter hands out a new cloud subscriptions adapter typed as the
 * general SubscriptionsAdapter.
 */
package com.renvotec.app.ui.providers;

import android.content.Context;
import android.view.LayoutInflater;

import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.ui.adapters.CloudDocumentsInfoAdapter;
import com.renvotec.app.ui.adapters.CloudSubscriptionAdapter;
import com.renvotec.app.ui.adapters.DocumentAdapter;
import com.renvotec.app.ui.adapters.SubscriptionsAdapter;

import java.util.ArrayList;

public class AdapterProvider {

    /**
     * Sets every field the adapter gets here. The four document type colours are read from
     * preferences once, at the moment of this call.
     */
    public static CloudDocumentsInfoAdapter createAdapter(Context context, ArrayList infoItems, DocumentAdapter.DocumentClickListener clickListener) {
        CloudDocumentsInfoAdapter adapter = new CloudDocumentsInfoAdapter();
        // The caller's list reference is stored as is, so later changes made through infoItems are
        // visible to the adapter.
        adapter.documents = infoItems;
        adapter.context = context;
        adapter.innerDocColor = AppPrefs.getColorPreference("preferences_inner_doc_colors").getValue();
        adapter.outerDocColor = AppPrefs.getColorPreference("preferences_outer_doc_colors").getValue();
        adapter.inventDocColor = AppPrefs.getColorPreference("preferences_invent_doc_colors").getValue();
        adapter.moveDocColor = AppPrefs.getColorPreference("preferences_move_doc_colors").getValue();
        // Built from the same context that is stored above, so inflated rows pick up that
        // context's theme.
        adapter.inflater = LayoutInflater.from(context);
        adapter.clickListener = clickListener;
        return adapter;
    }

    /**
     * The cloud flavour's subscriptions list adapter.
     */
    public static SubscriptionsAdapter getSubscriptionsAdapter() {
        // Each call returns a new instance, and callers only see the SubscriptionsAdapter type.
        return new CloudSubscriptionAdapter();
    }
}
