/*
 * Browses Google Drive folders. Attaching a view loads the current folder's files, filtered by
 * MIME type and ordered by the saved sort preferences, and passes them to the view. Opening a
 * folder records its parent in a map, so back() can climb up and closes the view at the starting
 * folder. Both loading and folder creation run on the io scheduler, report on the main thread, and
 * return early while isLoading() is true, so only one request runs at a time.
 */
package com.renvotec.app.mvp.presenters;

import android.content.Intent;
import android.text.TextUtils;

import com.ammarptn.gdriverest.GoogleDriveFileHolder;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.auth.GoogleAuthManager;
import com.renvotec.app.data.cloud.GoogleRestDriveManager;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.mvp.views.GDriveExplorerView;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import moxy.InjectViewState;

import java.util.HashMap;

import javax.inject.Inject;

@InjectViewState
public class GDriveExplorerPresenter extends BasePresenter<GDriveExplorerView> {

    @Inject
    public GoogleAuthManager googleAuthManager;
    @Inject
    GoogleRestDriveManager googleDriveManager;
    String folderId;
    String mimeType;
    boolean sortByDate;
    boolean sortAscending;

    /**
     * Maps each opened folder id to the id it was opened from. The starting folder is recorded as
     * null, because folderId starts at null.
     */
    private HashMap<String, String> folderIds = new HashMap<>();

    public GDriveExplorerPresenter() {
        StockApp.getInstance().getAppComponent().injectGDriveExplorerPresenter(this);
        folderId = null;

        sortByDate = AppPrefs.sortGDriveFilesByDate().getValue();
        sortAscending = AppPrefs.sortGDriveFilesAscending().getValue();
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isSortByDate() {
        return sortByDate;
    }

    /**
     * Only the field and the preference change here. The list is re-sorted on the next getData().
     */
    public void setSortByDate(boolean sortByDate) {
        if (isLoading()) {
            return;
        }
        this.sortByDate = sortByDate;
        AppPrefs.sortGDriveFilesByDate().setValue(sortByDate);
    }

    /**
     * Flips the current order on each call instead of taking a value. Like the date setting, it is
     * ignored while a load is running.
     */
    public void setSortAscending() {
        if (isLoading()) {
            return;
        }
        sortAscending = !sortAscending;
        AppPrefs.sortGDriveFilesAscending().setValue(sortAscending);
    }

    @Override
    public void attachView(GDriveExplorerView view) {
        super.attachView(view);

        getData();
    }

    public void getData() {
        if (isLoading()) {
            return;
        }
        startLoading();
        getViewState().showProgress();
        // On disposal, this clears the progress indicator and the loading flag. Otherwise the flag
        // would stay set and every later request would return early.
        addDisposable(googleDriveManager.getFilesList(folderId, mimeType, sortByDate, sortAscending)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> {
                    getViewState().closeProgress();
                    stopLoading();
                })
                .subscribe(files -> {
                            getViewState().closeProgress();
                            stopLoading();
                            getViewState().getFilesFinished(files);
                        },
                        e -> {
                            getViewState().closeProgress();
                            stopLoading();
                            // A recoverable auth error marks sign-in as in progress and hands the
                            // exception to the view. onSignInResult then calls getData() again.
                            // Any other error only shows a toast.
                            if (e instanceof UserRecoverableAuthIOException) {
                                googleAuthManager.signingIn = true;
                                getViewState().resign((UserRecoverableAuthIOException) e);
                                return;
                            }
                            GuiUtils.showToastOrDefault(e.getLocalizedMessage());
                        }));
    }

    public void onSignInResult(Intent resultData) {
        googleAuthManager.onSignInResult(resultData);
        getData();
    }

    public void openFolder(GoogleDriveFileHolder googleDriveFileHolder) {
        if (isLoading()) {
            return;
        }
        // The parent is stored before folderId changes. For example, from the start (null),
        // opening A stores A→null and opening B stores B→A. back() from B returns to A, and back()
        // from A returns to null.
        folderIds.put(googleDriveFileHolder.getId(), folderId);
        folderId = googleDriveFileHolder.getId();
        getData();
    }

    public void back() {
        // At the starting folder there is no entry, so the view closes. The loading check sits
        // inside this branch, so closing still works during a load.
        if (folderIds.containsKey(folderId)) {
            if (isLoading()) {
                return;
            }
            folderId = folderIds.get(folderId);
            getData();
        } else {
            getViewState().closeView();
        }
    }

    public void addFolder(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (isLoading()) {
            return;
        }
        startLoading();
        getViewState().showProgress();
        addDisposable(googleDriveManager.createFolder(folderId, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> {
                    getViewState().closeProgress();
                    stopLoading();
                })
                .subscribe(result -> {
                            getViewState().closeProgress();
                            stopLoading();
                            // stopLoading() must run before this call, because getData() returns
                            // early while loading.
                            getData();
                        },
                        e -> {
                            getViewState().closeProgress();
                            stopLoading();
                            GuiUtils.showToastOrDefault(e.getLocalizedMessage());
                        }));
    }
}
