// Stands in for MPAndroidChart's BarLineChartBase (com.github.mikephil.charting, JitPack only): x/y axes, labels, grid
// and value texts shared by bar and line charts.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The data area and the visible value ranges, set at each draw. */
    protected RectF content = new RectF();
    protected float xMin;
    protected float xMax;
    protected float yMin;
    protected float yMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** This chart does not zoom, so there is nothing to switch. */
    public void setPinchZoom(boolean enabled) {
    }

    /** Extra x range on each side, in x units. */
    protected abstract float xSpace();

    protected abstract void drawSeries(Canvas canvas);

    protected float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    @Override
    protected void drawData(Canvas canvas) {
        xMin = data.getXMin() - xSpace();
        xMax = data.getXMax() + xSpace();
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        float dataMin = data.getYMin();
        float dataMax = data.getYMax();
        float space = (dataMax - dataMin) * 0.1f;
        // Both y axes use this range from the left axis, so a minimum or maximum set on the right
        // axis is ignored in this stub, unlike MPAndroidChart, where each y axis keeps its own
        // range.
        yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : Math.min(0, dataMin - space);
        yMax = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum() : dataMax + space;
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        content = contentRect();
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        float labelHeight = 0;
        boolean rotated = xAxis.getLabelRotationAngle() % 180 != 0;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            labelHeight = textPaint.getFontSpacing();
            if (rotated) {
                for (float x : xLabelPositions()) {
                    labelHeight = Math.max(labelHeight, textPaint.measureText(xAxis.getLabel(x)));
                }
            }
            content.bottom -= labelHeight + dp(4);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            textPaint.setTextSize(dp(axisLeft.getTextSize()));
            content.left += textPaint.measureText(axisLeft.getLabel(yMax)) + dp(4);
        }
        drawAxes(canvas, rotated);
        drawSeries(canvas);
        drawValues(canvas);
    }

    private float[] xLabelPositions() {
        float step = xAxis.labelStep(xMax - xMin);
        float first = (float) Math.ceil(xMin / step) * step;
        int count = Math.max(0, (int) Math.floor((xMax - first) / step) + 1);
        float[] positions = new float[count];
        for (int i = 0; i < count; i++) {
            positions[i] = first + i * step;
        }
        return positions;
    }

    private void drawAxes(Canvas canvas, boolean rotated) {
        linePaint.setStrokeWidth(dp(1));
        linePaint.setColor(Color.GRAY);
        if (xAxis.isEnabled()) {
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, linePaint);
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextSize(dp(xAxis.getTextSize()));
            for (float x : xLabelPositions()) {
                float left = px(x);
                if (xAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(left, content.top, left, content.bottom, linePaint);
                }
                if (!xAxis.isDrawLabelsEnabled()) {
                    continue;
                }
                String label = xAxis.getLabel(x);
                if (rotated) {
                    canvas.save();
                    canvas.rotate(xAxis.getLabelRotationAngle(), left, content.bottom + dp(4));
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    Rect bounds = new Rect();
                    textPaint.getTextBounds("A", 0, 1, bounds);
                    canvas.drawText(label, left, content.bottom + dp(4) + bounds.height() / 2f, textPaint);
                    canvas.restore();
                } else {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(label, left, content.bottom + dp(4) - textPaint.ascent(), textPaint);
                }
            }
        }
        YAxis[] axes = {axisLeft, axisRight};
        for (int i = 0; i < 2; i++) {
            YAxis axis = axes[i];
            if (!axis.isEnabled()) {
                continue;
            }
            float edge = i == 0 ? content.left : content.right;
            canvas.drawLine(edge, content.top, edge, content.bottom, linePaint);
            float step = axis.labelStep(yMax - yMin);
            textPaint.setColor(axis.getTextColor());
            textPaint.setTextSize(dp(axis.getTextSize()));
            textPaint.setTextAlign(i == 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
            for (float y = (float) Math.ceil(yMin / step) * step; y <= yMax; y += step) {
                float top = py(y);
                if (axis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(content.left, top, content.right, top, linePaint);
                }
                if (axis.isDrawLabelsEnabled()) {
                    canvas.drawText(axis.getLabel(y), i == 0 ? edge - dp(2) : edge + dp(2), top, textPaint);
                }
            }
        }
    }

    /** Each entry's value above it, for up to 100 entries. */
    private void drawValues(Canvas canvas) {
        if (data.getEntryCount() > 100) {
            return;
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        List<? extends DataSet<? extends Entry>> sets = data.getDataSets();
        for (DataSet<? extends Entry> set : sets) {
            textPaint.setColor(set.getValueTextColor());
            textPaint.setTextSize(dp(set.getValueTextSize()));
            for (Entry e : set.getValues()) {
                float y = e.getY() >= 0 ? py(e.getY()) - dp(4) : py(e.getY()) - textPaint.ascent() + dp(4);
                canvas.drawText(formatValue(e.getY()), px(e.getX()), y, textPaint);
            }
        }
    }

    @Override
    protected Highlight getHighlightAt(float x, float y) {
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<? extends DataSet<? extends Entry>> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            List<? extends Entry> values = sets.get(s).getValues();
            for (int i = 0; i < values.size(); i++) {
                float distance = Math.abs(px(values.get(i).getX()) - x);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(values.get(i).getX(), values.get(i).getY(), s, i);
                }
            }
        }
        return best;
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight) {
        return new float[]{px(highlight.getX()), py(highlight.getY())};
    }
}
