/*
 * Builds an RxJava single from rows of string arrays.
 */
package com.renvotec.app.data.models.imports;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

public interface LoadAction {
    SingleCreate createSingle(ArrayList<String[]> array);
}
