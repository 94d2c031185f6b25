/*
 * Maps a menu entry's index to a TovarFilter.FilterType and passes it to
 * popup.onFilterTypeSelected. 0 is ftAll, 1 ftName, 2 ftBarcode, 3 ftDescription, and any other
 * value ftTags.
 */
package com.renvotec.app.ui.components.dialogs;

import android.view.View;

import com.renvotec.app.data.models.filters.TovarFilter;

public final class TovarFilterTypeClickListener implements View.OnClickListener {
    /**
     * Values outside 0–3, including negatives, all select ftTags.
     */
    public final int type;
    public final TovarFilterTypeMenuPopup popup;

    public TovarFilterTypeClickListener(TovarFilterTypeMenuPopup popup, int type) {
        this.type = type;
        this.popup = popup;
    }

    @Override
    public final void onClick(View it) {
        switch (type) {
            case 0:
                popup.onFilterTypeSelected(TovarFilter.FilterType.ftAll);
                break;
            case 1:
                popup.onFilterTypeSelected(TovarFilter.FilterType.ftName);
                break;
            case 2:
                popup.onFilterTypeSelected(TovarFilter.FilterType.ftBarcode);
                break;
            case 3:
                popup.onFilterTypeSelected(TovarFilter.FilterType.ftDescription);
                break;
            default:
                popup.onFilterTypeSelected(TovarFilter.FilterType.ftTags);
                break;
        }
    }
}
