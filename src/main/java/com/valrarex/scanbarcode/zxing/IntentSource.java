/*
 * Lists four intent-source kinds, one of them being NONE.
 */
package com.valrarex.scanbarcode.zxing;

enum IntentSource {
    NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE
}
