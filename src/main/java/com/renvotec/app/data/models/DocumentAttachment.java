package com.renvotec.app.data.models;

/**
 * A file attached to a document or expense: the owner's id, the file's path (or cloud URL) and
 * its file name.
 */
public class DocumentAttachment {
    public final String docId;
    public final String filePath;
    public final String fileName;

    public DocumentAttachment(String docId, String filePath, String fileName) {
        this.docId = docId;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public String getImagePath() {
        return filePath;
    }
}
