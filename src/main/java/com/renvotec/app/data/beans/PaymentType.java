package com.renvotec.app.data.beans;

/**
 * Payment type enum with the single constant ptNone.
 */
public enum PaymentType {
    ptNone
}
