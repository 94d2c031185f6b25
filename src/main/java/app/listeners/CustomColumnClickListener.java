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
 * Runs the custom-column action for kind when the dialog button is pressed.
 */
public final class CustomColumnClickListener implements DialogInterface.OnClickListener {
    public final CustomColumnBaseSettingsFragment fragment;
    public final int kind;

    public CustomColumnClickListener(CustomColumnBaseSettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        CustomColumnBaseSettingsFragment fragment = this.fragment;
        // The presenter is fetched at click time, so the fragment must still have one then.
        CustomColumnsListBasePresenter presenter = fragment.getPresenter();

        CustomColumnBaseRepository repository = presenter.getRepository();
        int kind = this.kind;
        // kind is passed through unchanged, and the action's type is fixed at 0.
        CustomColumnSingleAction task = new CustomColumnSingleAction(repository, kind, 0);
        // SingleCreate does no work until the task manager subscribes to it.
        SingleCreate singleCreate = new SingleCreate(task);
        CustomColumnsListConsumer onSuccess = new CustomColumnsListConsumer(presenter, 2);
        MultiModeHandler onError = new MultiModeHandler(21);
        StartupTask onComplete = new StartupTask(1);

        // Results go to the presenter's consumer (type 2), and errors and completion go to their
        // own handlers.
        presenter.rxManager.subscribeSingleWithHandlers(singleCreate, onSuccess, onComplete, onError);
    }
}
