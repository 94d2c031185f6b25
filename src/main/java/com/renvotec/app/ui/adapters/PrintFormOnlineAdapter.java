/*
 * Lists print form files in a RecyclerView, one row per file showing its name. Tapping a row sends
 * the file and this adapter to ClickDispatcher with code 15, and clickListener is the receiver
 * interface for onFormFileClick. files has to be set before the list is shown, since getItemCount
 * reads its size.
 */
package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.firebase.PrintFormFile;
import com.renvotec.app.ui.viewholders.PrintFormOnlineViewHolder;

import java.util.List;

import app.listeners.ClickDispatcher;

public class PrintFormOnlineAdapter extends RecyclerView.Adapter<PrintFormOnlineViewHolder> {
    public List<PrintFormFile> files;
    public OnlineFormClickListener clickListener;

    public interface OnlineFormClickListener {
        void onFormFileClick(PrintFormFile printFormFile);
    }

    @Override 
    public final PrintFormOnlineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PrintFormOnlineViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_print_form_online, parent, false));
    }

    @Override
    public final void onBindViewHolder(final PrintFormOnlineViewHolder viewHolder, int position) {
        final PrintFormFile printFormFile = this.files.get(position);
        viewHolder.tvFormName.setText(printFormFile.getName());
        // The whole row is the click target, and the listener is replaced on each bind, so a
        // recycled row acts on the file it now shows.
        viewHolder.itemView.setOnClickListener(new ClickDispatcher(15, this, printFormFile));
    }

    @Override 
    public final int getItemCount() {
        return this.files.size();
    }
}
