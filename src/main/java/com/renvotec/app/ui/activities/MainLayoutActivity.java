package com.renvotec.app.ui.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.CardMenuItem;
import com.renvotec.app.data.managers.MainMenuManager;
import com.renvotec.app.data.managers.ReactiveTaskDispatcher;
import com.renvotec.app.ui.components.views.CardButtonLayout;
import com.renvotec.app.utils.GuiUtils;

import java.util.ArrayList;

/**
 * Main menu set-up: each of the 12 card slots can be given another item, the options menu picks
 * the button layout and the reset button restores the default cards.
 */
public class MainLayoutActivity extends BaseActivity {
    public static final int REQUEST_CODE_NONE = -1;

    public MainMenuManager mainMenuManager;
    public Toolbar toolbar;
    public CardButtonLayout buttonLayout;
    public Button resetButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StockApp.getInstance().getAppComponent().injectMainLayoutActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        buttonLayout = findViewById(R.id.main_layout_buttons);
        resetButton = findViewById(R.id.main_layout_reset);
    }

    @Override
    public void initContent() {
        layoutId = R.layout.activity_main_layout;
        super.initContent();
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.main_layout_title);
        resetButton.setOnClickListener(new ActivityActionClickListener(this, 8));
        // The items a card can be given, as the menu manager lists them for the stores it found.
        new ReactiveTaskDispatcher(mainMenuManager, 5).accept(mainMenuManager.needsRefresh);
        populateCardButtons();
    }

    /**
     * Rebuilds the cards from the stored slots; a click on a card opens the item choice for its
     * slot.
     */
    public void populateCardButtons() {
        mainMenuManager.resetChangedItems();
        ArrayList<CardMenuItem> items = new ArrayList<>();
        ArrayList<Integer> slots = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            CardMenuItem item = MainMenuManager.getMenuItem(i);
            items.add(item);
            // Slots without an item get no button, so buttons map to the slots that have one.
            if (item != null) {
                slots.add(i);
            }
        }
        buttonLayout.initButtons(GuiUtils.getScreenHeight(this), items,
                getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);
        for (int i = 0; i < buttonLayout.buttons.size() && i < slots.size(); i++) {
            buttonLayout.buttons.get(i).setOnClickListener(new MainMenuDialogClickListener(this, slots.get(i)));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.main_layout_large).setOnMenuItemClickListener(new MainMenuItemClickListener(this, 0));
        menu.add(R.string.main_layout_tall).setOnMenuItemClickListener(new MainMenuItemClickListener(this, 1));
        return true;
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
