package com.renvotec.app.ui.fragments.lists;

import android.content.DialogInterface;

/**
 * Dialog listener that passes only selectedDocType[0] to the fragment and ignores the clicked
 * button index. An empty selectedDocType array throws ArrayIndexOutOfBoundsException on
 * click.
 */
public final class DocumentIdsClickListener implements DialogInterface.OnClickListener {
    // 0 adds a document, any other value adds a draft.
    public final int actionType;
    public final DocumentFragment fragment;
    public final int[] selectedDocType;

    public DocumentIdsClickListener(DocumentFragment fragment, int[] selectedDocType, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
        this.selectedDocType = selectedDocType;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        switch (actionType) {
            case 0:
                DocumentFragment documentFragment = this.fragment;
                // getClass() throws NullPointerException here if fragment is null.
                documentFragment.getClass();
                documentFragment.addDocument(this.selectedDocType[0]);
                return;
            default:
                DocumentFragment documentFragment1 = this.fragment;
                documentFragment1.getClass();
                documentFragment1.addDraft(this.selectedDocType[0]);
                return;

        }
    }
}
