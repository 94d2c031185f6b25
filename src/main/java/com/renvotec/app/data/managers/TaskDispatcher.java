package com.renvotec.app.data.managers;

import com.google.android.gms.tasks.Tasks;
import com.renvotec.app.data.models.DocumentAttachment;
import com.renvotec.app.data.repos.firebase.AttachmentsRepository;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleCreate;
import android.util.Pair;
import io.reactivex.functions.Function;
import com.renvotec.app.data.models.exports.FileWriteBatch;
import java.util.ArrayList;

/**
 * Loads and removes cloud attachments for the attachment helpers. Kinds 1 and 2 work for the
 * document helper, 3 and 4 for the expense helper; helper is the helper, arg the owner's cloud id
 * (load) or the attachment (remove).
 */
public final class TaskDispatcher implements CompletableOnSubscribe, SingleOnSubscribe, Function {
    public final int kind;
    public final Object helper;
    public final Object arg;

    public TaskDispatcher(int kind, Object helper, Object arg) {
        this.kind = kind;
        this.helper = helper;
        this.arg = arg;
    }

    /** Kinds 1 and 3: the attachments of the owner. */
    @Override
    public void subscribe(SingleEmitter emitter) {
        String ownerCloudId = (String) arg;
        Object attachments = kind == 1 ? ((CloudDocAttachmentsHelper) helper).getAttachments(ownerCloudId)
                : ((CloudExpenseAttachmentsHelper) helper).getAttachments(ownerCloudId);
        if (!emitter.isDisposed()) {
            emitter.onSuccess(attachments);
        }
    }

    /** Kinds 2 and 4: deletes the attachment's file from the cloud storage, waiting for it. */
    @Override
    public void subscribe(CompletableEmitter emitter) throws Exception {
        DocumentAttachment attachment = (DocumentAttachment) arg;
        AttachmentsRepository repository = kind == 2 ? ((CloudDocAttachmentsHelper) helper).attachmentsRepository
                : ((CloudExpenseAttachmentsHelper) helper).attachmentsRepository;
        Tasks.await(repository.getAttachmentReference(attachment.docId, attachment.fileName).delete());
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    /**
     * Kind 6: once the write objects are loaded (true), writes the batch in arg with the export
     * manager's (helper) writer, one stream per object. Kind 11: prints one (document, lines) pair
     * with the print manager's (helper) provider and the print form in arg.
     */
    @Override
    public Object apply(Object loaded) {
        if (kind == 11) {
            Pair pair = (Pair) loaded;
            return new SingleCreate(new app.attachments.tasks.TaskDispatcher(((PrintManager) helper).printProvider, pair.first, arg, pair.second, 10));
        }
        return ((Boolean) loaded) ? ((ExportManager) helper).fileWriter.writeBatchToStream((FileWriteBatch) arg) : Single.just(new ArrayList());
    }
}
