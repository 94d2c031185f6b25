/*
 * Marker for line charts that inflates the shared chart marker layout itself and shows the String
 * data of the highlighted entry in its value text view. Entries without data leave the previously
 * shown text in place.
 */
package com.renvotec.app.ui.components.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.renvotec.app.R;

public class CustomLineMarkerView extends MarkerView {
    public final TextView valueText;

    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     *
     * @param context the context
     */
    public CustomLineMarkerView(Context context) {
        super(context, R.layout.view_chart_marker);
        // Looked up after super has inflated the layout, so the view exists at this point.
        valueText = findViewById(R.id.value);
    }

    @Override
    public final void refreshContent(Entry e, Highlight highlight) {
        if(e.getData() != null) {
            String value = (String) e.getData();
            valueText.setText(value);
        }
        // The base refresh runs after the text is set, so it works with the new content.
        super.refreshContent(e, highlight);
    }
}
