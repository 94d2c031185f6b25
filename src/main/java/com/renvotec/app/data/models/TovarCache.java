/*
 * Holds a tovar with its stock and tovar lists; hasTovar reports whether a tovar is set.
 */
package com.renvotec.app.data.models;

import java.util.ArrayList;

public class TovarCache {

	public Tovar tovar;
	public ArrayList stockList;
	public ArrayList tovarList;

	public final boolean hasTovar() {
		return tovar != null;
	}
}
