/*
 * Base holder for movable rows. getRowView returns null here, and subclasses such as
 * PrintValuesViewHolder return their row layout instead.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;

import androidx.annotation.NonNull;

public class ItemMoveViewHolder extends BaseViewHolder {
    public ItemMoveViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View getRowView() {
        return null;
    }
}
