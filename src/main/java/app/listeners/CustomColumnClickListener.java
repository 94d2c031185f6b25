/*
 * Builds and starts the deletion of one custom column when a dialog button is pressed. The
 * fragment and column id are captured at construction. On click, the fragment's presenter supplies
 * the repository the action runs against and the rxManager that subscribes to the resulting Single
 * with success, complete and error handlers.
 */
package app.listeners;

import android.content.DialogInterface;

import com.renvotec.app.data.managers.MultiModeHandler;
import com.renvotec.app.data.repos.customcolumns.CustomColumnBaseRepository;
import com.renvotec.app.data.repos.customcolumns.CustomColumnSingleAction;
import com.renvotec.app.mvp.presenters.CustomColumnsListBasePresenter;
import com.renvotec.app.mvp.presenters.CustomColumnsListConsumer;
import com.renvotec.app.ui.fragments.settings.customcolumns.CustomColumnBaseSettingsFragment;

import io.reactivex.internal.operators.single.SingleCreate;

import app.callbacks.StartupTask;

/**
 * Deletes the custom column columnId when the dialog button is pressed.
 */
public final class CustomColumnClickListener implements DialogInterface.OnClickListener {
    public final CustomColumnBaseSettingsFragment fragment;
    public final int columnId;

    public CustomColumnClickListener(CustomColumnBaseSettingsFragment fragment, int columnId) {
        this.fragment = fragment;
        this.columnId = columnId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        CustomColumnBaseSettingsFragment fragment = this.fragment;
        CustomColumnsListBasePresenter presenter = fragment.getPresenter();

        CustomColumnBaseRepository repository = presenter.getRepository();
        int columnId = this.columnId;
        // columnId is passed through unchanged, and the action's mode is fixed at 0, the delete.
        CustomColumnSingleAction task = new CustomColumnSingleAction(repository, columnId, 0);
        // SingleCreate defers the repository work until rxManager subscribes below, since the
        // wrapped action runs only on subscription.
        SingleCreate singleCreate = new SingleCreate(task);
        CustomColumnsListConsumer onSuccess = new CustomColumnsListConsumer(presenter, 2);
        MultiModeHandler onError = new MultiModeHandler(21);
        StartupTask onComplete = new StartupTask(1);

        presenter.rxManager.subscribeSingleWithHandlers(singleCreate, onSuccess, onComplete, onError);
    }
}
