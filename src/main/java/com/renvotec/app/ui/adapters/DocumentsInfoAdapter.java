/*
 * Binds documents to compact info cards in a RecyclerView, each row showing a document's quantity
 * and the sum for one product. Like the document list rows, it colors a strip and names the row by
 * type, but it always puts the type name first, signs the quantity by direction relative to the
 * selected store, and shows summaPerTovar as the sum. onCreateViewHolder loads the type names that
 * onBindViewHolder uses, and the owner fills the public list, inflater, context, listener and
 * color fields beforehand.
 */
package com.renvotec.app.ui.adapters;

import app.listeners.ClickDispatcher;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.ui.viewholders.DocumentsInfoViewHolder;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.RtlUtils;

import java.util.ArrayList;

public class DocumentsInfoAdapter extends RecyclerView.Adapter<DocumentsInfoViewHolder> {
    /**
     * Raw list; onBindViewHolder casts each entry to Document.
     */
    public ArrayList documents;
    public LayoutInflater inflater;
    public Context context;
    public DocumentAdapter.DocumentClickListener clickListener;

    public String innerDocName;
    public String outerDocName;
    public String moveDocName;
    public String inventDocName;

    /**
     * Color strip values per document type, assigned by the owner; an unassigned int field is 0, a
     * fully transparent color.
     */
    public int innerDocColor;
    public int outerDocColor;
    public int moveDocColor;
    public int inventDocColor;

    public String getStoreName (Document document) {
        return document.storeName;
    }

    @NonNull
    @Override
    public final DocumentsInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View v = inflater.inflate(R.layout.item_document_info, parent, false);

        // The type names are reloaded on every holder creation.
        moveDocName = ResUtils.getString(R.string.MoveName);
        innerDocName = ResUtils.getString(R.string.InnerDocument);
        outerDocName = ResUtils.getString(R.string.OuterDocument);
        inventDocName = ResUtils.getString(R.string.InventDocument);
        ResUtils.getString(R.string.mStoreName);

        return new DocumentsInfoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentsInfoViewHolder holder, final int position) {
        Document document = (Document) documents.get(position);

        // -3 means that all stores are selected
        boolean isAllStores = AppPrefs.getSelectedStore().getValue() != -3;

        TextView tvDocName = holder.tvDocName;
        TextView tvDocDescription = holder.tvDocDescription;
        TextView tvDocDate = holder.tvDocDate;
        TextView tvDocQuantity = holder.tvDocQuantity;
        TextView tvDocSumma = holder.tvDocSumma;
        ImageView ivDocState = holder.ivDocState;
        TextView tvModifiedTime = holder.tvModifiedTime;
        TextView tvDocStore = holder.tvDocStore;

        View llDocColor = holder.llDocColor;

        String docTypeName = "";

        // Types outside these four cases leave the name empty and keep the strip color the
        // recycled holder already had.
        switch (document.docType){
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

        // The type name always precedes the number, giving "<type name> №12" for document number
        // 12.
        String number = docTypeName + " №" + document.number;
        tvDocName.setText(number);

        String strDate = ConvertUtils.formatDate(document.docDate);
        tvDocDate.setText(strDate);

        tvModifiedTime.setVisibility(AppPrefs.getShowDocumentModifiedDate().getValue()
                && document.addTimeMillis > 0 ? View.VISIBLE : View.GONE);
        tvModifiedTime.setText(document.formatAddDate());

        tvDocQuantity.setFocusable(false);
        tvDocQuantity.setFocusableInTouchMode(false);

        // Sign by document type: outgoing gets "-" and incoming "+". A move gets "+" when a
        // specific store is selected and the move's storeId is another store, and "-" when storeId
        // is that store. It gets no sign when all stores are selected (-3), and every other type
        // gets no sign either. With store 7 selected, a move of 5 from store 4 reads "+5" and one
        // from store 7 reads "-5".
        String prefix = "-";
        if (document.isOuterDoc()) {
            prefix = "-";
        } else if (document.isInnerDoc()) {
            prefix = "+";
        } else {
            if (document.isMoveDoc() && AppPrefs.getSelectedStore().getValue() != -3) {
                // a move out of the selected store keeps "-"
                if (AppPrefs.getSelectedStore().getValue() != document.storeId) {
                    prefix = "+";
                }
            } else {
                prefix = "";
            }
        }

        String strQuantity = prefix + ConvertUtils.formatAmount(document.quantity, true);
        tvDocQuantity.setText(strQuantity);

        // The sum is that of this product in the document.
        tvDocSumma.setText(ConvertUtils.formatCurrency(document.summaPerTovar));

        String docDescription = document.description;
        String contrName = document.contrasName;
        // Unlike the document list, this always uses the destination store name, whatever store is
        // selected.
        String storeName = document.destStoreName;

        boolean txtDescrEmpty = TextUtils.isEmpty(docDescription);
        boolean contrNameEmpty = TextUtils.isEmpty(contrName);
        boolean storeNameEmpty = TextUtils.isEmpty(storeName);

        // Parts are joined as "store | contractor | description", skipping empty ones; contractor
        // "Supplier" with description "Urgent" becomes "Supplier | Urgent" before the store is
        // added.
        if (!contrNameEmpty) {
            docDescription = contrName + (!txtDescrEmpty ? " | " + docDescription : "");
        }

        if (!storeNameEmpty) {
            // Emptiness is checked again here because the contractor step may have filled the
            // description.
            docDescription = storeName + (!TextUtils.isEmpty(docDescription) ? " | " + docDescription : "");
        }

        tvDocDescription.setText(docDescription);
        // Uses the original emptiness flags, so the view hides only when description, contractor
        // and store are all empty.
        tvDocDescription.setVisibility(txtDescrEmpty && contrNameEmpty
                && storeNameEmpty ? View.GONE : View.VISIBLE);

        RtlUtils.applyTextDirection(tvDocDescription, tvDocName);

        tvDocStore.setVisibility(isAllStores ? View.GONE : View.VISIBLE);
        tvDocStore.setText(getStoreName(document));

        // Reset before the payment check so a recycled holder doesn't keep an icon from an earlier
        // row.
        ivDocState.setVisibility(View.GONE);
        holder.overpaymentIndicator.setVisibility(View.GONE);

        if (document.isInnerDoc() || document.isOuterDoc()) {
            // Only incoming and outgoing documents with payments enabled get the payment icon; a
            // state outside the three cases falls back to the unpaid icon.
            if (StockApp.getPrefsManager().documentPrefs.usePayments.getValue()) {

                DocumentState payment = document.getPaymentState();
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
                ivDocState.setImageDrawable(ContextCompat.getDrawable(context, drawable));

                if (document.isOverpaid()) {
                    holder.overpaymentIndicator.setVisibility(View.VISIBLE);
                }
            }
        }

        // A tap opens the document (ClickDispatcher 9 -> onDocumentLongClicked, the card's handler that opens it).
        holder.rowFG.setOnClickListener(new ClickDispatcher(9, this, document));
    }

    @Override
    public final int getItemCount() {
        return documents.size();
    }
}
