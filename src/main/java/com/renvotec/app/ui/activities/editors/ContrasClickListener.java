/*
 * Handles the click actions of the contragent editor, with one listener instance per button and
 * kind selecting the action: contact import behind a permission request, the options menu, SMS,
 * e-mail, dialing, or toggling the autocomplete preference.
 */
package com.renvotec.app.ui.activities.editors;

import android.view.View;

import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.mvp.presenters.ContrasPresenter;
import com.renvotec.app.utils.GuiUtils;
import com.valrarex.permissionmanager.PermissionsManager;

public final class ContrasClickListener implements View.OnClickListener {

    public final int kind;
    public final ContrasActivity activity;

    public ContrasClickListener(ContrasActivity contrasActivity, int i) {
        this.kind = i;
        this.activity = contrasActivity;
    }

    @Override
    public final void onClick(View view) {
        ContrasActivity contrasActivity = this.activity;
        // Cases 2 to 4 read the phone or e-mail text field at click time, so unsaved edits are
        // used rather than the presenter's model.
        switch (this.kind) {
            case 0:
                int i = ContrasActivity.DEFAULT_VALUE;
                contrasActivity.getClass();
                // The contact import runs in ContrasContactPermissionCallback once the permission
                // outcome for request code 105 arrives.
                PermissionsManager.instance.requestPermissions(new ContrasContactPermissionCallback(contrasActivity), 105);
                return;
            case 1:
                ContrasPresenter contrasPresenter = contrasActivity.contrasPresenter;
                contrasPresenter.getViewState().onOptionsClicked(contrasPresenter.contragent);
                return;
            case 2:
                GuiUtils.sendSms(contrasActivity, contrasActivity.phoneText.getText().toString());
                return;
            case 3:
                GuiUtils.sendEmail(contrasActivity, contrasActivity.emailText.getText().toString());
                return;
            case 4:
                GuiUtils.dialPhone(contrasActivity, contrasActivity.phoneText.getText().toString());
                return;
            // Any kind from 5 up passes the negation of d() to e() on the autocomplete preference,
            // then refreshes the tip button so it reflects the new value.
            default:
                contrasActivity.getClass();
                AppPrefs.getShowUseAutocomplete().e(!AppPrefs.getShowUseAutocomplete().d());
                contrasActivity.updateTipButton();
                return;
        }
    }
}
