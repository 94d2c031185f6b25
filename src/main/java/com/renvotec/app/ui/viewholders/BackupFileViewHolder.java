/*
 * Row holder exposing a backup file's date text, size text and foreground layout as public fields;
 * bindViews fills them after BaseViewHolder's own binding, and they are null before that.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvotec.app.R;

public class BackupFileViewHolder extends BaseViewHolder {
     public TextView tvBackupDate;
     public TextView tvBackupSize;
     public RelativeLayout rowFG;
    public BackupFileViewHolder(@NonNull View itemView) {
        super(itemView);
    }


    @Override
    public void bindViews() {
        super.bindViews();
        tvBackupDate = findViewById(R.id.tvBackupDate);
        tvBackupSize = findViewById(R.id.tvBackupSize);
        rowFG = findViewById(R.id.rowFG);
    }
}
