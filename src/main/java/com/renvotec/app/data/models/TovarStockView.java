package com.renvotec.app.data.models;

/**
 * One row of a tovar's stock by store: the store, the quantity there and the tovar's measure.
 */
public class TovarStockView {
    public int storeId;
    public String name;
    public String measure;
    public double quantity;

    public String getMeasureName() {
        return measure;
    }
}
