/*
 * Holds the icon, name and description views of a file list row. They are looked up by id in
 * bindViews after the base class's own binding.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvotec.app.R;

public class GoogleDriveViewHolder extends BaseViewHolder {
    public ImageView ivFIleImage;
    public TextView tvFileName;
    public TextView tvFileDescription;

    public GoogleDriveViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindViews() {
        // Runs the base binding first so its lookups stay in place before this holder adds its own
        // fields.
        super.bindViews();
        ivFIleImage = findViewById(R.id.ivFIleImage);
        tvFileName = findViewById(R.id.tvFileName);
        tvFileDescription = findViewById(R.id.tvFileDescription);
    }
}
