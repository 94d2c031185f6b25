/*
 * Declares a view callback that receives a list once loading finishes.
 */
package com.renvotec.app.mvp.views;

import java.util.List;

public interface CloudBackupListView extends BaseView {
     void getDataFinished(List itemBackupDTOArrayList);
}
