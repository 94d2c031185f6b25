package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.data.callbacks.BaseCallback;

/**
 * Completion of a list screen's dialog. The document list passes kind 3 for its display settings
 * dialog: when it closes, the list is read again so the rows show the chosen columns.
 */
public final class ListFragmentCallback implements BaseCallback {
    public final DocumentFragment fragment;
    public final int kind;

    public ListFragmentCallback(DocumentFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onComplete() {
        fragment.refreshList();
    }
}
