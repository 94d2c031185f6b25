/*
 * Row holder for a cloud database entry: name and description text, an image, a settings button
 * and the foreground layout. The fields start null and are filled by bindViews, which runs
 * BaseViewHolder's binding first and then looks each view up by id.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvotec.app.R;

public class CloudDbViewHolder extends BaseViewHolder {

    public TextView tvDbName;
    public TextView tvDbDesc;
    public ImageButton btnDbSettings;
    public ImageView ivDb;
    public RelativeLayout rowFG;

    public CloudDbViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews() {
        super.bindViews();

        tvDbName = findViewById(R.id.tvDbName);
        tvDbDesc = findViewById(R.id.tvDbDesc);
        ivDb = findViewById(R.id.ivDb);
        btnDbSettings = findViewById(R.id.btnDbSettings);
        rowFG = findViewById(R.id.rowFG);
    }
}
