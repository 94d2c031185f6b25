/*
 * RecyclerView adapter showing one row per DocumentPayment and passing taps and long presses on a
 * row to a PaymentClickListener, along with that row's payment. onBindViewHolder formats the date
 * and sum through ConvertUtils and shows the comment only when it has text. changeList swaps the
 * whole list, and the position lookups return -1 or null past the end.
 */
package com.renvotec.app.ui.viewholders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.DocumentPayment;
import com.renvotec.app.utils.ConvertUtils;

import java.util.List;

public class DocPaymentsAdapter extends RecyclerView.Adapter<DocPaymentViewHolder> {
    private List<DocumentPayment> documentPayments;
    private LayoutInflater layoutInflater;
    protected Context mContext;
    /**
     * May be null; the notify methods then skip the callback.
     */
    private PaymentClickListener paymentClickListener;

    public DocPaymentsAdapter(Context mContext, List<DocumentPayment> documentPayments,
                              PaymentClickListener paymentClickListener) {
        this.documentPayments = documentPayments;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.paymentClickListener = paymentClickListener;
    }

    @NonNull
    @Override
    public DocPaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout parameters.
        View view = layoutInflater.inflate(R.layout.item_document_payment, parent, false);
        DocPaymentViewHolder holder = new DocPaymentViewHolder(view);
        return holder;
    }

    private void notifyPaymentClicked(DocumentPayment payment, View view){
        if (paymentClickListener != null) {
            paymentClickListener.onPaymentClicked(payment);
        }
    }

    /**
     * Always returns true, even with no listener, so the long press counts as consumed and the
     * row's normal click does not also fire.
     */
    public boolean notifyPaymentLongClicked(DocumentPayment payment, View view){
        if (paymentClickListener != null) {
            paymentClickListener.onPaymentLongClicked(payment);
        }
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull DocPaymentViewHolder holder, int position) {
        DocumentPayment payment = documentPayments.get(position);
        holder.tvDate.setText(ConvertUtils.formatDate(payment.payDate));
        holder.tvSumma.setText(ConvertUtils.formatCurrency(payment.sum));
        // Hidden first because holders are recycled; otherwise a row reused for a payment without
        // a comment would keep the previous payment's comment.
        holder.tvComment.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(payment.comment)) {
            holder.tvComment.setText(payment.comment);
            holder.tvComment.setVisibility(View.VISIBLE);
        }
        holder.rowFG.setOnClickListener(view -> notifyPaymentClicked(payment, view));
        holder.rowFG.setOnLongClickListener(view -> notifyPaymentLongClicked(payment, view));
    }

    /**
     * Position 3 in a list of 3 gives -1; a negative position still reaches get and throws
     * IndexOutOfBoundsException.
     */
    public int getListItemId(int position) {
        if (documentPayments.size() > position) {
            return documentPayments.get(position).paymentId;
        }
        return -1;
    }

    /**
     * Replaces the list by reference and rebinds every row through notifyDataSetChanged.
     */
    public void changeList(List<DocumentPayment> documentPayments){
        this.documentPayments = documentPayments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return documentPayments.size();
    }

    /**
     * Same bounds rule as getListItemId, but returns null instead of -1 past the end.
     */
    public DocumentPayment getListItem(int position) {
        if (documentPayments.size() > position) {
            return documentPayments.get(position);
        }
        return null;
    }

    public interface PaymentClickListener {
        void onPaymentClicked(DocumentPayment payment);
        void onPaymentLongClicked(DocumentPayment payment);
    }
}
