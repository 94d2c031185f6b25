/*
 * Handles a click in a dialog for one contragent and routes it by the kind fixed at construction.
 * Kind 0 treats the clicked index as a choice: index 0 opens the contragent for editing through
 * the fragment, and index 1 builds a ContrasItemOperation with code 0 on the presenter's
 * repository and subscribes it through the presenter's RxManager. Any other kind ignores the index
 * and subscribes an operation with code 2 for the same contragent id.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.DialogInterface;

import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.repos.ContrasRepository;
import com.renvotec.app.mvp.presenters.ContrasListConsumer;
import com.renvotec.app.mvp.presenters.ContrasListPresenter;

import io.reactivex.internal.operators.single.SingleCreate;

import app.data.tasks.ContrasItemOperation;

public final class ContragentDialogClickListener implements DialogInterface.OnClickListener {

    public final Contragent contragent;

    /**
     * Chooses the branch in onClick; only 0 has its own branch, and every other value takes the
     * default path.
     */
    public final int kind;
    public final ContrasFragment contrasFragment;

    public ContragentDialogClickListener(ContrasFragment contrasFragment, Contragent contragent, int i) {
        this.kind = i;
        this.contrasFragment = contrasFragment;
        this.contragent = contragent;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                {
                    ContrasFragment contrasFragment = this.contrasFragment;
                    Contragent contragent = this.contragent;
                    // Index 0 skips this block and reaches editContras below; index 1 runs the
                    // operation, and any index above 1 returns with no effect.
                    if (i != 0) {
                        if (i == 1) {
                            ContrasListPresenter contrasListPresenter = contrasFragment.contrasListPresenter;
                            int id = contragent.id;
                            ContrasRepository contrasRepository = contrasListPresenter.contrasRepository;
                            SingleCreate create = new SingleCreate(new ContrasItemOperation(contrasRepository, id, 0));
                            // The operation's result goes to ContrasListConsumer built with 8,
                            // which is the same consumer the swipe-menu remove action uses.
                            contrasListPresenter.rxManager.subscribeSingle(create, new ContrasListConsumer(contrasListPresenter, 8));
                            return;
                        }
                        return;
                    }
                    contrasFragment.editContras(contragent);
                    return;
                }
            default:
                {
                    ContrasListPresenter contrasListPresenter = this.contrasFragment.contrasListPresenter;
                    ContrasRepository contrasRepository = contrasListPresenter.contrasRepository;
                    // The id is read when the click happens, from the contragent stored at
                    // construction.
                    int id = this.contragent.id;
                    SingleCreate create = new SingleCreate(new ContrasItemOperation(contrasRepository, id, 2));
                    contrasListPresenter.rxManager.subscribeSingle(create, new ContrasListConsumer(contrasListPresenter, 1));
                    return;
                }
        }
    }
}
