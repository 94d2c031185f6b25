/*
 * Handles clicks for a set of unrelated list rows and dialogs through one listener type. The three
 * Object fields carry different things per action, such as an adapter, a model object, a view
 * holder or plain widgets, and each case casts them to what it needs. Most cases read the
 * adapter's clickListener at click time and return quietly when it is null. Selection toggles
 * repaint the row from theme colours and post a SelectListItemEvent on the default EventBus so
 * other screens can react to the new selection.
 */
package com.renvotec.app.ui.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.ExcelExportColumn;
import com.renvotec.app.data.beans.MenuItem;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.managers.MultiModeHandler;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.reports.execution.Report;
import com.renvotec.app.data.models.settings.StringSetting;
import com.renvotec.app.events.ui.SelectListItemEvent;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.dialogs.ExcelColumnDialogPicker;
import com.renvotec.app.ui.components.dialogs.ExcelColumnPickerSubscriber;
import com.renvotec.app.ui.viewholders.DocumentViewHolder;
import com.renvotec.app.ui.viewholders.ExcelTovarCustomColumnListViewHolder;
import com.renvotec.app.ui.viewholders.ReportListViewHolder;
import com.renvotec.app.ui.viewholders.TovarListViewHolder;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

/**
 * Click listener shared by several adapters; {@code action} selects which case is handled.
 */
public final class ItemActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object holder;
    public final Object adapter;
    public final Object view;

    /**
     * Constructor argument order is adapter, view, holder, but the cases use view and holder
     * loosely. For example, case 1 expects the Document in view and the DocumentViewHolder in
     * holder, while case 5 has them the other way round.
     */
    public ItemActionClickListener(Object adapter, Object view, Object holder, int i) {
        this.action = i;
        this.adapter = adapter;
        this.view = view;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view2) {
        switch (this.action) {
            // Contragent row options: the TextView anchor and the Contragent are passed to
            // onOptionsClick.
            case 0:
                ContrasListAdapter contrasListAdapter = (ContrasListAdapter) this.adapter;
                ContrasListAdapter.ContrasClickListener contrasClickListener = contrasListAdapter.clickListener;
                if (contrasClickListener != null) {
                    contrasClickListener.onOptionsClick((TextView) this.view, (Contragent) this.holder);
                    return;
                }
                return;
            case 1:
                DocumentAdapter documentAdapter = (DocumentAdapter) this.adapter;
                documentAdapter.getClass();
                Document document = (Document) this.view;
                // Progress placeholder documents ignore clicks entirely.
                if (!DocumentAdapter.isProgressDocument(document)) {
                    if (documentAdapter.isSelectable) {
                        DocumentViewHolder documentViewHolder = (DocumentViewHolder) this.holder;
                        // In selectable mode the holder's selection flips, the new state is
                        // written to document.isDeleted, and the row background switches between
                        // colorSelected and bgColor. Outside selectable mode the click is reported
                        // as onDocumentLongClicked instead.
                        documentViewHolder.setSelected(!documentViewHolder.isSelected());
                        document.isDeleted = documentViewHolder.isSelected();
                        documentViewHolder.rowFG.setBackgroundColor(ColorUtils.getThemeColor(documentViewHolder.isSelected() ? R.attr.colorSelected : R.attr.bgColor));
                        EventBus.getDefault().post(new SelectListItemEvent());
                        return;
                    }
                    DocumentAdapter.DocumentClickListener documentClickListener2 = documentAdapter.clickListener;
                    if (documentClickListener2 != null) {
                        documentClickListener2.onDocumentLongClicked(document);
                        return;
                    }
                    return;
                }
                return;
            // Opens the column picker as a Single. The result is stored in the setting and the row refreshed,
            // and errors go to MultiModeHandler.
            case 2:
                ExcelColumnListAdapter excelColumnListAdapter = (ExcelColumnListAdapter) this.adapter;
                ExcelColumnDialogPicker excelColumnDialogPicker = excelColumnListAdapter.columnPicker;
                ExcelExportColumn excelExportColumn = (ExcelExportColumn) this.holder;
                String header = excelExportColumn.header;
                boolean enabled = excelExportColumn.enabled;
                // The settings of every currently selected column are collected and handed to the
                // picker.
                ArrayList arrayList = new ArrayList();
                Iterator it = excelColumnListAdapter.selectedColumns.iterator();
                while (it.hasNext()) {
                    arrayList.add(((ExcelExportColumn) it.next()).setting);
                }
                BaseActivity baseActivity = excelColumnListAdapter.activity;
                excelColumnDialogPicker.getClass();
                ExcelColumnPickerSubscriber excelColumnPickerSubscriber = new ExcelColumnPickerSubscriber(excelColumnDialogPicker, (StringSetting) view, baseActivity, enabled, header, arrayList);
                SingleCreate singleCreate = new SingleCreate(excelColumnPickerSubscriber);
                // On success the picked string becomes the StringSetting's value, and only the row
                // at this column's index in columns is redrawn.
                io.reactivex.functions.Consumer callbackDispatcher = term -> { ((StringSetting) view).setValue((String) term); excelColumnListAdapter.notifyItemChanged(excelColumnListAdapter.columns.indexOf(excelExportColumn)); };
                RxManager rxManager = excelColumnListAdapter.rxManager;
                Single singleSubscribeOn2 = singleCreate.subscribeOn(rxManager.observeScheduler).observeOn(rxManager.observeScheduler);
                MultiModeHandler errorHandler = new MultiModeHandler(0);
                ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver(callbackDispatcher, errorHandler);
                singleSubscribeOn2.subscribe(consumerSingleObserver);
                // The observer is registered with the adapter's RxManager so its subscription is
                // tracked together with the adapter's other disposables.
                rxManager.addDisposable(consumerSingleObserver);
                return;
            case 3:
                ExcelTovarCustomColumnListAdapter excelTovarCustomColumnListAdapter = (ExcelTovarCustomColumnListAdapter) this.adapter;
                excelTovarCustomColumnListAdapter.getClass();
                ExcelTovarCustomColumnListViewHolder excelTovarCustomColumnListViewHolder = (ExcelTovarCustomColumnListViewHolder) this.holder;
                TovarCustomColumn tovarCustomColumn = (TovarCustomColumn) view;
                // The callback rebinds the row with the same TovarCustomColumn after the name
                // picker completes, so any name change shows in that row.
                excelTovarCustomColumnListAdapter.dialogHandler.showColumnNamePicker(tovarCustomColumn, () -> excelTovarCustomColumnListViewHolder.setData(tovarCustomColumn));
                return;
            case 4:
                MenuAdapter menuAdapter = (MenuAdapter) this.adapter;
                if (menuAdapter.clickListener != null) {
                    MenuItem menuItem = (MenuItem) this.view;
                    // Clicking the already selected menu item does nothing. Otherwise the
                    // indicator ImageView is shown, the adapter records the item's id as selected,
                    // and the listener is notified. Nothing happens at all when no clickListener
                    // is set.
                    if (!menuItem.isSelected) {
                        ((ImageView) this.holder).setVisibility(View.VISIBLE);
                        menuAdapter.setSelectedItemCode(menuItem.id);
                        menuAdapter.clickListener.onMenuItemClick(menuItem);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                // Report row options: the holder's tvOptions view is passed as the anchor with the
                // Report.
                ReportListAdapter.ReportClickListener reportClickListener = ((ReportListAdapter) this.adapter).clickListener;
                if (reportClickListener != null) {
                    reportClickListener.onReportOptionsClick(((ReportListViewHolder) this.view).tvOptions, (Report) this.holder);
                    return;
                }
                return;
            case 6:
                TovarListAdapter tovarListAdapter = (TovarListAdapter) this.adapter;
                tovarListAdapter.getClass();
                Tovar tovar = (Tovar) this.view;
                if (!TovarListAdapter.isProgressTovar(tovar)) {
                    // Only a group item in selection mode toggles selection. For example,
                    // selectionMode true with a non-group tovar still goes to onTovarClick, and so
                    // does any tovar when selectionMode is false.
                    if (!tovarListAdapter.selectionMode || !tovar.isGroupItem()) {
                        TovarListAdapter.TovarClickListener tovarClickListener = tovarListAdapter.clickListener;
                        if (tovarClickListener != null) {
                            tovarClickListener.onTovarClick(tovar);
                            return;
                        }
                        return;
                    }
                    TovarListViewHolder tovarListViewHolder = (TovarListViewHolder) this.holder;
                    tovarListViewHolder.setSelected(!tovarListViewHolder.isSelected());
                    // The toggled state is written back to tovar.selected so it is kept even after
                    // the holder is reused.
                    tovar.selected = tovarListViewHolder.isSelected();
                    tovarListViewHolder.rowFG.setBackgroundColor(ColorUtils.getThemeColor(tovarListViewHolder.isSelected() ? R.attr.colorSelected : R.attr.bgColor));
                    EventBus.getDefault().post(new SelectListItemEvent());
                    return;
                }
                return;
            case 7:
                EditText editText = (EditText) this.adapter;
                // Empty input shows the barcodes_error toast and leaves the dialog open.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    GuiUtils.showToastResource(R.string.barcodes_error, 1);
                    return;
                }
                // The text goes through parseIntSafe and back to a string before it reaches the
                // callback, and the dialog is then dismissed.
                String valueOf = String.valueOf(ConvertUtils.parseIntSafe(editText.getText().toString()));
                ((StringResultCallback) this.view).onStringResult(valueOf);
                ((AlertDialog) this.holder).dismiss();
                return;
            // Hides the ImageView and reveals the RecyclerView, then scrolls the NestedScrollView
            // to the bottom after 100 ms. The delay lets the newly visible list be laid out first,
            // so the scroll reaches the new end of the content.
            default:
                ((ImageView) this.adapter).setVisibility(View.GONE);
                ((RecyclerView) this.view).setVisibility(View.VISIBLE);
                View view3 = (NestedScrollView) this.holder;
                view3.postDelayed(() -> ((NestedScrollView) view3).fullScroll(View.FOCUS_DOWN), 100);
                return;
        }
    }

}
