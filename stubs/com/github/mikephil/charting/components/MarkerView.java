// Stands in for MPAndroidChart's MarkerView (com.github.mikephil.charting, JitPack only): a layout drawn at the
// highlighted entry, kept inside the chart.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout {
    private Chart<?> chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        relayout();
    }

    public void setChartView(Chart<?> chart) {
        chartView = chart;
    }

    public Chart<?> getChartView() {
        return chartView;
    }

    /** Called with the highlighted entry before the marker is drawn; lays the marker out anew. */
    public void refreshContent(Entry e, Highlight highlight) {
        relayout();
    }

    private void relayout() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Draws the marker with its top left corner at the point, moved back inside the chart where needed. */
    public void draw(Canvas canvas, float posX, float posY) {
        float x = posX;
        float y = posY;
        View chart = chartView;
        if (chart != null) {
            x = Math.min(x, chart.getWidth() - getWidth());
            y = Math.min(y, chart.getHeight() - getHeight());
        }
        int saved = canvas.save();
        canvas.translate(Math.max(0, x), Math.max(0, y));
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
