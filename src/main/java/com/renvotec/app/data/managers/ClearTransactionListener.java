/*
 * Bridges a boolean callback to an RxJava Single: on success or on failure it re-enables the given
 * TransactionManager, restarts its polling, then passes the outcome to the emitter.
 */
package com.renvotec.app.data.managers;

import android.util.Log;

import com.renvotec.app.data.callbacks.OnSuccessListener;
import com.renvotec.app.system.OperationLogger;

import io.reactivex.SingleEmitter;

class ClearTransactionListener implements OnSuccessListener<Boolean> {
	public final TransactionManager manager;
	public final SingleEmitter emitter;

	public ClearTransactionListener(TransactionManager manager, SingleEmitter emitter) {
		this.manager = manager;
		this.emitter = emitter;
	}

	@Override
	public final void onFailure(Exception exception) {
		// When the subscriber has already disposed, nothing happens here, so the manager is left
		// disabled and not listening.
		if (!emitter.isDisposed()) {
			OperationLogger.logElapsed("enable transaction manager");
			manager.enabled = true;
			manager.startListening();
			emitter.onError(exception);
		}
	}

	@Override
	public final void onSuccess(Boolean result) {
		if (!emitter.isDisposed()) {
			OperationLogger.logElapsed("enable transaction manager");
			manager.enabled = true;
			manager.startListening();
			Log.d("import_db", "create clear transaction finished");
			emitter.onSuccess(result);
		}
	}
}
