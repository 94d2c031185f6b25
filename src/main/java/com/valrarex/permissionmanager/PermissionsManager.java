/*
 * Turns numeric permission codes into Android runtime permissions and decides, for each one,
 * whether to launch PermissionRequestActivity to ask for it or to show an explanation message
 * instead. The decision rests on one boolean per permission in the static preferences, keyed by
 * the permission name and defaulting to true. True means the permission may be requested.
 * clearPendingPermissions writes false for each permission just sent to the activity, and
 * acknowledgeExplainedPermissions writes true back for those that were explained. The static
 * fields appContext and preferences must be set before requestPermissions runs, and the instance
 * fields keep the callback and both lists from the last call.
 */
package com.valrarex.permissionmanager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

// NOT Thread Safe
public class PermissionsManager {

    /**
     * Notified when a request finishes; requestPermissions calls it directly only when no
     * permission needs asking or explaining.
     */
    public interface PermissionCallback {
        void onFinished();
    }

    public static PermissionsManager instance = null;

    /**
     * Used for permission checks, string lookup and starting the activity; while it is null,
     * isPermissionGranted reports false for every permission.
     */
    public static Context appContext = null;

    /**
     * Set on each requestPermissions call and reset to null after it fires or after
     * acknowledgeExplainedPermissions; a null value makes requestPermissions do nothing.
     */
    public PermissionCallback callback;

    public ArrayList permissionsToRequest;             // permissions to request
    public ArrayList permissionsToExplain;             // permissions of which the user should be explained the settings

    public static boolean requestActive = false;       // to check if another request is active when requestPermissions() gets called

    /**
     * Holds one boolean per permission name; when null, no permission qualifies for a request and
     * every ungranted one is treated as needing an explanation.
     */
    public static SharedPreferences preferences = null;

    /**
     * Returns true if permission is granted, false otherwise.
     *
     * @param permission - permission to check
     */
    public static boolean isPermissionGranted(String permission) {
        if (appContext == null) {
            return false;
        }
        // Before API 23 permissions are granted at install time, so any level up to 22 counts as
        // granted without asking ContextCompat.
        return Build.VERSION.SDK_INT <= 22
                || ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks which of the requested permissions are not yet granted.
     * Requests them if they are not, does nothing on the contrary.
     *
     * @param permissionRequests - permissions to request
     */
    public final void requestPermissions(PermissionCallback callback, Integer... permissionRequests) {
        ArrayList permissions = new ArrayList();
        this.callback = callback;
        Log.d("permission_request", "set permission callback, requestActive = " + requestActive);

        // A null callback skips all work, so a caller must pass one to get any request or
        // explanation.
        if (hasCallback()) {
            // While a request is active, the call returns before building the lists, leaving the
            // previous lists in place.
            if (!requestActive) {
                for (Integer permission : permissionRequests) {
                    String platformPermission = null;
                    // Maps each code to its platform permission, and codes 100 and 108 both give
                    // ACCESS_FINE_LOCATION; for example, codes 104 and 108 yield CAMERA and
                    // ACCESS_FINE_LOCATION.
                    switch (permission) {
                        case 110:
                            platformPermission = android.Manifest.permission.RECORD_AUDIO;
                            break;
                        case 104:
                            platformPermission = android.Manifest.permission.CAMERA;
                            break;
                        case 105:
                            platformPermission = android.Manifest.permission.READ_CONTACTS;
                            break;
                        case 106:
                            platformPermission = android.Manifest.permission.WRITE_CONTACTS;
                            break;
                        case 107:
                            platformPermission = android.Manifest.permission.GET_ACCOUNTS;
                            break;
                        case 100:
                        case 108:
                            platformPermission = android.Manifest.permission.ACCESS_FINE_LOCATION;
                            break;
                        case 109:
                            platformPermission = android.Manifest.permission.ACCESS_COARSE_LOCATION;
                            break;
                        case 124:
                            platformPermission = android.Manifest.permission.READ_EXTERNAL_STORAGE;
                            break;
                        case 101:
                            platformPermission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
                            break;
                        case 111:
                            platformPermission = android.Manifest.permission.READ_PHONE_STATE;
                            break;
                        case 112:
                            platformPermission = android.Manifest.permission.CALL_PHONE;
                            break;
                        case 113:
                            platformPermission = android.Manifest.permission.READ_CALL_LOG;
                            break;
                        case 114:
                            platformPermission = android.Manifest.permission.WRITE_CALL_LOG;
                            break;
                        case 116:
                            platformPermission = android.Manifest.permission.USE_SIP;
                            break;
                        case 117:
                            platformPermission = android.Manifest.permission.PROCESS_OUTGOING_CALLS;
                            break;
                        case 115:
                            platformPermission = android.Manifest.permission.ADD_VOICEMAIL;
                            break;
                        case 102:
                            platformPermission = android.Manifest.permission.READ_CALENDAR;
                            break;
                        case 103:
                            platformPermission = android.Manifest.permission.WRITE_CALENDAR;
                            break;
                        case 118:
                            platformPermission = android.Manifest.permission.BODY_SENSORS;
                            break;
                        case 121:
                            platformPermission = android.Manifest.permission.READ_SMS;
                            break;
                        case 119:
                            platformPermission = android.Manifest.permission.SEND_SMS;
                            break;
                        case 120:
                            platformPermission = android.Manifest.permission.RECEIVE_SMS;
                            break;
                        case 122:
                            platformPermission = android.Manifest.permission.RECEIVE_WAP_PUSH;
                            break;
                        case 123:
                            platformPermission = android.Manifest.permission.RECEIVE_MMS;
                            break;
                        case 125:
                            platformPermission = android.Manifest.permission.READ_MEDIA_AUDIO;
                            break;
                        case 126:
                            platformPermission = android.Manifest.permission.READ_MEDIA_IMAGES;
                            break;
                        case 127:
                            platformPermission = android.Manifest.permission.READ_MEDIA_VIDEO;
                            break;
                        case 128:
                            platformPermission = android.Manifest.permission.POST_NOTIFICATIONS;
                            break;
                    }
                    permissions.add(platformPermission);
                }
            } else {
                return;
            }
            // Splits ungranted permissions by their stored flag: a true or absent flag puts a
            // permission here, and false puts it into permissionsToExplain; granted ones go into
            // neither list.
            permissionsToRequest = new ArrayList();
            for (Object permission : permissions) {
                if (!isPermissionGranted((String) permission)) {
                    // A missing key reads as true, so a permission that was never asked for before
                    // is requested.
                    boolean shouldRequest = preferences != null && preferences.getBoolean((String) permission, true);

                    if (shouldRequest) {
                        permissionsToRequest.add(permission);
                    }
                }
            }

            permissionsToExplain = new ArrayList();
            for (Object permission : permissions) {
                if (!isPermissionGranted((String) permission)) {
                    boolean shouldRequest = preferences != null && preferences.getBoolean((String) permission, true);

                    if (!shouldRequest) {
                        permissionsToExplain.add(permission);
                    }
                }
            }

            // Requesting takes priority: if any permission can be asked for, the explain list is
            // ignored on this call even when it is non-empty.
            if (permissionsToRequest.size() > 0) {
                Log.d("permission_request", "start request");
                // if any permission is not granted then start the request activity and request permissions
                String[] requested = (String[]) permissionsToRequest.toArray(new String[permissionsToRequest.size()]);
                Intent intent = new Intent(appContext, PermissionRequestActivity.class);
                intent.putExtra("permissions", requested);
                intent.putExtra("RATIONALE_MESSAGE", (String) null);
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that is
                // not an activity, such as the application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
                // Marks each just-requested permission false right after launching, so the next
                // call that includes it goes to the explanation path instead of asking again.
                clearPendingPermissions();
            } else {
                Log.d("permission_request", "has no request");
                if (permissionsToExplain.size() > 0) {
                    // The message is the count followed by the localized caption; for example, two
                    // permissions to explain give "2 " plus the caption text.
                    String message = "";
                    message += String.valueOf(permissionsToExplain.size());
                    message += " " + appContext.getString(R.string.permission_dialog_caption);
                    Intent intent = new Intent(appContext, PermissionRequestActivity.class);
                    intent.putExtra("MESSAGE", message);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);
                } else {
                    if (hasCallback()) {
                        // all permissions already granted - send callback
                        callback.onFinished();
                        this.callback = null;
                    }
                }
            }
        }
    }

    /**
     * Resets each explained permission's flag to true so the next requestPermissions call asks for
     * it again, then drops the callback without invoking it. It relies on permissionsToExplain
     * having been filled by an earlier requestPermissions call.
     */
    public final void acknowledgeExplainedPermissions() {
        for (Object permission : permissionsToExplain) {
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean((String) permission, true);
                editor.apply();
            }
        }

        if (hasCallback()) {
            this.callback = null;
        }
    }

    public final boolean hasCallback() {
        return callback != null;
    }

    /**
     * Writes false for every permission in the last permissionsToRequest, which an earlier
     * requestPermissions call must have filled; with null preferences nothing is stored.
     */
    public final void clearPendingPermissions() {
        for (Object permission : permissionsToRequest) {
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean((String) permission, false);
                editor.apply();
            }
        }
    }
}
