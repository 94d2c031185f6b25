/*
 * Handles dialog taps in the cloud profile list for one profile. With id 0 it starts an
 * asynchronous permission query for the profile through the presenter, guarded by the presenter's
 * loading flag. With any other id, button index 0 opens a notice dialog whose listener is a new
 * instance with id 0, so the query starts only from that second dialog.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.DialogInterface;

import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.firebase.Profile;
import com.renvotec.app.data.repos.firebase.PermissionQuerySource;
import com.renvotec.app.data.repos.firebase.PermissionRepository;
import com.renvotec.app.mvp.presenters.CloudProfileListAction;
import com.renvotec.app.mvp.presenters.CloudProfileListObserver;
import com.renvotec.app.mvp.presenters.CloudProfileListPresenter;
import com.renvotec.app.mvp.presenters.PresenterStepHandler;
import com.renvotec.app.utils.DialogUtils;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;

public final class CloudProfileClickListener implements DialogInterface.OnClickListener {
    public final CloudProfileListSettingsFragment fragment;
    public final int commandId;
    public final Profile profile;

    public CloudProfileClickListener(CloudProfileListSettingsFragment fragment, Profile profile, int commandId) {
        this.commandId = commandId;
        this.fragment = fragment;
        this.profile = profile;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (commandId) {
            case 0: {
                CloudProfileListPresenter presenter = fragment.cloudProfileListPresenter;
                // While loading is set, further clicks are ignored, so only one request starts
                // at a time.
                if (!presenter.loading) {
                    // The flag is set before the chain is built, so a second tap during setup is
                    // also ignored.
                    presenter.loading = true;
                    presenter.getViewState().showProgress();
                    PermissionRepository repository = presenter.permissionRepository;
                    String id = profile.getId();
                    // The query runs on subscribeScheduler, and PresenterStepHandler with id 5
                    // flat-maps its result into the next step. Results are delivered on
                    // observeScheduler. Success and error go to observers with ids 2 and 3, and
                    // disposal runs CloudProfileListAction with id 1.
                    PermissionQuerySource querySource = new PermissionQuerySource(repository, id, 2);
                    Single single = new SingleCreate<>(querySource);
                    RxManager rxManager = presenter.rxManager;
                    Single subscribed = single.subscribeOn(rxManager.subscribeScheduler);
                    PresenterStepHandler stepHandler = new PresenterStepHandler(5, presenter, profile);
                    Single observed = new SingleFlatMap<>(subscribed, stepHandler).observeOn(rxManager.observeScheduler);
                    CloudProfileListAction disposeAction = new CloudProfileListAction(presenter, 1);
                    Single withDispose = new SingleDoOnDispose<>(observed, disposeAction);
                    CloudProfileListObserver onSuccess = new CloudProfileListObserver(presenter, 2);
                    CloudProfileListObserver onError = new CloudProfileListObserver(presenter, 3);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    withDispose.subscribe(observer);
                    // Handing the observer to the presenter lets the presenter dispose the request
                    // later, and disposing fires the dispose action attached above.
                    presenter.addDisposable(observer);
                }
                break;
            }

            default:
                // Only button index 0 leads on to the notice dialog; any other index returns with
                // no effect.
                if (which != 0) {return;}
                DialogUtils.showNoticeDialog(fragment.activity, fragment.emptyMessage, fragment.deleteMessage,
                        new CloudProfileClickListener(fragment, profile, 0));
        }
    }
}
