/*
 * Holds the title, order id and cancel icon views of one purchase row, so callers can reach them
 * without repeating lookups.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvotec.app.R;

public class PurchaseViewHolder extends BaseViewHolder {

    public TextView titleTextView;
    public TextView orderIdTextView;
    public ImageView cancelButton;

    public PurchaseViewHolder(View convertView) {
        super(convertView);
        // The views are found once here on convertView, and an id absent from the layout leaves
        // its field null.
        titleTextView = (TextView) convertView.findViewById(R.id.title_text_view);
        orderIdTextView = (TextView) convertView.findViewById(R.id.order_id_text_view);
        cancelButton = (ImageView) convertView.findViewById(R.id.cancel_button);
    }
}
