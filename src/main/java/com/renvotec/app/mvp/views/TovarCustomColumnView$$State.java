/*
 * Records each call made on the TovarCustomColumnView contract as a Moxy command and forwards it
 * to the attached views through MvpViewState. Each public method builds its command and passes it
 * to viewCommands.beforeApply so the command's strategy can update the pending queue. While no
 * view is attached, the method returns early; otherwise it calls the same method on every view in
 * views and then calls afterApply. Commands that stay queued are replayed through their apply
 * methods when a view attaches, so the strategy chosen for each command decides whether that call
 * is kept, replaced or dropped.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * views and viewCommands are inherited from MvpViewState and shared by every override below, so
 * the order in which these methods are called sets the order of the replay queue, as far as each
 * command's strategy allows.
 */
public class TovarCustomColumnView$$State extends MvpViewState<com.renvotec.app.mvp.views.TovarCustomColumnView> implements com.renvotec.app.mvp.views.TovarCustomColumnView {

    @Override
    public final void launchCustomListItemActivity(int itemResultIndex) {
        // LaunchCustomListItemActivityCommand fixes OneExecutionStateStrategy, so once the command
        // has run on attached views, afterApply removes it and a view that attaches later does not
        // launch the activity a second time.
        LaunchCustomListItemActivityCommand command = new LaunchCustomListItemActivityCommand(itemResultIndex);
        // beforeApply runs before the attachment check so the command is queued even when no view
        // is attached yet and can be delivered once one attaches.
        viewCommands.beforeApply(command);

        // Returning here also skips afterApply, so a one-execution command is not removed and
        // stays pending until a view is present.
        if (hasNotView()) return;

        {
            for (com.renvotec.app.mvp.views.TovarCustomColumnView view : views) {
                view.launchCustomListItemActivity(itemResultIndex);
            }
        }

        // afterApply lets the strategy react to a completed run: one-execution commands leave the
        // queue, while AddToEndSingleStrategy commands stay as the latest state for a future view.
        viewCommands.afterApply(command);
    }

    @Override
    public final void showProgressDialog(int delay) {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand(delay);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        {
            for (com.renvotec.app.mvp.views.TovarCustomColumnView view : views) {
                view.showProgressDialog(delay);
            }
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void addColumn() {
        // Tag and strategy come from the call site instead of the command's constructor; with
        // AddToEndSingleStrategy, any earlier queued AddColumnCommand is removed before this one
        // is appended, so a newly attached view gets addColumn only once.
        AddColumnCommand command = new AddColumnCommand("addColumn", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        {
            for (com.renvotec.app.mvp.views.TovarCustomColumnView view : views) {
                view.addColumn();
            }
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void setListFields(List fields) {
        // fields is a raw List, so its element type is not checked at any point in this class; the
        // command keeps this same reference, so changes made to the list after the call are what a
        // later replay will see.
        SetListFieldsCommand command = new SetListFieldsCommand(fields);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        {
            for (com.renvotec.app.mvp.views.TovarCustomColumnView view : views) {
                view.setListFields(fields);
            }
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showProgress() {
        // ShowProgressCommand and CloseProgressCommand are separate classes, so each replaces only
        // its own earlier entry and both can stay queued; after showProgress, closeProgress,
        // showProgress the queue holds closeProgress then showProgress, and a replay ends with
        // progress shown.
        ShowProgressCommand command = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        {
            for (com.renvotec.app.mvp.views.TovarCustomColumnView view : views) {
                view.showProgress();
            }
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void selectType() {
        SelectTypeCommand command = new SelectTypeCommand("selectType", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        {
            for (com.renvotec.app.mvp.views.TovarCustomColumnView view : views) {
                view.selectType();
            }
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void setViewTitle(String title) {
        // Under AddToEndSingleStrategy only the newest title survives in the queue: after
        // setViewTitle("A") and then setViewTitle("B"), a view that attaches later receives only
        // "B".
        SetViewTitleCommand command = new SetViewTitleCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        {
            for (com.renvotec.app.mvp.views.TovarCustomColumnView view : views) {
                view.setViewTitle(title);
            }
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void saveClose(int result) {
        // saveClose is queued with AddToEndSingleStrategy rather than dropped after one run, so a
        // view that attaches after this call receives saveClose again with the last result passed.
        SaveCloseCommand command = new SaveCloseCommand(result);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        {
            for (com.renvotec.app.mvp.views.TovarCustomColumnView view : views) {
                view.saveClose(result);
            }
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void requestClose(int id) {
        // Like saveClose, the latest requestClose id stays queued and is replayed to each view
        // that attaches later.
        RequestCloseCommand command = new RequestCloseCommand(id);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        {
            for (com.renvotec.app.mvp.views.TovarCustomColumnView view : views) {
                view.requestClose(id);
            }
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void cancelClose(int id, boolean finish) {
        // Both id and finish are stored in the command so that a replay repeats the exact call;
        // only the newest CancelCloseCommand is kept.
        CancelCloseCommand command = new CancelCloseCommand(id, finish);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        {
            for (com.renvotec.app.mvp.views.TovarCustomColumnView view : views) {
                view.cancelClose(id, finish);
            }
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void setColumnData(BaseCustomColumn column) {
        // The column is cast to TovarCustomColumn before anything is queued, so passing any other
        // BaseCustomColumn subtype throws ClassCastException and leaves both the queue and the
        // views untouched.
        SetDataCommand command = new SetDataCommand((TovarCustomColumn) column);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        {
            for (com.renvotec.app.mvp.views.TovarCustomColumnView view : views) {
                // The cast is repeated for each view because the parameter keeps its declared
                // BaseCustomColumn type; it cannot fail here, since the same cast has already
                // succeeded above.
                view.setColumnData((TovarCustomColumn) column);
            }
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgressDialog() {
        // Closing does not remove a queued ShowProgressDialogCommand, which has its own class;
        // both stay in queue order, so a replay shows the dialog and then closes it again.
        CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        {
            for (com.renvotec.app.mvp.views.TovarCustomColumnView view : views) {
                view.closeProgressDialog();
            }
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgress() {
        CloseProgressCommand command = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        {
            for (com.renvotec.app.mvp.views.TovarCustomColumnView view : views) {
                view.closeProgress();
            }
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply is what a replay calls on a late-attached view; it repeats
     * launchCustomListItemActivity with the stored index, exactly as the direct loop does.
     */
    public class LaunchCustomListItemActivityCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarCustomColumnView> {
        public final int itemResultIndex;

        public LaunchCustomListItemActivityCommand(int itemResultIndex) {
            super("launchCustomListItemActivity", OneExecutionStateStrategy.class);
            this.itemResultIndex = itemResultIndex;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarCustomColumnView view) {
            view.launchCustomListItemActivity(itemResultIndex);
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarCustomColumnView> {
        public final int delay;

        /**
         * The no-argument constructor fixes delay at 0; the override above always uses the
         * one-argument form.
         */
        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.delay = 0;
        }

        public ShowProgressDialogCommand(int delay) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.delay = delay;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarCustomColumnView view) {
            view.showProgressDialog(delay);
        }
    }

    public class AddColumnCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarCustomColumnView> {
        /**
         * Tag and strategy are accepted as given, so the strategy for this command is set by the
         * addColumn call site and not by the class.
         */
        public AddColumnCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarCustomColumnView view) {
            view.addColumn();
        }
    }

    public class SetListFieldsCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarCustomColumnView> {
        public final List fields;

        public SetListFieldsCommand(List fields) {
            super("setListFields", AddToEndSingleStrategy.class);
            this.fields = fields;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarCustomColumnView view) {
            view.setListFields(fields);
        }
    }

    public class ShowProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarCustomColumnView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarCustomColumnView view) {
            view.showProgress();
        }
    }

    public class SelectTypeCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarCustomColumnView> {
        public SelectTypeCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarCustomColumnView view) {
            view.selectType();
        }
    }

    public class SetViewTitleCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarCustomColumnView> {
        public final String title;

        public SetViewTitleCommand(String title) {
            super("setViewTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarCustomColumnView view) {
            view.setViewTitle(title);
        }
    }

    public class SaveCloseCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarCustomColumnView> {
        public final int result;

        public SaveCloseCommand(int result) {
            super("saveClose", AddToEndSingleStrategy.class);
            this.result = result;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarCustomColumnView view) {
            view.saveClose(result);
        }
    }

    public class RequestCloseCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarCustomColumnView> {
        public final int id;

        public RequestCloseCommand(int id) {
            super("requestClose", AddToEndSingleStrategy.class);
            this.id = id;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarCustomColumnView view) {
            view.requestClose(id);
        }
    }

    public class CancelCloseCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarCustomColumnView> {
        public final int id;
        public final boolean finish;

        /**
         * The single-argument form sets finish to false; cancelClose above always passes finish
         * explicitly.
         */
        public CancelCloseCommand(int id) {
            super("cancelClose", AddToEndSingleStrategy.class);
            this.id = id;
            this.finish = false;
        }

        public CancelCloseCommand(int id, boolean finish) {
            super("cancelClose", AddToEndSingleStrategy.class);
            this.id = id;
            this.finish = finish;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarCustomColumnView view) {
            view.cancelClose(id, finish);
        }
    }

    public class SetDataCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarCustomColumnView> {
        /**
         * Holds the column after the cast, so apply can call setColumnData on replay without
         * casting again.
         */
        public final TovarCustomColumn column;

        public SetDataCommand(TovarCustomColumn column) {
            super("setData", AddToEndSingleStrategy.class);
            this.column = column;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarCustomColumnView view) {
            view.setColumnData(column);
        }
    }

    public class CloseProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarCustomColumnView> {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarCustomColumnView view) {
            view.closeProgressDialog();
        }
    }

    public class CloseProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarCustomColumnView> {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarCustomColumnView view) {
            view.closeProgress();
        }
    }
}
