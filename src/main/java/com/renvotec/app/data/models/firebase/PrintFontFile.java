package com.renvotec.app.data.models.firebase;

/**
 * A print font offered for download: its file name and download URL (empty for the built-in
 * font).
 */
public class PrintFontFile {
    private final String fileName;
    private final String url;

    public PrintFontFile(String fileName, String url) {
        this.fileName = fileName;
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return fileName;
    }
}
