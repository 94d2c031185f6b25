/*
 * Binds stock documents to rows of a RecyclerView list, where a document's isDeleted flag serves
 * as its checked state and ProgressDocument entries stand for a loading row. The owner fills the
 * public fields (list, inflater, context, listener, colors, flags) before the list binds.
 * onCreateViewHolder loads the type names that onBindViewHolder then uses for each row. Binding
 * resets most views it may hide, so recycled holders don't carry state over, and it reads store
 * and display preferences from AppPrefs on each bind. Taps, long presses and the print button go
 * to listeners built with the bound document, and getSelectedDocumentIds collects the checked ids.
 */
package com.renvotec.app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.beans.DocumentStockState;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.ProgressDocument;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.ui.fragments.lists.DocumentFragment;
import com.renvotec.app.ui.fragments.lists.DocumentFragmentCallbacks;
import com.renvotec.app.ui.viewholders.DocumentViewHolder;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.RtlUtils;
import com.renvotec.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentViewHolder> {
    /**
     * Raw list holding Document rows and ProgressDocument placeholders; positions index it
     * directly, and onBindViewHolder casts each entry to Document.
     */
    public ArrayList documents;
    public LayoutInflater inflater;
    public Context context;
    public DocumentClickListener clickListener;
    /**
     * Page type code of this list; -2 makes each row's name start with its type name.
     */
    public int documentType;
    public boolean isSelectable;
    /**
     * When true, a date header can appear above a row whose medium-format date differs from the
     * row above it.
     */
    public boolean showDates;
    public boolean isMoveMode;
    /**
     * These names are assigned in onCreateViewHolder, so they are null until the first holder is
     * created.
     */
    public String innerDocName;
    public String outerDocName;
    public String moveDocName;
    public String inventDocName;

    /**
     * Color strip values per document type; the owner must assign them, since an int field left
     * unassigned is 0, a fully transparent color.
     */
    public int innerDocColor;
    public int outerDocColor;
    public int moveDocColor;
    public int inventDocColor;

    public static boolean isProgressDocument(Document document) {
        return document instanceof ProgressDocument;
    }

    /**
     * Builds a comma-separated list of the ids of rows whose isDeleted flag is set, skipping
     * progress rows; checked ids 5 and 9 give "5,9". An empty list shows a toast and returns "",
     * while a non-empty list with nothing checked returns "" with no toast.
     */
    public final String getSelectedDocumentIds() {
        StringBuilder ids = new StringBuilder();
        if (documents.size() > 0) {
            // The separator stays empty until the first id is appended, so the result never starts
            // with a comma.
            String seporator = "";
            for (Document prDocument : (ArrayList<Document>) documents) {
                if (isProgressDocument(prDocument)) {
                    continue;
                }
                if (prDocument.isDeleted) {
                    ids.append(seporator);
                    ids.append(prDocument.docId);
                    seporator = ",";
                }
            }
        } else {
            GuiUtils.showToastResource(R.string.no_elements_checked, Toast.LENGTH_LONG);
        }
        return ids.toString();
    }

    public String getStoreName (Document document) {
        return document.storeName;
    }

    /** A row's tap calls onDocumentLongClicked, and its long press onDocumentClicked. */
    public interface DocumentClickListener {
        void onDocumentClicked(Document document);

        void onDocumentLongClicked(Document document);
    }

    @NonNull
    @Override
    public final DocumentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        final View v = inflater.inflate(R.layout.item_document, parent, false);

        // The names are reloaded on every holder creation, not once per adapter.
        moveDocName = ResUtils.getString(R.string.MoveName);
        innerDocName = ResUtils.getString(R.string.InnerDocument);
        outerDocName = ResUtils.getString(R.string.OuterDocument);
        inventDocName = ResUtils.getString(R.string.InventDocument);

        return new DocumentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentViewHolder holder, final int position) {
        Document document = (Document) documents.get(position);

        View llDocItem = holder.llDocItem;
        View rowFG = holder.rowFG;
        View rowBG = holder.rowBG;

        // -3 means that all stores are selected
        boolean isAllStores = AppPrefs.getSelectedStore().getValue() != -3;
        boolean isProgressDocument = isProgressDocument(document);
        View llDate = holder.llDate;
        TextView tvDate = holder.tvDate;

        // Hidden first so a recycled holder never keeps a header from an earlier row; it shows
        // again only when both dates below are non-null.
        llDate.setVisibility(View.GONE);

        if (showDates) {
            // Compares with the previous row; at position 0 both indices are 0 and the header is
            // always shown. Example: if rows 2 and 3 format to the same day, row 3 hides its
            // header, and a new day at row 4 shows it.
            Date priorDate = ((Document) documents.get(Math.max(position - 1, 0))).docDate;
            Date cdate = ((Document) documents.get(Math.max(position, 0))).docDate;
            if (priorDate != null && cdate != null) {
                Calendar calP = Calendar.getInstance();
                calP.setTime(priorDate);
                String pFormatDate  = DateFormat.getMediumDateFormat(StockApp.getInstance()).format(calP.getTime());
                Calendar calC = Calendar.getInstance();
                calC.setTime(cdate);
                String cFormatDate  = DateFormat.getMediumDateFormat(StockApp.getInstance()).format(calC.getTime());
                tvDate.setText(cFormatDate);
                llDate.setVisibility(position != 0 && StringUtils.isEqual(cFormatDate, pFormatDate) ? View.GONE : View.VISIBLE);
            }
        }
        // Made visible again because the progress-row branch below may have hidden them on this
        // recycled holder.
        llDocItem.setVisibility(View.VISIBLE);
        rowFG.setVisibility(View.VISIBLE);
        rowBG.setVisibility(View.VISIBLE);

        TextView tvDocName = holder.tvDocName;
        TextView tvDocStore = holder.tvDocStore;
        TextView tvDocDate = holder.tvDocDate;
        TextView tvDocQuantity = holder.tvDocQuantity;
        TextView tvDocSumma = holder.tvDocSumma;
        TextView tvModifiedTime = holder.tvModifiedTime;
        View llDocColor = holder.llDocColor;
        TextView tvDocDescription = holder.tvDocDescription;
        ImageView ivDocState = holder.ivDocState;
        ImageView ivLocked = holder.ivLocked;

        RtlUtils.applyTextDirection(tvDocDescription);

        tvDocName.setFocusable(false);
        tvDocName.setFocusableInTouchMode(false);

        tvDocDate.setFocusable(false);
        tvDocDate.setFocusableInTouchMode(false);

        String docTypeName = "";
        // Types outside these four cases leave the name empty and do not set the strip color, so
        // it keeps what the recycled holder had.
        switch (document.docType) {
            case dtInnerDoc:
                docTypeName = innerDocName;
                llDocColor.setBackgroundColor(innerDocColor);
                break;
            case dtOuterDoc:
                docTypeName = outerDocName;
                llDocColor.setBackgroundColor(outerDocColor);
                break;
            case dtMoveDoc:
                docTypeName = moveDocName;
                llDocColor.setBackgroundColor(moveDocColor);
                break;
            case dtInventoryDoc:
                docTypeName = inventDocName;
                llDocColor.setBackgroundColor(inventDocColor);
                break;
        }

        // -2 is the list of all document types, where the type name is shown before the number
        tvDocName.setText(documentType == -2
                ? docTypeName + " №" + document.number : document.number);

        tvDocDate.setText(ConvertUtils.formatDate(document.docDate));
        holder.setDocumentId(document.docId);
        // Shown only when the preference is on and the document has a positive add time.
        tvModifiedTime.setVisibility(AppPrefs.getShowDocumentModifiedDate().getValue()
                && document.addTimeMillis > 0 ? View.VISIBLE : View.GONE);
        tvModifiedTime.setText(document.formatAddDate());
        // Payment views are hidden before the check so rows without payments don't inherit them
        // from a recycled holder.
        ivDocState.setVisibility(View.GONE);
        holder.overpaymentIndicator.setVisibility(View.GONE);

        // Payments apply only to incoming and outgoing documents, and only when payments are
        // enabled in the document preferences; otherwise the button is INVISIBLE, keeping its
        // space so the row layout doesn't shift.
        boolean paymentEnabled = (document.isInnerDoc() || document.isOuterDoc()) && StockApp.getPrefsManager().documentPrefs.usePayments.getValue();
        holder.btnDocumentState.setVisibility(paymentEnabled ? View.VISIBLE : View.INVISIBLE);

        if (paymentEnabled) {
            DocumentState payment = document.getPaymentState();
            // A state outside the three cases falls back to the unpaid icon.
            int drawable = R.drawable.ic_payno;
            switch (payment) {
                case dsUnpaid:
                    drawable = R.drawable.ic_payno;
                    break;
                case dsPartial:
                    drawable = R.drawable.ic_paypart;
                    break;
                case dsPaid:
                    drawable = R.drawable.ic_payyes;
                    break;
            }
            ivDocState.setVisibility(View.VISIBLE);

            holder.btnDocumentState.setImageDrawable(ContextCompat.getDrawable(context, drawable));
            ivDocState.setImageDrawable(ContextCompat.getDrawable(context, drawable));

            if (document.isOverpaid()) {
                holder.overpaymentIndicator.setVisibility(View.VISIBLE);
            }
        }

        tvDocQuantity.setFocusable(false);
        tvDocQuantity.setFocusableInTouchMode(false);

        // The quantity column shows the document's oldSum formatted as an amount.
        tvDocQuantity.setText(ConvertUtils.formatAmount(document.oldSum, true));
        tvDocQuantity.setVisibility(View.VISIBLE);

        tvDocSumma.setText(ConvertUtils.formatCurrency(document.totalSum));

        String docDescription = document.description;
        String contrName = document.contrasName;

        // Uses storeName when the document's destination is the selected store, and destStoreName
        // otherwise.
        String storeName = document.destStoreId == AppPrefs.getSelectedStore().getValue()
                ? document.storeName : document.destStoreName;

        boolean txtDescrEmpty = TextUtils.isEmpty(docDescription);
        boolean contrNameEmpty = TextUtils.isEmpty(contrName);
        boolean storeNameEmpty = TextUtils.isEmpty(storeName);

        // Builds "store | contractor | description", dropping empty parts: store "Main",
        // contractor "Supplier" and description "Urgent" give "Main | Supplier | Urgent"; with
        // only the store set the result is just "Main".
        if (!contrNameEmpty) {
            docDescription = contrName + (!txtDescrEmpty ? " | " + docDescription : "");
        }

        if (!storeNameEmpty) {
            txtDescrEmpty = TextUtils.isEmpty(docDescription);
            docDescription = storeName + (!txtDescrEmpty ? " | " + docDescription : "");
        }

        tvDocDescription.setText(docDescription);
        // Hidden only when description, contractor and store name are all empty.
        tvDocDescription.setVisibility(txtDescrEmpty && contrNameEmpty
                && storeNameEmpty ? View.GONE : View.VISIBLE);

        tvDocStore.setVisibility(isAllStores ? View.GONE : View.VISIBLE);
        tvDocStore.setText(getStoreName(document));

        // isDeleted doubles as the checked state, and the row's background color follows it.
        holder.setSelected(document.isDeleted);
        rowFG.setBackgroundColor(ColorUtils.getThemeColor(holder.isSelected() ? R.attr.itemStateBackground : R.attr.itemBackground));
        holder.tvDocSumma.setVisibility(AppPrefs.getShowDocumentListPrices().getValue() ? View.VISIBLE : View.GONE);

        updateLockIcon(ivLocked, document);

        // A progress row hides the document views and shows only the spinner, though the fields
        // above were still filled from the placeholder.
        rowFG.setVisibility(isProgressDocument ? View.GONE : View.VISIBLE);
        rowBG.setVisibility(isProgressDocument ? View.GONE : View.VISIBLE);
        holder.pkProgress.setVisibility(isProgressDocument ? View.VISIBLE : View.GONE);

        // The listeners capture this row's document and are replaced on every bind: a tap toggles the
        // selection in selectable mode, else opens the document; a long press shows its actions.
        rowFG.setOnClickListener(new ItemActionClickListener(this, document, holder, 1));
        rowFG.setOnLongClickListener(new ItemLongClickListener(this, document, 6));
        // The row's Print button prints the document as its swiped "Export to PDF" does.
        holder.btnPrintDocument.setOnClickListener(v -> new DocumentFragmentCallbacks((DocumentFragment) clickListener, 6).h(R.id.menu_doc_pdf, position));

        // Documents in the CREATED stock state use the main row text color; all others use the
        // regular one.
        if (document.stockState == DocumentStockState.CREATED) {
            tvDocName.setTextColor(ColorUtils.getThemeColor(R.attr.textListRowMainColor));
        } else {
            tvDocName.setTextColor(ColorUtils.getThemeColor(R.attr.textListRowColor));
        }
    }

    /**
     * The lock shows for a move into the selected store, or when Document.isDateEditable rejects
     * the date; an outgoing document with an editable date shows no lock.
     */
    public void updateLockIcon(ImageView ivLocked, Document document) {
        boolean moveToCurrentStore = document.isMoveDoc() && document.destStoreId == AppPrefs.getSelectedStore().getValue();
        boolean isDateEditable = Document.isDateEditable(document.docDate);
        ivLocked.setVisibility(!moveToCurrentStore && isDateEditable ? View.GONE : View.VISIBLE);
    }

    @Override
    public final int getItemCount() {
        // Counts progress rows too, since they occupy positions in documents.
        return documents.size();
    }

    /**
     * Set while a progress row for the next page is at the end of the list.
     */
    public boolean progressMode;
}
