/*
 * Runs one of two finishing steps, chosen by the type given at construction. Type 0 ends a cloud
 * sign-out: it resets the permission manager and moves from the cloud menu to AuthActivity. Any
 * other type clears the report table's isGenerating flag and closes its progress. The stored
 * activity must be the subclass that the chosen branch casts to, or run throws ClassCastException.
 */
package com.renvotec.app.ui.activities;

import android.content.Intent;

import com.renvotec.app.CloudStockApp;

import io.reactivex.functions.Action;

public final class ActivityAction implements Action {
    public final int type;
    public final BaseActivity activity;

    public ActivityAction(BaseActivity baseActivity, int type) {
        this.type = type;
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        BaseActivity baseActivity = this.activity;
        switch (this.type) {
            case 0:
                int screenId = CloudMenuActivity.screenId;
                CloudMenuActivity cloudMenuActivity = (CloudMenuActivity) baseActivity;
                cloudMenuActivity.getClass();
                CloudStockApp.getPermissionManager().reset();
                // The permission reset runs before AuthActivity starts, and finishing the menu
                // afterwards removes it from the back stack.
                Intent intent = new Intent(cloudMenuActivity, AuthActivity.class);
                cloudMenuActivity.startActivity(intent);
                cloudMenuActivity.finish();
                return;
            default:
                ReportTableActivity reportTableActivity = (ReportTableActivity) baseActivity;
                reportTableActivity.isGenerating = false;
                reportTableActivity.closeProgress();
                return;
        }
    }
}
