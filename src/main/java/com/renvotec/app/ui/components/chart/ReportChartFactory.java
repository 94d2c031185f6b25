/*
 * Base for factories that build a report chart view from report data. It resolves the theme's
 * primary text colour once per factory and offers shared layout parameters that place a chart
 * below the row header.
 */
package com.renvotec.app.ui.components.chart;

import android.view.View;
import android.widget.RelativeLayout;

import com.renvotec.app.R;
import com.renvotec.app.data.models.reports.viewdata.ReportChartViewData;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.utils.ColorUtils;

public abstract class ReportChartFactory {
    /**
     * Resolved when the factory is constructed, so a theme change later does not affect an
     * existing factory.
     */
    public final int textColor = ColorUtils.getThemeColor(R.attr.textPrimaryColor);

    public abstract View createChart(BaseActivity activity, ReportChartViewData reportChartData, int screenWidth);

    /**
     * Fills the parent below the view with id row_header, aligned to the start edge, with 8-pixel
     * margins on three sides and the given bottom margin.
     */
    public static RelativeLayout.LayoutParams createLayoutParams(int marginBottom) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(8, 8, 8, marginBottom);
        params.addRule(RelativeLayout.BELOW, R.id.row_header);
        params.addRule(RelativeLayout.ALIGN_PARENT_START);
        return params;
    }
}
