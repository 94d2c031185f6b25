/*
 * Declares Google Drive load and sign-in view calls. The interface-level SkipStrategy sends
 * results only to views attached at call time, while signIn overrides it with
 * OneExecutionStateStrategy.
 */
package com.renvotec.app.mvp.views;

import android.content.Intent;
import android.net.Uri;

import com.renvotec.app.mvp.handlers.ConfirmActionHandler;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(value = SkipStrategy.class)
public interface GDriveView extends BaseView {
    void loadFromGoogleDrive();
    void loadFromGDriveFailed();
    void loadFromGDriveFinished(Uri fileUri);
    void askForResign(ConfirmActionHandler onOkClick);

    /**
     * The intent waits in the queue if no view is attached and is removed once a view has run it.
     */
    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void signIn(Intent signInIntent);
}
