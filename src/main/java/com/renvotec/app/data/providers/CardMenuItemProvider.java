/*
 * Static factories that each build one CardMenuItem from a fixed integer id, a label and a
 * drawable. Four of the labels join the new_prefix string, a space and a second string resource;
 * the fifth item is a separator row.
 */
package com.renvotec.app.data.providers;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.CardMenuItem;
import com.renvotec.app.utils.ResUtils;

public class CardMenuItemProvider {

    /**
     * These ids are handed to CardMenuItem. The four values 14 to 17 are all distinct, so each
     * built item can be told apart by its id.
     */
    private static final int MENU_ITEM_STATS = 15;
    private static final int MENU_ITEM_DOC_TOVARS = 14;
    private static final int MENU_ITEM_EXPENSES = 17;
    private static final int MENU_ITEM_PRINTING = 16;

    public static CardMenuItem createStatsItem() {
        return new CardMenuItem(MENU_ITEM_STATS, ResUtils.getString(R.string.new_prefix) + " " + ResUtils.getString(R.string.OuterDocument), R.drawable.ic_card_new_sale);
    }

    public static CardMenuItem createDocTovarsItem() {
        return new CardMenuItem(MENU_ITEM_DOC_TOVARS, ResUtils.getString(R.string.new_prefix) + " " + ResUtils.getString(R.string.InnerDocument), R.drawable.ic_card_new_receipt);
    }

    public static CardMenuItem createSeparatorItem() {
        // The separator's label wraps the value_not_set string in dashes, and its id -99 lies
        // outside the 14 to 17 range used above.
        String separatorName = "- " + ResUtils.getString(R.string.value_not_set) + " -";
        return new CardMenuItem(-99, separatorName, R.drawable.ic_card_empty);
    }

    public static CardMenuItem createExpensesItem() {
        return new CardMenuItem(MENU_ITEM_EXPENSES, ResUtils.getString(R.string.new_prefix) + " " + ResUtils.getString(R.string.InventDocument), R.drawable.ic_card_new_inventory);
    }

    public static CardMenuItem createPrintingItem() {
        return new CardMenuItem(MENU_ITEM_PRINTING, ResUtils.getString(R.string.new_prefix) + " " + ResUtils.getString(R.string.MoveName), R.drawable.ic_card_new_move);
    }
}
