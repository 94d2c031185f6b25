/*
 * Adds attachment-list and open-attachment calls to the shared BaseView calls.
 */
package com.renvotec.app.mvp.views;

import java.util.List;

public interface CloudExpenseView extends BaseView {
    void onFetchAttachmentsFinished(List attachments);

    void openAttachment(String attachmentName);
}
