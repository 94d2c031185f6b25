/*
 * Radio group listener with two kinds. Kind 0 turns the chosen radio button's position within its
 * group into a sort direction and sets that direction on the matching column of a list. Any other
 * kind forwards the choice to a dialog click listener, passing the button's integer tag as the
 * which argument.
 */
package com.renvotec.app.utils;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.renvotec.app.data.beans.SortType;
import com.renvotec.app.data.database.sort.Column;

import java.util.List;

public final class RadioCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final int listenerKind;

    public final Object first;
    public final ViewGroup group;
    public final Object second;
    public RadioCheckedChangeListener(Object first, ViewGroup viewGroup, Object second, int kind) {
        this.listenerKind = kind;
        this.first = first;
        this.group = viewGroup;
        this.second = second;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (listenerKind) {
            case 0: {
                LinearLayout layout = (LinearLayout) first;

                AppCompatRadioButton radioButton = layout.findViewById(checkedId);
                // Index 0, or any index other than 1 and 2 (including -1 when the button is not a
                // direct child of group), maps to stNone. For example, the third child, at index
                // 2, gives stDescending.
                int index = ((RadioGroup) group).indexOfChild(radioButton);
                // Each radio button's tag holds the id of the column it sorts.
                int columnId = (int) radioButton.getTag();
                SortType newSortType = SortType.stNone;
                if (index == 1) {
                    newSortType = SortType.stAscending;
                } else if (index == 2) {
                    newSortType = SortType.stDescending;
                }

                List<Column> columns = (List<Column>) second;
                // Only the first column with that id is updated; if no column matches, the list is
                // unchanged.
                for (Column column : columns) {
                    if (column.getColumnId() == columnId) {
                        column.setColumnSortType(newSortType);
                        break;
                    }
                }
            }
            break;
            default: {
                DialogInterface.OnClickListener clickListener = (DialogInterface.OnClickListener) first;
                // With no click listener the change is ignored; the RelativeLayout and AlertDialog
                // are only cast when a listener is present.
                if (clickListener != null) {
                    RelativeLayout relativeLayout = (RelativeLayout) group;

                    int id = (int) ((AppCompatRadioButton) relativeLayout.findViewById(checkedId)).getTag();
                    clickListener.onClick((AlertDialog) second, id);
                }
            }
            break;
        }
    }
}
