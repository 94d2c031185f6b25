// Part of the maker's storage library (com.daltano.storage), written from its callers: the
// activity a SimpleStorage works for.
package com.daltano.storage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityWrapper {
    private final Activity activity;

    public ActivityWrapper(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    /** The result comes back through the activity's onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
