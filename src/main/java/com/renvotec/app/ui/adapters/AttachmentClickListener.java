/*
 * Routes a tap on an attachment row to the owning AttachmentsAdapter's callback. The action id
 * fixed at construction picks which callback runs.
 */
package com.renvotec.app.ui.adapters;

import android.view.View;

import com.renvotec.app.data.models.DocumentAttachment;

public final class AttachmentClickListener implements View.OnClickListener {
    public final int actionId;
    public final AttachmentsAdapter adapter;
    public final DocumentAttachment attachment;

    public AttachmentClickListener(AttachmentsAdapter attachmentsAdapter, DocumentAttachment documentAttachment, int i) {
        this.actionId = i;
        this.adapter = attachmentsAdapter;
        this.attachment = documentAttachment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                this.adapter.callback.onAttachmentOpen(this.attachment);
                return;
            // Every id other than 0 is handled as a remove request, not just one specific id.
            default:
                this.adapter.callback.onAttachmentRemove(this.attachment);
                return;
        }
    }
}
