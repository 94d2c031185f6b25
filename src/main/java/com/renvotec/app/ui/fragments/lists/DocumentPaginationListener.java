/*
 * Drives infinite scrolling for DocumentFragment. When the scroll base class asks for more, it
 * appends a single ProgressDocument row to the fragment's adapter and asks the presenter for the
 * next page. DocumentFragment.onDataFinished later removes that row and clears progressMode. The
 * presenter's loading flag tells the base class whether a request is already pending.
 */
package com.renvotec.app.ui.fragments.lists;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.ProgressDocument;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.ui.adapters.CloudDocumentAdapter;
import com.renvotec.app.ui.components.views.PaginationListListener;
import com.renvotec.app.utils.GuiUtils;

class DocumentPaginationListener extends PaginationListListener {
    public final DocumentFragment fragment;

    public DocumentPaginationListener(DocumentFragment fragment, LinearLayoutManager manager, View... views) {
        super(manager, true, views);
        this.fragment = fragment;
    }

    @Override
    public final boolean isLoading() {
        // This reads the presenter flag that loadDocumentsByState sets. Inside DocumentFragment,
        // only onSelectStoreEvent clears it.
        return fragment.documentListPresenter.loading;
    }

    @Override
    public final void loadMore() {
        DocumentFragment fragment = this.fragment;
        // Nothing is requested when the list cannot scroll further vertically.
        if (GuiUtils.canScrollVertically(fragment.recyclerView)) {
            Log.d("document_offset", "load more items in fragment");
            CloudDocumentAdapter adapter = fragment.documentAdapter;
            // добавляем элемент прогресса в конец списка
            if (!adapter.progressMode) {
                adapter.progressMode = true;
                Document document = new ProgressDocument();
                document.isDeleted = false;
                adapter.documents.add(document);
                adapter.notifyItemInserted(adapter.documents.size() - 1);
            }
            // The static pager may be null. In that case the progress row is still added, but no
            // page is requested.
            if (DocumentFragment.pager != null) {
                Log.d("document_offset", "refresh list for scroll");
                fragment.documentListPresenter.loadDocuments(AppPrefs.getSelectedStore().getValue(), DocumentFragment.pager.getCurrentItem(), false, true, false);
            }
        }
    }
}
