package com.renvotec.app.ui.fragments.lists;

import android.content.DialogInterface;
import android.content.Intent;

import com.renvotec.app.domain.event.SubscriptionsSourceScreen;
import com.renvotec.app.ui.activities.SelectActivity;
import com.renvotec.app.ui.components.CloudFileDialogsHandler;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.FileUtils;

import java.util.ArrayList;

/**
 * Dialog click listener whose behaviour depends on actionType: 0 opens the error log selector, 1
 * loads the document type in payload[0] with docType as the source type, and any other value opens
 * the external file type chooser for a TovarFragment. The clicked button index is ignored.
 */
public final class DocumentActionClickListener implements DialogInterface.OnClickListener {
    // Selects which dialog action this listener performs.
    public final int actionType;
    public final BaseFragment fragment;
    public final int docType;
    public final Object payload;

    /**
     * The payload must match actionType. This constructor stores an ArrayList, which fits action 0
     * and the default branch. Action 1 casts payload to int[], so it must come from the int[]
     * constructor below.
     */
    public DocumentActionClickListener(BaseFragment fragment, int docType, ArrayList payload, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
        this.docType = docType;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        switch (actionType) {
            case 0:
                // The cast throws ClassCastException unless fragment is a DocumentFragment. The
                // default branch likewise needs a TovarFragment.
                DocumentFragment documentFragment = (DocumentFragment) fragment;
                ArrayList items = documentFragment.logManager.pendingLogs;
                // The log manager's items are replaced by the payload, not appended to.
                items.clear();
                items.addAll((ArrayList) payload);

                // errorDocType is read back and reset to -1 by the activity-result callback that
                // opens the last imported document.
                documentFragment.errorDocType = docType;
                Intent intent = new Intent(documentFragment.activity, SelectActivity.class);
                intent.putExtra("item_id", 100);
                intent.putExtra("FILE_PATH_EXTRAS", FileUtils.getErrorsLogPath());
                SubscriptionsSourceScreen.Companion.getClass();
                SubscriptionsSourceScreen.Companion.putToIntent(intent, SubscriptionsSourceScreen.DOCUMENTS);
                CommonUtils.launchSafely(documentFragment.dirLauncher, intent);
                return;
            case 1:
                DocumentFragment documentFragment1 = (DocumentFragment) fragment;
                documentFragment1.getClass();
                // Only the first type is used. An empty array throws
                // ArrayIndexOutOfBoundsException.
                int selectedDocType = ((int[]) payload)[0];
                documentFragment1.documentListPresenter.getClass();
                documentFragment1.loadTypeDocument(selectedDocType, docType);
                return;
            default:
                TovarFragment tovarFragment = (TovarFragment) fragment;
                tovarFragment.getClass();
                di.dismiss();
                // docType goes to the BreadCrumbCallback, and the payload list goes to the
                // chooser.
                new CloudFileDialogsHandler().chooseExternalFileType(tovarFragment.activity, new BreadCrumbCallback(tovarFragment, docType), (ArrayList) payload);
                return;

        }
    }

    /**
     * Always builds action 1, with the selectedDocType array as payload.
     */
    public DocumentActionClickListener(DocumentFragment fragment, int[] selectedDocType, int sourceType) {
        this.actionType = 1;
        this.fragment = fragment;
        this.payload = selectedDocType;
        this.docType = sourceType;
    }
}
