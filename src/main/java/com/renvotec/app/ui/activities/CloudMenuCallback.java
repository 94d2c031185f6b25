/*
 * Callback for the cloud menu screen. accept handles a yes/no answer: on yes it subscribes a
 * sign-out Completable through the activity's RxManager, with ActivityAction type 0 in both action
 * slots and MultiModeHandler mode 28 as the last handler. That action resets permissions and opens
 * the auth screen. onComplete finishes the activity and then ends the process.
 */
package com.renvotec.app.ui.activities;

import com.renvotec.app.data.callbacks.BaseCallback;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.completable.CompletableCreate;
import com.renvotec.app.data.managers.MultiModeHandler;
import com.renvotec.app.utils.outlines.SignOutOnSubscribe;

public final class CloudMenuCallback implements Consumer, BaseCallback {

    public final CloudMenuActivity activity;

    public CloudMenuCallback(CloudMenuActivity cloudMenuActivity) {
        this.activity = cloudMenuActivity;
    }

    @Override
    public final void accept(Object obj) {
        Boolean confirmed = (Boolean) obj;
        int screenId = CloudMenuActivity.screenId;
        BaseActivity baseActivity = this.activity;
        baseActivity.getClass();
        // A false answer does nothing.
        if (confirmed.booleanValue()) {
            SignOutOnSubscribe completableSource = new SignOutOnSubscribe();
            CompletableCreate completableCreate = new CompletableCreate(completableSource);
            ActivityAction activityAction = new ActivityAction(baseActivity, 0);
            baseActivity.rxManager.subscribeCompletableWithHandlers(completableCreate, activityAction, activityAction, new MultiModeHandler(28));
        }
    }

    @Override
    public final void onComplete() {
        int screenId = CloudMenuActivity.screenId;
        this.activity.finish();
        // exit(0) ends the whole app process, not only this screen.
        Runtime.getRuntime().exit(0);
    }
}
