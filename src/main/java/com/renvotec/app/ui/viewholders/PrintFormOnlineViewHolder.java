/*
 * Holds the name text and root group of one online print form row. The root is looked up by id
 * rather than taken from the item view. Both fields stay null until bindViews runs.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvotec.app.R;

public class PrintFormOnlineViewHolder extends BaseViewHolder {
    public TextView tvFormName;
    public ViewGroup root;
    public PrintFormOnlineViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        tvFormName = (TextView)findViewById(R.id.tvFormName);
        root = (ViewGroup)findViewById(R.id.root);
    }

}
