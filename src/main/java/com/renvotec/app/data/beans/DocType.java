package com.renvotec.app.data.beans;

import com.renvotec.app.utils.ResUtils;

public enum DocType {
    dtUndefined, dtInnerDoc, dtOuterDoc, dtInventoryDoc, dtMoveDoc;

    // values are string resource ids
    @Override
    public String toString() {
        switch (this) {
            case dtInnerDoc:
                return ResUtils.getString(2131951859);
            case dtOuterDoc:
                return ResUtils.getString(2131951922);
            case dtInventoryDoc:
                return ResUtils.getString(2131951860);
            case dtMoveDoc:
                return ResUtils.getString(2131951894);
        }
        // dtUndefined has no case and shows its constant name instead of a resource string.
        return super.toString();
    }
}
