package com.renvotec.app.mvp.views;

/**
 * Adds batch-finished, open-email and load-progress calls to the export view.
 */
public interface DocumentExportView extends ExportView {
    void onExportMultipleDocsFinished();

    void openEmailProgram();

    void closeLoadProgress();

    void showLoadProgress(String loadingText);
}
