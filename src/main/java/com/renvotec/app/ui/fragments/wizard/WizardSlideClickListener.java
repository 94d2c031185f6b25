/*
 * Shared click listener for wizard controls, choosing its work by an action code. SCAN_TEST
 * expects a WizardPage4Fragment and starts a test scan for the scanner chosen in its spinner; any
 * other action expects a WizardPage2Fragment and opens its type drop-down. A fragment of another
 * class fails with a ClassCastException on click.
 */
package com.renvotec.app.ui.fragments.wizard;

import android.content.Intent;
import android.view.View;

import com.renvotec.app.R;
import com.renvotec.app.utils.GuiUtils;
import com.valrarex.permissionmanager.PermissionsManager;

public final class WizardSlideClickListener implements View.OnClickListener {
    static final int SHOW_DROPDOWN_ACTION = 1;
    static final int SCAN_TEST = 0;

    public final WizardSlideFragment fragment;
    public final int action;
    public WizardSlideClickListener(WizardSlideFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            default:
                ((WizardPage2Fragment)fragment).typeSpinner.showDropDown();
                break;
            case SCAN_TEST:
                WizardPage4Fragment page = (WizardPage4Fragment)fragment;
                // Texts other than the bar-code, QR-code and all-code scanner strings, such as the
                // camera option, keep the default "2".
                String codeType = "2";
                if (page.languageSpinner.getText().toString().equals(page.getString(R.string.bar_code_scaner))) {
                    codeType = "1";
                } else if (page.languageSpinner.getText().toString().equals(page.getString(R.string.qr_code_scaner))) {
                    codeType = "2";
                } else if (page.languageSpinner.getText().toString().equals(page.getString(R.string.all_code_scaner))) {
                    codeType = "3";
                }
                if (GuiUtils.isCodeTypeSupported(codeType)) {
                    // The lambda needs an effectively final copy because codeType is reassigned
                    // above.
                    String finalCodeType = codeType;
                    // Supported types go through the permission request with code 104 and scan
                    // from its callback; other types start the scan directly.
                    PermissionsManager.instance.requestPermissions(() -> {
                        Intent intent = GuiUtils.createScanIntent(page.activity, finalCodeType, 1);
                        if (intent != null) {
                            // Both paths add TEST_SCAN = true and start nothing when
                            // createScanIntent returns null.
                            intent.putExtra("TEST_SCAN", true);
                            page.startActivity(intent);
                        }
                    }, 104);
                } else {
                    Intent intent = GuiUtils.createScanIntent(page.activity, codeType, 1);
                    if (intent != null) {
                        intent.putExtra("TEST_SCAN", true);
                        page.startActivity(intent);
                    }
                }
                break;
        }
    }
}
