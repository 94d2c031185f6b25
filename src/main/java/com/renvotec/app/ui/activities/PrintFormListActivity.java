/*
 * Hosts a tabbed pager of print-form pages. initContent sets the layout and the toolbar with an up
 * arrow, builds the page adapter from the launching intent, and links the tabs to the pager. While
 * the activity is started it listens on the default EventBus: a loaded list with no forms switches
 * to the second page, and any other list count or a single loaded form returns to the first.
 * Activity results go to the adapter's current fragment before the base handling.
 */
package com.renvotec.app.ui.activities;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renvotec.app.R;
import com.renvotec.app.events.ui.PrintFormLoadedEvent;
import com.renvotec.app.events.ui.PrintFormsListLoadedEvent;
import com.renvotec.app.ui.adapters.PrintFormPageAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.util.Log;

public class PrintFormListActivity extends BaseActivity  {
    public PrintFormPageAdapter pageAdapter;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public Toolbar toolbar;

    @Override
    public void initContent() {
        // The layout id is assigned before the base initContent runs, so it is already in place
        // when that call happens.
        layoutId = R.layout.activity_print_form_list;
        super.initContent();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        // The adapter gets the whole launching intent as well as the document type, so its pages
        // can read other extras.
        pageAdapter = new PrintFormPageAdapter(getSupportFragmentManager());
        pageAdapter.intent = intent;
        // The value is -1 when the intent carries no "document_type" extra.
        pageAdapter.documentType = intent.getIntExtra("document_type", -1);
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(0);

        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public final void initViews() {
        toolbar = findViewById(R.id.toolbar_box);
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tabs);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits event delivery to the started
        // period. The calls must stay paired, because EventBus throws when the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);
    }


    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment;
        // A result can arrive before initContent has built the adapter. In that case no fragment
        // receives it, and only the base handling runs.
        if (pageAdapter == null) {
            fragment = null;
        } else {
            fragment = pageAdapter.currentFragment;
        }
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrintFormsListLoadedEvent(PrintFormsListLoadedEvent printFormsListLoadedEvent) {
        StringBuilder builder = new StringBuilder("print forms count = ");
        Log.d("load_print_forms", builder.append(printFormsListLoadedEvent.count).toString());
        // A count of 0 selects page index 1. Any other count, for example 3, selects index 0.
        if (printFormsListLoadedEvent.count == 0) {
            viewPager.setCurrentItem(1);
            return;
        }
        viewPager.setCurrentItem(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrintFormLoadedEvent(PrintFormLoadedEvent printFormLoadedEvent) {
        viewPager.setCurrentItem(0);
    }
}
