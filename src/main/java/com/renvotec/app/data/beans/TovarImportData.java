/*
 * Holds one Tovar alongside a raw, untyped ArrayList named items.
 */
package com.renvotec.app.data.beans;

import com.renvotec.app.data.models.Tovar;

import java.util.ArrayList;

public class TovarImportData {
    public Tovar tovar;
    public ArrayList items;
}
