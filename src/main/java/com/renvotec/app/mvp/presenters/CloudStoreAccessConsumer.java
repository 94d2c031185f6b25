/*
 * Dispatches RxJava callbacks for the cloud store access screen, with the operation number fixed
 * at construction deciding what accept does, so one class serves as several consumers. Operation 0
 * takes a list and starts a second background load for the presenter's store. Its success goes to
 * PrintListTask with the same store id and list, and its failure goes back to a new instance of
 * this class with operation 4. Operations 1, 3 and every other number cast the input to Throwable,
 * clear the presenter's loading flag and show the message; operation 2 tells the view a permission
 * was saved.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.repos.firebase.PermissionsAccessRepository;
import com.renvotec.app.data.repos.firebase.PermissionsAccessSource;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

public final class CloudStoreAccessConsumer implements Consumer {
    public final int operation;
    public final CloudStoreAccessPresenter presenter;

    public CloudStoreAccessConsumer(CloudStoreAccessPresenter presenter, int i) {
        this.operation = i;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.operation;
        CloudStoreAccessPresenter presenter = this.presenter;
        switch (i) {
            case 0:
                ArrayList arrayList = (ArrayList) obj;
                String storeId = presenter.storeId;
                // Raised before the request starts; the error branches of this class clear it
                // again.
                presenter.loading = true;
                PermissionsAccessRepository permissionsAccessRepository = presenter.permissionsAccessRepository;
                // The disposable is registered with the presenter; the error consumer uses
                // operation 4, which falls to the default branch below.
                presenter.addDisposable(new SingleCreate<>(new PermissionsAccessSource(permissionsAccessRepository, storeId, 0))
                        .subscribeOn(presenter.rxManager.subscribeScheduler)
                        .observeOn(presenter.rxManager.observeScheduler)
                        .doOnDispose(new PresenterAction(presenter, 4))
                        .subscribe(new PrintListTask(presenter, storeId, arrayList, 5), new CloudStoreAccessConsumer(presenter, 4)));
                return;
            case 1:
                Throwable th = (Throwable) obj;
                presenter.loading = false;
                GuiUtils.showToastOrDefault(th.getLocalizedMessage());
                return;
            case 2:
                // Unlike the error branches, this leaves the loading flag as it is.
                presenter.getViewState().onPermissionSaved();
                return;
            case 3:
                Throwable th2 = (Throwable) obj;
                GuiUtils.showToastOrDefault(th2.getLocalizedMessage());
                presenter.loading = false;
                return;
            default:
                Throwable th3 = (Throwable) obj;
                presenter.loading = false;
                GuiUtils.showToastOrDefault(th3.getLocalizedMessage());
                return;
        }
    }
}
