package com.renvotec.app.ui.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base row holder: looks up its views once, in bindViews, which the constructor calls.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews();
    }

    /**
     * Subclasses look up their views here.
     */
    protected void bindViews() {
    }

    public <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }
}
