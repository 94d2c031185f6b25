/*
 * Puts expense attachments under expense_attachments/<ownerId>/ in the images directory, with the
 * files folder nested inside; owner 12 gives expense_attachments/12/files/.
 */
package com.renvotec.app.data.managers.attachments;

import com.renvotec.app.utils.FileUtils;

import java.io.File;

public class ExpenseAttachmentsHelper extends AttachmentsHelper{
    @Override
    public final String getAttachmentFolder(int ownerId) {
        return FileUtils.getImagesDir() + "expense_attachments" + File.separator + ownerId + File.separator;
    }

    @Override
    public final String getAttachmentFilesFolder(int ownerId) {
        return getAttachmentFolder(ownerId) + "files" + File.separator;
    }
}
