/*
 * Runs one of three attachment tasks as the body of an RxJava Single, chosen by kind when the
 * object is built: emit the attachments for an id, delete the files and folders for a
 * comma-separated list of ids, or emit whether an id has any attachments. Each branch calls the
 * helper synchronously on the subscribing thread and emits a single value only while the emitter
 * is not disposed.
 */
package app.attachments.tasks;

import com.renvotec.app.data.managers.attachments.AttachmentsHelper;
import com.renvotec.app.data.models.DocumentAttachment;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.FileUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;
import java.util.Iterator;

public final class AttachmentOperation implements SingleOnSubscribe {

    public final AttachmentsHelper helper;

    public final String argument;

    public final int kind;

    public AttachmentOperation(AttachmentsHelper helper, String argument, int kind) {
        this.kind = kind;
        this.helper = helper;
        this.argument = argument;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        // Kind 0 lists attachments and kind 1 deletes them; any other value, not only 2, answers
        // the has-attachments question.
        switch (kind) {
            case 0: {
                AttachmentsHelper helper = this.helper;
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(helper.getAttachments(this.argument));
                }
                break;
            }
            case 1: {
                AttachmentsHelper helper = this.helper;
                // The argument is a comma-separated list of ids whose attachments are removed.
                String[] ids = this.argument.split(",");
                // One try wraps the whole loop, so a failure on one id skips the ids after it; the
                // exception is only printed, and TRUE is still emitted.
                try {
                    for (String id : ids) {
                        Iterator it = helper.getAttachments(id).iterator();
                        while (it.hasNext()) {
                            FileUtils.deleteFile(((DocumentAttachment) it.next()).filePath);
                        }
                        // File.delete returns false instead of throwing when a folder cannot be
                        // removed, and both results are ignored.
                        new File(helper.getAttachmentFilesFolder(ConvertUtils.parseIntSafe(id))).delete();
                        new File(helper.getAttachmentFolder(ConvertUtils.parseIntSafe(id))).delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(Boolean.TRUE);
                    break;
                }
                break;
            }
            default: {
                AttachmentsHelper helper = this.helper;
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(helper.getAttachments(this.argument).size() > 0);
                    break;
                }
                break;
            }
        }
    }
}
