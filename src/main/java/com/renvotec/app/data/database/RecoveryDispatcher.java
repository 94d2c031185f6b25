/*
 * Acts as the subscribe callback for RxJava create operators on a StockDbHelper. Its Completable
 * callback always runs database recovery, whatever kind is. Its Single callback reads kind to pick
 * which clearing method the helper runs, and that method receives the emitter.
 */
package com.renvotec.app.data.database;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

// Runs the database recovery as a Completable, or a helper task chosen by kind as a Single.
public final class RecoveryDispatcher implements CompletableOnSubscribe, SingleOnSubscribe {
    public final int kind;
    public final StockDbHelper helper;

    public RecoveryDispatcher(StockDbHelper stockDbHelper, int kind) {
        this.kind = kind;
        this.helper = stockDbHelper;
    }

    @Override
    public void subscribe(CompletableEmitter completableEmitter) {
        DbRecoverHelper.runRecoverDb(this.helper, completableEmitter);
    }

    @Override
    public void subscribe(SingleEmitter singleEmitter) throws Exception {
        // Kind 1 calls clearDocumentsDataWithEmitter; any other value, including 0, calls
        // clearAllDataWithEmitter.
        switch (this.kind) {
            case 1:
                this.helper.clearDocumentsDataWithEmitter(singleEmitter);
                return;
            default:
                this.helper.clearAllDataWithEmitter(singleEmitter);
                return;
        }
    }
}
