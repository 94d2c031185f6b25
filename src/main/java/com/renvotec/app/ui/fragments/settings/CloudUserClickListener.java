/*
 * Handles a dialog click for a cloud user's permission in one of two roles, chosen by actionType.
 * Any value other than 0 makes it the list handler: choosing the first item for a permission that
 * is not the user's own opens a notice dialog, whose listener is a new instance with actionType 0.
 * With actionType 0 the listener is the confirmation step. It starts an asynchronous permission
 * operation through the fragment's CloudUserListPresenter, sharing that presenter's loading flag,
 * schedulers and disposable handling.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.DialogInterface;

import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.repos.firebase.PermissionRepository;
import com.renvotec.app.data.repos.firebase.PermissionSingleSource;
import com.renvotec.app.mvp.presenters.CloudUserListAction;
import com.renvotec.app.mvp.presenters.CloudUserListConsumer;
import com.renvotec.app.mvp.presenters.CloudUserListPresenter;
import com.renvotec.app.utils.DialogUtils;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;

public final class CloudUserClickListener implements DialogInterface.OnClickListener {

    public final CloudUsersFragmentList fragment;
    public final Permission permission;
    /**
     * 0 means run the operation; any other value means show the confirmation first.
     */
    public final int actionType;

    public CloudUserClickListener(CloudUsersFragmentList fragment, Permission permission, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
        this.permission = permission;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        // The click position is read only in the default branch; the confirming branch ignores it.
        switch (actionType) {
            case 0:
                CloudUserListPresenter presenter = fragment.cloudUserListPresenter;
                // ignore repeated confirmations while the permission is being processed
                if (!presenter.loading) {
                    // Set before subscribing, so a second confirmation arriving meanwhile finds
                    // loading already true. Nothing here sets it back to false.
                    presenter.loading = true;
                    presenter.getViewState().showProgress();
                    PermissionRepository repository = presenter.permissionRepository;
                    // The Single is lazy: PermissionSingleSource runs only once subscribe is
                    // called.
                    Single single = new SingleCreate<>(new PermissionSingleSource(repository, permission, 1));
                    RxManager rxManager = presenter.rxManager;
                    // The work runs on the manager's subscribe scheduler, and results are
                    // delivered on its observe scheduler.
                    Single observed = single.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.observeScheduler);
                    // The presenter action runs if the subscription is disposed before the Single
                    // finishes.
                    Single withDispose = new SingleDoOnDispose<>(observed, new CloudUserListAction(presenter, 1));
                    // ConsumerSingleObserver takes the success consumer first and the error
                    // consumer second.
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                            new CloudUserListConsumer(presenter, 3),
                            new CloudUserListConsumer(presenter, 4));
                    withDispose.subscribe(observer);
                    // Passing the observer to addDisposable gives the presenter the handle it
                    // needs to dispose this subscription.
                    presenter.addDisposable(observer);
                }
                break;
            default:
                // the first list item asks for confirmation before acting on someone else's permission
                if (position == 0 && !permission.isSelfPermission()) {
                    DialogUtils.showNoticeDialog(fragment.activity, fragment.deleteTitle, fragment.deleteMessage,
                            new CloudUserClickListener(fragment, permission, 0));
                }
        }
    }
}
