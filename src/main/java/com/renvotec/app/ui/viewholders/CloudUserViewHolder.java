/*
 * Row holder for a cloud user entry, exposing name and description text, a delete image and the
 * foreground layout as public fields. bindViews fills them after BaseViewHolder's binding, and
 * before it runs every field is null.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvotec.app.R;

public class CloudUserViewHolder extends BaseViewHolder {
    public TextView tvUserName;
    public TextView tvUserDesc;

    public ImageView deleteButton;
    public RelativeLayout rowFG;

    public CloudUserViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews() {
        super.bindViews();

        tvUserName = findViewById(R.id.tvUserName);
        tvUserDesc = findViewById(R.id.tvUserDesc);
        deleteButton = findViewById(R.id.deleteButton);
        rowFG = findViewById(R.id.rowFG);
    }
}
