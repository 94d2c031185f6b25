/*
 * Draws a white outlined square of 24 dp with a 1 dp stroke, both converted to whole pixels at
 * construction.
 */
package com.renvotec.app.ui.components.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ColorBoxWidget extends View {
    public final Paint paint;
    public final float size;
    public final float strokeWidth;

    public ColorBoxWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.75, 24 dp gives 66 px and the 1 dp stroke
        // gives 3 px.
        size = (float) Math.floor(24 * density + 0.5f);
        strokeWidth = (float) Math.floor(1 * density + 0.5f);

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The square is inset by one stroke width on each side so the centered stroke stays inside
        // the area from 0 to size; it ignores the view's measured size.
        canvas.drawRect(strokeWidth, strokeWidth, size - strokeWidth, size - strokeWidth, paint);
    }



}
