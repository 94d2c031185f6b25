package com.renvotec.app.ui.providers;

import android.content.Context;
import android.view.LayoutInflater;

import com.renvotec.app.StockApp;
import com.renvotec.app.ui.adapters.CloudDocumentsInfoAdapter;
import com.renvotec.app.ui.adapters.DocumentAdapter;

import java.util.ArrayList;

/**
 * Static factory that sets up adapters by writing their fields directly instead of through a
 * constructor.
 */
public class AdapterProvider {

    /**
     * Sets every field the adapter gets here. The four colours are read from preferences once, at
     * the moment of this call.
     */
    public static CloudDocumentsInfoAdapter createAdapter(Context context, ArrayList infoItems, DocumentAdapter.DocumentClickListener clickListener) {
        CloudDocumentsInfoAdapter adapter = new CloudDocumentsInfoAdapter();
        adapter.list = infoItems;
        adapter.mContext = context;
        adapter.viewForeColor = StockApp.getPrefsManager().mColorDocNamesText.preference.getValue();
        adapter.viewBackColor = StockApp.getPrefsManager().mColorDocNamesBack.preference.getValue();
        adapter.buildColor = StockApp.getPrefsManager().mColorBuildDocNames.preference.getValue();
        adapter.buildTextColor = StockApp.getPrefsManager().mColorBuildDocNamesText.preference.getValue();
        // The inflater comes from the same context the adapter is given.
        adapter.inflater = LayoutInflater.from(context);
        adapter.cloudDocumentClickListener = clickListener;
        return adapter;
    }

}
