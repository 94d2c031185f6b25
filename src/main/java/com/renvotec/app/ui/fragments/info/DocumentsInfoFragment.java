/*
 * Shows a list of documents with a summary of totals, driven by DocumentsInfoPresenter through the
 * DocumentsInfoView callbacks. The presenter gets the fragment arguments in onCreate, then pushes
 * progress state, items and the summary. A long tap on a row loads that document and opens it in
 * CloudDocumentActivity through documentLauncher, and the returning result makes the presenter
 * reload the list. The export menu item opens a bottom sheet whose callback sends save, share and
 * open requests to the presenter, and finished exports come back through onExportCompleted.
 */
package com.renvotec.app.ui.fragments.info;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.database.orm.tables.DocumentTable;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.mvp.presenters.DocumentsInfoPresenter;
import com.renvotec.app.mvp.views.DocumentsInfoView;
import com.renvotec.app.ui.activities.editors.CloudDocumentActivity;
import com.renvotec.app.ui.adapters.CloudDocumentsInfoAdapter;
import com.renvotec.app.ui.adapters.DocumentAdapter;
import com.renvotec.app.ui.components.dialogs.ExcelExportBottomSheet;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.ui.providers.AdapterProvider;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

public class DocumentsInfoFragment extends BaseFragment implements DocumentsInfoView,
        DocumentAdapter.DocumentClickListener {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView quantityText;
    public TextView sumText;
    public TextView priceText;
    public LinearLayout containerLayout;
    public TextView titleLabel;
    public CloudDocumentsInfoAdapter adapter;
    public RecyclerTouchListener touchListener;
    /**
     * Created once per fragment instance with a fixed tag; its callback is replaced on each export
     * menu tap.
     */
    public final ExcelExportBottomSheet exportSheet;
    /**
     * Registered in the constructor because AndroidX requires activity result launchers to be
     * registered before the fragment is created; its result makes the presenter reload the
     * documents.
     */
    public final ActivityResultLauncher<Intent> documentLauncher;

    /**
     * Filled in by DocumentsInfoFragment$$PresentersBinder; onCreate uses it right after
     * super.onCreate.
     */
    @InjectPresenter
    DocumentsInfoPresenter infoPresenter;

    public DocumentsInfoFragment() {
        exportSheet = ExcelExportBottomSheet.newExcelInstance("DocumentsInfoFragmentSheet");
        documentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FileResultListener(this));
    }

    @Override
    public final void showProgress() {
        // The list and progress bar are shown in turn, and closeProgress reverses this.
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void closeProgress() {
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void showDocsSummary(Document.DocSummary docSummary) {
        // The quantity view shows the formatted document sum and the sum view the total paid; the
        // price view gets the remainder text as returned, with no currency formatting.
        quantityText.setText(ConvertUtils.formatCurrency(docSummary.sum));
        sumText.setText(ConvertUtils.formatCurrency(docSummary.getTotalPaid()));
        priceText.setText(docSummary.getRemainder());
    }

    @Override
    public final void showItems(ArrayList items) {
        // Null only if items arrive before onViewReady has made the adapter; otherwise the
        // existing adapter gets the new list and a full redraw.
        if (adapter == null)
            adapter = AdapterProvider.createAdapter(activity, items, this);
        else {
            adapter.documents = items;
            adapter.notifyDataSetChanged();
        }

        GuiUtils.setAdapterKeepPosition(recyclerView, adapter);
        // The same 71 is passed to saveScrollState in editDocument, pairing the two calls so the
        // position is restored after the list reloads.
        GuiUtils.restoreScrollState(activity, recyclerView, 71);
    }

    @Override
    public final void editDocument(Document document) {
        Intent intent = new Intent(activity, CloudDocumentActivity.class);
        // The document id is stored under the document table name as its key, along with the type
        // code and both store ids.
        intent.putExtra(DocumentTable.getTableName(), document.docId);
        intent.putExtra("document_type", document.getTypeCode());
        intent.putExtra("STORE_ID", document.storeId);
        intent.putExtra("DEST_STORE_ID", document.destStoreId);
        CommonUtils.launchSafely(documentLauncher, intent);
        // Saved after launching so that showItems can restore the position once the returning
        // result reloads the list.
        GuiUtils.saveScrollState(activity, recyclerView, 71);
    }

    /**
     * Not called here: the rows take only taps, which reach onDocumentLongClicked and open the
     * document.
     */
    @Override
    public final void onDocumentClicked(Document document) {

    }

    @Override
    public final void onDocumentLongClicked(Document document) {
        int docId = document.docId;
        Document selected = infoPresenter.documentRepository.document;
        // The repository's shared document object is refilled for this row's id and then handed to
        // the view state, so editDocument gets the repository's document for docId rather than the
        // row's object.
        selected.getData(docId);
        infoPresenter.getViewState().editDocument(selected);
    }

    @Override
    public final void onContentViewCreated(View contentView) {
        recyclerView = contentView.findViewById(R.id.docsRecyclerView);
        progressBar = contentView.findViewById(R.id.taskProgress);
        quantityText = contentView.findViewById(R.id.quantity_text);
        sumText = contentView.findViewById(R.id.sum_text);
        priceText = contentView.findViewById(R.id.price_text);
        containerLayout = contentView.findViewById(R.id.infoContainerLayout);
        titleLabel = contentView.findViewById(R.id.info_label);
        // Called here because the container must already be found; CloudDocumentsInfoFragment
        // overrides it to add a permission check.
        updateContainerVisibility();
    }

    /**
     * Only hides the container, when the arguments carry TOVAR_ID; nothing is made visible, so
     * otherwise the layout's own visibility stays.
     */
    public void updateContainerVisibility() {
        if (getArguments() != null && getArguments().containsKey("TOVAR_ID")) {
            containerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.docs_info_layout, container, false);
    }

    @Override
    public final void onViewReady() {
        // Starts with an empty adapter, which showItems fills later.
        adapter = AdapterProvider.createAdapter(activity, new ArrayList<>(), this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Built once here and attached in initListView and onResume.
        touchListener = new RecyclerTouchListener(activity, recyclerView);

        String titleString = titleLabel.getText().toString();
        // Appends a colon to the label text from the layout, e.g. Total becomes Total:.
        titleString = String.format("%s:", titleString);
        titleLabel.setText(titleString);
    }

    @Override
    public final void initListView() {
        // Removing first keeps the listener from being registered twice when onResume has already
        // added it.
        recyclerView.removeOnItemTouchListener(touchListener);
        recyclerView.addOnItemTouchListener(touchListener);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets the arguments before any view exists; setHasOptionsMenu makes the
        // system call onCreateOptionsMenu for the export item.
        infoPresenter.readArguments(getArguments());
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // -2 is the id of the export menu item
        MenuItem item = menu.add(Menu.NONE, -2, 1, getString(R.string.button_export_info));
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.drawable.ic_menu_export);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == -2) {
            // Each tap installs a new callback bound to this fragment before the sheet is shown.
            exportSheet.callback = new DocumentsInfoExportSheetCallback(this);
            exportSheet.show(activity.getSupportFragmentManager(), null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onExportCompleted(ExportAction exportAction, Uri uri) {
        if (exportSheet == null)
            return;

        // The uri is turned into a file path before the sheet carries out the export with the
        // requested action.
        String filePath = FileUtils.getRealPathFromUri(activity, uri);
        exportSheet.performExport(activity, filePath, exportAction);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Remove-then-add, as in initListView, so resuming never stacks a second copy.
        recyclerView.removeOnItemTouchListener(touchListener);
        recyclerView.addOnItemTouchListener(touchListener);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The null check covers a pause that comes before onContentViewCreated has set the list.
        if (recyclerView != null) {
            recyclerView.removeOnItemTouchListener(touchListener);
        }
    }

}
