/*
 * Row holder for a document state with a name label and a state button, both bound by id in
 * bindViews after BaseViewHolder's own binding and null before that.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvotec.app.R;

public class DocStateViewHolder extends BaseViewHolder {
    public TextView tvName;
    public ImageButton btnDocState;

    public DocStateViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews() {
        super.bindViews();

        tvName = findViewById(R.id.tvName);
        btnDocState = findViewById(R.id.btnDocState);
    }
}
