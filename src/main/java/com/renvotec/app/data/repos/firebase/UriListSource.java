package com.renvotec.app.data.repos.firebase;

import android.content.Intent;
import android.net.Uri;

import com.renvotec.app.utils.FileUtils;

import java.util.ArrayList;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Emits the intent that hands the given backup files to the Google Drive app for upload. The
 * receiver gets read access to every file.
 */
public final class UriListSource implements SingleOnSubscribe<Intent> {
    public final ArrayList<Uri> uris;
    public final int mode;

    public UriListSource(ArrayList<Uri> uris, int mode) {
        this.uris = uris;
        this.mode = mode;
    }

    @Override
    public void subscribe(SingleEmitter<Intent> emitter) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("application/zip");
        for (Uri uri : uris) {
            FileUtils.grantUriReadPermission(uri, intent);
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage("com.google.android.apps.docs");
        emitter.onSuccess(intent);
    }
}
