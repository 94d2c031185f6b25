/*
 * Adds one call, getDocumentType, to BaseView; StoresInfoView$$State queues it under
 * OneExecutionStateStrategy.
 */
package com.renvotec.app.mvp.views;

import android.content.DialogInterface;

public interface StoresInfoView extends BaseView {
    void getDocumentType(boolean addInventoryEnabled, boolean showRequests, int[] typesArr, DialogInterface.OnClickListener selectTypeListener);
}
