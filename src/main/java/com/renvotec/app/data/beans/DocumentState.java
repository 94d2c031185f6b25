/*
 * Payment states of a document, with a numeric debt flag, a list of selectable states and
 * localized names.
 */
package com.renvotec.app.data.beans;

import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;

public enum DocumentState {
    dsPaid, dsUnpaid, dsPartial;

    /**
     * Maps unpaid and partial to 1 and paid to 0. A null state throws NullPointerException from
     * the enum switch.
     */
    public static int getDebtFlag(DocumentState state) {
        switch (state) {
            case dsUnpaid:
            case dsPartial:
                return 1;
            case dsPaid:
                break;
        }
        return 0;
    }

    /**
     * Returns a new list on each call holding only dsPaid and dsUnpaid, so dsPartial is never
     * offered here.
     */
    public static ArrayList<Object> getPaymentStates() {
        ArrayList<Object> states = new ArrayList<>();
        states.add(dsPaid);
        states.add(dsUnpaid);
        return states;
    }

    // values are string resource ids
    @Override
    public String toString() {
        switch (this) {
            case dsPaid:
                return ResUtils.getString(R.string.doc_paid);
            case dsUnpaid:
                return ResUtils.getString(R.string.doc_pending);
            case dsPartial:
                return ResUtils.getString(R.string.doc_partly_paid);
        }
        return super.toString();
    }
}
