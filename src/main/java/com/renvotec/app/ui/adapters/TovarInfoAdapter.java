/*
 * Shows TovarStockView items in a RecyclerView as one name and quantity row each, and builds a
 * summed total for the whole list. Text size and the unit flag are fixed at construction, so
 * changing either needs a new adapter.
 */
package com.renvotec.app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.TovarStockView;
import com.renvotec.app.ui.viewholders.TovarInfoViewHolder;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;

public class TovarInfoAdapter extends RecyclerView.Adapter<TovarInfoViewHolder> {
    /**
     * Raw list that must hold TovarStockView objects; binding and totals cast each element.
     */
    public ArrayList items;
    public final LayoutInflater inflater;
    public final boolean showUnit;
    public final int textSize;

    public TovarInfoAdapter(Context context, ArrayList items, boolean showUnit, boolean largeFont) {
        this.showUnit = showUnit;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        // Resolved once in pixels, so the bind step applies it with COMPLEX_UNIT_PX rather than
        // scaling it again as sp.
        this.textSize = ResUtils.getDimensionPixelSize(largeFont ? R.dimen.tovar_info_text_size_large : R.dimen.tovar_info_text_size_medium);
    }

    @Override
    public final TovarInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TovarInfoViewHolder(inflater.inflate(R.layout.store_info_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(TovarInfoViewHolder holder, int position) {
        TovarStockView item = (TovarStockView) items.get(position);
        holder.tvName.setText(item.name);

        // Without showUnit the unit is an empty suffix, leaving only the formatted amount.
        String measureName = showUnit ? item.getMeasureName() : "";
        String quantityText = ConvertUtils.formatAmount(item.quantity, true) + measureName;
        holder.tvQuantity.setText(quantityText);

        holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        holder.tvQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Sums every quantity, e.g. 2.5 and 1 give 3.5. The unit comes from the first item with a
     * non-empty measure name, and other items' units are not compared. An empty list yields a
     * total of 0 with no unit.
     */
    public final String getTotalQuantityText() {
        double total = 0;
        String unit = "";
        for (Object item : items) {
            total += ((TovarStockView) item).quantity;
            if (showUnit && TextUtils.isEmpty(unit)) {
                unit = ((TovarStockView) item).getMeasureName();
            }
        }

        return ConvertUtils.formatAmount(total, true) + unit;
    }
}
