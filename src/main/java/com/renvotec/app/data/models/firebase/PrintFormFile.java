/*
 * Describes one stored print form file by name, url and document type. updateTime is set
 * separately after construction and is 0 until then.
 */
package com.renvotec.app.data.models.firebase;

import androidx.annotation.NonNull;

public class PrintFormFile {
    private String name;
    private String url;
    private int docType;
    private long updateTime;

    public PrintFormFile(String name, String url, int docType) {
        this.name = name;
        this.url = url;
        this.docType = docType;
    }

    @Override
    @NonNull
    public String toString() {
        // Joins the name and the document type with a space, giving for example "Invoice 3".
        return this.getName() + " " + this.getDocType();
    }

    public int getDocType() {
        return docType;
    }

    public String getName() {
        return name;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }
}
