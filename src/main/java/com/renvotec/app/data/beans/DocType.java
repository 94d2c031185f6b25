/*
 * Document kinds, with localized display names for the four defined kinds.
 */
package com.renvotec.app.data.beans;

import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;

public enum DocType {
    dtUndefined, dtInnerDoc, dtOuterDoc, dtInventoryDoc, dtMoveDoc;

    // values are string resource ids
    @Override
    public String toString() {
        switch (this) {
            case dtInnerDoc:
                return ResUtils.getString(R.string.InnerDocument);
            case dtOuterDoc:
                return ResUtils.getString(R.string.OuterDocument);
            case dtInventoryDoc:
                return ResUtils.getString(R.string.InventDocument);
            case dtMoveDoc:
                return ResUtils.getString(R.string.MoveName);
        }
        // Only dtUndefined reaches this point, and the default enum toString returns its constant
        // name.
        return super.toString();
    }
}
