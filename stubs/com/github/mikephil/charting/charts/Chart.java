// Stands in for MPAndroidChart's Chart (com.github.mikephil.charting, JitPack only): a plain View that draws its data with
// Canvas; a tap highlights the nearest entry and shows the marker there.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    protected Highlight highlighted;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The legend is kept only for its settings: onDraw never draws it, while MPAndroidChart draws
     * a legend by default.
     */
    private final Legend legend = new Legend();
    private Description description = new Description();
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private float extraLeftOffset;
    private float extraRightOffset;
    private MarkerView marker;
    private DecimalFormat valueFormat = new DecimalFormat("###,###,##0.##");

    public Chart(Context context) {
        super(context);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        if (data != null && data.getEntryCount() > 0) {
            // As many decimals as the size of the values calls for: 2 for 5, none from 100 on.
            float reference = Math.max(Math.abs(data.getYMin()), Math.abs(data.getYMax()));
            int digits = reference == 0 ? 2 : Math.max(0, (int) Math.ceil(-Math.log10(reference)) + 2);
            StringBuilder pattern = new StringBuilder("###,###,##0");
            if (digits > 0) {
                pattern.append('.');
                for (int i = 0; i < digits; i++) {
                    pattern.append('0');
                }
            }
            valueFormat = new DecimalFormat(pattern.toString());
        }
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** In dp. */
    public void setExtraLeftOffset(float offset) {
        extraLeftOffset = offset;
    }

    /** In dp. */
    public void setExtraRightOffset(float offset) {
        extraRightOffset = offset;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected String formatValue(float value) {
        return valueFormat.format(value);
    }

    /** The area left for the data. */
    protected RectF contentRect() {
        float pad = dp(8);
        return new RectF(pad + dp(extraLeftOffset), pad, getWidth() - pad - dp(extraRightOffset), getHeight() - pad);
    }

    protected abstract void drawData(Canvas canvas);

    /** The highlight for a tap at the point, or null. */
    protected abstract Highlight getHighlightAt(float x, float y);

    /** Where the marker of the highlighted entry goes. */
    protected abstract float[] getMarkerPosition(Highlight highlight);

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dp(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        drawData(canvas);
        // A new Description has empty text here, so nothing is drawn until text is set, while
        // MPAndroidChart's default description shows "Description Label".
        if (description != null && description.isEnabled() && !description.getText().isEmpty()) {
            textPaint.setColor(description.getTextColor());
            textPaint.setTextSize(dp(description.getTextSize()));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - dp(8) - dp(extraRightOffset), getHeight() - dp(8), textPaint);
        }
        if (marker != null && highlighted != null) {
            Entry entry = data.getDataSets().get(highlighted.getDataSetIndex()).getEntryForIndex(highlighted.getEntryIndex());
            float[] position = getMarkerPosition(highlighted);
            marker.refreshContent(entry, highlighted);
            marker.draw(canvas, position[0], position[1]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        // Only the finger lifting is handled, so any touch that ends on the chart counts as a tap.
        // There is none of the dragging, zooming or flinging that MPAndroidChart's touch listener
        // offers.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Highlight highlight = getHighlightAt(event.getX(), event.getY());
            // Tapping the highlighted entry again clears the highlight.
            boolean same = highlight != null && highlighted != null
                    && highlight.getDataSetIndex() == highlighted.getDataSetIndex()
                    && highlight.getEntryIndex() == highlighted.getEntryIndex();
            highlighted = same ? null : highlight;
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
