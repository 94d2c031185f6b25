/*
 * Expense counterpart of the document attachment helper. Each asynchronous call wraps a
 * TaskDispatcher, built with this helper, its arguments and an operation code that is different
 * from the document helper's code for the same call, in an Rx create operator that runs it on
 * subscription. Reads go straight to an AttachmentsRepository built with the expense storage
 * strategy.
 */
package com.renvotec.app.data.managers;

import android.net.Uri;
import android.text.TextUtils;

import com.renvotec.app.data.managers.attachments.ExpenseAttachmentsHelper;
import com.renvotec.app.data.models.DocumentAttachment;
import com.renvotec.app.data.repos.firebase.AttachmentsRepository;

import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

public class CloudExpenseAttachmentsHelper extends ExpenseAttachmentsHelper {

    /**
     * The expense storage strategy is what separates these files from document attachments, which
     * use the same repository class.
     */
    public final AttachmentsRepository attachmentsRepository = new AttachmentsRepository(new AttachmentsRepository.ExpenseStorageStrategy());

    @Override
    public final CompletableCreate saveAttachmentFromUri(Uri uri, String fileName, String docCloudId) {
        // Operation code 9 is used here, where the document helper's save uses 7.
        return new CompletableCreate(new app.attachments.tasks.TaskDispatcher(this, uri, docCloudId, fileName, 9));
    }

    @Override
    public final CompletableCreate removeAttachment(DocumentAttachment attachment) {
        return new CompletableCreate(new TaskDispatcher(4, this, attachment));
    }

    @Override
    public final CompletableCreate renameAttachment(String docCloudId, String oldName, String newName) {
        return new CompletableCreate(new app.attachments.tasks.TaskDispatcher((Object) this, (Object) docCloudId, (Object) oldName, (Object) newName, 8));
    }

    @Override
    public final SingleCreate loadAttachments(String docCloudId) {
        return new SingleCreate(new TaskDispatcher(3, this, docCloudId));
    }

    @Override
    public final ArrayList<DocumentAttachment> getAttachments(String objectId) {
        // An empty id or the id "-2" gives a new empty list, and the repository is not consulted.
        if (TextUtils.isEmpty(objectId) || objectId.equals(String.valueOf(-2))) {
            return new ArrayList<>();
        }

        return attachmentsRepository.getAttachments(objectId);
    }
}
