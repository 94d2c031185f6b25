/*
 * Builds the main menu's card buttons from per-button preferences. Each of twelve button slots
 * holds a type code, and getMenuItem maps that code to a CardMenuItem. initMainMenuSettings fills
 * the slots with a default layout when its need-init flag is set. The constructor asks the store
 * repository on the RxManager whether any stores exist and keeps the answer in needsRefresh, which
 * resetChangedItems later consults for slots holding code 16.
 */
package com.renvotec.app.data.managers;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.CardMenuItem;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.providers.CardMenuItemProvider;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

public class MainMenuManager {

    public final ArrayList<CardMenuItem> menuItems;
    /**
     * Stays false until the store query below emits; after that it is true exactly when getStores
     * returned an empty list.
     */
    public boolean needsRefresh;
    public final RxManager rxManager;

    public MainMenuManager() {
        this.menuItems = new ArrayList<>();
        this.rxManager = new RxManager();

        StoreRepository repository = StockApp.getInstance().getDirectoriesComponent().getStoreRepository();
        SingleCreate<Boolean> storeSingle = new SingleCreate<>(
                emitter -> emitter.onSuccess(repository.getStores(-99, false, false, false).isEmpty()));
        rxManager.subscribeSingle(storeSingle, noStores -> needsRefresh = (Boolean) noStores);
    }

    /**
     * Returns null for any code without a case, such as 7, 11, 13 or 19, so callers have to expect
     * a missing item. -99 yields the separator, codes 14 to 17 come from CardMenuItemProvider, and
     * 10 and 18 share the scanner icon.
     */
    public static CardMenuItem getMenuItem(int buttonNumber) {
        IntegerPreference buttonItem = AppPrefs.getMainMenuButton(buttonNumber);
        int buttonType = buttonItem.d();

        switch (buttonType) {
            case -99:
                return CardMenuItemProvider.createSeparatorItem();
            case 0:
                return new CardMenuItem(0, ResUtils.getString(R.string.menu_goods), R.drawable.ic_card_goods);
            case 1:
                return new CardMenuItem(1, ResUtils.getString(R.string.menu_settings),
                        R.mipmap.main_settings);
            case 2:
                return new CardMenuItem(2, ResUtils.getString(R.string.menu_procur),
                        R.mipmap.procur);
            case 3:
                return new CardMenuItem(3, ResUtils.getString(R.string.documents), R.drawable.ic_card_documents);
            case 4:
                return new CardMenuItem(4, ResUtils.getString(R.string.retail_sale),
                        R.mipmap.retail_act);
            case 5:
                return new CardMenuItem(5, ResUtils.getString(R.string.settings_title), R.drawable.ic_card_settings);
            case 6:
                return new CardMenuItem(6, ResUtils.getString(R.string.menu_contractors), R.drawable.ic_card_exchange);
            case 8:
                return new CardMenuItem(8, ResUtils.getString(R.string.drawer_help), R.drawable.ic_card_help);
            case 9:
                return new CardMenuItem(9, ResUtils.getString(R.string.title_change_log), R.drawable.ic_card_changelog);
            case 10:
                return new CardMenuItem(10, ResUtils.getString(R.string.barcode_scanner),
                        R.mipmap.main_barscan);
            case 12:
                return new CardMenuItem(12, ResUtils.getString(R.string.inventarization),
                        R.mipmap.analytics);
            case 14:
                return CardMenuItemProvider.createDocTovarsItem();
            case 15:
                return CardMenuItemProvider.createStatsItem();
            case 16:
                return CardMenuItemProvider.createPrintingItem();
            case 17:
                return CardMenuItemProvider.createExpensesItem();
            case 18:
                return new CardMenuItem(18, ResUtils.getString(R.string.store_select_title), R.mipmap.main_barscan);
            case 20:
                return new CardMenuItem(20, ResUtils.getString(R.string.repair_database), R.drawable.ic_card_recover);
        }
        return null;
    }

    /**
     * Slots 0 to 3 are passed codes 0, 3, 4 and 12. When the layout preference gives 1 or 0, slots
     * 4 to 7 are passed 14, 15, 20 and 6 and i ends at 8, so slots 8 to 11 are passed 1, 2, 5 and
     * 8. For any other layout i stays 4 and those last four codes land in slots 4 to 7.
     */
    public static void initDefaultMenuSettings() {
        AppPrefs.getMainMenuButton(0).e(0);
        AppPrefs.getMainMenuButton(1).e(3);
        AppPrefs.getMainMenuButton(2).e(4);
        AppPrefs.getMainMenuButton(3).e(12);

        int i = 4;

        if (AppPrefs.getMainMenuButtonsLayout().d() == 1) {
            AppPrefs.getMainMenuButton(i++).e(14);
            AppPrefs.getMainMenuButton(i++).e(15);
            AppPrefs.getMainMenuButton(i++).e(20);
            AppPrefs.getMainMenuButton(i++).e(6);
        }

        if (AppPrefs.getMainMenuButtonsLayout().d() == 0) {
            AppPrefs.getMainMenuButton(i++).e(14);
            AppPrefs.getMainMenuButton(i++).e(15);
            AppPrefs.getMainMenuButton(i++).e(20);
            AppPrefs.getMainMenuButton(i++).e(6);
        }

        AppPrefs.getMainMenuButton(i++).e(1);
        AppPrefs.getMainMenuButton(i++).e(2);
        AppPrefs.getMainMenuButton(i++).e(5);
        AppPrefs.getMainMenuButton(i).e(8);


        // Each of the twelve colour preferences is passed its own c value.
        for (int j = 0; j < 12; j++) {
            IntegerPreference colorItem = AppPrefs.getMainMenuButtonColor(j);
            colorItem.e((Integer) colorItem.c);
        }
    }

    /**
     * These append helpers build the same items as getMenuItem's cases 2, 12, 4, 10 and 1, but add
     * them to menuItems instead of reading a slot preference.
     */
    public void addItemOfType2() {
        menuItems.add(new CardMenuItem(2, ResUtils.getString(R.string.menu_procur),
                R.mipmap.procur));
    }

    public void addItemOfType12() {
        menuItems.add(new CardMenuItem(12, ResUtils.getString(R.string.inventarization),
                R.mipmap.analytics));
    }

    public void addItemOfType4() {
        menuItems.add(new CardMenuItem(4, ResUtils.getString(R.string.retail_sale),
                R.mipmap.retail_act));
    }

    public void addItemOfType10() {
        menuItems.add(new CardMenuItem(10, ResUtils.getString(R.string.barcode_scanner),
                R.mipmap.main_barscan));
    }

    public void addItemOfType1() {
        menuItems.add(new CardMenuItem(1, ResUtils.getString(R.string.menu_settings),
                R.mipmap.main_settings));
    }

    /**
     * Only slots holding code 16, which getMenuItem maps to createPrintingItem, are touched, and
     * only once needsRefresh is true; each such slot is passed its own c value.
     */
    public void resetChangedItems() {
        for (int i = 0; i < 12; i++) {
            int buttonType = AppPrefs.getMainMenuButton(i).d();
            if (needsRefresh && buttonType == 16) {
                IntegerPreference buttonItem = AppPrefs.getMainMenuButton(i);
                buttonItem.e((Integer) buttonItem.c);
            }
        }
    }

    /** Sets the menu up at the start of the app. */
    public void init() {
        initMainMenuSettings();
    }

    public void initMainMenuSettings() {
        // If the preference built straight from the key preferences_need_init_main_menu_settings
        // reports false, the AppPrefs flag is passed false before the check below.
        if (!BooleanPreference.c("preferences_need_init_main_menu_settings").b(true).a().d()) {
            AppPrefs.getNeedInitMainMenuSettings().e(false);
        }
        // Defaults are applied only when this flag reports true; afterwards both it and
        // getShouldCopyMainMenuButtons are passed false.
        if (AppPrefs.getNeedInitMainMenuSettings().d()) {
            initDefaultMenuSettings();
            AppPrefs.getNeedInitMainMenuSettings().e(false);
            AppPrefs.getShouldCopyMainMenuButtons().e(false);
        }
    }
}
