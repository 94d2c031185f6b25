/*
 * Drives a screen that creates or edits one cloud profile. onFirstViewAttach branches on
 * profileId, so an id set through readProfileIdExtra takes effect only if it is read before the
 * first view attaches. Loads and saves copy data into the one profile object. saveProfile reports
 * the Boolean from ProfileOperation to a CallbackResult: DeleteCallback closes the screen, and
 * AccessCallback saves or cancels a pending print access.
 */
package com.renvotec.app.mvp.presenters;

import android.content.Intent;
import android.text.TextUtils;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.CallbackResult;
import com.renvotec.app.data.models.firebase.PrintAccess;
import com.renvotec.app.data.models.firebase.Profile;
import com.renvotec.app.data.repos.firebase.CloudSingleSource;
import com.renvotec.app.data.repos.firebase.ProfileOperation;
import com.renvotec.app.data.repos.firebase.ProfileRepository;
import com.renvotec.app.mvp.views.CloudProfileView;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import moxy.InjectViewState;

@InjectViewState
public class CloudProfilePresenter extends BasePresenter<CloudProfileView> {

    @Inject public ProfileRepository profileRepository;

    /**
     * This reference is never reassigned here; loads and saves call copy on it, and AccessCallback
     * reads its id after a save.
     */
    public Profile profile = new Profile();
    // "-2" marks a profile that has not been created yet
    @State
    String profileId = String.valueOf(-2);

    public CloudProfilePresenter() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudProfilePresenter(this);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Only the default "-2" takes the new-profile branch; any other value, null included, is
        // loaded as an existing id.
        if (String.valueOf(-2).equals(profileId)) {
            getViewState().setViewTitle(ResUtils.getString(R.string.new_user));
            getViewState().addProfile();
        } else {
            if (loading) {
                return;
            }
            loading = true;
            getViewState().setViewTitle(ResUtils.getString(R.string.edit_user));
            getViewState().showProgress();
            Single<Profile> operationSingle = new SingleCreate<>(new CloudSingleSource(profileRepository, profileId, 2));
            ConsumerSingleObserver<Profile> observer = new ConsumerSingleObserver<>(
                    loadedProfile -> {
                        loading = false;
                        // Copied before setData, so the view gets the same object that later saves
                        // and access checks use.
                        profile.copy(loadedProfile);
                        getViewState().setData(profile);
                        getViewState().closeProgress();
                    },
                    error -> {
                        getViewState().cancelClose();
                        handleError(error);
                    }
            );
            operationSingle.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.observeScheduler).doOnDispose(() -> {
                loading = false;
                getViewState().closeProgress();
            }).subscribe(observer);
            addDisposable(observer);
        }
    }

    /**
     * Copies newProfile into profile, runs ProfileOperation, and reports its emitted Boolean to
     * callbackResult on the observe scheduler, ignoring the profile passed to onSuccess. The flag
     * sits in an AtomicBoolean because a lambda can only capture effectively final locals, and the
     * flatMap runs on another thread. For example, an emitted true leads to onResult(true). While
     * loading is true, it returns at once and the callback is never called.
     */
    public void saveProfile(Profile newProfile, CallbackResult callbackResult) {
        if (loading)
            return;
        profile.copy(newProfile);
        AtomicBoolean profileSaved = new AtomicBoolean(false);
        Single<Boolean> operationSingle = new SingleCreate<>(new ProfileOperation(profileRepository, profile, 2));
        ConsumerSingleObserver<Profile> observer = new ConsumerSingleObserver<>(
                savedProfile -> callbackResult.onResult(profileSaved.get()),
                error -> callbackResult.onFailure(error instanceof Exception ? (Exception) error : new Exception(error))
        );
        operationSingle.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.subscribeScheduler).flatMap(saved -> {
            profileSaved.set(saved);
            return Single.just(profile);
        }).observeOn(rxManager.observeScheduler).doOnDispose(() -> {
            loading = false;
            getViewState().closeProgress();
        }).subscribe(observer);
        addDisposable(observer);
    }

    public void saveProfileAndClose(Profile profile) {
        // The screen closes only when the repository reports true.
        saveProfile(profile, new DeleteCallback(this));
    }

    /**
     * A running load cancels the requested access. A profile not yet created is first saved from
     * selectedProfile, and AccessCallback then decides. An existing profile has the access tied to
     * its id at once, and selectedProfile is not used.
     */
    public void checkProfileAccess(Profile selectedProfile, PrintAccess printAccess, boolean expand) {
        if (loading) {
            getViewState().cancelPrintAccess(printAccess, expand);
            return;
        }
        if (profile.isNewModel()) {
            this.saveProfile(selectedProfile, new AccessCallback(this, printAccess, expand));
        } else {
            this.loading = false;
            printAccess.setProfileId(profile.getId());
            getViewState().savePrintAccess(printAccess, expand);
        }
    }

    /**
     * getStringExtra returns null when the extra is missing, so a missing or empty id makes the
     * view cancelClose. Any call overwrites the "-2" default, which moves onFirstViewAttach to the
     * load branch.
     */
    public void readProfileIdExtra(Intent data) {
        profileId = data.getStringExtra("PROFILE_ID_EXTRA");
        if (TextUtils.isEmpty(profileId)) {
            getViewState().cancelClose();
        }
    }

}
