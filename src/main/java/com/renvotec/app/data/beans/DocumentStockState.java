/*
 * Stock states of a document, each tied to a stable integer code that fromCode maps back.
 */
package com.renvotec.app.data.beans;

import app.text.TextHelper;

public enum DocumentStockState {
    COMMON(0),
    CREATED(1),
    EXECUTED(2);

    public final int code;

    DocumentStockState(int code) {
        this.code = code;
    }

    /**
     * This is the inverse of code: for example, 2 gives EXECUTED, and any value outside 0 to 2
     * throws IllegalArgumentException.
     */
    public static DocumentStockState fromCode(int code) {
        switch (code) {
            case 0:
                return COMMON;
            case 1:
                return CREATED;
            case 2:
                return EXECUTED;
            default:
                throw new IllegalArgumentException(TextHelper.concatInt(code, "Invalid DocumentStockState code: "));
        }
    }
}
