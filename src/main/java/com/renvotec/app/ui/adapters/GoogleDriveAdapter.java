/*
 * Shows a list of Drive entries as rows, each with a name, a last-modified line and an icon. The
 * list is kept by reference and never changed here. A folder gets the folder icon, and every other
 * entry gets an icon chosen from the single MIME type passed in by the activity rather than from
 * the file's own type. getFile lets the activity map a tapped position back to its entry.
 */
package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ammarptn.gdriverest.DriveServiceHelper;
import com.ammarptn.gdriverest.GoogleDriveFileHolder;
import com.renvotec.app.R;
import com.renvotec.app.ui.viewholders.GoogleDriveViewHolder;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.ResUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class GoogleDriveAdapter extends RecyclerView.Adapter<GoogleDriveViewHolder> {

    private List<GoogleDriveFileHolder> fileList;
    private String mimeType;

    public GoogleDriveAdapter(List<GoogleDriveFileHolder> selectedFiles, String mimeType) {
        fileList = selectedFiles;
        this.mimeType = mimeType;
    }

    @NonNull
    @Override
    public GoogleDriveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View adapterLayout = inflater.inflate(R.layout.view_gdrive_list_item, parent, false);
        return new GoogleDriveViewHolder(adapterLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull GoogleDriveViewHolder holder, int position) {
        GoogleDriveFileHolder backupFile = fileList.get(position);

        holder.tvFileName.setText(backupFile.getName());
        // getValue gives milliseconds since the epoch, which become a Date for formatting. The
        // description is the caption, a space, and then the formatted time.
        Date modifiedTime = new Date(backupFile.getModifiedTime().getValue());
        holder.tvFileDescription.setText(ResUtils.getString(R.string.caption_last_file_modified).concat(" ").concat(ConvertUtils.formatDateTime(modifiedTime)));

        int imageResource;
        // A folder is detected by comparing against the Drive folder MIME type. Every other entry
        // shares one icon, because getFileImage takes the adapter's mimeType and not the file's
        // own type.
        if (backupFile.getMimeType().equals(DriveServiceHelper.TYPE_GOOGLE_DRIVE_FOLDER)){
            imageResource = R.drawable.ic_drive_folder;
        } else {
            imageResource = getFileImage(mimeType);
        }

        holder.ivFIleImage.setImageResource(imageResource);
    }

    private int getFileImage(String mimeType) {
        int imageResource;

        // Several types share one icon. For example, "text/plain", the legacy Excel type and the
        // xlsx type all map to the spreadsheet icon. Any unlisted type yields 0. A null mimeType
        // would throw NullPointerException here, because Java cannot switch on a null String.
        switch (mimeType) {
            case "application/x-sqlite3":
                imageResource = R.drawable.ic_backup;
                break;
            case "application/vnd.ms-excel":
            case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
            case "text/plain":
                imageResource = R.drawable.ic_excel_color;
                break;
            case "application/zip":
                imageResource = R.drawable.ic_zip;
                break;
            default:
                imageResource = 0;
                break;
        }
        return imageResource;
    }

    public GoogleDriveFileHolder getFile(int position) {
        // Positions at or past the end return null instead of throwing. The activity's click
        // handler checks for this null before using the result.
        if (position < fileList.size()) {
            return fileList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }

}
