/*
 * Declares three view calls, passing a Drive file list, closing the view, and passing a
 * UserRecoverableAuthIOException, each marked AddToEndSingleStrategy, so the latest of each is
 * kept and replayed.
 */
package com.renvotec.app.mvp.views;

import com.ammarptn.gdriverest.GoogleDriveFileHolder;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

import java.util.List;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface GDriveExplorerView extends BaseView {
    @StateStrategyType(AddToEndSingleStrategy.class)
    void getFilesFinished(List<GoogleDriveFileHolder> fileList);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void closeView();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void resign(UserRecoverableAuthIOException e);
}
