/*
 * Loads the cloud profiles when the first view attaches and hands them to the view. loadProfiles
 * runs a ListQuery over ProfileRepository on rxManager's subscribe scheduler and delivers the
 * result on its observe scheduler. It stores the result in profiles and passes it to
 * onProfilesLoaded. The inherited loading flag keeps loads from overlapping, and each observer is
 * registered through addDisposable.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.models.firebase.Profile;
import com.renvotec.app.data.repos.firebase.PermissionRepository;
import com.renvotec.app.data.repos.firebase.ProfileRepository;
import com.renvotec.app.mvp.views.CloudProfileListView;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.data.tasks.ListQuery;
import moxy.InjectViewState;

@InjectViewState
public class CloudProfileListPresenter extends BasePresenter<CloudProfileListView> {

    @Inject public ProfileRepository profileRepository;
    @Inject public PermissionRepository permissionRepository;
    /**
     * Starts empty; each successful load replaces it with the loaded list rather than merging into
     * it.
     */
    public List<Profile> profiles = new ArrayList<>();

    public CloudProfileListPresenter() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudProfileListPresenter(this);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The view's list is set up before the load that fills it starts.
        getViewState().initListView();
        loadProfiles();
    }

    public void loadProfiles() {
        // Ignored while a load is running. A result or doOnDispose clears loading and closes the progress.
        if (loading) {
            return;
        }
        loading = true;
        getViewState().showProgress();

        Single<List<Profile>> operationSingle = new SingleCreate<>(new ListQuery(profileRepository, false, 3));
        ConsumerSingleObserver<List<Profile>> observer = new ConsumerSingleObserver<>(
                loadedProfiles -> {
                    profiles = loadedProfiles;
                    getViewState().onProfilesLoaded(profiles);
                    // A delivered result ends the load too (doOnDispose runs only on disposal), so a
                    // later reload is not ignored.
                    loading = false;
                    getViewState().closeProgress();
                },
                this::handleError
        );
        // The view is only touched on the observe scheduler; doOnDispose covers a subscription
        // disposed before any result arrives.
        operationSingle.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.observeScheduler).doOnDispose(() -> {
            loading = false;
            getViewState().closeProgress();
        }).subscribe(observer);
        // ConsumerSingleObserver is itself the Disposable, so the observer is what gets
        // registered.
        addDisposable(observer);
    }

}
