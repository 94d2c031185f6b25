// Stands in for MPAndroidChart's PieChart (com.github.mikephil.charting, JitPack only): slices clockwise from the top, a
// hole in the middle, values in the slices and entry labels inside or outside them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart<PieData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private int entryLabelColor = Color.WHITE;
    private float centerX;
    private float centerY;
    private float radius;

    public PieChart(Context context) {
        super(context);
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    private float total(PieDataSet set) {
        float total = 0;
        for (PieEntry e : set.getValues()) {
            total += Math.abs(e.getValue());
        }
        return total;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = data.getDataSet();
        RectF content = contentRect();
        boolean outside = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        centerX = content.centerX();
        centerY = content.centerY();
        radius = Math.min(content.width(), content.height()) / 2 * (outside ? 0.65f : 0.9f);
        float total = total(set);
        if (total == 0) {
            return;
        }
        float angle = 270;
        float hole = radius * holeRadius / 100;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360;
            float r = radius;
            if (highlighted != null && highlighted.getEntryIndex() == i) {
                r += dp(set.getSelectionShift());
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawArc(new RectF(centerX - r, centerY - r, centerX + r, centerY + r), angle, sweep, true, paint);
            double middle = Math.toRadians(angle + sweep / 2);
            float cos = (float) Math.cos(middle);
            float sin = (float) Math.sin(middle);
            float textRadius = hole + (radius - hole) / 2;
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(set.getValueTextColor());
            textPaint.setTextSize(dp(set.getValueTextSize()));
            canvas.drawText(formatValue(e.getValue()), centerX + cos * textRadius, centerY + sin * textRadius, textPaint);
            textPaint.setColor(entryLabelColor);
            textPaint.setTextSize(dp(13));
            if (e.getLabel() == null) {
                angle += sweep;
                continue;
            }
            if (outside) {
                float start = hole + (radius - hole) * set.getValueLinePart1OffsetPercentage() / 100;
                float bend = radius * 1.2f;
                float endX = centerX + cos * bend + (cos >= 0 ? 1 : -1) * radius * 0.2f;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(set.getValueLineWidth()));
                paint.setColor(set.getValueLineColor());
                canvas.drawLine(centerX + cos * start, centerY + sin * start, centerX + cos * bend, centerY + sin * bend, paint);
                canvas.drawLine(centerX + cos * bend, centerY + sin * bend, endX, centerY + sin * bend, paint);
                textPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(e.getLabel(), endX + (cos >= 0 ? dp(2) : -dp(2)), centerY + sin * bend - textPaint.ascent() / 2, textPaint);
            } else {
                canvas.drawText(e.getLabel(), centerX + cos * textRadius, centerY + sin * textRadius - textPaint.ascent(), textPaint);
            }
            angle += sweep;
        }
        // Only the hole is drawn over the slices in this stub, unlike MPAndroidChart's PieChart,
        // which by default also draws a half-transparent ring just outside the hole.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(holeColor);
        canvas.drawCircle(centerX, centerY, hole, paint);
    }

    @Override
    protected Highlight getHighlightAt(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        double distance = Math.hypot(dx, dy);
        PieDataSet set = data.getDataSet();
        float total = total(set);
        if (distance > radius || distance < radius * holeRadius / 100 || total == 0) {
            return null;
        }
        // Degrees clockwise from the top, where the first slice starts.
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 450) % 360;
        float start = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360;
            if (angle >= start && angle < start + sweep) {
                return new Highlight(i, e.getValue(), 0, i);
            }
            start += sweep;
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight) {
        return new float[]{centerX, centerY};
    }
}
