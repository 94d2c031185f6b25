/*
 * Adapts a coroutine Deferred into a CallbackToFutureAdapter Resolver, so the future it builds
 * finishes when the Deferred does and mirrors its result, cancellation or failure.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred

class a_2(val deferred: Deferred<*>,  val value: Any?) :
    CallbackToFutureAdapter.Resolver<Any?> {
    override fun attachCompleter( completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // The handler runs only after the Deferred has finished, with a null cause on success, so
        // getCompleted cannot be reached early.
        deferred.invokeOnCompletion(
            object : Function1<Throwable?, Unit> {
                override fun invoke(p1: Throwable?) {
                    if (p1 == null) {
                        completer.set(deferred.getCompleted())
                    } else if (p1 is CancellationException) {
                        completer.setCancelled()
                    } else {
                        completer.setException(p1)
                    }
                }
            })
        // Handed back to the adapter, which shows this object in the future's string form.
        val value = value
        return value
    }
}
