/*
 * Shows the print values of one PrintForm as a list that can be reordered by dragging, and reports
 * the new order over EventBus. Each row shows the caption and a description. The description is
 * the custom text or the value id, swapped for a fixed label on description fields and followed by
 * the rounded width percent for body rows. Dragging starts from the row's handle through a touch
 * listener attached in onBindViewHolder. ItemMoveCallback calls onItemMove during the drag, which
 * rewrites every sort field. It then calls onItemClear on release, which posts the whole list in a
 * ChangePrintValueSortEvent.
 */
package com.renvotec.app.ui.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.PrintSection;
import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.events.ui.ChangePrintValueSortEvent;
import com.renvotec.app.ui.components.ItemMoveCallback;
import com.renvotec.app.ui.viewholders.ItemMoveViewHolder;
import com.renvotec.app.ui.viewholders.PrintValuesViewHolder;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.text.TextHelper;

public class PrintValuesAdapter extends RecyclerView.Adapter<PrintValuesViewHolder> implements ItemMoveCallback.ItemTouchHelperContract {

    public final ItemMoveCallback.StartDragListener dragListener;
    public final PrintForm printForm;
    /**
     * Raw list expected to hold only PrintValue items. It starts empty and the owner fills it and
     * notifies the adapter.
     */
    public List values;

    /**
     * When true, body rows leave out the "(N%)" width suffix.
     */
    public boolean hidePercentage = false;

    public PrintValuesAdapter(PrintForm printForm, ItemMoveCallback.StartDragListener dragListener) {
        this.dragListener = dragListener;
        this.printForm = printForm;
        values = new ArrayList();
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    @NonNull
    @Override
    public PrintValuesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_print_values, parent, false);
        return new PrintValuesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PrintValuesViewHolder holder, int position) {
        PrintValue printValue = (PrintValue) values.get(position);

        holder.tvValueName.setText(printValue.caption);

        String description;
        // Custom values and custom columns show their stored text, and every other value shows its
        // value id as a string.
        if (printValue.isCustom() || printValue.isCustomColumn()) {
            description = printValue.value;
        } else {
            description = printValue.valueId.toString();
        }

        // This check comes after the custom branch. A description field in the body section, or in
        // a form whose docType is 1000, therefore always shows the resource label.
        if ((printForm.docType == 1000 || printValue.section == PrintSection.psBody)
                && printValue.valueId == PrintValueId.viDescription) {
            description = ResUtils.getString(R.string.PFPropTextS);
        }
        if (printValue.isBodySection() && !hidePercentage) {
            // Added after the label swap. For example, description "Name" with width 24.6 becomes
            // "Name (25%)".
            description = TextHelper.startBuilderPair(description, " (")
                    .append(Math.round(printValue.width) + "%").append(")").toString();
        }

        holder.tvValueDescription.setText(description);

        // A new listener is attached on each bind and replaces the one left on a recycled row.
        holder.ivDrag.setOnTouchListener(new DragStartTouchListener(this, holder, 2));
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moving one step at a time with neighbour swaps shifts the rows in between by one place.
        // For example, moving index 1 to 3 in [A,B,C,D] gives [A,C,D,B], not a direct swap of B
        // and D.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(values, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(values, i, i - 1);
            }
        }

        // Renumbers every item from 0, so after each move sort equals the list index.
        for (int i = 0; i < values.size(); i++) {
            ((PrintValue) values.get(i)).sort = i;
        }

        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSelected(ItemMoveViewHolder moveViewHolder) {
        moveViewHolder.getRowView().setBackgroundColor(ColorUtils.getThemeColor(R.attr.colorGrayLight));
    }

    @Override
    public void onItemClear(ItemMoveViewHolder moveViewHolder) {
        // Undoes the highlight set in onItemSelected. The event carries the adapter's own list
        // object.
        moveViewHolder.getRowView().setBackgroundColor(Color.WHITE);
        ChangePrintValueSortEvent event = new ChangePrintValueSortEvent();
        event.sortValues = values;
        EventBus.getDefault().post(event);
    }
}
