/*
 * Attachment helper for documents backed by cloud storage. Save, remove, rename and load each wrap
 * a TaskDispatcher, built from this helper, the call's arguments and an integer operation code, in
 * an Rx CompletableCreate or SingleCreate, which runs it when a subscriber arrives. getAttachments
 * instead reads synchronously from an AttachmentsRepository built with the document storage
 * strategy.
 */
package com.renvotec.app.data.managers;

import android.net.Uri;
import android.text.TextUtils;

import com.renvotec.app.data.managers.attachments.DocAttachmentsHelper;
import com.renvotec.app.data.models.DocumentAttachment;
import com.renvotec.app.data.repos.firebase.AttachmentsRepository;

import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

public class CloudDocAttachmentsHelper extends DocAttachmentsHelper {
    /**
     * Built once per helper with the document storage strategy; getAttachments reads through it,
     * and the dispatchers receive this helper, so they can reach it too.
     */
    public final AttachmentsRepository attachmentsRepository = new AttachmentsRepository(new AttachmentsRepository.DocumentStorageStrategy());

    @Override
    public final CompletableCreate saveAttachmentFromUri(Uri uri, String fileName, String docCloudId) {
        // This dispatcher type takes the uri, the id, the file name and then the operation code 7,
        // while the rename call passes the id, the old name, the new name and then its code.
        return new CompletableCreate(new app.attachments.tasks.TaskDispatcher(this, uri, docCloudId, fileName, 7));
    }

    @Override
    public final CompletableCreate removeAttachment(DocumentAttachment attachment) {
        return new CompletableCreate(new TaskDispatcher(2, this, attachment));
    }

    @Override
    public final CompletableCreate renameAttachment(String docCloudId, String oldName, String newName) {
        return new CompletableCreate(new app.attachments.tasks.TaskDispatcher((Object) this, (Object) docCloudId, (Object) oldName, (Object) newName, 6));
    }

    @Override
    public final SingleCreate loadAttachments(String docCloudId) {
        return new SingleCreate(new TaskDispatcher(1, this, docCloudId));
    }

    @Override
    public final ArrayList<DocumentAttachment> getAttachments(String docCloudId) {
        // Empty ids and the id "-2" return a new empty list without a repository call; for
        // example, docCloudId "-2" gives an empty list.
        if (TextUtils.isEmpty(docCloudId) || docCloudId.equals(String.valueOf(-2))) {
            return new ArrayList<>();
        }

        return attachmentsRepository.getAttachments(docCloudId);
    }
}
