/*
 * Lists a document's attachments by file name, inflating one attachment_item row per entry. The
 * deletable flag decides whether each row shows a delete button. Taps on a row or on its delete
 * button go to the Callback together with that row's DocumentAttachment.
 */
package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.DocumentAttachment;

import java.util.ArrayList;

public class AttachmentsAdapter extends RecyclerView.Adapter<AttachmentsAdapter.ViewHolder> {

	/**
	 * Callers fill this list directly and must notify the adapter themselves; getItemCount reads
	 * its size on each layout.
	 */
	public final ArrayList<DocumentAttachment> items = new ArrayList<>();
	public final boolean deletable;
	public final Callback callback;

	public AttachmentsAdapter(boolean deletable, Callback callback) {
		this.deletable = deletable;
		this.callback = callback;
	}

	@NonNull
	@Override
	public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attachment_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		DocumentAttachment item = items.get(position);
		holder.titleView.setText(item.fileName);

		// Rows are recycled, so the button's visibility and listener are set on every bind;
		// clearing the listener stops a reused row from firing an old item's delete.
		if (deletable) {
			holder.deleteButton.setVisibility(View.VISIBLE);
			// The lambda captures the item bound at this moment, so the callback gets the
			// attachment the row shows.
			holder.deleteButton.setOnClickListener(view -> callback.onAttachmentRemove(item));
		} else {
			holder.deleteButton.setVisibility(View.GONE);
			holder.deleteButton.setOnClickListener(null);
		}

		// Opening works whether or not the list is deletable.
		holder.itemView.setOnClickListener(view -> callback.onAttachmentOpen(item));

	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public final TextView titleView;
		public final ImageView deleteButton;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			titleView  = itemView.findViewById(R.id.title);
			deleteButton = itemView.findViewById(R.id.delete_button);
		}
	}

	public interface Callback {
		void onAttachmentRemove(DocumentAttachment attachment);
		void onAttachmentOpen(DocumentAttachment attachment);
	}
}
