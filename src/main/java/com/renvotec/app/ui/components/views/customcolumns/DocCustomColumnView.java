package com.renvotec.app.ui.components.views.customcolumns;

import android.content.Context;
import android.util.AttributeSet;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.models.customcolumns.CustomColumn;
import com.renvotec.app.data.models.customcolumns.values.DocLineColumn;

/**
 * Editor of a document line's custom column values.
 */
public class DocCustomColumnView extends CustomColumnBaseView<CustomColumn, DocLineColumn> {

    /**
     * Set by the caller around a reload: only the columns used in this document type get a field.
     * Null shows all.
     */
    public DocType docType;

    public DocCustomColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void init(Context context) {
        StockApp.getInstance().getAppComponent().injectDocCustomColumnView(this);
        super.init(context);
    }

    @Override
    public final boolean isColumnShown(DocLineColumn value) {
        CustomColumn column = (CustomColumn) value.column;
        if (docType == null) {
            return true;
        }
        switch (docType) {
            case dtInnerDoc:
                return column.innerDoc;
            case dtOuterDoc:
                return column.outerDoc;
            case dtInventoryDoc:
                return column.inventDoc;
            case dtMoveDoc:
                return column.moveDoc;
            default:
                return true;
        }
    }
}
