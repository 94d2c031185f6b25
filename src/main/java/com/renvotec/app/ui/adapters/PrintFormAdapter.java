/*
 * Lists print forms in a RecyclerView, showing each form's name. Both click targets in a row go
 * through ClickDispatcher with the form and a numeric code. The options view gets the view holder
 * as its target, and the form data area gets this adapter. forms has to be set before the list is
 * shown, since getItemCount reads its size.
 */
package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.ui.viewholders.PrintFormViewHolder;

import java.util.List;

import app.listeners.ClickDispatcher;

public class PrintFormAdapter extends RecyclerView.Adapter<PrintFormViewHolder> {
    public PrintFormClickListener clickListener;
    public List<PrintForm> forms;

    public interface PrintFormClickListener {
        void onFormClick(PrintForm printForm);
    }

    @Override 
    public final PrintFormViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PrintFormViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_print_form, parent, false));
    }

    @Override
    public void onBindViewHolder(final PrintFormViewHolder viewHolder, int position) {
        final PrintForm printForm = this.forms.get(position);
        // The description line is always hidden; only the name is shown.
        viewHolder.tvFormDescription.setVisibility(View.GONE);
        viewHolder.tvFormName.setText(printForm.getName());
        // The options click carries the holder, not the adapter.
        viewHolder.tvOptions.setOnClickListener(new ClickDispatcher(13, viewHolder, printForm));
        // Tapping the form data area dispatches with this adapter as the target, which gives
        // access to its clickListener.
        viewHolder.llFormData.setOnClickListener(new ClickDispatcher(14, this, printForm));
    }

    @Override 
    public final int getItemCount() {
        return this.forms.size();
    }
}
