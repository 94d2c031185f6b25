package com.renvotec.app.utils.outlines;

import android.content.Intent;

import java.util.ArrayList;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Builds an e-mail intent that carries the files as attachments under the subject, and emits it.
 * The receiver adds the address and text and starts it.
 */
public final class SendFilesIntentSource implements SingleOnSubscribe {
    public final ArrayList uris;
    public final String subject;

    public SendFilesIntentSource(ArrayList uris, String subject) {
        this.uris = uris;
        this.subject = subject;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("message/rfc822");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // The mail app needs this flag to open the content uris.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (!emitter.isDisposed()) {
            emitter.onSuccess(intent);
        }
    }
}
