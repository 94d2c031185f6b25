/*
 * Declares a single export call that takes an email string and an ExportAction.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.beans.ExportAction;

public interface ExportView extends BaseView {

    void export(String email, ExportAction action);
}
