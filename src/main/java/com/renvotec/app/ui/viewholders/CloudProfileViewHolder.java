/*
 * Row holder exposing a cloud profile's name and description text and its foreground layout;
 * bindViews fills these after BaseViewHolder's own binding, leaving them null until then.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvotec.app.R;

public class CloudProfileViewHolder extends BaseViewHolder {
    public TextView tvProfileName;
    public TextView tvProfileDesc;
    public RelativeLayout rowFG;

    public CloudProfileViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews() {
        super.bindViews();

        tvProfileName = findViewById(R.id.tvProfileName);
        tvProfileDesc = findViewById(R.id.tvProfileDesc);
        rowFG = findViewById(R.id.rowFG);
    }
}
