/*
 * View for the backup list, told when the backups have loaded.
 */
package com.renvotec.app.mvp.views;

import java.util.ArrayList;

public interface BackupListView extends BaseView {
    void getDataFinished(ArrayList list);
}
