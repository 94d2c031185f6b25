/*
 * Swaps the scan-type card image when a spinner entry is picked: positions 0, 1 and 2 map to the
 * bar-code, QR-code and all-code pictures, in the same order loadSettings uses for code_type_list,
 * and any other position leaves the image unchanged.
 */
package com.renvotec.app.ui.fragments.wizard;

import android.view.View;
import android.widget.AdapterView;

import com.renvotec.app.R;

public final class WizardPage2ItemClickListener implements AdapterView.OnItemClickListener {
    public final WizardPage2Fragment page;

    public WizardPage2ItemClickListener(WizardPage2Fragment page) {
        this.page = page;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id){
        int resId;
        switch (position) {
            case 0:
                resId = R.drawable.bar_code_scan;
                break;
            case 1:
                resId = R.drawable.qr_code_scan;
                break;
            case 2:
                resId = R.drawable.all_code_scan;
                break;
            default:
                return;
        }
        page.showCardImage(resId);
    }
}
