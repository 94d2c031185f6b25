/*
 * Builds a grid of menu buttons from a list of items: a table of large buttons two per row,
 * followed by rows that each hold two nested two-column tables of smaller buttons. initButtons
 * first clears earlier content. It then reads the button layout preference to split rows between
 * the large and small sections, derives row heights from the given height, and fills slots in
 * order from the items list. Each created button is also kept in the buttons list, so getButtons
 * returns them in slot order, large ones first, skipping null items. createRow and getTableLayout
 * supply the rows and tables for both sections.
 */
package com.renvotec.app.ui.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.CardMenuItem;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CardButtonLayout extends RelativeLayout {
    /**
     * Filled by initButtons in creation order and cleared at the start of each call; small buttons
     * are stored here too, as they are CardButtonView subtypes.
     */
    public final ArrayList<CardButtonView> buttons = new ArrayList<>();
    public final int buttonMargin = ResUtils.getDimensionPixelSize(R.dimen.small_button_margin);

    public final int largeColumnCount = 2;
    /**
     * Row counts are rewritten by initButtons from the layout preference; when the preference
     * matches neither handled case they keep their last values.
     */
    public int largeRowCount = 2;

    public int smallRowCount = 2;
    public final int smallColumnCount = 2;

    public final int buttonSize = ResUtils.getDimensionPixelSize(R.dimen.button_height);
    public final int smallButtonSize = ResUtils.getDimensionPixelSize(R.dimen.small_button_height);

    public CardButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One running index fills slots across both sections, so items must hold at least as many
     * entries as there are slots. With either handled preference that is 12: 4 large plus 8 small,
     * or 8 large plus 4 small. A null entry leaves its slot empty but still uses up its index,
     * which keeps later items and their per-slot colors aligned. An empty list leaves the layout
     * with no children.
     */
    public final void initButtons(int height, ArrayList<CardMenuItem> items, boolean resizeElements) {
        removeAllViews();
        buttons.clear();

        if (items.size() == 0) {
            return;
        }

        TableLayout lytButtonLayout = getTableLayout();
        AtomicInteger index = new AtomicInteger(0);

        // Value 1 gives four large rows and one small row; value 0 gives two of each.
        switch (AppPrefs.getMainMenuButtonsLayout().getValue()) {
            case 1:
                smallRowCount = 1;
                largeRowCount = 4;
                break;
            case 0:
                largeRowCount = 2;
                smallRowCount = 2;
                break;
        }

        // 70% of the height is shared between all rows
        int getListHeight = (int) Math.round(0.7 * height);
        // Example: a height of 1000 gives 700 px, which split over 4 rows is 175 px per row.
        int availabeHeight = Math.round((float) getListHeight / (largeRowCount + smallRowCount));

        // With resizing, the large row is capped at both the computed share and the button_height
        // dimension; without it the dimension is used as is.
        int largeRowHeight = Math.min(buttonSize, resizeElements ? availabeHeight : buttonSize);

        for (int row = 0; row < largeRowCount; row++) {
            TableRow lytRow = createRow(largeRowHeight);

            for (int col = 0; col < largeColumnCount; col++) {
                CardMenuItem item = items.get(index.get());
                if (item != null) {
                    int itemIndex = index.get();
                    CardButtonView button = new CardButtonView(getContext());
                    button.setCaption(item.caption);
                    button.setImage(item.imageResId);
                    // Colors are looked up by slot index, not by item, so reordering the items
                    // keeps the colors in place.
                    button.setBackgroundColor(AppPrefs.getMainMenuButtonColor(itemIndex).getValue());
                    button.setMinimumHeight(largeRowHeight);
                    buttons.add(button);
                    lytRow.addView(button);
                    // The cast holds because the row supplies TableRow layout params when the
                    // button is added, which is also why margins are set only after addView.
                    TableRow.LayoutParams buttonParams = (TableRow.LayoutParams) button.getLayoutParams();
                    buttonParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
                    button.setLayoutParams(buttonParams);
                    button.setGravity(CENTER_VERTICAL);
                    button.setMinimumHeight(largeRowHeight);
                }

                index.incrementAndGet();
            }

            lytButtonLayout.addView(lytRow);
        }

        // Small rows get half the per-row share with integer division, so 175 gives 87, which is
        // then capped at small_button_height.
        int smallRowHeight = Math.min(smallButtonSize, resizeElements ? availabeHeight / 2 : smallButtonSize);

        for (int row = 0; row < smallRowCount; row++) {
            TableRow lytRow = createRow(smallRowHeight);

            for (int col = 0; col < smallColumnCount; col++) {
                // Each small column is its own table with one row of two buttons, so one small row
                // holds four buttons.
                TableLayout lytSmallButtonsLayout = getTableLayout();
                TableRow lytSmallButtonsRow = createRow(smallRowHeight);

                for (int subCol = 0; subCol < 2; subCol++) {
                    CardMenuItem item = items.get(index.get());
                    if (item != null) {
                        int itemIndex = index.get();
                        SmallCardButtonView button = new SmallCardButtonView(getContext());
                        button.setCaption(item.caption);
                        button.setImage(item.imageResId);
                        button.setBackgroundColor(AppPrefs.getMainMenuButtonColor(itemIndex).getValue());
                        button.setMinimumHeight(smallRowHeight);
                        buttons.add(button);
                        lytSmallButtonsRow.addView(button);
                        TableRow.LayoutParams buttonParams = (TableRow.LayoutParams) button.getLayoutParams();
                        buttonParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
                        button.setLayoutParams(buttonParams);
                        button.setGravity(CENTER_VERTICAL);
                        button.setMinimumHeight(smallRowHeight);
                    }

                    index.incrementAndGet();
                }

                lytSmallButtonsLayout.addView(lytSmallButtonsRow);

                lytRow.addView(lytSmallButtonsLayout);
            }

            lytButtonLayout.addView(lytRow);
        }

        addView(lytButtonLayout);

        // The outer table's params come from this RelativeLayout once it is added, so the margin
        // can only be applied after addView.
        LayoutParams layoutParams = (LayoutParams) lytButtonLayout.getLayoutParams();
        layoutParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
        lytButtonLayout.setLayoutParams(layoutParams);
    }

    public final TableRow createRow(int rowHeight) {
        TableRow lytRow = new TableRow(getContext());
        lytRow.setMinimumHeight(rowHeight);
        lytRow.setWeightSum(1);
        return lytRow;
    }

    private TableLayout getTableLayout() {
        TableLayout lytButtonLayout = new TableLayout(getContext());
        // Every column may grow to fill the table width and shrink to fit it, rather than sizing
        // to its content.
        lytButtonLayout.setShrinkAllColumns(true);
        lytButtonLayout.setStretchAllColumns(true);
        return lytButtonLayout;
    }

    public List<CardButtonView> getButtons() {
        return buttons;
    }
}
