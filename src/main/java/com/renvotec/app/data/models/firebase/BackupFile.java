/*
 * Holds a backup file's name, download URL and update time. updateTime stays 0 until setUpdateTime
 * is called, because neither constructor sets it.
 */
package com.renvotec.app.data.models.firebase;

import android.text.TextUtils;

public class BackupFile {
    private String name;
    private String url;
    private long updateTime;

    public BackupFile() {}

    public BackupFile(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns false for both a null and an empty URL.
     */
    public boolean hasUrl() {
        return !TextUtils.isEmpty(url);
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
