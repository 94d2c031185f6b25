package com.renvotec.app.ui.fragments.lists;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.mvp.handlers.ActivityResultHandler;
import com.renvotec.app.ui.adapters.DocumentPageAdapter;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

import io.reactivex.internal.operators.single.SingleCreate;

/**
 * Document journal: one tab per document type (all, incoming, outgoing, move, inventory). With a
 * single store there is nothing to move between, so the move tab is left out.
 */
public class DocumentTabFragment extends BaseFragment {
    public StoreRepository storeRepository;
    public DocumentPageAdapter pageAdapter;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Holds an activity result that arrived before the tabs existed; it runs once they do.
     */
    public ActivityResultHandler activityResultHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StockApp.getInstance().getDirectoriesComponent().injectDocumentTabFragment(this);
        showTitle(getString(R.string.docs_title));
        setHasOptionsMenu(true);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_document_tabs, container, false);
    }

    @Override
    public void onContentViewCreated(View view) {
        viewPager = view.findViewById(R.id.pager);
        tabLayout = view.findViewById(R.id.tabs);
        // The tabs' lists load the page this pager shows.
        DocumentFragment.pager = viewPager;
    }

    /**
     * The store count is read in the background; FragmentEventHandler then builds the tabs.
     */
    @Override
    public void onViewReady() {
        tabLayout.setupWithViewPager(viewPager);
        SingleCreate<Boolean> inventoryMode = new SingleCreate<>(emitter ->
                emitter.onSuccess(storeRepository.getStores(-1, true, true, false).size() <= 1));
        rxManager.subscribeSingle(inventoryMode, new FragmentEventHandler(this, 1));
    }

    /**
     * The saved document type picks the tab; nothing saved (-2) means the "all" tab.
     */
    public void restoreLastSelectedTab() {
        IntegerPreference.Builder builder = IntegerPreference.c("preferences_last_selected_document_tab_id");
        builder.b(-2);
        int docType = builder.a().d();
        int tabPosition;
        if (docType == 1) {
            tabPosition = 1;
        } else if (docType == 2) {
            tabPosition = 2;
        } else if (docType == 3 && !pageAdapter.isInventory) {
            tabPosition = 3;
        } else if (docType == 0) {
            tabPosition = pageAdapter.isInventory ? 3 : 4;
        } else {
            tabPosition = 0;
        }
        viewPager.setCurrentItem(tabPosition);
        selectTab(tabPosition);
    }

    public final void selectTab(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    public final DocumentFragment getCurrentFragment() {
        return pageAdapter != null ? pageAdapter.currentFragment : null;
    }

    /**
     * True while the current tab's list is in selection mode.
     */
    public final boolean isExploring() {
        DocumentFragment fragment = getCurrentFragment();
        return fragment != null && fragment.documentListPresenter.filterEnabled;
    }

    public final void dispatchActivityResult(DocumentFragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DocumentFragment fragment = getCurrentFragment();
        if (fragment != null) {
            dispatchActivityResult(fragment, requestCode, resultCode, data);
        } else {
            activityResultHandler = new ActivityResultHandler();
            activityResultHandler.execListener = new PreferenceActionListener(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        DocumentFragment fragment = getCurrentFragment();
        if (fragment != null) {
            MenuItem item = menu.add(R.string.search_documents);
            item.setIcon(R.drawable.filter_inactive);
            item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setOnMenuItemClickListener(new ViewToggleMenuItemListener(this, fragment));
            // Import of a document of the open tab's type from a file.
            menu.add(R.string.menu_import_document).setOnMenuItemClickListener(menuItem -> {
                getCurrentFragment().documentListPresenter.importFromFile();
                return true;
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Home leaves the selection mode of the current tab before anything else.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isExploring()) {
            getCurrentFragment().toggleSelectionMode(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
