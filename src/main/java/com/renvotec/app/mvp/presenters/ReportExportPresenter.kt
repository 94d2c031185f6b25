/*
 * Exports the current report table to Excel, PDF or an HTML file and passes the result to the
 * view. The Excel and PDF paths take the single write object from fileWriteBatch, run the writer
 * on the IO scheduler, and deliver success and errors to consumers on the main thread. The shared
 * loading flag is set before work starts and is checked at the Excel and PDF entry points, so a
 * repeated request during an export is ignored. For PDF, column widths are measured in a WebView
 * first.
 */
package com.renvotec.app.mvp.presenters

import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import android.widget.Toast
import com.lowagie.text.Font
import com.renvotec.app.R
import com.renvotec.app.StockApp
import com.renvotec.app.data.beans.ExportAction
import com.renvotec.app.data.managers.HTMLTableGenerator
import com.renvotec.app.data.managers.HtmlWidthExtractor
import com.renvotec.app.data.managers.ReportManager
import com.renvotec.app.data.models.exports.FileWriteBatch
import com.renvotec.app.data.models.exports.FileWriteObject
import com.renvotec.app.data.models.exports.impl.ExcelFileWriter
import com.renvotec.app.data.models.exports.impl.PdfFileWriter
import com.renvotec.app.data.models.reports.viewdata.ReportTableViewData
import com.renvotec.app.data.prefs.PdfReportOrientationPreference
import com.renvotec.app.mvp.views.ReportExportView
import com.renvotec.app.ui.components.views.LollipopFixedWebView
import com.renvotec.app.utils.ColorUtils
import com.renvotec.app.utils.FileUtils
import com.renvotec.app.utils.GuiUtils
import com.renvotec.app.utils.getReportFileName
import com.renvotec.app.utils.getPdfFileName
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import moxy.InjectViewState

@InjectViewState
open class ReportExportPresenter : BasePresenter<ReportExportView>() {

    init {
        StockApp.instance!!.appComponent.injectReportExportPresenter(this)
    }

    @Inject
    lateinit var reportManager: ReportManager

    /**
     * Must be set before any export, because every export path dereferences it with !!.
     */
    var reportTableViewData: ReportTableViewData? = null

    /**
     * Rebuilt on each call, so it holds whatever reportTableViewData is at that moment, as a list
     * of exactly one element that callers read at index 0.
     */
    val fileWriteBatch: FileWriteBatch = object : FileWriteBatch {
        override fun getWriteObjects(): ArrayList<FileWriteObject?> {
            val result = ArrayList<FileWriteObject?>()
            result.add(reportTableViewData)
            return result
        }
    }

    fun exportExcel(
        safUri: Uri?,
        exportAction: ExportAction,
        resultFilePath: String
    ) {
        val reportTableViewData = reportTableViewData
        // No row headers means no columns are selected, so the user is told to pick some and
        // nothing is written, even while another export is loading.
        if (reportTableViewData!!.rowHeaders
                .size <= 0
        ) {
            GuiUtils.showToastResource(R.string.message_select_report_cols, Toast.LENGTH_LONG)
            return
        }
        if (loading) return

        loading = true
        viewState.showProgress()
        val singleObject = ExcelFileWriter()
            .writeObjectToFile(fileWriteBatch.getWriteObjects()[0], safUri)

        // Disposing the subscription runs the completion action, and the disposable goes to
        // addDisposable.
        val disposable = singleObject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnDispose { ReportExportCompleteAction(this, 0).run() }

            .subscribe(
                ReportExportUriConsumer(this, resultFilePath, exportAction, 0),
                ReportExportErrorConsumer(this, 0))

        addDisposable(disposable)
    }

    fun exportExcelToStorage(exportAction: ExportAction) {
        try {
            // excelFilePath throws when the storage dir is missing; that, or any other
            // RuntimeException while building the URI or starting the export, becomes a toast
            // instead of propagating.
            val resultFileUri = excelFilePath

            exportExcel(
                FileUtils.getUriForFile(resultFileUri),
                exportAction, resultFileUri
            )
        } catch (e: RuntimeException) {
            GuiUtils.showToastOrDefault(e.localizedMessage)
        }
    }

    fun exportPdfWithWidths(
        safUri: Uri?,
        resultFilePath: String,
        exportAction: ExportAction,
        pdfWebUri: Uri,
        webView: WebView
    ) {
        val rtv = reportTableViewData
        if (rtv!!.rowHeaders.size <= 0) {
            GuiUtils.showToastResource(R.string.message_select_report_cols, Toast.LENGTH_LONG)
            return
        }
        if (loading) return

        loading = true
        viewState.showProgress()
        // Both callbacks go on to write the PDF: on success, columnWidths is first replaced with a
        // copy of the measured array, and on failure the table keeps the widths it already had.
        HtmlWidthExtractor().extractWidths(pdfWebUri, webView, object : HtmlWidthExtractor.Callback {
            override fun onWidthsReady(widths: IntArray) {
                reportTableViewData!!.columnWidths = widths.clone()
                exportPdf(this@ReportExportPresenter, safUri, resultFilePath, exportAction)
            }

            override fun onFailed() {
                exportPdf(this@ReportExportPresenter, safUri, resultFilePath, exportAction)
            }
        })
    }

    val excelFilePath: String
        get() {
            val reportData = reportTableViewData!!
            val fileDir = FileUtils.getStorageDir()
                ?: throw RuntimeException("Unable to access storage for Excel export")
            val fileName = reportData.getReportFileName()
            // Plain concatenation: a storage dir d and a name n give d/n, and a dir already ending
            // in a slash gives a double slash.
            return fileDir + "/" + fileName
        }

    val pdfFilePath: String
        get() {
            val reportData = reportTableViewData!!
            val fileDir = FileUtils.getStorageDir()
                ?: throw RuntimeException("Unable to access storage for PDF export")
            val fileName = reportData.getPdfFileName()
            return fileDir + "/" + fileName
        }

    fun exportHtmlTable(
        htmlSourceUri: Uri,
        htmlFilePath: String,
        exportAction: ExportAction,
        webView: LollipopFixedWebView
    ) {
        // Sets loading without checking it and skips the row-header check, so this call is never
        // dropped.
        loading = true
        // The generator is built from the table on the calling thread; only generate() runs on the
        // subscribe scheduler, and its markup goes to tableGenerated on the observe scheduler.
        val generator = HTMLTableGenerator(
            reportTableViewData!!
        )
        val singleObject = Single.create<String> { emitter ->
            emitter.onSuccess(generator.generate())
        }

        val disposable = singleObject
            .subscribeOn(rxManager.subscribeScheduler)
            .observeOn(rxManager.observeScheduler)
            .doOnDispose { ReportExportCompleteAction(this, 0).run() }

            .subscribe(
                { t: String -> this.tableGenerated(t, htmlSourceUri, htmlFilePath, exportAction, webView) },
                { e: Any? -> ReportExportErrorConsumer(this, 0).accept(e) }
            )
        addDisposable(disposable)
    }

    private fun tableGenerated(
        htmlTable: String, htmlSourceUri: Uri,
        htmlFilePath: String, exportAction: ExportAction, webView: LollipopFixedWebView
    ) {
        // Passes this presenter to the report manager along with the markup, both paths and the
        // action.
        reportManager.writeHtmlResultFile(
            webView, htmlSourceUri, htmlFilePath, exportAction,
            htmlTable, this
        )
    }

    private fun gotoAction(resultFileUri: Uri, resultFilePath: String, exportAction: ExportAction) {
        // SAVE reports the local path, and nothing at all when that path is empty; every other
        // action reports the URI as a string.
        if (exportAction == ExportAction.SAVE) {
            if (!TextUtils.isEmpty(resultFilePath)) {
                viewState.onExportExcelCompleted(resultFilePath, exportAction)
            }
        } else {
            viewState.onExportExcelCompleted(resultFileUri.toString(), exportAction)
        }
    }

    companion object {
        /**
         * Neither checks nor sets loading; exportPdfWithWidths has already set it before either of
         * its callbacks reaches here.
         */
        @JvmStatic
        fun exportPdf(
            presenter: ReportExportPresenter,
            safUri: Uri?,
            resultFilePath: String,
            exportAction: ExportAction
        ) {
            // The orientation preference is true for portrait; any other choice writes landscape pages.
            val portrait = PdfReportOrientationPreference(presenter.reportManager.reportTag).orientationPreference.value
            // All four fonts are Helvetica at 18 points: the title is bold, headers bold white,
            // body cells normal and highlighted cells bold dark gray.
            val fileWriter = PdfFileWriter().apply {
                this.fontLoaded = false
                this.titleFont = Font(Font.HELVETICA, 18.0f, Font.BOLD)
                this.headerFont = Font(Font.HELVETICA, 18.0f, Font.BOLD, ColorUtils.whiteColor)
                this.cellFont = Font(Font.HELVETICA, 18.0f, Font.NORMAL)
                this.highlightFont = Font(Font.HELVETICA, 18.0f, Font.BOLD, ColorUtils.darkGrayColor)
                this.landscape = !portrait
            }
            // Same thread hand-off and dispose handling as the Excel path, with a PDF writer and a
            // different final argument to the success consumer.
            val disposable = fileWriter
                .writeObjectToFile(presenter.fileWriteBatch.getWriteObjects()[0], safUri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose { ReportExportCompleteAction(presenter, 0).run() }
                .subscribe(
                    ReportExportUriConsumer(presenter, resultFilePath, exportAction, 1),
                    ReportExportErrorConsumer(presenter, 0))

            presenter.addDisposable(disposable)
        }
    }
}
