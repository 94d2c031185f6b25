/*
 * Performs one action on the counterparty identified by contragentId, always through the single
 * Contragent instance held by the repository. Each call loads that shared instance by id before
 * acting on it.
 */
package app.data.tasks;

import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.repos.ContrasRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Single item operations for contragents.
 * Mode 0: Load contragent by id.
 * Mode 1: Toggle hidden status.
 * Other modes: Delete contragent.
 */
public final class ContrasItemOperation implements SingleOnSubscribe {
    public final int mode;
    public final ContrasRepository repository;
    public final int contragentId;

    public ContrasItemOperation(ContrasRepository contrasRepository, int contragentId, int mode) {
        this.mode = mode;
        this.repository = contrasRepository;
        this.contragentId = contragentId;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (this.mode) {
            case 0:
                ContrasRepository contrasRepository = this.repository;
                contrasRepository.getClass();
                if (!singleEmitter.isDisposed()) {
                    Contragent contragent = contrasRepository.contragent;
                    // getData fills the shared instance in place, and that same object is what
                    // gets emitted.
                    contragent.getData(this.contragentId);
                    singleEmitter.onSuccess(contragent);
                    return;
                }
                return;
            case 1:
                Contragent contragent2 = this.repository.contragent;
                // Loads through loadForEdit rather than getData, then flips hidden, so running
                // this twice in a row restores the original value. Unlike the other branches, this
                // work runs before any disposed check.
                contragent2.loadForEdit(this.contragentId);
                contragent2.hidden = !contragent2.hidden;
                try {
                    // Only save is inside the try; if it throws, the exception is emitted unless
                    // the subscriber is already disposed.
                    contragent2.save();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (singleEmitter.isDisposed()) {
                        return;
                    }
                    singleEmitter.onError(e);
                    return;
                }
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(Boolean.TRUE);
                return;
            default:
                ContrasRepository contrasRepository3 = this.repository;
                contrasRepository3.getClass();
                if (!singleEmitter.isDisposed()) {
                    Contragent contragent3 = contrasRepository3.contragent;
                    contragent3.getData(this.contragentId);
                    // The record is loaded first so that delete acts on this id's data; true is
                    // emitted once delete returns.
                    contragent3.delete();
                    singleEmitter.onSuccess(Boolean.TRUE);
                    return;
                }
                return;
        }
    }
}
