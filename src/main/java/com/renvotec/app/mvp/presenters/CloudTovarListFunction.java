/*
 * Function stage for RxJava chains whose steps share one AtomicReference, with the constructor's
 * integer choosing which step an instance plays. The default type stores an incoming ArrayList in
 * the reference and emits TRUE. Type 2 appends another list to the one held and builds a
 * Completable over the combined list. Types 0 and 1 read a single path from the reference and
 * build a Completable over a one-element list. The reference must therefore hold a String for
 * types 0 and 1 and an ArrayList for type 2.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.utils.ImageCleanupOnSubscribe;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableCreate;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class CloudTovarListFunction implements Function {
    public final int type;
    public final AtomicReference reference;

    public CloudTovarListFunction(AtomicReference atomicReference, int i) {
        this.type = i;
        this.reference = atomicReference;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0: {
                final String path = (String) this.reference.get();
                ImageCleanupOnSubscribe imageCleanupOnSubscribe = new ImageCleanupOnSubscribe(1, new ArrayList<>(java.util.Collections.singletonList(path)));
                return new CompletableCreate(imageCleanupOnSubscribe);
            }
            case 1: {
                final String path = (String) this.reference.get();
                ImageCleanupOnSubscribe imageCleanupOnSubscribe = new ImageCleanupOnSubscribe(1, new ArrayList<>(java.util.Collections.singletonList(path)));
                return new CompletableCreate(imageCleanupOnSubscribe);
            }
            case 2: {
                ArrayList arrayList = (ArrayList) obj;
                ((ArrayList) this.reference.get()).addAll(arrayList);
                ImageCleanupOnSubscribe imageCleanupOnSubscribe = new ImageCleanupOnSubscribe(0, (ArrayList) this.reference.get());
                return new CompletableCreate(imageCleanupOnSubscribe);
            }
            default: {
                ArrayList arrayList = (ArrayList) obj;
                this.reference.set(arrayList);
                // Storing the list before emitting lets later stages that share the same reference
                // read it.
                return Single.just(Boolean.TRUE);
            }
        }
    }
}
