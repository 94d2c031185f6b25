/*
 * Shows a tip overlay that is meant to appear once. Type 0 points at the first row of the cloud
 * backup list, and any other type points at a view on the report table. After showing, each branch
 * writes false to its own boolean preference. Only the chart branch reads its flag first; the
 * swipe branch shows without checking.
 */
package com.renvotec.app.ui.activities;

import android.view.View;

import com.renvotec.app.R;
import com.renvotec.app.utils.GuiUtils;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import net.frederico.showtipsview.ShowTipsView;

public final class ShowTipsRunnable implements Runnable {
    public final int type;
    public final BaseActivity activity;

    public ShowTipsRunnable(BaseActivity baseActivity, int type) {
        this.type = type;
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        BaseActivity baseActivity = this.activity;
        switch (this.type) {
            case 0:
                // The swipe tip points at the first backup row.
                ShowTipsView swipeTips = GuiUtils.buildDefaultTipsBuilder(baseActivity).a;
                // getChildAt(0) is the first row currently attached to the RecyclerView, which is
                // not necessarily adapter item 0.
                swipeTips.setTarget(((CloudBackupListActivity) baseActivity).recyclerView.getChildAt(0));
                swipeTips.setDescription(baseActivity.getString(com.renvotec.app.R.string.backups_swipe_tip));
                swipeTips.show(baseActivity);
                BooleanPreference.Builder swipeTipBuilder = BooleanPreference.c("preferences_show_backups_swipe");
                swipeTipBuilder.b(true);
                // Saving false marks the swipe tip as shown.
                swipeTipBuilder.a().e(false);
                return;
            default:
                ReportTableActivity reportTableActivity = (ReportTableActivity) baseActivity;
                View chartView = reportTableActivity.findViewById(-3);
                // The tip appears only when the view is found and the flag is still true;
                // otherwise nothing is shown or written.
                if (chartView != null && BooleanPreference.c("preferences_show_chart_report_tool_tip").b(true).a().d()) {
                    ShowTipsView tipsView = GuiUtils.buildDefaultTipsBuilder(reportTableActivity).a;
                    tipsView.setTarget(chartView);
                    tipsView.setTitle(reportTableActivity.getString(R.string.tip_chart_title));
                    tipsView.setDescription(reportTableActivity.getString(R.string.tip_chart_description));
                    tipsView.b(reportTableActivity);
                    BooleanPreference.Builder chartTipBuilder = BooleanPreference.c("preferences_show_chart_report_tool_tip");
                    chartTipBuilder.b(true);
                    // Saving false marks the chart tip as shown, so the check above fails on later
                    // runs.
                    chartTipBuilder.a().e(false);
                    return;
                }
                return;
        }
    }
}
