/*
 * Row holder exposing a cloud backup's date and size text views as public fields; bindViews fills
 * them after BaseViewHolder's own binding, so they are null before that.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvotec.app.R;

public class CloudBackupViewHolder extends BaseViewHolder {
    public TextView tvBackupDate;
    public TextView tvBackupSize;
    public CloudBackupViewHolder(@NonNull View itemView) {
        super(itemView);
    }


    @Override
    public void bindViews() {
        super.bindViews();
        tvBackupDate = findViewById(R.id.tvBackupDate);
        tvBackupSize = findViewById(R.id.tvBackupSize);
    }
}
