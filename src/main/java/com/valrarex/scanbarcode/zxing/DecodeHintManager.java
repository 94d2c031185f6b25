/*
 * Holds a compiled comma pattern and an integer constant, with no methods.
 */
package com.valrarex.scanbarcode.zxing;

import java.util.regex.Pattern;

final class DecodeHintManager {
    private static final Pattern COMMA = Pattern.compile(",");
    public static final int value = 0;
}
