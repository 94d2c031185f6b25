/*
 * Base screen that lists one kind of custom column, with adding, editing, deleting and drag
 * reordering. Subclasses supply the presenter, editor activity, intent key, title and help page.
 * Views are looked up in onContentViewCreated and wired in onViewReady, and both must run before
 * presenter callbacks such as showProgress or onDataLoaded touch them. onDataLoaded builds the
 * adapter once and later only swaps its list. Row menus, delete confirmation and drag moves lead
 * back into onColumnDelete and onColumnsMoved, which pass the work to the presenter and its
 * repository.
 */
package com.renvotec.app.ui.fragments.settings.customcolumns;

import app.listeners.ClickHandler;

import app.attachments.tasks.Dispatcher;

import app.listeners.CustomColumnClickListener;

import app.listeners.DialogClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionMenu;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.repos.customcolumns.CustomColumnBaseRepository;
import com.renvotec.app.mvp.presenters.ColumnDeleteAction;
import com.renvotec.app.mvp.presenters.CustomColumnsListBasePresenter;
import com.renvotec.app.mvp.views.CustomColumnsListBaseView;
import com.renvotec.app.ui.activities.HelpContentActivity;
import com.renvotec.app.ui.adapters.CustomColumnAdapter;
import com.renvotec.app.ui.components.ItemMoveCallback;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.internal.operators.completable.CompletableCreate;

import java.util.ArrayList;
import com.renvotec.app.utils.outlines.ColumnSortSaveSource;

public abstract class CustomColumnBaseSettingsFragment<ColumnType extends BaseCustomColumn<ColumnType>,
        ViewType extends CustomColumnsListBaseView<ColumnType>,
        RepositoryType extends CustomColumnBaseRepository<ColumnType>,
        PresenterType extends CustomColumnsListBasePresenter<ColumnType, RepositoryType, ViewType>,
        EditActivityType extends AppCompatActivity>
        extends BaseFragment implements CustomColumnsListBaseView<ColumnType>, CustomColumnAdapter.MoveColumnListener<ColumnType>,
        ItemMoveCallback.StartDragListener, CustomColumnAdapter.CustomColumnClickListener<ColumnType> {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ProgressBar progressBar;
    public FloatingActionMenu actionMenu;
    public CustomColumnAdapter adapter;
    public RecyclerTouchListener recyclerTouchListener;
    public ItemMoveCallback itemMoveCallback;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Read once when the content view is created; it is the only item in the row menu built by
     * onColumnEdit.
     */
    public String deleteLabel;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_custom_columns, container, false);
    }

    @Override
    public void onContentViewCreated(View contentView) {
        recyclerView = contentView.findViewById(R.id.recyclerView);
        progressBar = contentView.findViewById(R.id.progressBar);
        actionMenu = contentView.findViewById(R.id.fab_action_menu);

        deleteLabel = getString(R.string.document_grid_longmenu_delete);
    }

    @Override
    public void onViewReady() {

        actionMenu.setClosedOnTouchOutside(true);
        actionMenu.setOnMenuButtonClickListener(new ClickHandler(this, 1));

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // The listener is kept in a field because onResume and onPause remove and re-add this same
        // instance.
        recyclerTouchListener = new RecyclerTouchListener(activity, recyclerView);
        recyclerView.addOnItemTouchListener(recyclerTouchListener);

        recyclerTouchListener.g(R.id.manage_button);
        recyclerTouchListener.h(new Dispatcher(this, 10));

        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, layoutManager.getOrientation());
        recyclerView.addItemDecoration(itemDecoration);

        GuiUtils.attachScrollVisibility(actionMenu, recyclerView);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from the subclass and is requested during onCreate, before the content
        // view exists.
        showTitle(getTitle());

        // Without this call the fragment's onCreateOptionsMenu is never invoked, so the help item
        // would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_customcolumn, menu);

        MenuItem helpItem = menu.findItem(R.id.menu_help);
        // If the menu has no help item, the action flag is skipped instead of throwing.
        if (helpItem != null) {
            helpItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_help) {
            HelpContentActivity.startWithUrl(activity, getHelpFileName());
        } else {
            // Other items are passed to the base class, whose result is returned. The help item
            // returns true to mark the event as consumed.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // onViewReady has already added this listener. Removing it first keeps it registered only
        // once, since adding the same instance twice would register it twice.
        recyclerView.removeOnItemTouchListener(recyclerTouchListener);
        recyclerView.addOnItemTouchListener(recyclerTouchListener);
    }


    @Override
    public void onPause() {
        super.onPause();

        // onPause can run before recyclerView is assigned, hence the null check. The scroll state
        // is saved with the same number 79 that onDataLoaded passes to restoreScrollState.
        if (recyclerView != null) {
            recyclerView.removeOnItemTouchListener(recyclerTouchListener);

            GuiUtils.saveScrollState(activity, recyclerView, 79);
        }
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        actionMenu.setVisibility(View.GONE);
    }

    @Override
    public void closeProgress() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        actionMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Subclass hooks. getExtraKey names the intent extra that both addColumn and editColumn put
     * for the editor activity.
     */
    public abstract PresenterType getPresenter();
    public abstract Class getEditActivityClass();
    public abstract String getExtraKey();
    public abstract String getTitle();
    public abstract String getHelpFileName();

    @Override
    public void addColumn() {
        Intent intent = new Intent(activity, getEditActivityClass());
        // Adding puts the string "-2" under the key, while editColumn puts the int position under
        // the same key.
        intent.putExtra(getExtraKey(), String.valueOf(-2));
        startActivitySafely(intent);
    }

    @Override
    public void editColumn(int position) {
        Intent intent = new Intent(activity, getEditActivityClass());
        intent.putExtra(getExtraKey(), position);
        startActivitySafely(intent);
    }

    @Override
    public void onDataLoaded(ArrayList customColumns) {
        // The first load creates the adapter and wires this fragment as its move, drag and click
        // listener. Later loads only replace the column list and keep those listeners.
        if (adapter == null) {
            CustomColumnAdapter<ColumnType> columnAdapter = new CustomColumnAdapter<ColumnType>();
            columnAdapter.columns = customColumns;
            columnAdapter.inflater = LayoutInflater.from(activity);
            columnAdapter.moveListener = this;
            columnAdapter.dragListener = this;
            columnAdapter.clickListener = this;
            adapter = columnAdapter;
        } else {
            adapter.columns = customColumns;
        }

        // The drag helper is created and attached once. It wraps the adapter from the first load,
        // and later loads keep that same adapter object.
        if (itemMoveCallback == null || itemTouchHelper == null) {
            itemMoveCallback = new ItemMoveCallback(adapter);
            itemTouchHelper = new ItemTouchHelper(itemMoveCallback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }

        recyclerView.setAdapter(adapter);

        GuiUtils.setAdapterKeepPosition(recyclerView, adapter);
        // The scroll state is restored only after the adapter is set, because an empty
        // RecyclerView has nothing to scroll.
        GuiUtils.restoreScrollState(activity, recyclerView, 79);

        // When the list is too short to scroll vertically, the add menu is made visible.
        if (!GuiUtils.canScrollVertically(recyclerView)) {actionMenu.setVisibility(View.VISIBLE);}
    }

    @Override
    public void deleteColumn(int position) {
        // The position is carried by CustomColumnClickListener, which is passed to the confirm
        // dialog together with a second listener created with id 9.
        CustomColumnClickListener clickListener = new CustomColumnClickListener(this, position);

        DialogUtils.showConfirmDialog(activity, getString(R.string.custom_col_db_delete_warning),
                false, clickListener, new com.renvotec.app.ui.activities.DialogClickListener(9));
    }

    @Override
    public void onColumnEdit(BaseCustomColumn column) {
        // The single delete item is handled by DialogClickListener with id 0, which holds this
        // fragment and the column.
        DialogClickListener clickListener = new DialogClickListener(0, this, column);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        builder.setItems(new String[]{deleteLabel}, clickListener);

        builder.create().show();
    }

    @Override
    public void onColumnDelete(BaseCustomColumn column) {
        CustomColumnsListBasePresenter presenter = getPresenter();
        // Only the column id is passed on, so the delete action identifies the column by id rather
        // than by list position.
        int columnId = column.columnId;
        presenter.executeAction(new ColumnDeleteAction(presenter, columnId));
    }

    @Override
    public void onColumnsMoved(ArrayList<ColumnType> columns) {
        CustomColumnsListBasePresenter presenter = getPresenter();
        CustomColumnBaseRepository repository = presenter.getRepository();
        // The reordered list is saved by ColumnSortSaveSource inside a Completable that rxManager
        // subscribes with its default handling. Nothing here waits for the save to finish.
        ColumnSortSaveSource onSubscribe = new ColumnSortSaveSource(repository, columns);
        CompletableCreate completable = new CompletableCreate(onSubscribe);
        presenter.rxManager.subscribeCompletableDefault(completable);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // itemTouchHelper exists only after the first onDataLoaded, so a drag can start only once
        // data has loaded.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void showPurchaseDialog() {
        //noop
    }
}
