/*
 * Opens a messaging app for the contragent's phone number from a popup menu. Each of the two menu
 * items names the app package that is passed to CommonUtils.sendSms.
 */
package com.renvotec.app.ui.activities.editors;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.renvotec.app.R;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.utils.CommonUtils;

public final class ContrasShareMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final ContrasActivity activity;
    /**
     * Captured when the menu is built; the phone is read from it only at click time.
     */
    public final Contragent contragent;

    public ContrasShareMenuListener(ContrasActivity contrasActivity, Contragent contragent) {
        this.activity = contrasActivity;
        this.contragent = contragent;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ContrasActivity contrasActivity = this.activity;
        contrasActivity.getClass();
        int itemId = menuItem.getItemId();
        Contragent contragent = this.contragent;
        String phone;
        String packageName;
        if (itemId == R.id.whatsapp_menu_item) {
            phone = contragent.phone;
            packageName = "com.whatsapp";
        } else if (itemId == R.id.whatsapp_business_menu_item) {
            phone = contragent.phone;
            packageName = "com.whatsapp.w4b";
        } else {
            // Unknown items send nothing. Every path returns false, including the two handled
            // items.
            return false;
        }
        CommonUtils.sendSms(contrasActivity, packageName, phone);
        return false;
    }
}
