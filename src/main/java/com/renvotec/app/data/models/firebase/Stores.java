package com.renvotec.app.data.models.firebase;

/**
 * A cloud database (one entry of the account's "stores" collection): its id and name.
 */
public class Stores {
    protected String id;
    protected String storeName;

    public Stores() {
    }

    public String getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
