/*
 * Lists every kind of report column and turns each into a localized header label. The constants
 * are grouped by role: document and contact fields, stock movements with each one followed by its
 * cost twin, profit figures, and five custom kinds. toString looks each label up through ResUtils
 * and passes it through StringUtils.capitalize, while none and the custom kinds give null.
 * ReportColumn.getTitle builds its own two-line labels for the movement columns and the custom
 * titles, and falls back on this toString for the rest.
 */
package com.renvotec.app.data.beans;

import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;

/**
 * A switch in toString names each constant, so a new constant also needs a case there, or it gets
 * null through the default branch.
 */
public enum ReportColumnType {
    none, payments, receipts, balance,
    category, itemName, barcode,
    quantity, minQuantity, reorder,
    purchasePrice, purchaseAmount,
    /**
     * Six stock movement pairs: the plain constant is the quantity column, and the cost-prefixed
     * one is the same movement valued at cost. Both toString and ReportColumn.getTitle label them
     * as the movement plus " (quantity)" or " (cost)".
     */
    opening, costOpening,
    incoming, costIncoming,
    transfer, costTransfer,
    outgoing, costOutgoing,
    invVariance, costInvVariance,
    closing, costClosing,
    month, totalPurchase, totalSales,
    profitOrLoss, expenses, netProfit,
    amount, amountPaid, contractorAmount,
    expensesAmount, cost, sumIn,
    profit, markUp, marginPerCent,
    date, expensesDate, no,
    store, comment, type,
    address, phone, email,
    customerSupplier, sale,
    group, description, measure,
    expensesName, customerName, userName,
    supplierName, docSum, docPaid, docPending, docPendingPercent,
    bank, taxId,
    /**
     * Custom kinds carry no fixed label; their header text comes from ReportColumn.customTitle
     * instead.
     */
    customCtString, customCtDate, customCtNumber, customCtBarcode, customCtMemo;

    /**
     * Replaces the default name-based text, so Enum.valueOf still matches name() and not this
     * label; code that stores or parses a constant must use name().
     */
    @Override
    public final String toString() {
        // Left unassigned on purpose: Java's definite-assignment check makes every case that
        // breaks rather than returns set it, so a case added with only a break will not compile.
        String retStr;
        switch (this) {
            // none is a placeholder with no header; returning here also skips the capitalize step
            // at the end.
            case none:
                return null;
            case category:
                retStr = ResUtils.getString(R.string.category);
                break;
            case itemName:
                retStr = ResUtils.getString(R.string.item_name);
                break;
            case barcode:
                retStr = ResUtils.getString(R.string.barcode);
                break;
            case quantity:
                retStr = ResUtils.getString(R.string.quantity);
                break;
            case reorder:
                retStr = ResUtils.getString(R.string.reorder);
                break;
            case purchasePrice:
                retStr = ResUtils.getString(R.string.purchase_price);
                break;
            case purchaseAmount:
                retStr = ResUtils.getString(R.string.purchase_total);
                break;
            // Movement labels join two resource strings on one line, e.g. if the opening and
            // quantity strings were "Opening" and "Quantity" the result would be "Opening
            // (Quantity)"; ReportColumn.getTitle puts a line break before the bracket instead.
            case opening:
                retStr = ResUtils.getString(R.string.opening) + " (" + ResUtils.getString(R.string.quantity) + ")";
                break;
            case minQuantity:
                retStr = ResUtils.getString(R.string.min_quantity);
                break;
            case costOpening:
                retStr = ResUtils.getString(R.string.opening) + " (" + ResUtils.getString(R.string.cost) + ")";
                break;
            case incoming:
                retStr = ResUtils.getString(R.string.incoming) + " (" + ResUtils.getString(R.string.quantity) + ")";
                break;
            case costIncoming:
                retStr = ResUtils.getString(R.string.incoming) + " (" + ResUtils.getString(R.string.cost) + ")";
                break;
            case outgoing:
                retStr = ResUtils.getString(R.string.outgoing) + " (" + ResUtils.getString(R.string.quantity) + ")";
                break;
            case costOutgoing:
                retStr = ResUtils.getString(R.string.outgoing) + " (" + ResUtils.getString(R.string.cost) + ")";
                break;
            case invVariance:
                retStr = ResUtils.getString(R.string.inventory_variance) + " (" + ResUtils.getString(R.string.quantity) + ")";
                break;
            case costInvVariance:
                retStr = ResUtils.getString(R.string.inventory_variance) + " (" + ResUtils.getString(R.string.cost) + ")";
                break;
            case closing:
                retStr = ResUtils.getString(R.string.closing) + " (" + ResUtils.getString(R.string.quantity) + ")";
                break;
            case costClosing:
                retStr = ResUtils.getString(R.string.closing) + " (" + ResUtils.getString(R.string.cost) + ")";
                break;
            case transfer:
                retStr = ResUtils.getString(R.string.transfer) + " (" + ResUtils.getString(R.string.quantity) + ")";
                break;
            case costTransfer:
                retStr = ResUtils.getString(R.string.transfer) + " (" + ResUtils.getString(R.string.cost) + ")";
                break;
            case month:
                retStr = ResUtils.getString(R.string.month);
                break;
            case totalPurchase:
                retStr = ResUtils.getString(R.string.total_purchases);
                break;
            case totalSales:
                retStr = ResUtils.getString(R.string.total_sales);
                break;
            case profitOrLoss:
                retStr = ResUtils.getString(R.string.profit_or_loss);
                break;
            case expenses:
                retStr = ResUtils.getString(R.string.expenses);
                break;
            case netProfit:
                retStr = ResUtils.getString(R.string.net_profit);
                break;
            case amount:
                retStr = ResUtils.getString(R.string.amount);
                break;
            case amountPaid:
                // Borrows the text of DocumentState.dsPaid, so this header follows whatever that
                // state displays rather than a resource of its own.
                retStr = DocumentState.dsPaid.toString();
                break;
            case contractorAmount:
                retStr = ResUtils.getString(R.string.amount_by_contractor);
                break;
            case expensesAmount:
                retStr = ResUtils.getString(R.string.amount_expenses);
                break;
            case cost:
                retStr = ResUtils.getString(R.string.cost);
                break;
            case sumIn:
                retStr = ResUtils.getString(R.string.sum_incoming);
                break;
            case profit:
                retStr = ResUtils.getString(R.string.profit);
                break;
            case markUp:
                retStr = ResUtils.getString(R.string.mark_up);
                break;
            case marginPerCent:
                retStr = ResUtils.getString(R.string.margin_percent);
                break;
            case date:
                retStr = ResUtils.getString(R.string.date);
                break;
            case expensesDate:
                retStr = ResUtils.getString(R.string.expense_date);
                break;
            case phone:
                retStr = ResUtils.getString(R.string.phone);
                break;
            case store:
                retStr = ResUtils.getString(R.string.store);
                break;
            case no:
                retStr = ResUtils.getString(R.string.doc_number);
                break;
            // Returns null like none. ReportColumn.getTitle answers these kinds from customTitle
            // before it ever calls this method, so this null only reaches callers that ask the
            // enum directly.
            case customCtString:
            case customCtMemo:
            case customCtNumber:
            case customCtDate:
            case customCtBarcode:
                return null;
            case sale:
                retStr = ResUtils.getString(R.string.sale);
                break;
            case group:
                retStr = ResUtils.getString(R.string.group);
                break;
            case description:
                retStr = ResUtils.getString(R.string.description);
                break;
            case measure:
                retStr = ResUtils.getString(R.string.measure);
                break;
            case comment:
                retStr = ResUtils.getString(R.string.comment);
                break;
            case type:
                retStr = ResUtils.getString(R.string.type);
                break;
            case address:
                retStr = ResUtils.getString(R.string.address);
                break;
            case email:
                retStr = ResUtils.getString(R.string.email);
                break;
            case customerSupplier:
                retStr = ResUtils.getString(R.string.customer_supplier);
                break;
            case expensesName:
                retStr = ResUtils.getString(R.string.name_expenses);
                break;
            case userName:
                retStr = ResUtils.getString(R.string.user_name);
                break;
            case supplierName:
                retStr = ResUtils.getString(R.string.supplier_name);
                break;
            case customerName:
                retStr = ResUtils.getString(R.string.customer_name);
                break;
            case balance:
                retStr = ResUtils.getString(R.string.balance);
                break;
            case docSum:
                retStr = ResUtils.getString(R.string.doc_sum);
                break;
            case docPaid:
                retStr = ResUtils.getString(R.string.doc_paid);
                break;
            case docPending:
                retStr = ResUtils.getString(R.string.doc_pending);
                break;
            case docPendingPercent:
                // The percent variant appends a literal " (%)" to the pending label, e.g.
                // "Pending" would become "Pending (%)" before capitalizing.
                retStr = ResUtils.getString(R.string.doc_pending) + " (%)";
                break;
            case bank:
                retStr = ResUtils.getString(R.string.bank);
                break;
            case taxId:
                retStr = ResUtils.getString(R.string.tax_id);
                break;
            case payments:
                retStr = ResUtils.getString(R.string.payments);
                break;
            case receipts:
                retStr = ResUtils.getString(R.string.receipts);
                break;
            // Every declared constant has its own case, so this branch only catches a constant
            // added later without one, and it returns null for it.
            default:
                return null;
        }
        // Only labels that reach this line through break get capitalized; the early null returns
        // above bypass it.
        return StringUtils.capitalize(retStr);
    }

}
