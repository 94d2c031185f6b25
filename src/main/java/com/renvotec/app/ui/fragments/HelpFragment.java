/*
 * Shows a list of help topics and opens each one. HTML topics open in HelpContentActivity with the
 * item id as the page name, and the demo entry opens an external URL instead. buildLocalizedUrl
 * maps a page name to a bundled asset path for the current language. It falls back to another
 * language when the page is not bundled for this one.
 */
package com.renvotec.app.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.HelpItem;
import com.renvotec.app.system.LocaleHelper;
import com.renvotec.app.ui.activities.HelpContentActivity;
import com.renvotec.app.ui.adapters.HelpAdapter;

import java.io.IOException;
import java.util.ArrayList;

public class HelpFragment extends BaseFragment implements HelpAdapter.HelpClickListener {
    public RecyclerView recyclerView;

    public static String buildLocalizedUrl(String url) {
        String language = LocaleHelper.getCurrentLocale().getLocale().getLanguage();
        String result = language;
        Context context = StockApp.getInstance();
        AssetManager assets = context.getAssets();
        try {
            // Opening and closing the stream at once only tests whether the asset exists; its
            // content is not read.
            assets.open("html-" + language + "/" + url).close();
        } catch (IOException e) {
            // No help page in this language: fall back to a translated one
            if (language.equals("uk") || language.equals("be")) {
                result = "ru";
            } else {
                result = "en";
            }
        }
        Log.d("url_locale", "selected locale = " + result);
        return "file:///android_asset/html-" + result + "/" + url;
    }

    @Override
    public final boolean isNotChangeLogScreen() {
        return false;
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_help, parent, false);
    }

    @Override
    public final void onContentViewCreated(View contentView) {
        // Only the view reference is stored here; the adapter is attached later in onViewReady,
        // once activity is available to build the layout manager and inflater.
        recyclerView = contentView.findViewById(R.id.help_recycler);
    }

    @Override
    public final void onViewReady() {
        HelpAdapter adapter = new HelpAdapter();
        // Items, listener and inflater are set as fields before the adapter is attached, so the
        // first layout already has everything it needs.
        adapter.items = getItems();
        adapter.clickListener = this;
        adapter.inflater = LayoutInflater.from(activity);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // The divider uses the layout manager's orientation, vertical by default, so lines are
        // drawn between rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, linearLayoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Each item's id is either a page name under the html-<language> asset folders or the special
     * "demo" key checked in onHelpItemClick; order here is display order.
     */
    private ArrayList<HelpItem> getItems() {
        ArrayList<HelpItem> items = new ArrayList<>();

        items.add(new HelpItem("demo", getString(R.string.demo_video), R.drawable.help_video));
        items.add(new HelpItem("index.html", getString(R.string.help_eng_tools), R.drawable.help_icon));
        items.add(new HelpItem("catalog.html", getString(R.string.catalogs_title), R.drawable.help_catalog));
        items.add(new HelpItem("store.html", getString(R.string.stores_title), R.drawable.help_folder));
        items.add(new HelpItem("contras.html", getString(R.string.contrs_title), R.drawable.help_contr));
        items.add(new HelpItem("documents.html", getString(R.string.documents_title), R.drawable.help_doc));
        items.add(new HelpItem("expenses.html", getString(R.string.expenses_title), R.drawable.help_cost));
        items.add(new HelpItem("custom_columns.html", getString(R.string.custom_cols_title), R.drawable.help_table));
        items.add(new HelpItem("tovar_custom_columns.html", getString(R.string.tovar_custom_cols_title), R.drawable.help_table));
        items.add(new HelpItem("min_quantity.html", getString(R.string.min_qnt_menu), R.drawable.help_min_qnt));
        items.add(new HelpItem("scanning.html", getString(R.string.scanner_connect_title), R.drawable.help_connect));
        items.add(new HelpItem("feedback.html", getString(R.string.feedback_title), R.drawable.help_feedback));
        items.add(new HelpItem("settings.html", getString(R.string.settings_title), R.drawable.help_settings));

        return items;
    }

    @Override
    public final void onHelpItemClick(HelpItem helpItem) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClassName(activity, HelpContentActivity.class.getName());
        // For "demo", the HelpContentActivity intent built above is replaced by a plain VIEW
        // intent for the demo URL string, so no URL_PARAM is passed.
        if (helpItem.id.equals("demo")) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.demo_url)));
        } else {
            intent.putExtra("URL_PARAM", helpItem.id);
        }
        startActivitySafely(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is set in onCreate, but onResume hides the title view each time the screen
        // returns.
        showTitle(getString(R.string.drawer_help));
        setHasOptionsMenu(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        hideTitleView();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The menu_log item opens the index page directly, the same page as the second list entry.
        if (itemId == R.id.menu_log) {
            HelpContentActivity.startWithUrl(activity, "index.html");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
