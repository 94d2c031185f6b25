/*
 * Binds the generic list view to CustomColumn and declares nothing more.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.customcolumns.CustomColumn;

public interface CustomColumnListView extends CustomColumnsListBaseView<CustomColumn> {
}
