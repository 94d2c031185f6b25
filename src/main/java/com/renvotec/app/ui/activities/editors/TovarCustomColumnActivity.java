/*
 * Edits a product custom column. The form fields come from the base activity, and this class adds
 * a date-parameters view for date columns and a reorderable, swipe-deletable list of values for
 * list columns. setColumnData switches those parts on for the column's type, and getColumn reads
 * the form back into a CloudTovarCustomColumn. Deleting a list value first saves the form through
 * the presenter. A new order of values is written through the list repository inside a
 * Completable.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.mvp.presenters.TovarCustomColumnPresenterCallback;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionMenu;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnTable;
import com.renvotec.app.data.models.CloudTovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.params.JsonParams;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.data.repos.TovarCustomListColumnRepository;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.mvp.presenters.CustomColumnBasePresenter;
import com.renvotec.app.mvp.presenters.TovarCustomColumnPresenter;
import com.renvotec.app.mvp.views.TovarCustomColumnView;
import com.renvotec.app.ui.adapters.CustomListItemsAdapter;
import com.renvotec.app.ui.components.ItemMoveCallback;
import com.renvotec.app.ui.components.views.SettingItemView;
import com.renvotec.app.ui.components.views.customcolumns.DateJsonParamsView;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class TovarCustomColumnActivity
        extends CustomColumnBaseActivity<TovarCustomColumn, TovarCustomColumnView, TovarCustomColumnRepository, TovarCustomColumnPresenter>
        implements TovarCustomColumnView, CustomListItemsAdapter.ListItemClickListener, CustomListItemsAdapter.MoveItemListener, ItemMoveCallback.StartDragListener {
    public static final int DEFAULT_ID = 0;

    @InjectPresenter
    TovarCustomColumnPresenter presenter;

    public DateJsonParamsView dateParamsView;
    public LinearLayout paramsContainer;
    public RecyclerView itemsRecycler;
    public RecyclerTouchListener recyclerTouchListener;
    public FloatingActionMenu fabMenu;

    /**
     * The adapter receives this activity three times, matching the three listener interfaces it
     * implements.
     */
    public final CustomListItemsAdapter listAdapter = new CustomListItemsAdapter(this, this, this);
    public ItemTouchHelper touchHelper;
    public ItemMoveCallback moveCallback;

    @Override
    public final void initViews() {
        super.initViews();

        itemsRecycler = findViewById(R.id.itemsRecycler);
        fabMenu = findViewById(R.id.fabMenu);
        paramsContainer = findViewById(R.id.paramsContainer);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StockApp.getInstance().getAppComponent().injectTovarCustomColumnActivity(this);
    }

    @Override
    public final void initContent() {
        super.initContent();

        typeItem.setOnClickListener(new TovarCustomColumnClickListener(this, 0));
        // The menu button toggles the menu, animating both opening and closing.
        fabMenu.setOnMenuButtonClickListener(v -> {
            if (fabMenu.isOpened()) {
                fabMenu.close(true);
            } else {
                fabMenu.open(true);
            }
        });
        // The menu's one button saves the column and opens a new list value (kind 1).
        findViewById(R.id.fabAddListValue).setOnClickListener(new TovarCustomColumnClickListener(this, 1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        itemsRecycler.setLayoutManager(layoutManager);
        itemsRecycler.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        itemsRecycler.setAdapter(listAdapter);

        recyclerTouchListener = new RecyclerTouchListener(this, itemsRecycler);
        itemsRecycler.addOnItemTouchListener(recyclerTouchListener);
        // g receives the id of the row's foreground view. The callback given to h looks up the
        // value at the reported position in the adapter's items and asks to confirm deleting it.
        recyclerTouchListener.g(R.id.leadingEditViewForeground);
        recyclerTouchListener.h((viewId, position) ->
                confirmDeleteValue(listAdapter.items.get(position)));
    }

    @Override
    public final String getExtraKey() {
        return TovarCustomColumnTable.getTableName();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_tovar_custom_column;
    }

    @Override
    public final TovarCustomColumnPresenter getPresenter() {
        return presenter;
    }

    @Override
    public final void setColumnData(BaseCustomColumn baseColumn) {
        TovarCustomColumn tovarColumn = (TovarCustomColumn) baseColumn;
        super.setColumnData(tovarColumn);
        // The add-value menu and the values list are shown only for list column types and hidden
        // otherwise.
        fabMenu.setVisibility(tovarColumn.columnType.isList() ? View.VISIBLE : View.GONE);
        itemsRecycler.setVisibility(tovarColumn.columnType.isList() ? View.VISIBLE : View.GONE);

        // The params view is chosen by getSelectedColumnType(), the type the form now shows, while
        // its values come from the column's jsonParams.
        updateParamsView(tovarColumn.jsonParams);
    }

    public void updateParamsView(JsonParams jsonParams) {
        // The previous params view is removed first, so repeated calls never leave two copies in
        // the container.
        if (dateParamsView != null) {
            paramsContainer.removeView(dateParamsView);
        }
        DateJsonParamsView paramsView;
        if (getSelectedColumnType() == CustomColumnType.ctDate) {
            paramsView = new DateJsonParamsView(this);
            paramsView.dateFormatIndex = -1;
            paramsView.timeFormatIndex = -1;
            // Passing true attaches the inflated layout to paramsView itself, which is why its
            // children can then be found with paramsView.findViewById.
            LayoutInflater.from(paramsView.getContext()).inflate(R.layout.view_date_json_params, paramsView, true);
            paramsView.formatItem = (SettingItemView) paramsView.findViewById(R.id.setting_format);
            paramsView.monthItem = (SettingItemView) paramsView.findViewById(R.id.show_month);
            paramsView.yearItem = (SettingItemView) paramsView.findViewById(R.id.show_year);
            paramsView.dayItem = (SettingItemView) paramsView.findViewById(R.id.show_day);
            paramsView.defaultDateItem = (SettingItemView) paramsView.findViewById(R.id.setting_default_date);
            paramsView.optionsLayout = (ViewGroup) paramsView.findViewById(R.id.options_layout);
            paramsView.infoImage = (ImageView) paramsView.findViewById(R.id.icon_button);
        } else {
            paramsView = null;
        }
        this.dateParamsView = paramsView;
        if (paramsView != null) {
            // The view goes right after the type row: with typeItem at index 2 it is inserted at
            // 3. If typeItem is not a child, indexOfChild gives -1 and the view goes first, at 0.
            paramsContainer.addView(dateParamsView, paramsContainer.indexOfChild(typeItem) + 1);

            dateParamsView.setJsonParams(jsonParams);
        }
    }

    @Override
    public final CloudTovarCustomColumn getColumn() {
        CloudTovarCustomColumn column = new CloudTovarCustomColumn();
        column.columnName = nameEditText.getText().toString();
        // A default-value text equal to the noLabel string is stored as "-", and any other text is
        // stored as shown.
        column.excelName = defaultValueItem.getText().equals(getString(R.string.noLabel)) ? "-" : defaultValueItem.getText();
        column.columnType = getSelectedColumnType();
        // Only a date column carries jsonParams; other types get null because no params view
        // exists for them.
        column.jsonParams = dateParamsView != null ? dateParamsView.getJsonParams() : null;
        return column;
    }

    @Override
    public final void setListFields(List columnValues) {
        // The list is replaced, not merged, so the adapter holds exactly the given values.
        listAdapter.items.clear();
        listAdapter.items.addAll(columnValues);
        listAdapter.notifyDataSetChanged();

        // The drag helper is created and attached only once, so repeated calls do not attach extra
        // helpers to the recycler.
        if (moveCallback == null || touchHelper == null) {
            moveCallback = new ItemMoveCallback(listAdapter);
            touchHelper = new ItemTouchHelper(moveCallback);
            touchHelper.attachToRecyclerView(itemsRecycler);
        }
    }

    @Override
    public final void launchCustomListItemActivity(int listValueId) {
        Intent intent = new Intent(this, CustomListItemActivity.class);
        // Both the list value id and the owning column's id are passed as extras, and columnId is
        // read from the presenter's customColumn.
        intent.putExtra("EXTRA_ID", listValueId);
        intent.putExtra("EXTRA_LIST_ID", presenter.customColumn.columnId);
        CommonUtils.startActivitySafely(this, intent);
    }

    @Override
    public final void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // touchHelper exists only after setListFields has run at least once.
        touchHelper.startDrag(viewHolder);
    }

    @Override
    public final void onItemEdit(TovarCustomListColumnValue value) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppThemeDialog);
        // The dialog's only entry is the discard text, and choosing it leads to the same
        // confirmation as a swipe.
        builder.setItems(new String[]{discardText}, (dialog, which) -> confirmDeleteValue(value));
        builder.create().show();
    }

    @Override
    public final void onItemDelete(TovarCustomListColumnValue value) {
        // The form is saved first, and the value is deleted only after that save succeeds. A save
        // error goes to callback kind 2 and nothing is deleted.
        int id = value.id;
        TovarCustomColumnPresenter presenter = this.presenter;
        CloudTovarCustomColumn column = getColumn();
        // saveColumn gets the form as built by getColumn, and on success the lambda deletes by the
        // id captured above.
        presenter.saveColumn(column, saved -> presenter.deleteListValue(id), new TovarCustomColumnPresenterCallback(presenter, 2));
    }

    @Override
    public final void onItemsMoved(ArrayList<TovarCustomListColumnValue> items) {
        TovarCustomColumnPresenter presenter = this.presenter;
        TovarCustomListColumnRepository repository = presenter.listColumnRepository;
        // saveOrder runs only when rxManager subscribes to the Completable, and completion is
        // signalled after it returns. An exception from saveOrder ends the Completable with an
        // error.
        Completable completable = Completable.create(emitter -> {
            repository.saveOrder(items);
            emitter.onComplete();
        });
        presenter.rxManager.subscribeCompletableDefault(completable);
    }

    public final void confirmDeleteValue(TovarCustomListColumnValue value) {
        // The message is the discard text, a space, the value's name and "?", so a value named
        // "Red" gives the discard text followed by " Red?". Confirming calls onItemDelete.
        DialogUtils.showNoticeDialog(this, dialogTitle, discardText.concat(" ").concat(value.name.concat("?")), (dialog, which) -> {
            onItemDelete(value);
        });
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The null check covers a pause before the recycler has been found. While paused, the
        // touch listener is removed and the scroll position is saved under 776.
        if (itemsRecycler != null) {
            itemsRecycler.removeOnItemTouchListener(recyclerTouchListener);
            GuiUtils.saveScrollState(this, itemsRecycler, 776);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Removing before adding keeps exactly one touch listener registered, since initContent
        // also adds it.
        itemsRecycler.removeOnItemTouchListener(recyclerTouchListener);
        itemsRecycler.addOnItemTouchListener(recyclerTouchListener);
    }
}
