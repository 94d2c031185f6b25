/*
 * Click handler with three behaviours chosen by type, and the layout and target are cast to match.
 * 0 asks for a date format as text, 1 asks for an amount, and any other type requests scan
 * permission for a barcode field.
 */
package com.renvotec.app.ui.components.views.customcolumns;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.renvotec.app.R;
import com.renvotec.app.data.models.customcolumns.params.DateJsonParams;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.views.BarcodeEditView;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.permissionmanager.PermissionsManager;

public final class DateParamsClickListener implements View.OnClickListener {
    /**
     * The casts of layout and target depend on this value, so a mismatched pair throws
     * ClassCastException.
     */
    public final int type;
    public final LinearLayout layout;
    public final Object target;

    public DateParamsClickListener(LinearLayout layout, Object target, int type) {
        this.type = type;
        this.layout = layout;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        LinearLayout layout = this.layout;
        switch (type) {
            case 0: {
                DateJsonParamsView dateJsonParamsView = (DateJsonParamsView) layout;
                String format = ((DateJsonParams) target).format;
                // Prefilled with the current format. The answer goes to a type 1 callback, which
                // writes it into formatItem.
                DialogUtils.showInputDialog((BaseActivity) dateJsonParamsView.getContext(), ResUtils.getString(R.string.date_format_label), format, false, 16385, false, new DateJsonParamsCallback(dateJsonParamsView, 1));
                return;
            }
            case 1: {
                DateJsonParamsView dateJsonParamsView = (DateJsonParamsView) layout;
                // Starts from the current dateOrder. The answer goes to a type 0 callback, which
                // writes it as text into dayItem.
                DialogUtils.showInputDialog((Activity) dateJsonParamsView.getContext(), ResUtils.getString(R.string.date_params_amount), null, ((DateJsonParams) target).dateOrder, 0, 9999, new DateJsonParamsCallback(dateJsonParamsView, 0));
                return;
            }
            default: {
                CustomColumnBaseView customColumnBaseView = (CustomColumnBaseView) layout;
                // The field's id is taken now, so the callback receives it after the permission
                // answer.
                int id = ((BarcodeEditView) target).getId();
                PermissionsManager.instance.requestPermissions(new ScanPermissionCallback(customColumnBaseView, id), 104);
                return;
            }
        }
    }
}
