package com.renvotec.app.data.beans;

import android.net.Uri;

/**
 * A mutable holder whose fields start at Java defaults: null, false or 0.
 */
public class BackupParams {
    public Uri fileUri;
    public String fileName;
    public String folderName;
    public String password;
    public String comment;
    public boolean includeSettings;
    public boolean includeImages;
    public int type;

    public BackupParams(){

    }

    public class Builder{
    }

    // manual: the backup names get the "manual" prefix; enqueue: the schedule is set again after it.
    public boolean manual;
    public boolean enqueue;
}
