/*
 * Runs DocumentLines.saveFor for one document when a Single is subscribed and emits its boolean
 * result.
 */
package com.renvotec.app.utils.outlines;

import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Saves one document line for its document and emits the result of saveFor.
 */
public final class DocLineSaveSource implements SingleOnSubscribe {
    public final DocumentLines lines;
    public final Document document;

    public DocLineSaveSource(DocumentLines lines, Document document) {
        this.lines = lines;
        this.document = document;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        boolean saved = lines.saveFor(document);
        // The save runs even if the subscriber has disposed; in that case only the result is
        // dropped.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(saved);
        }
    }
}
