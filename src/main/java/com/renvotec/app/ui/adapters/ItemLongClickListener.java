/*
 * Handles long clicks for many list adapters with one class. Each adapter builds it with itself,
 * the bound row's model object and a fixed action id. onLongClick casts both back to the types
 * that id implies and calls that adapter's click listener. Cases 0 to 11 always return true, even
 * when the listener is null or the item is skipped. The default case lets the payments adapter
 * decide the return value. An adapter or item that does not match the id fails with a
 * ClassCastException on the long press, not at construction.
 */
package com.renvotec.app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.DocumentPayment;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.data.models.ExpenseCategory;
import com.renvotec.app.data.models.ProgressDocumentLines;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.models.firebase.Profile;
import com.renvotec.app.ui.viewholders.DocPaymentsAdapter;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int actionId;
    public final RecyclerView.Adapter adapter;
    public final Object item;

    /**
     * Adapter and item are kept as untyped references so the one class can serve every adapter,
     * and pairing them with the right id is up to the caller. For example, TovarListAdapter passes
     * itself, the bound Tovar and 10.
     */
    public ItemLongClickListener(RecyclerView.Adapter adapter, Object obj, int i) {
        this.actionId = i;
        this.adapter = adapter;
        this.item = obj;
    }

    // actionId selects which adapter this listener belongs to and which callback receives the long click
    @Override
    public final boolean onLongClick(View view) {
        switch (actionId) {
            case 0:
                {
                    CloudProfileAdapter.ProfileClickListener listener = ((CloudProfileAdapter) adapter).clickListener;
                    if (listener != null) {
                        listener.onProfileLongClick((Profile) item);
                    }
                    // Returning true marks the long press as handled, so Android does not also
                    // deliver a click to the row's OnClickListener. This holds even when no
                    // listener is set.
                    return true;
                }
            case 1:
                {
                    CloudUserAdapter.UserClickListener listener = ((CloudUserAdapter) adapter).clickListener;
                    if (listener != null) {
                        listener.onUserLongClick((Permission) item);
                    }
                    return true;
                }
            case 2:
                {
                    ContrasListAdapter.ContrasClickListener listener = ((ContrasListAdapter) adapter).clickListener;
                    if (listener != null) {
                        listener.onContragentLongClick((Contragent) item);
                    }
                    return true;
                }
            case 3:
                {
                    CustomColumnAdapter.CustomColumnClickListener listener = ((CustomColumnAdapter) adapter).clickListener;
                    if (listener != null) {
                        listener.onColumnDelete((BaseCustomColumn) item);
                    }
                    return true;
                }
            case 4:
                {
                    CustomListItemsAdapter.ListItemClickListener listener = ((CustomListItemsAdapter) adapter).clickListener;
                    if (listener != null) {
                        listener.onItemDelete((TovarCustomListColumnValue) item);
                    }
                    return true;
                }
            case 5:
                {
                    DocLinesAdapter docLinesAdapter = (DocLinesAdapter) adapter;
                    DocumentLines documentLines = (DocumentLines) item;
                    // Placeholder lines (ProgressDocumentLines) and an adapter in selection mode
                    // get no callback. The press is still reported as consumed.
                    if (!(documentLines instanceof ProgressDocumentLines) && !docLinesAdapter.selectable) {
                        DocLinesAdapter.DocLineClickListener listener = docLinesAdapter.clickListener;
                        if (listener != null) {
                            listener.onLineLongClick(documentLines);
                        }
                    }
                    return true;
                }
            case 6:
                {
                    DocumentAdapter documentAdapter = (DocumentAdapter) adapter;
                    Document document = (Document) item;
                    // Same rule as document lines: placeholder documents and selection mode get no
                    // callback. The tap (ItemActionClickListener 1) goes to onDocumentLongClicked, so
                    // the long press goes to the other method, onDocumentClicked.
                    if (!DocumentAdapter.isProgressDocument(document) && !documentAdapter.isSelectable) {
                        DocumentAdapter.DocumentClickListener listener = documentAdapter.clickListener;
                        if (listener != null) {
                            listener.onDocumentClicked(document);
                        }
                    }
                    return true;
                }
            case 7:
                {
                    ExpenseCategoriesListAdapter.ExpenseCategoryClickListener listener = ((ExpenseCategoriesListAdapter) adapter).clickListener;
                    if (listener != null) {
                        listener.onCategoryLongClick((ExpenseCategory) item);
                    }
                    return true;
                }
            case 8:
                {
                    ExpenseListAdapter.ExpenseClickListener listener = ((ExpenseListAdapter) adapter).clickListener;
                    if (listener != null) {
                        listener.onExpenseLongClick((Expense) item);
                    }
                    return true;
                }
            case 9:
                {
                    StoreListAdapter.StoreClickListener listener = ((StoreListAdapter) adapter).clickListener;
                    if (listener != null) {
                        listener.onStoreLongClick((Store) item);
                    }
                    return true;
                }
            case 10:
                {
                    TovarListAdapter tovarListAdapter = (TovarListAdapter) adapter;
                    Tovar tovar = (Tovar) item;
                    // A ProgressTovar is always skipped. Otherwise the callback fires when
                    // selectionMode is off, or when it is on and isGroupItem() returns false. For
                    // example, with selectionMode true and isGroupItem() true the condition is
                    // false and nothing is called.
                    if (!TovarListAdapter.isProgressTovar(tovar) && (!tovarListAdapter.selectionMode || !tovar.isGroupItem())) {
                        TovarListAdapter.TovarClickListener listener = tovarListAdapter.clickListener;
                        if (listener != null) {
                            listener.onTovarLongClick(tovar);
                        }
                    }
                    return true;
                }
            case 11:
                {
                    TovarTagsAdapter.ClickListener listener = ((TovarTagsAdapter) adapter).clickListener;
                    if (listener != null) {
                        listener.onTagLongClick((Tag) item);
                    }
                    return true;
                }
            default:
                // Every id above 11 lands here. Unlike the other cases, the payments adapter
                // decides whether the long press is consumed, and it also receives the pressed
                // view.
                return ((DocPaymentsAdapter) adapter).notifyPaymentLongClicked((DocumentPayment) item, view);
        }
    }
}
