/*
 * Answers whether the device has an active network with internet capability, either at once or as
 * a Single that checks only when subscribed and may toast when offline. It also copies a URL's
 * content into a content uri on the calling thread. All lookups go through the StockApp
 * application instance, so callers pass no Context.
 */
package com.renvotec.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.widget.Toast;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;

import io.reactivex.Single;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Connectivity checks and plain downloads.
 */
public class NetUtils {

    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) StockApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the capabilities stay null and the result is false.
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network != null ? manager.getNetworkCapabilities(network) : null;
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Checks when subscribed; offline, a toast is shown if showMessage is set, and false emitted.
     */
    public static Single<Boolean> isOnline(boolean showMessage) {
        return Single.fromCallable(() -> {
            boolean online = isOnline();
            if (!online && showMessage) {
                GuiUtils.showToastResource(R.string.utils_no_connection, Toast.LENGTH_LONG);
            }
            return online;
        });
    }

    /**
     * Blocks until the file at url is written to the uri.
     */
    public static void downloadToUri(Uri uri, String url) throws IOException {
        try (InputStream input = new URL(url).openStream();
             OutputStream output = StockApp.getInstance().getContentResolver().openOutputStream(uri)) {
            // The resolver may return null instead of a stream; throwing here still closes the
            // input that is already open.
            if (output == null) {
                throw new IOException("Cannot write to " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            // Only the bytes actually read are written, so 10000 bytes go out as 8192 and then
            // 1808.
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        }
    }
}
