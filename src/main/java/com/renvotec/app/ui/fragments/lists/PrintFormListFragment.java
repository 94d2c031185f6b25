/*
 * Shows the print forms in a RecyclerView and acts as the view for four Moxy presenters, passing
 * the user's actions on.... In select mode a tapped form prints the pending documents through the
 * list presenter; otherwise it opens the form editor through the result launcher. Results come
 * back through presenter view callbacks and through EventBus events, which arrive only between
 * onStart and onStop. Sticky print-complete events close the progress overlay, then open the PDF
 * or hand the files back to the host activity. The three print methods share one guard on
 * PrintManager.printing, and each builds an RxJava chain that works on the io scheduler and
 * reports on the main thread.
 */
package com.renvotec.app.ui.fragments.lists;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionMenu;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.managers.PrintCompleteAction;
import com.renvotec.app.data.managers.PrintManager;
import com.renvotec.app.data.managers.PrintResultConsumer;
import com.renvotec.app.data.managers.TaskDispatcher;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.firebase.PrintFontFile;
import com.renvotec.app.data.models.print.PrintProvider;
import com.renvotec.app.data.models.print.PrintTovarListSource;
import com.renvotec.app.events.ui.FontDownloadedEvent;
import com.renvotec.app.events.ui.PrintCompleteEvent;
import com.renvotec.app.events.ui.PrintFormLoadedEvent;
import com.renvotec.app.events.ui.PrintFormOptionsEvent;
import com.renvotec.app.events.ui.PrintFormsListLoadedEvent;
import com.renvotec.app.events.ui.PrintMultipleCompleteEvent;
import com.renvotec.app.events.ui.PrintProgressEvent;
import com.renvotec.app.mvp.presenters.PrintFontOnlineListPresenter;
import com.renvotec.app.mvp.presenters.PrintFormLoaderPresenter;
import com.renvotec.app.mvp.presenters.PrintListPresenter;
import com.renvotec.app.mvp.presenters.PrintPresenter;
import com.renvotec.app.mvp.views.PrintFontListView;
import com.renvotec.app.mvp.views.PrintFormLoaderView;
import com.renvotec.app.mvp.views.PrintListView;
import com.renvotec.app.mvp.views.PrintView;
import com.renvotec.app.ui.activities.editors.CLoudPrintFormActivity;
import com.renvotec.app.ui.adapters.CloudPrintFormAdapter;
import com.renvotec.app.ui.adapters.PrintFormAdapter;
import com.renvotec.app.ui.components.dialogs.ExportFileBottomSheet;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.ui.components.views.LoadProgressView;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.BiConsumerSingleObserver;
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle;
import io.reactivex.internal.operators.observable.ObservableFromIterable;
import io.reactivex.internal.operators.observable.ObservableToListSingle;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.text.TextHelper;
import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrintFormListFragment extends BaseFragment implements PrintListView, PrintFormLoaderView, PrintView, PrintFontListView, PrintFormAdapter.PrintFormClickListener{

    @InjectPresenter
    PrintListPresenter printListPresenter;

    @InjectPresenter
    PrintFormLoaderPresenter printFormLoaderPresenter;

    @InjectPresenter
    PrintPresenter printPresenter;

    @InjectPresenter
    PrintFontOnlineListPresenter printFontOnlineListPresenter;

    /**
     * Document type from the document_type argument, -1 when the key is missing; editForm passes
     * it to the editor.
     */
    @State
    int docType;

    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public FloatingActionMenu fabMenu;
    public LoadProgressView loadProgressView;

    public String noticeTitle;
    public String noticeMessage;

    /**
     * Read from the USE_SELECT argument; when true, tapping a form prints with it instead of
     * editing it.
     */
    @State boolean selectMode = false;

    public CloudPrintFormAdapter adapter;

    /**
     * Built together with the fragment; export() hands each export request to this sheet.
     */
    public final ExportFileBottomSheet exportSheet =
            ExportFileBottomSheet.newInstance("PrintFormListFragmentSheet");

    /**
     * Registered in a field initializer, that is, while the fragment is being constructed, because
     * AndroidX needs result launchers registered before the fragment is created. The editor's
     * results go to PrintFormCallbacks.
     */
    public final ActivityResultLauncher<Intent> launcher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new PrintFormCallbacks(this)
            );

    /**
     * GONE rather than INVISIBLE, so a hidden menu takes up no layout space.
     */
    public void setFabVisible(boolean visible) {
        fabMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.activity_print_forms_list, parent, false);
    }

    @Override
    public final void onContentViewCreated(View contentView) {
        progressBar = contentView.findViewById(R.id.progress);
        recyclerView = contentView.findViewById(R.id.rvPrintForms);
        fabMenu = contentView.findViewById(R.id.fabMenu);
        loadProgressView = contentView.findViewById(R.id.loadProgressView);
        // Cached here because showFormNotice uses these strings, so that method must run after the
        // content view exists.
        noticeTitle = getString(R.string.print_notice_header);
        noticeMessage = getString(R.string.print_notice_message);
    }

    @Override
    public final void onViewReady() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            setDocType(arguments.getInt("document_type", -1));
            selectMode = arguments.getBoolean("USE_SELECT", false);
        }
        // The presenter gets the bundle even when getArguments() returned null; in that case
        // docType and selectMode keep their current values.
        printListPresenter.restoreArguments(arguments);

        fabMenu.setClosedOnTouchOutside(true);
        fabMenu.setOnMenuButtonClickListener(new ListActionClickListener(this, 4));

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        attachFabScrollVisibility();
        // The overlay's stop button gets its own PrintFormCallbacks instance, separate from the
        // launcher's.
        loadProgressView.setStopClickListener(new PrintFormCallbacks(this));
    }

    public void attachFabScrollVisibility() {
        GuiUtils.attachScrollVisibility(fabMenu, recyclerView);
    }

    @Override
    public void getDataFinished(ArrayList forms) {
        if (adapter == null) {
            adapter = new CloudPrintFormAdapter();
            adapter.clickListener = this;
            adapter.forms = forms;
        } else {
            adapter.forms = forms;
            adapter.notifyDataSetChanged();
        }

        // Reattached on every load; 71 is the same key that onPause saves the scroll state under,
        // so the list returns to where the user left it.
        GuiUtils.setAdapterKeepPosition(recyclerView, adapter);
        GuiUtils.restoreScrollState(activity, recyclerView, 71);

        PrintFormsListLoadedEvent event = new PrintFormsListLoadedEvent();
        // An empty list posts a count of 0.
        event.count = forms.size();
        EventBus.getDefault().post(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is never invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so @Subscribe methods run only while the fragment is
        // started. Sticky events posted in between are delivered when it registers again.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Items are added before super; PrintFormMenuItemClickListener is given 0 for the add item
        // and 1 for the refresh item.
        addMenuItems(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up button finishes the host activity and does not pass the item on to super.
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return false;
        }
        return super.onOptionsItemSelected(item);

    }

    public void addMenuItems(Menu menu) {
        // The third argument is the menu order, so the add item (id 23, order 0) sits before
        // refresh (id 22, order 1).
        MenuItem itemAdd = menu.add(0, 23, 0, "");
        itemAdd.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        itemAdd.setIcon(R.drawable.ic_add);
        itemAdd.setContentDescription(getString(R.string.print_fonts_online));
        itemAdd.setOnMenuItemClickListener(new PrintFormMenuItemClickListener(this, 0));

        MenuItem itemRefresh = menu.add(0, 22, 1, "");
        itemRefresh.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        itemRefresh.setIcon(R.drawable.ic_refresh);
        itemRefresh.setContentDescription(getString(R.string.print_form_import));
        itemRefresh.setOnMenuItemClickListener(new PrintFormMenuItemClickListener(this, 1));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Presenter state goes into the same bundle that onViewCreated reads back; on first
        // creation that bundle is null.
        StateHelper.saveState(outState, printListPresenter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StateHelper.restoreState(savedInstanceState, printListPresenter);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (recyclerView != null) {
            // Skipped when the content view was never bound.
            GuiUtils.saveScrollState(activity, recyclerView, 71);
        }
    }

    @Override
    public final void onFormClick(PrintForm form) {
        // In select mode the presenter prints the documents with this form; otherwise the form
        // opens in the editor.
        if (selectMode){
            printListPresenter.printDocuments(form);
        } else {
            editForm(form.formId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrintFormLoadedEvent(PrintFormLoadedEvent event) {
        refreshFormsAfterLoad(event.formId);
    }

    /**
     * formId is not used; the whole list is reloaded.
     */
    public void refreshFormsAfterLoad(int formId) {
        printListPresenter.loadPrintForms();
    }

    @Override
    public void printFormLoaded(int formId) {
        editForm(formId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrintFormOptionsEvent(PrintFormOptionsEvent event) {
        showFormOptions(event.anchorView, event.printForm);
    }

    public void showFormOptions(View anchorView, PrintForm printForm) {
        // Popup entries from print_form_actions are handled by ListMenuItemClickListener for this
        // form.
        GuiUtils.showPopupMenu(anchorView, R.menu.print_form_actions, new ListMenuItemClickListener(this, printForm, 1));
    }

    @Override
    public void editFormAfterCopy(int printFormId) {
        editForm(printFormId);
    }

    @Override
    public void editForm(int printFormId) {
        // Started through the launcher, so the editor's result comes back to PrintFormCallbacks.
        Intent intent = new Intent(activity, CLoudPrintFormActivity.class);
        intent.putExtra("PRINT_FORM_ID", printFormId);
        intent.putExtra("document_type", docType);
        CommonUtils.launchSafely(launcher, intent);
    }

    /**
     * Like refreshFormsAfterLoad, ignores the id and reloads every form.
     */
    public void refreshForms(int printFormId) {
        printListPresenter.loadPrintForms();
    }

    @Override
    public final void showLoadProgress(String message) {
        loadProgressView.setProgressText(message);
        loadProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void closeLoadProgress() {
        loadProgressView.setVisibility(View.GONE);
    }

    /**
     * POSTING runs on whichever thread posted the event, so the view update is queued with
     * loadProgressView.post. Example: progress 40 gives the print_process text followed by "
     * (40%)...".
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onPrintProgressEvent(PrintProgressEvent event) {
        String printText = getString(R.string.print_process) + " (" + event.progress + "%)...";

        TextHelper.logDebug("update message: ", printText, "export_excel");
        loadProgressView.post(new ProgressTextRunnable(this, printText, 1));
    }

    /**
     * Sticky, so a result posted while the fragment was stopped arrives on the next onStart. While
     * the fragment is not visible the method returns and leaves the event alone; only a visible
     * fragment calls removeSticky and handles it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPrintCompleteEvent(PrintCompleteEvent event) {
        if(!isVisible()) return;

        event.removeSticky();
        closeLoadProgress();
        if (event.error != null) {
            GuiUtils.showToastOrDefault(event.error.getLocalizedMessage());
        } else {
            // On success the output path is turned into a Uri by FileUtils and opened as a PDF.
            Uri uri = FileUtils.getUriForFile(event.filePath);
            this.showPdf(uri);
        }
    }

    /**
     * Same visibility and sticky handling as the single-document event. On success it acts only
     * when the presenter reports several documents: it returns the file paths under
     * FILE_PATH_EXTRAS with RESULT_OK and finishes the activity. The raw cast needs event.files to
     * be an ArrayList.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPrintCompleteEvent(PrintMultipleCompleteEvent event) {
        if(!isVisible()) return;

        event.removeSticky();
        closeLoadProgress();
        if (event.error != null) {
            GuiUtils.showToastOrDefault(event.error.getLocalizedMessage());
        } else if (printListPresenter.isMultipleDocs()) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("FILE_PATH_EXTRAS", (ArrayList) event.files);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public final void showPdf(Uri uri) {
        Intent pdfIntent = GuiUtils.createViewFileIntent(uri, "application/pdf");
        if (!CommonUtils.startActivitySafely(activity, pdfIntent)) {
            CommonUtils.startActivitySafely(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.adobe.reader")));
        }
    }

    public void showFormNotice(PrintForm printForm) {
        // The dialog's actions go to MultiActionDialogListener for this form.
        DialogUtils.showNoticeDialog(activity, noticeTitle, noticeMessage, new MultiActionDialogListener(2, this, printForm));
    }

    @Override
    public final void export(String fileName, ExportAction action) {
        exportSheet.performExport(activity, fileName, action);
    }

    @Override
    public final void onFontsLoaded(List result) {
        // preselect the font chosen in the settings, or the first one
        int selectedPosition = 0;
        // The preference is read again on each pass, and the first match wins. Example: fonts [a,
        // b, c] with setting b preselect index 1. An empty list or no match keeps 0.
        for (int i = 0; i < result.size(); i++) {
            PrintFontFile fontFile = (PrintFontFile) result.get(i);
            String selectedFontName = (String) StockApp.getPrefsManager().printFontSetting.getValue();
            if (fontFile.getFileName().equals(selectedFontName)) {
                selectedPosition = i;
                break;
            }
        }
        // Offers the fonts with that position preselected; the choice is handled by a new
        // PrintFormCallbacks.
        DialogUtils.showSelectObjectDialog(activity, getString(R.string.select_print_font), result, selectedPosition, true, null, new PrintFormCallbacks(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFontDownloadedEvent(FontDownloadedEvent event) {
        // fontName is treated as a path, and only its last part is shown; for example
        // /x/fonts/mono.ttf shows mono.ttf.
        String fontName = event.fontName;
        if (event.error != null) {
            GuiUtils.showToastOrDefault(getString(R.string.error_download_font) + " " + event.error.getLocalizedMessage());
        } else {
            File fontFile = new File(fontName);
            GuiUtils.showToastOrDefault(String.format(ResUtils.getString(R.string.download_font_success), fontFile.getName()));
        }
    }

    @Override
    public final void showProgress() {
        // Hides the list and the FAB menu while the progress bar shows; closeProgress reverses all
        // three.
        recyclerView.setVisibility(View.GONE);
        setFabVisible(false);
        progressBar.setVisibility(View.VISIBLE);
        Log.d("print_form_list", "show progress");
    }

    @Override
    public final void closeProgress() {
        recyclerView.setVisibility(View.VISIBLE);
        setFabVisible(true);
        progressBar.setVisibility(View.GONE);
        Log.d("print_form_list", "close progress");
    }

    @Override
    public final void printDocuments(PrintForm printForm, List documentList) {
        // While a print job runs, a new request only shows a toast. Otherwise the overlay is shown
        // through the presenter's view state before the job starts.
        PrintPresenter printPresenter = this.printPresenter;
        if (printPresenter.printManager.isPrinting()) {
            GuiUtils.showToastResource(R.string.print_process, 1);
        } else {
            String message = ResUtils.getString(R.string.print_process);
            ((PrintView) printPresenter.getViewState()).showLoadProgress(message);
            PrintManager printManager = printPresenter.printManager;
            if (!printManager.isPrinting()) {
                // Set before subscribing, so a call made while this job runs gets the toast;
                // nothing in this method clears it.
                printManager.printing = true;
                printManager.printingMessage = message;
                // prints every document in the background and collects the results into one list
                ObjectHelper.requireNonNull(documentList, "source is null");
                // Each document maps to a Single built by TaskDispatcher. delayErrors is false, so
                // the first failed document ends the chain with its error. The list holds results
                // in the order the Singles finish, which need not match documentList.
                ObservableFromIterable documents = new ObservableFromIterable<>(documentList);
                TaskDispatcher printMapper = new TaskDispatcher(11, printManager, printForm);
                ObservableFlatMapSingle printed = new ObservableFlatMapSingle<>(documents, printMapper, false);
                // Checks the capacity hint that the result list is created with.
                ObjectHelper.verifyPositive(16, "capacityHint");
                // Subscribed on Schedulers.io(), with results observed on the main thread, where the
                // result consumer runs.
                Single observed = new ObservableToListSingle<>(printed, 16).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                // PrintCompleteAction runs if the subscription is disposed. The observer is added
                // to the manager after subscribing, so the manager can dispose the job.
                PrintCompleteAction disposeAction = new PrintCompleteAction(printManager, 1);
                Single single = new SingleDoOnDispose<>(observed, disposeAction);
                PrintResultConsumer resultConsumer = new PrintResultConsumer(printManager, 1);
                // BiConsumerSingleObserver hands the consumer either the result list with a null
                // error, or a null list with the error.
                BiConsumerSingleObserver observer = new BiConsumerSingleObserver<>(resultConsumer);
                single.subscribe(observer);
                printManager.addDisposable(observer);
            }
        }
    }

    @Override
    public final void printTovarList(PrintForm printForm, Tovar.Summary tovarList, List docSumList) {
        PrintPresenter printPresenter = this.printPresenter;
        if (printPresenter.printManager.isPrinting()) {
            GuiUtils.showToastResource(R.string.print_process, 1);
        } else {
            String message = ResUtils.getString(R.string.print_process);
            ((PrintView) printPresenter.getViewState()).showLoadProgress(message);
            PrintManager printManager = printPresenter.printManager;
            String listTitle = printPresenter.storeRepository.getStoreName();
            if (!printManager.isPrinting()) {
                printManager.printing = true;
                printManager.printingMessage = message;
                PrintProvider printProvider = printManager.printProvider;
                PrintTovarListSource source = new PrintTovarListSource(printProvider, printForm, listTitle, tovarList, docSumList);
                Single observed = new SingleCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                PrintCompleteAction disposeAction = new PrintCompleteAction(printManager, 0);
                Single single = new SingleDoOnDispose<>(observed, disposeAction);
                PrintResultConsumer resultConsumer = new PrintResultConsumer(printManager, 0);
                BiConsumerSingleObserver observer = new BiConsumerSingleObserver<>(resultConsumer);
                single.subscribe(observer);
                printManager.addDisposable(observer);
            }
        }
    }

    @Override
    public final void printDocument(PrintForm printForm, Document document, List sums) {
        PrintPresenter printPresenter = this.printPresenter;
        if (printPresenter.printManager.isPrinting()) {
            GuiUtils.showToastResource(R.string.print_process, 1);
        } else {
            String message = ResUtils.getString(R.string.print_process);
            ((PrintView) printPresenter.getViewState()).showLoadProgress(message);
            PrintManager printManager = printPresenter.printManager;
            if (!printManager.isPrinting()) {
                printManager.printing = true;
                printManager.printingMessage = message;
                PrintProvider printProvider = printManager.printProvider;
                app.attachments.tasks.TaskDispatcher source = new app.attachments.tasks.TaskDispatcher(printProvider, document, printForm, sums, 10);
                Single observed = new SingleCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                PrintCompleteAction disposeAction = new PrintCompleteAction(printManager, 2);
                Single single = new SingleDoOnDispose<>(observed, disposeAction);
                PrintResultConsumer resultConsumer = new PrintResultConsumer(printManager, 0);
                BiConsumerSingleObserver observer = new BiConsumerSingleObserver<>(resultConsumer);
                single.subscribe(observer);
                printManager.addDisposable(observer);
            }
        }
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    /** The file dialog last shown for a print form file, kept while it is open. */
    public com.valrarex.filedialog.SafDialog fileDialog;
}
