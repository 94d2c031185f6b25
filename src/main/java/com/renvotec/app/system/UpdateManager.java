/*
 * Holds a Play Core AppUpdateManager in a public field.
 */
package com.renvotec.app.system;

import com.google.android.play.core.appupdate.AppUpdateManager;

public class UpdateManager {

    public AppUpdateManager appUpdateManager;
}
