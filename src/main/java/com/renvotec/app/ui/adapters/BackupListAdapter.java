/*
 * Shows local backup files as rows of creation date and size, and passes the tapped BackupFile to
 * a BackupClickListener. It has no constructor, so the items list, inflater and listener must be
 * set on the public fields before the RecyclerView first asks for rows.
 */
package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.BackupFile;
import com.renvotec.app.ui.viewholders.BackupFileViewHolder;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;

public class BackupListAdapter extends RecyclerView.Adapter<BackupFileViewHolder> {

	/**
	 * A null list here makes getItemCount throw, so it must be assigned before the adapter is
	 * attached.
	 */
	public ArrayList<BackupFile> items;
	public LayoutInflater inflater;
	public BackupClickListener clickListener;

	@NonNull
	@Override
	public final BackupFileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.backup_row, parent, false);
		return new BackupFileViewHolder(view);
	}

	@Override
	public final void onBindViewHolder(@NonNull BackupFileViewHolder holder, int position) {
		BackupFile backupFile = items.get(position);
		// A second size figure is added after a slash only when lastModified is positive;
		// otherwise only sizeBytes is shown.
		String size = backupFile.lastModified > 0
				? StringUtils.formatFileSize(backupFile.sizeBytes) + "/" + StringUtils.formatFileSize(backupFile.lastModified)
				: StringUtils.formatFileSize(backupFile.sizeBytes);
		// The marker is matched in lower case ("manual"), so file names with "MANUAL" in capitals
		// do not match.
		String manual = backupFile.fileName.contains("MANUAL".toLowerCase())
				? " " + ResUtils.getString(R.string.pref_manual_backup_summary) : "";
		// The creation time is read as epoch milliseconds, and the manual-backup note, if any,
		// follows after one space.
		String backupDate = ConvertUtils.formatDateTimeWithSeconds(new Date(backupFile.creationTime)) + manual;
		holder.tvBackupDate.setText(backupDate);
		holder.tvBackupSize.setText(size);
		// The listener goes on the row's foreground view, not on itemView.
		holder.rowFG.setOnClickListener(view -> clickListener.onBackupSelected(backupFile));
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	public interface BackupClickListener {
		void onBackupSelected(BackupFile backupFile);
	}
}
