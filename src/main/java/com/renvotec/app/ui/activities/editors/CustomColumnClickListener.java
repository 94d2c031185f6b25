/*
 * Handles two buttons of the custom column editor. Kind 0 opens type selection. Any other kind
 * opens a single-choice dialog of default values, whose pick is handled by DialogClickListener
 * with kind 4.
 */
package com.renvotec.app.ui.activities.editors;

import android.view.View;

import com.renvotec.app.R;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;
import java.util.Arrays;

public final class CustomColumnClickListener implements View.OnClickListener {

    public final int kind;
    public final CustomColumnBaseActivity activity;

    public CustomColumnClickListener(CustomColumnBaseActivity customColumnBaseActivity, int i) {
        this.kind = i;
        this.activity = customColumnBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int i = CustomColumnBaseActivity.DEFAULT_CODE;
                this.activity.selectType();
                return;
            default:
                CustomColumnBaseActivity customColumnBaseActivity = this.activity;
                customColumnBaseActivity.getClass();
                // The list starts with the default item label, followed by the customListItems
                // entries; with three array entries the dialog shows four rows, and row 0 is the
                // default label.
                ArrayList arrayList = new ArrayList();
                arrayList.add(customColumnBaseActivity.getString(R.string.treeItemDefault));
                arrayList.addAll(Arrays.asList(customColumnBaseActivity.getResources().getStringArray(R.array.customListItems)));
                CharSequence[] charSequenceArr = (CharSequence[]) arrayList.toArray(new String[0]);
                ArrayList values = customColumnBaseActivity.columnNameValidator.getExcelColumnNames();
                String text = customColumnBaseActivity.defaultValueItem.getText();
                // For preselection, the text "-" selects row 0; otherwise indexOf gives the
                // matching row, or -1 when the text is not in the list. The same array is handed
                // to the click listener so it can map the picked index back to its label.
                DialogUtils.showSingleChoiceDialog(customColumnBaseActivity, customColumnBaseActivity.getString(R.string.excel_column_label), values, charSequenceArr,
                        text.equals("-") ? 0 : arrayList.indexOf(text), ResUtils.getString(R.string.clear_column),
                        new DialogClickListener(customColumnBaseActivity, charSequenceArr, 4), null);
                return;
        }
    }
}
