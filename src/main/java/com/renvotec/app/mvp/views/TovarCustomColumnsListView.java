/*
 * Declares the column-list view contract fixed to TovarCustomColumn.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;

public interface TovarCustomColumnsListView extends CustomColumnsListBaseView<TovarCustomColumn> {
}
