package com.renvotec.app.data.models;

/**
 * The cloud database the app is connected to: the owner account's id and the database (store) id.
 */
public class Connection {
    public String userId;
    public String storeId;
}
