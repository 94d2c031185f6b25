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

    /** The local file a downloaded font is kept in (the built-in entry keeps its caption). */
    public String getFileName() {
        return url.isEmpty() ? fileName : com.renvotec.app.utils.FileUtils.getFilesDirPath() + "/" + fileName;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return fileName;
    }
}
