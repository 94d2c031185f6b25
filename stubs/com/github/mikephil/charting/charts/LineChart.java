// Stands in for MPAndroidChart's LineChart (com.github.mikephil.charting, JitPack only): lines through the entries with a
// circle on each.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    @Override
    protected float xSpace() {
        return 0;
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        // Line width and circle sizes are fixed here, at 1 dp for lines and 4 dp circles with a 2
        // dp hole. MPAndroidChart's LineDataSet lets them be set, with defaults of 2.5, 8 and 4
        // dp.
        paint.setStrokeWidth(dp(1));
        for (int s = 0; s < data.getDataSets().size(); s++) {
            LineDataSet set = data.getDataSets().get(s);
            paint.setColor(set.getColor(0));
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry a = set.getEntryForIndex(i - 1);
                Entry b = set.getEntryForIndex(i);
                canvas.drawLine(px(a.getX()), py(a.getY()), px(b.getX()), py(b.getY()), paint);
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px(e.getX()), py(e.getY()), dp(4), paint);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(px(e.getX()), py(e.getY()), dp(2), paint);
            }
            if (highlighted != null && highlighted.getDataSetIndex() == s) {
                paint.setColor(set.getHighLightColor());
                float x = px(highlighted.getX());
                float y = py(highlighted.getY());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }
    }
}
