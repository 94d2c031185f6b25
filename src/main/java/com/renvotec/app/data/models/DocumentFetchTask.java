/*
 * Wraps one of two read-only queries on a Document as a Single body, chosen by kind: 0 emits the
 * result of loadSummary and any other value emits hasAnyData. Each branch checks disposal first,
 * so a disposed subscriber gets nothing and the query is not run.
 */
package com.renvotec.app.data.models;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;

public final class DocumentFetchTask implements SingleOnSubscribe {
    public final int kind;
    public final Document document;

    public DocumentFetchTask(int kind, Document document) {
        this.kind = kind;
        this.document = document;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        Document document = this.document;
        switch (kind) {
            case 0:
                ArrayList arrayList = Document.documentCache;
                document.getClass();
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(document.loadSummary());
                return;
            // Every kind other than 0, negative ones included, lands here.
            default:
                ArrayList arrayList2 = Document.documentCache;
                document.getClass();
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(document.hasAnyData());
                return;
        }
    }
}
