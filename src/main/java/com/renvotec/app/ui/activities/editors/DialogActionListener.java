/*
 * Handles dialog clicks across editor screens. Kind chooses both the screen type the activity is
 * cast to and the action, which is handed to that screen's presenter, view state or own method.
 * Kinds 4 and 5 start RxJava work, and the kind 5 subscription is registered with the presenter.
 * Kind 8 serves as a single-choice item listener and dismisses the dialog itself.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.DialogInterface;

import com.renvotec.app.R;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.data.models.customcolumns.values.DocLineColumn;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.repos.PrintFormRepository;
import com.renvotec.app.data.repos.TovarGroupRepository;
import com.renvotec.app.domain.event.PaywallSourceScreen;
import com.renvotec.app.mvp.presenters.CallbackDispatcher;
import com.renvotec.app.mvp.presenters.DocLinePresenter;
import com.renvotec.app.mvp.presenters.MultiPurposeCallback;
import com.renvotec.app.mvp.presenters.PrintValueCallbacks;
import com.renvotec.app.mvp.presenters.PrintValuePresenter;
import com.renvotec.app.mvp.presenters.TovarGroupAction;
import com.renvotec.app.mvp.presenters.TovarGroupPresenter;
import com.renvotec.app.mvp.presenters.TovarPresenterCallbacks;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.activities.HelpContentActivity;
import com.renvotec.app.utils.ResUtils;

import app.callbacks.StartupTask;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.internal.operators.single.SingleObserveOn;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.data.tasks.TovarGroupTask;
import app.tasks.TaskDispatcher;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final BaseActivity activity;

    public DialogActionListener(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.activity = baseActivity;
    }

    /**
     * The which argument i is read only by kind 8; the other kinds ignore which button or item was
     * clicked.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseActivity baseActivity = this.activity;
        switch (this.kind) {
            case 0:
                DocLinePresenter docLinePresenter = ((CloudDocLinesActivity) baseActivity).docLinePresenter;
                docLinePresenter.getViewState().deleteImage(docLinePresenter.tovar);
                return;
            case 1:
                // Image selection receives the form's current object and custom column values, so
                // unsaved edits travel with it.
                TovarActivity tovarActivity = (CloudTovarActivity) baseActivity;
                tovarActivity.tovarPresenter.selectImage((Tovar) tovarActivity.getCurrentObject(), tovarActivity.customColumnView.getCustomColumnsValues());
                return;
            case 2:
                TovarGroupPresenter tovarGroupPresenter = ((CloudTovarGroupActivity) baseActivity).tovarGroupPresenter;
                tovarGroupPresenter.getViewState().deleteImage(tovarGroupPresenter.group);
                return;
            case 3:
                DocLinesActivity docLinesActivity = (DocLinesActivity) baseActivity;
                DocLinePresenter docLinePresenter2 = docLinesActivity.docLinePresenter;
                // Builds the goods item from the form and gathers both the goods and the line
                // custom column values; CallbackDispatcher kind 7 receives the same goods item and
                // goods values for the step after saving.
                Tovar tovar = (Tovar) docLinesActivity.readTovarFromForm();
                ArrayList<TovarCustomColumnValue> customColumnsValues = docLinesActivity.tovarCustomColumnView.getCustomColumnsValues();
                ArrayList<DocLineColumn> customColumnsValues2 = docLinesActivity.docCustomColumnView.getCustomColumnsValues();
                docLinePresenter2.getClass();
                docLinePresenter2.saveTovarLine(tovar, customColumnsValues2, customColumnsValues, new CallbackDispatcher(docLinePresenter2, tovar, customColumnsValues, 7));
                return;
            case 4:
                PrintValuePresenter printValuePresenter = ((PrintValueActivity) baseActivity).printValuePresenter;
                PrintValue printValue = printValuePresenter.printValue;
                // A recordId of -2 skips the repository and goes straight to saveClose with that
                // id; any other id first runs the repository task, and PrintValueCallbacks kind 3
                // handles the result.
                if (printValue.recordId == -2) {
                    printValuePresenter.getViewState().saveClose(printValuePresenter.printValue.recordId);
                    return;
                }
                PrintFormRepository printFormRepository = printValuePresenter.printFormRepository;
                printFormRepository.getClass();
                SingleCreate singleCreate = new SingleCreate(new TaskDispatcher(13, printFormRepository, printValue));
                PrintValueCallbacks printValueCallbacks = new PrintValueCallbacks(printValuePresenter, 3);
                printValuePresenter.rxManager.subscribeSingle(singleCreate, printValueCallbacks);
                return;
            case 5:
                TovarGroupActivity tovarGroupActivity = (TovarGroupActivity) baseActivity;
                TovarGroupPresenter tovarGroupPresenter2 = tovarGroupActivity.tovarGroupPresenter;
                TovarGroup tovarGroup = (TovarGroup) tovarGroupActivity.readGroupFromViews();
                // Form values are copied into the presenter's group before the pipeline starts, so
                // the later steps work on the edited group.
                tovarGroupPresenter2.copyFrom(tovarGroup);
                AtomicReference atomicReference = new AtomicReference();
                TovarGroupRepository tovarGroupRepository = tovarGroupPresenter2.groupRepository;
                int groupId = tovarGroupPresenter2.group.groupId;
                tovarGroupRepository.getClass();
                // Loads data for the group id with TovarGroupTask, subscribed and observed on the
                // subscribe scheduler, with TovarGroupAction run if the chain is disposed.
                Single single = new SingleCreate(new TovarGroupTask(tovarGroupRepository, groupId, 0));
                RxManager rxManager = tovarGroupPresenter2.rxManager;
                Single singleObserveOn = single.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.subscribeScheduler);
                SingleDoOnDispose singleDoOnDispose = new SingleDoOnDispose(singleObserveOn, new TovarGroupAction(tovarGroupPresenter2, 0));
                // The same AtomicReference goes to this flat-map step and to the completable step
                // below, so both stages share one holder.
                TovarPresenterCallbacks tovarPresenterCallbacks = new TovarPresenterCallbacks(2, tovarGroupPresenter2, atomicReference);
                // Results switch to the observe scheduler before the final completable step runs.
                Single singleObserveOn2 = new SingleFlatMap(singleDoOnDispose, tovarPresenterCallbacks).observeOn(rxManager.observeScheduler);
                Completable completable = new SingleFlatMapCompletable(singleObserveOn2, new CallbackDispatcher(tovarGroupPresenter2, tovarGroup, atomicReference, 13));
                StartupTask startupTask = new StartupTask(1);
                MultiPurposeCallback multiPurposeCallback = new MultiPurposeCallback(13);
                CallbackCompletableObserver callbackCompletableObserver = new CallbackCompletableObserver(multiPurposeCallback, startupTask);
                completable.subscribe(callbackCompletableObserver);
                // The observer is registered with the presenter, so it can be disposed together
                // with the presenter's other subscriptions.
                tovarGroupPresenter2.addDisposable(callbackCompletableObserver);
                return;
            case 6:
                ((CloudProfileActivity) baseActivity).cancelClose();
                return;
            case 7:
                ((CloudUserActivity) baseActivity).cancelClose();
                return;
            case 8:
                CustomColumnBaseActivity customColumnBaseActivity = (CustomColumnBaseActivity) baseActivity;
                // i is the chosen row of columnTypeNames: 1 date, 2 number, 3 list, 4 barcode, 5 long
                // text (the checkbox, file and image labels read so). Index 0 and any other value
                // show the string type.
                customColumnBaseActivity.typeItem.setText(ResUtils.getString(i == 2 ? R.string.customColumnTypeCheckbox : i == 3 ? R.string.customColumnTypeList : i == 1 ? R.string.customColumnTypeDate : i == 4 ? R.string.customColumnTypeFile : i == 5 ? R.string.customColumnTypeImage : R.string.customColumnTypeString));
                // The column is rebuilt from the form after the label changes and pushed to the
                // presenter. The dismiss call is needed because picking an item in a single-choice
                // list does not close the dialog.
                customColumnBaseActivity.getPresenter().setColumn(customColumnBaseActivity.getColumn());
                dialogInterface.dismiss();
                return;
            // Kinds 9 and up open the help screen with the print form paywall source.
            default:
                PrintFormActivity printFormActivity = (PrintFormActivity) baseActivity;
                printFormActivity.getClass();
                HelpContentActivity.startWithPaywall(printFormActivity, PaywallSourceScreen.PRINT_FORM);
                return;
        }
    }
}
