/*
 * Firestore form of a CloudStore. The copying constructor fills the name, parent id, hidden flag
 * and colour, along with the inherited cloudId and localId and the hadEmptyId flag. The no-arg
 * constructor serves Firestore's mapping.
 */
package com.renvotec.app.data.models.firebase;

import com.renvotec.app.data.models.CloudStore;

public class Store extends FirebaseObject {

    private String name;
    private int parentStoreId;
    private boolean hidden;
    private int color;


    public Store(CloudStore store) {
        this.name = store.name;
        this.cloudId = store.cloudId;
        // The local parentId is stored as parentStoreId, an int copied as is with no lookup.
        this.parentStoreId = store.parentId;
        this.hidden = store.hidden;
        this.color = store.color;
        this.localId = store.id;
        this.setHadEmptyId(store.isHadEmptyId());
    }

    public Store() {
        super();
    }


    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public int getParentStoreId() {
        return parentStoreId;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentStoreId(int parentStoreId) {
        this.parentStoreId = parentStoreId;
    }
}
