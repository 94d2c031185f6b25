package com.renvotec.app.data.providers;

import com.renvotec.app.data.beans.CardMenuItem;
import com.renvotec.app.utils.ResUtils;

/**
 * Each menu item carries a numeric id. The four constants (14 to 17) and the separator's -99 are
 * all distinct, so the id alone tells the items apart.
 */
public class CardMenuItemProvider {

    private static final int MENU_ITEM_STATS = 15;
    private static final int MENU_ITEM_DOC_TOVARS = 14;
    private static final int MENU_ITEM_EXPENSES = 17;
    private static final int MENU_ITEM_PRINTING = 16;

    public static CardMenuItem createStatsItem() {
        return new CardMenuItem(MENU_ITEM_STATS, ResUtils.getString(2131951906) + " " + ResUtils.getString(2131951922), 2131231057);
    }

    public static CardMenuItem createDocTovarsItem() {
        return new CardMenuItem(MENU_ITEM_DOC_TOVARS, ResUtils.getString(2131951906) + " " + ResUtils.getString(2131951859), 2131231058);
    }

    public static CardMenuItem createSeparatorItem() {
        // The separator title is the resource string wrapped as "- text -". Its id, -99, lies
        // outside the 14 to 17 range used by the real items.
        String separatorName = "- " + ResUtils.getString(2131952903) + " -";
        return new CardMenuItem(-99, separatorName, 2131231028);
    }

    public static CardMenuItem createExpensesItem() {
        return new CardMenuItem(MENU_ITEM_EXPENSES, ResUtils.getString(2131951906) + " " + ResUtils.getString(2131951860), 2131231056);
    }

    public static CardMenuItem createPrintingItem() {
        return new CardMenuItem(MENU_ITEM_PRINTING, ResUtils.getString(2131951906) + " " + ResUtils.getString(2131951894), 2131231062);
    }
}
