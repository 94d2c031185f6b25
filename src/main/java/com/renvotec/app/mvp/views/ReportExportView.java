/*
 * Adds Excel and PDF export completion callbacks to BaseView, both marked one-shot by the
 * interface-level OneExecutionStateStrategy annotation.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.beans.ExportAction;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface ReportExportView extends BaseView {

    void onExportExcelCompleted(String fileName, ExportAction exportAction);

    void onExportPdfCompleted(String fileName, ExportAction exportAction);
}
