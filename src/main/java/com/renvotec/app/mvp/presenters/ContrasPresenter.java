/*
 * Drives the screen that creates or edits a contragent, with type 0 picking the supplier titles
 * and type 1 the customer titles. The constructor fills the contragent and repository through the
 * document component, and readIntent copies the intent's id into the contragent. onFirstViewAttach
 * runs the ContrasCallbacks mode 0 load with ContrasCallbackAction and ContrasCallbacks handlers.
 * updateTitle sets the title from id and type, pushes the data to the view and starts a document
 * query for the contragent. On restore, the id is applied again, the record is reloaded and the
 * saved edits are laid over it before updateTitle.
 */
package com.renvotec.app.mvp.presenters;

import android.content.Intent;
import android.os.Bundle;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.orm.tables.ContragentTable;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.repos.DocumentRepository;
import com.renvotec.app.mvp.views.ContrasView;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleCreate;

import app.data.tasks.DocumentQueryTask;
import moxy.InjectViewState;


@InjectViewState
public class ContrasPresenter extends BasePresenter<ContrasView> {
    public Contragent contragent;
    public DocumentRepository documentRepository;

    public ContrasPresenter() {
        StockApp.getInstance().getDocumentComponent().injectContrasPresenter(this);
    }

    @State
    String viewTitle = "";

    /**
     * -2 marks a contragent that does not exist yet; it stays -2 when the intent has no id extra,
     * and updateTitle then uses the "new" titles and calls addContras.
     */
    @State
    int contrasId = -2;

    @State
    int contrasType;

    public final void readIntent(Intent intent) {
        contrasId = intent.getIntExtra(ContragentTable.getTableName(), -2);
        // -1 when the intent carries no CONTRAS_TYPE extra.
        contrasType = intent.getIntExtra("CONTRAS_TYPE", -1);
        contragent.id = contrasId;
    }

    public final void updateTitle() {
        // A type other than 0 or 1 matches no case, so viewTitle keeps its previous or restored
        // value.
        if (contragent.id == -2) {
            switch (contragent.type) {
                case 0: {
                    viewTitle = ResUtils.getString(R.string.new_supplier);
                    break;
                }
                case 1: {
                    viewTitle = ResUtils.getString(R.string.new_customer);
                    break;
                }
            }
        } else {
            switch (contragent.type) {
                case 0: {
                    viewTitle = ResUtils.getString(R.string.edit_supplier);
                    break;
                }
                case 1: {
                    viewTitle = ResUtils.getString(R.string.edit_customer);
                    break;
                }
            }
        }
        getViewState().setViewTitle(viewTitle);

        getViewState().setItemData(contragent);

        if (contragent.id == -2) {
            getViewState().addContras();
        }

        // Runs DocumentQueryTask mode 3 for this id and hands the result to ContrasCallbacks mode
        // 6.
        rxManager.subscribeSingle(new SingleCreate<>(new DocumentQueryTask(documentRepository, contragent.id, 3)),
                new ContrasCallbacks(this, 6));
    }

    public final void onRestoreState(Bundle savedInstanceState) {
        // Restoring before the null check puts contrasId back from the bundle before it is copied
        // into the contragent.
        StateHelper.restoreState(savedInstanceState, this);

        if (savedInstanceState != null) {
            contragent.id = contrasId;
            rxManager.subscribeCompletableWithHandlers(new CompletableCreate(new ContrasCallbacks(this, 0)),
                    () -> {
                        // The saved edits are put back over the reloaded contragent before the view
                        // is refreshed.
                        contragent.restoreState(savedInstanceState);
                        updateTitle();
                    },
                    new ContrasCallbackAction(this, 0),
                    new ContrasCallbacks(this, 4));
        }
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // loading is set before the subscription so it is already true while the load is running.
        loading = true;
        rxManager.subscribeCompletableWithHandlers(new CompletableCreate(new ContrasCallbacks(this, 0)),
                new ContrasCallbackAction(this, 1),
                new ContrasCallbackAction(this, 0),
                new ContrasCallbacks(this, 4));
    }
}
