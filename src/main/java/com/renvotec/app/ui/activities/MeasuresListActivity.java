/*
 * Lists units of measure in a RecyclerView through MeasuresListAdapter. The presenter fills the
 * list through onGetDataFinished and drives the progress bar. The adapter reports taps back
 * through MeasureClickListener: a row tap opens a rename dialog, and a default pick stores the
 * unit's name in settings. The swipe listener is attached only while the screen is resumed.
 */
package com.renvotec.app.ui.activities;

import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionMenu;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.models.Measure;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.mvp.presenters.MeasuresListPresenter;
import com.renvotec.app.mvp.views.MeasuresListView;
import com.renvotec.app.ui.adapters.MeasuresListAdapter;
import com.renvotec.app.utils.DialogUtils;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

/**
 * Units of measure: add, rename, delete by swipe and pick the default unit.
 */
public class MeasuresListActivity extends BaseActivity implements MeasuresListView, MeasuresListAdapter.MeasureClickListener {
    public static final int REQUEST_CODE_NONE = -1;
    public static int screenId = 0;

    /**
     * Assigned by MeasuresListActivity$$PresentersBinder, which creates the presenter and writes
     * it here. The field is package-private so that binder, in the same package, can set it.
     */
    @InjectPresenter
    MeasuresListPresenter measuresListPresenter;

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public FloatingActionMenu fabMenu;
    public MeasuresListAdapter adapter;
    public RecyclerTouchListener touchListener;

    @Override
    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        fabMenu = findViewById(R.id.fabMenu);
    }

    @Override
    public void initContent() {
        layoutId = R.layout.activity_measures_list;
        super.initContent();
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.title_measure);
        // The floating menu's main button goes to the shared activity click listener in kind 9.
        fabMenu.setOnMenuButtonClickListener(new ActivityActionClickListener(this, 9));

        adapter = new MeasuresListAdapter();
        // Starts with an empty list so the adapter has rows to count before the presenter delivers
        // data.
        adapter.measures = new ArrayList();
        adapter.inflater = getLayoutInflater();
        // The activity receives the adapter's onMeasureClick and onDefaultMeasureChanged calls.
        adapter.clickListener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Built once here, then added to the RecyclerView only between onResume and onPause.
        touchListener = new RecyclerTouchListener(this, recyclerView);
        touchListener.g(R.id.action_swipe_delete);
        touchListener.h(new MeasuresListCallback(this));
    }

    @Override
    public void onGetDataFinished(ArrayList measures) {
        // The whole list is replaced and every row is redrawn.
        adapter.measures = measures;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMeasureClick(Measure measure) {
        // The dialog is prefilled with the current name, and ActivityCallback in mode 0 receives
        // the entered text together with the measure being renamed.
        DialogUtils.showInputDialog(this, getString(R.string.title_measure), measure.name, true,
                InputType.TYPE_CLASS_TEXT, false, new ActivityCallback(this, measure, 0));
    }

    @Override
    public void onDefaultMeasureChanged(Measure measure) {
        // The default is stored by name, not by object, then the rows are redrawn. RESULT_OK tells
        // the caller that the default changed.
        SettingProvider.defaultMeasure.setValue(measure.name);
        adapter.notifyDataSetChanged();
        setResult(RESULT_OK);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first keeps the listener from being added twice when the screen resumes again.
        recyclerView.removeOnItemTouchListener(touchListener);
        recyclerView.addOnItemTouchListener(touchListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Swipes are not handled while the screen is paused.
        recyclerView.removeOnItemTouchListener(touchListener);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
