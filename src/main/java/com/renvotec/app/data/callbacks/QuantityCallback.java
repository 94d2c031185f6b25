/*
 * Callback receiving a store string, a tovarName and a list of sklads strings.
 */
package com.renvotec.app.data.callbacks;

import java.util.ArrayList;

public interface QuantityCallback {
      void onQuantities(String store, String tovarName, ArrayList<String> sklads);
}
