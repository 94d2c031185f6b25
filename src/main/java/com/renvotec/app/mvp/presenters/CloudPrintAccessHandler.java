/*
 * Steps of the print-access load chain for CloudPrintAccessPresenter, with one object per mode. As
 * a Function, each mode takes the List from the previous step, stores it in the presenter, and
 * returns a new Single that loads the current user's private print forms for another type code.
 * The type each step stores is the one the step before it requested, so the modes line up as 0, 2,
 * 3, 4, default, and finally mode 6 of accept. As a Consumer, mode 6 ends the chain, modes 1 and 7
 * report errors, and other modes tell the view the access was saved.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.repos.firebase.PrintFormListLoader;
import com.renvotec.app.data.repos.firebase.PrintFormOnlineRepository;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.List;

public final class CloudPrintAccessHandler implements Function, Consumer {
    public final int mode;
    public final CloudPrintAccessPresenter cloudPrintAccessPresenter;

    public CloudPrintAccessHandler(CloudPrintAccessPresenter cloudPrintAccessPresenter,
                                   int i) {
        this.mode = i;
        this.cloudPrintAccessPresenter = cloudPrintAccessPresenter;
    }

    @Override
    public void accept(Object object) {
        // Modes 1 and 7 both toast the error and clear loading, but only mode 7 closes the
        // print-access progress. The default branch ignores its argument.
        switch (this.mode) {
            case 1: {
                Throwable e = (Throwable) object;
                BasePresenter presenter = this.cloudPrintAccessPresenter;
                GuiUtils.showToastOrDefault(e.getLocalizedMessage());
                presenter.loading = false;
                return;
            }
            case 6: {
                List list = (List) object;
                CloudPrintAccessPresenter presenter = this.cloudPrintAccessPresenter;
                // Type 1000 is the type the default apply step requested, so the last list is
                // stored before the view receives formsByType.
                presenter.buildAccessForType(1000, list);
                presenter.loading = false;
                presenter.getViewState().onPrintAccessLoaded(presenter.formsByType);
                // loadStarted is set only here, after the last step succeeds. The error branches
                // leave it unchanged.
                presenter.loadStarted = true;
                presenter.getViewState().closePrintAccessProgress();
                return;
            }
            case 7: {
                Throwable e = (Throwable) object;
                CloudPrintAccessPresenter presenter = this.cloudPrintAccessPresenter;
                presenter.loading = false;
                presenter.getViewState().closePrintAccessProgress();
                GuiUtils.showToastOrDefault(e.getLocalizedMessage());
                return;
            }
            default:
                this.cloudPrintAccessPresenter.getViewState().onPrintAccessSaved();
        }
    }

    @Override
    public Object apply(Object object) {
        // Every apply mode casts its input to List, so whatever feeds any mode must emit a List.
        List list = (List) object;
        switch (this.mode) {
            case 0: {
                CloudPrintAccessPresenter presenter = this.cloudPrintAccessPresenter;
                // Mode 0 receives the first list, which goes straight into accessList rather than
                // through buildAccessForType.
                presenter.accessList.addAll(list);
                // The user id is read from the ConnectionManager singleton when this step runs,
                // not when the handler is built.
                String userId = ConnectionManager.getInstance().userId;
                PrintFormOnlineRepository repository = presenter.printFormOnlineRepository;
                // The loader gets the private forms path, the user id and the next type code. Its
                // result becomes the input of the next apply step.
                PrintFormListLoader loader = new PrintFormListLoader(repository,
                        "print_forms/private/", userId, 1, true);
                return new SingleCreate<>(loader);
            }
            case 2: {
                CloudPrintAccessPresenter presenter = this.cloudPrintAccessPresenter;
                // Type 1, which mode 0 requested, is built here, and type 2 is requested next.
                presenter.buildAccessForType(1, list);
                String userId = ConnectionManager.getInstance().userId;
                PrintFormOnlineRepository repository = presenter.printFormOnlineRepository;
                PrintFormListLoader loader = new PrintFormListLoader(repository,
                        "print_forms/private/", userId, 2, true);
                return new SingleCreate<>(loader);
            }
            case 3: {
                CloudPrintAccessPresenter presenter = this.cloudPrintAccessPresenter;
                // Type 2 is built and type 3 is requested.
                presenter.buildAccessForType(2, list);
                String userId = ConnectionManager.getInstance().userId;
                PrintFormOnlineRepository repository = presenter.printFormOnlineRepository;
                PrintFormListLoader loader = new PrintFormListLoader(repository,
                        "print_forms/private/", userId, 3, true);
                return new SingleCreate<>(loader);
            }
            case 4: {
                CloudPrintAccessPresenter presenter = this.cloudPrintAccessPresenter;
                // Type 3 is built and type 0 is requested.
                presenter.buildAccessForType(3, list);
                String userId = ConnectionManager.getInstance().userId;
                PrintFormOnlineRepository repository = presenter.printFormOnlineRepository;
                PrintFormListLoader loader = new PrintFormListLoader(repository,
                        "print_forms/private/", userId, 0, true);
                return new SingleCreate<>(loader);
            }
            default: {
                CloudPrintAccessPresenter presenter = this.cloudPrintAccessPresenter;
                // Type 0 is built and type 1000 is requested, which mode 6 of accept consumes.
                presenter.buildAccessForType(0, list);
                String userId = ConnectionManager.getInstance().userId;
                PrintFormOnlineRepository repository = presenter.printFormOnlineRepository;
                PrintFormListLoader loader = new PrintFormListLoader(repository,
                        "print_forms/private/", userId, 1000, true);
                return new SingleCreate<>(loader);
            }
        }
    }
}
