/*
 * Shows the string attached to a highlighted bar entry in a marker and always draws that marker
 * along the bottom edge of the chart, centred horizontally on the touched x position. The caller
 * must assign valueText before the chart highlights anything, because refreshContent writes into
 * it. The chart view must also be set, because draw takes the chart's height from it.
 */
package com.renvotec.app.ui.components.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class CustomBarMarkerView extends MarkerView {
    /**
     * Not set by the constructor; the factory fills it from the inflated layout right after
     * construction.
     */
    public TextView valueText;

    public CustomBarMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    // Draws the marker at the bottom of the chart, centred on the highlighted x position.
    @Override
    public final void draw(Canvas canvas, float x, float y) {
        // Saving the canvas state lets restoreToCount undo the translation, so later chart drawing
        // is not shifted.
        int state = canvas.save();
        View mView = getChartView();

        // The y argument is ignored: the top offset is chart height minus marker height, e.g. 400
        // - 60 = 340, which puts the marker's bottom edge on the chart's bottom edge.
        float h = (float) (mView.getHeight() - getHeight());
        float w0 = (float) 2;
        // Half the marker width is subtracted to centre it on x, e.g. x = 200 and width 80 give
        // left = 160.
        float left = (x - (float) getWidth() / w0);
        canvas.translate(left, h);
        draw(canvas);
        canvas.restoreToCount(state);
    }

    @Override
    public final void refreshContent(Entry e, Highlight highlight) {
        // Entries without data keep the previous text; any data present must be a String or the
        // cast throws.
        if(e.getData() != null) {
            String value = (String) e.getData();
            valueText.setText(value);
        }

        super.refreshContent(e, highlight);
    }
}
