/*
 * Puts document attachments under doc_attachments/<ownerId>/ in the images directory and takes the
 * files folder from FileUtils.getDocAttachmentsDir, so the two paths are built independently.
 */
package com.renvotec.app.data.managers.attachments;

import com.renvotec.app.utils.FileUtils;

import java.io.File;

public class DocAttachmentsHelper extends AttachmentsHelper{
    @Override
    public final String getAttachmentFolder(int ownerId) {
        return FileUtils.getImagesDir() + "doc_attachments" + File.separator + ownerId + File.separator;
    }

    @Override
    public final String getAttachmentFilesFolder(int ownerId) {
        return FileUtils.getDocAttachmentsDir(ownerId);
    }
}
