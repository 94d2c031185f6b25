/*
 * Handles clicks on the document list's toolbar and buttons, with actionType choosing one of seven
 * actions: add a document, export the selected documents, show the add popup, add a draft, reopen
 * the current filter dialog, delete the selected documents, or send deleted documents to the
 * print-form list. The add and draft actions map the presenter's prefsKey to a numeric document
 * type and call the view; "ALL_DOC" uses the untyped variants instead. The add and draft actions
 * do nothing unless Document.checkDateEditableOrToast() passes.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.common.util.ArrayUtils;
import com.renvotec.app.R;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.mvp.presenters.DocumentListPresenter;
import com.renvotec.app.mvp.views.DocumentListView;
import com.renvotec.app.ui.activities.CloudPrintFormListActivity;
import com.renvotec.app.ui.adapters.DocumentAdapter;
import com.renvotec.app.ui.components.dialogs.ExportFileBottomSheet;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.GuiUtils;

import java.util.ArrayList;

public final class DocumentToolbarClickListener implements View.OnClickListener {
    // Selects which toolbar action this listener performs.
    public final int actionType;
    public final DocumentFragment fragment;

    public DocumentToolbarClickListener(DocumentFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Stays -1 when prefsKey matches no known case, so the second switch falls to its default
        // and nothing is added.
        int i = -1;
        DocumentFragment documentFragment = this.fragment;
        switch (actionType) {
            case 0:
                documentFragment.getClass();
                // Nothing happens when Document.checkDateEditableOrToast() returns false.
                if (Document.checkDateEditableOrToast()) {
                    DocumentListPresenter documentListPresenter = documentFragment.documentListPresenter;
                    boolean equals = documentListPresenter.prefsKey.equals("ALL_DOC");
                    Object viewState = documentListPresenter.getViewState();
                    if (equals) {
                        ((DocumentListView) viewState).addUnTypeDocument();
                        return;
                    }

                    String prefsKey = documentListPresenter.prefsKey;
                    prefsKey.getClass();
                    // Two-step mapping from list key to type. For example, "MOVE_DOC" sets i = 3,
                    // and the second switch calls addDocument(3).
                    switch (prefsKey) {
                        case "INVENT_DOC":
                            i = 0;
                            break;
                        case "INNDER_DOC":
                            i = 1;
                            break;
                        case "OUTER_DOC":
                            i = 2;
                            break;
                        case "MOVE_DOC":
                            i = 3;
                            break;
                        default:
                            break;
                    }
                    switch (i) {
                        case 0:
                            ((DocumentListView) viewState).addDocument(0);
                            return;
                        case 1:
                            ((DocumentListView) viewState).addDocument(1);
                            return;
                        case 2:
                            ((DocumentListView) viewState).addDocument(2);
                            return;
                        case 3:
                            ((DocumentListView) viewState).addDocument(3);
                            return;
                        default:
                            return;
                    }
                }
                return;
            case 1:
                // The selected ids are passed as one string to the export callback, which runs
                // when the user picks an option in the sheet.
                String selectedIds = documentFragment.documentAdapter.getSelectedDocumentIds();
                ExportFileBottomSheet exportFileBottomSheet = documentFragment.fileExportSheet;
                exportFileBottomSheet.callback = new DocumentListExportSheetCallback(documentFragment, selectedIds);
                exportFileBottomSheet.show(documentFragment.getChildFragmentManager(), (String) null);
                return;
            case 2:
                // "INNDER_DOC" and "OUTER_DOC" lists get the popup_add_move menu; every other key
                // gets popup_add_document.
                GuiUtils.showPopupMenu(documentFragment.overlayView,
                        !documentFragment.keyDocType.equals("INNDER_DOC") && !documentFragment.keyDocType.equals("OUTER_DOC") ? R.menu.popup_add_document
                        : R.menu.popup_add_move, new FilterMenuItemClickListener(documentFragment, 0));
                return;
            case 3:
                DocumentListPresenter documentListPresenter2 = documentFragment.documentListPresenter;
                documentListPresenter2.getClass();
                if (Document.checkDateEditableOrToast()) {
                    boolean equals3 = documentListPresenter2.prefsKey.equals("ALL_DOC");
                    Object viewState2 = documentListPresenter2.getViewState();
                    if (equals3) {
                        ((DocumentListView) viewState2).addUnTypeDraft();
                        return;
                    }

                    String prefsKey = documentListPresenter2.prefsKey;
                    prefsKey.getClass();
                    // There is no "INVENT_DOC" case here, so that list adds no draft. The type is
                    // shifted by one: "INNDER_DOC" sets i = 0, which calls addDraft(1).
                    switch (prefsKey) {
                        case "INNDER_DOC":
                            i = 0;
                            break;
                        case "OUTER_DOC":
                            i = 1;
                            break;
                        case "MOVE_DOC":
                            i = 2;
                            break;
                        default:
                            break;
                    }
                    switch (i) {
                        case 0:
                            ((DocumentListView) viewState2).addDraft(1);
                            return;
                        case 1:
                            ((DocumentListView) viewState2).addDraft(2);
                            return;
                        case 2:
                            ((DocumentListView) viewState2).addDraft(3);
                            return;
                        default:
                            return;
                    }
                }
                return;
            case 4:
                DocumentListPresenter documentListPresenter3 = documentFragment.documentListPresenter;
                Document document = documentListPresenter3.documentRepository.document;
                // Ordinal 0 reopens the date dialog and ordinal 4 reopens the state dialog. Any
                // other filter type does nothing.
                int ordinal = document.filter.filterType.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 4) {
                        documentListPresenter3.getViewState().showDocStateSelectDialog(documentListPresenter3.prefsKey);
                        return;
                    }
                    return;
                } else {
                    documentListPresenter3.getViewState().showDateSelectDialog();
                    return;
                }
            case 5:
                documentFragment.confirmDelete(documentFragment.documentAdapter.getSelectedDocumentIds());
                return;
            default:
                // Collects ids of documents that are marked deleted and are not progress rows. For
                // example, ids 5 (deleted), 7 (not deleted) and 9 (deleted) give IDS [5, 9] with
                // CURRENT_DOC_ID 5.
                DocumentAdapter documentAdapter2 = documentFragment.documentAdapter;
                documentAdapter2.getClass();
                ArrayList<Integer> arrayList = new ArrayList<>();
                for (Document document2 : (ArrayList<Document>) documentAdapter2.documents) {
                    if (!DocumentAdapter.isProgressDocument(document2) && document2.isDeleted) {
                        arrayList.add(Integer.valueOf(document2.docId));
                    }
                }
                // With no deleted documents, only a long toast is shown and no activity is
                // launched.
                if (arrayList.isEmpty()) {
                    GuiUtils.showToastResource(R.string.note_no_deleted_documents, 1);
                    return;
                }
                Intent intent = new Intent(documentFragment.activity, CloudPrintFormListActivity.class);
                intent.putExtra("USE_SELECT", true);
                intent.putExtra("document_type", documentFragment.documentType);
                intent.putExtra("CURRENT_DOC_ID", arrayList.get(0));
                intent.putExtra("MULTIPLE_DOCS", true);
                intent.putExtra("IDS", ArrayUtils.toPrimitiveArray(arrayList));
                CommonUtils.launchSafely(documentFragment.importLauncher, intent);
                return;

        }
    }
}
