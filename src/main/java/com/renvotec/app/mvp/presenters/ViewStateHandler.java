package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.DocumentListView;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Hands a loaded column list to a document list view. Kind 9 sets it as the sort columns.
 */
public final class ViewStateHandler implements Consumer {
    public final DocumentListView view;
    public final int kind;

    public ViewStateHandler(DocumentListView documentListView, int kind) {
        this.view = documentListView;
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        view.setSortColumns((List) obj);
    }
}
