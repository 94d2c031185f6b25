/*
 * Shows cloud backup entries as rows of creation date and formatted size, without click handling.
 * The items list and inflater are public fields with no constructor, so both must be set before
 * the adapter is used.
 */
package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.BackupFile;
import com.renvotec.app.ui.viewholders.CloudBackupViewHolder;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class CloudBackupAdapter extends RecyclerView.Adapter<CloudBackupViewHolder> {

	/**
	 * Untyped list whose elements must be BackupFile objects; any other type fails the cast in
	 * onBindViewHolder.
	 */
	public List items;
	public LayoutInflater inflater;

	@NonNull
	@Override
	public final CloudBackupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.cloud_backup_row, parent, false);
		return new CloudBackupViewHolder(view);
	}

	@Override
	public final void onBindViewHolder(@NonNull CloudBackupViewHolder holder, int position) {
		BackupFile backupFile = (BackupFile) items.get(position);
		// creationTime is read as epoch milliseconds and formatted with seconds.
		holder.tvBackupDate.setText(ConvertUtils.formatDateTimeWithSeconds(new Date(backupFile.creationTime)));
		holder.tvBackupSize.setText(StringUtils.formatFileSize(backupFile.sizeBytes));
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

}
