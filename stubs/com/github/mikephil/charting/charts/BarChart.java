// Stands in for MPAndroidChart's BarChart (com.github.mikephil.charting, JitPack only): bars from zero to each value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    @Override
    protected float xSpace() {
        return data.getBarWidth() / 2;
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        float half = data.getBarWidth() / 2;
        float zero = py(Math.max(yMin, Math.min(yMax, 0)));
        for (int s = 0; s < data.getDataSets().size(); s++) {
            BarDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = py(e.getY());
                float left = px(e.getX() - half);
                float right = px(e.getX() + half);
                barPaint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, zero), right, Math.max(top, zero), barPaint);
                if (highlighted != null && highlighted.getDataSetIndex() == s && highlighted.getEntryIndex() == i) {
                    int color = set.getHighLightColor();
                    barPaint.setColor(Color.argb(set.getHighLightAlpha(), Color.red(color), Color.green(color), Color.blue(color)));
                    canvas.drawRect(left, Math.min(top, zero), right, Math.max(top, zero), barPaint);
                }
            }
        }
    }
}
