/*
 * Starts exports of document data to a file through ExportManager and mirrors the manager's
 * progress on the view. attachView shows the progress of a running export or import to a newly
 * attached view. exportDocument loads the document to build the file name and path, then hands
 * over to exportToExcel, which refuses to start while an import or an export is running.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.R;
import io.reactivex.internal.operators.single.SingleCreate;
import app.tasks.TaskDispatcher;
import android.net.Uri;
import android.widget.Toast;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.DataSource;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.managers.ExportManager;
import com.renvotec.app.data.managers.ImportManager;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.exports.FileWriter;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.data.repos.DocumentRepository;
import com.renvotec.app.mvp.views.DocumentExportView;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.EventsUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;


import java.io.File;

import moxy.InjectViewState;

@InjectViewState
public class DocumentExportPresenter extends BasePresenter<DocumentExportView> {
	public DocumentRepository documentRepository;

	public DocumentExportPresenter() {
		super();
        StockApp.getInstance().getDocumentComponent().injectDocumentExportPresenter(this);
	}

	public ExportManager exportManager;
    public ImportManager importManager;

    @Override
    public final void attachView(DocumentExportView view) {
        // A reattached view shows a running export's message, then a running import's, or else
        // closes any progress dialog.
        super.attachView(view);
        if (exportManager.isExporting())
        {
            getViewState().showLoadProgress(exportManager.progressMessage);
        }
        else if (importManager.isImporting())
        {
            getViewState().showLoadProgress(importManager.progressMessage);
        }
        else{
            getViewState().closeLoadProgress();
        }
    }


    public final boolean isExportBusy()
    {
        // Import is checked before export; either one shows a long toast and reports busy.
        if (importManager.isImporting())
        {
			GuiUtils.showToastResource(R.string.importing, Toast.LENGTH_LONG);
            return true;
        }
        else
        if (exportManager.isExporting())
        {
            GuiUtils.showToastResource(R.string.exporting, Toast.LENGTH_LONG);
            return true;
        }

        return false;
    }

    public final void exportDocument(DataSource dataSource, String docId, ExportAction exportAction, int currentDocumentId) {
        Document document = documentRepository.document;
        document.getData(ConvertUtils.parseIntSafe(docId));
        // The name is the document's built name plus the configured file type's extension, and the
        // file is placed in the storage directory.
        String fileName = document.buildFileName() + PrefsManager.getExternalFileType().getExtension();
        // docId is passed on as the options string, and currentDocumentId goes into
        // exportToExcel's progress parameter.
        exportToExcel(dataSource, docId, fileName, Uri.fromFile(new File(FileUtils.getStorageDir() + "/" + fileName)), exportAction, currentDocumentId);
    }

    public final void exportToExcel(DataSource dataSource, String options, String fileName, Uri uri, ExportAction exportAction, int progress)
    {
        // While busy, the toast from isExportBusy is the only feedback and nothing starts.
        if (isExportBusy())
            return;

        EventsUtils.logSelectContent("excel_export", "Export to excel", "excel_actions");

        String progressMessage = ResUtils.getString(R.string.exporting);
		getViewState().showLoadProgress(progressMessage);
        FileWriter fileWriter = ModelProvider.createFileWriter();
        // TaskDispatcher mode 7 reads through the document repository using the options string;
        // the resulting Single is handed to the export manager.
        SingleCreate source = new SingleCreate<>(new TaskDispatcher(7, documentRepository, options));
        // Set before startExport so the manager has the value when the export begins.
        exportManager.progress = progress;
        exportManager.startExport(fileWriter, documentRepository, dataSource, source, exportAction, fileName, uri, progressMessage);
    }
}
